// Stand-in for Realm's query results (Realm is not served by the package registry).
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    public E first() {
        return get(0);
    }
}
