// Stand-in for Realm's queries (Realm is not served by the package registry). Conditions in a row
// are joined by AND; or() starts another group, so AND binds tighter than OR, as in Realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object value);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<String>> fieldGroups = new ArrayList<>();
    private final List<List<Condition>> conditionGroups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        or();
    }

    public RealmQuery<E> or() {
        fieldGroups.add(new ArrayList<String>());
        conditionGroups.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> equalTo(String field, final Object wanted) {
        return add(field, new Condition() {
            public boolean matches(Object value) {
                // A null field value never matches here, even when wanted is null. Realm's equalTo
                // with null matches objects whose field is null.
                return value != null && compare(value, wanted) == 0;
            }
        });
    }

    public RealmQuery<E> lessThan(String field, final Object bound) {
        return add(field, new Condition() {
            public boolean matches(Object value) {
                return value != null && compare(value, bound) < 0;
            }
        });
    }

    public RealmQuery<E> greaterThan(String field, final Object bound) {
        return add(field, new Condition() {
            public boolean matches(Object value) {
                return value != null && compare(value, bound) > 0;
            }
        });
    }

    public RealmResults<E> findAll() {
        // The matches are gathered once into a plain list, so objects stored or deleted later
        // never join or leave it. Realm's RealmResults are live and follow such changes.
        RealmResults<E> results = new RealmResults<>();
        synchronized (realm) {
            List<RealmObject> table = realm.tables.get(clazz);
            for (RealmObject object : (table == null) ? new ArrayList<RealmObject>() : table) {
                if (matches(object)) {
                    results.add(clazz.cast(object));
                }
            }
        }
        return results;
    }

    public RealmResults<E> findAllSorted(final String field, boolean sortAscending) {
        RealmResults<E> results = findAll();
        Comparator<E> byField = new Comparator<E>() {
            public int compare(E a, E b) {
                return RealmQuery.compare(fieldValue(a, field), fieldValue(b, field));
            }
        };
        Collections.sort(results, sortAscending ? byField : Collections.reverseOrder(byField));
        return results;
    }

    /** The largest value of the field, 0 when nothing matches. */
    public long maximumInt(String field) {
        long maximum = 0;
        boolean any = false;
        for (E object : findAll()) {
            long value = ((Number) fieldValue(object, field)).longValue();
            maximum = any ? Math.max(maximum, value) : value;
            any = true;
        }
        return maximum;
    }

    private RealmQuery<E> add(String field, Condition condition) {
        fieldGroups.get(fieldGroups.size() - 1).add(field);
        conditionGroups.get(conditionGroups.size() - 1).add(condition);
        return this;
    }

    private boolean matches(RealmObject object) {
        for (int g = 0; g < conditionGroups.size(); g++) {
            boolean all = true;
            for (int c = 0; c < conditionGroups.get(g).size() && all; c++) {
                all = conditionGroups.get(g).get(c).matches(fieldValue(object, fieldGroups.get(g).get(c)));
            }
            if (all && (g == 0 || !conditionGroups.get(g).isEmpty())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return (a == null) ? ((b == null) ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    static Object fieldValue(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + name, e);
        }
    }
}
