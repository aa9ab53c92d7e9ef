// Stand-in for Realm (not served by the package registry): an in-memory store of the objects
// themselves, one list per class, with the members the app calls. Writes need a transaction.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    private static final Realm DEFAULT = new Realm();

    final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private boolean inTransaction;

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public synchronized void beginTransaction() {
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        inTransaction = false;
    }

    /** Stores the object; one already stored is kept as it is, another with its primary key is refused. */
    public synchronized <E extends RealmObject> E copyToRealm(E object) {
        List<RealmObject> table = table(object);
        if (table.contains(object)) {
            return object;
        }
        if (findByPrimaryKey(table, object) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue(object));
        }
        table.add(object);
        return object;
    }

    /** Stores the object in place of the one with its primary key, if any. */
    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<RealmObject> table = table(object);
        RealmObject old = findByPrimaryKey(table, object);
        if (old == null) {
            table.add(object);
        } else {
            table.set(table.indexOf(old), object);
        }
        return object;
    }

    public synchronized void deleteAll() {
        checkInTransaction();
        tables.clear();
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private List<RealmObject> table(RealmObject object) {
        checkInTransaction();
        List<RealmObject> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(object.getClass(), table);
        }
        return table;
    }

    private static RealmObject findByPrimaryKey(List<RealmObject> table, RealmObject object) {
        Field key = primaryKey(object.getClass());
        for (RealmObject stored : table) {
            if (key != null && Objects.equals(primaryKeyValue(stored), primaryKeyValue(object))) {
                return stored;
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object primaryKeyValue(RealmObject object) {
        return RealmQuery.fieldValue(object, primaryKey(object.getClass()).getName());
    }
}
