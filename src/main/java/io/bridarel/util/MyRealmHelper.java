/*
 * Hands out Realm's default instance, which the caller must later close.
 */
package io.bridarel.util;

import io.realm.Realm;

public class MyRealmHelper {

    public static Realm getRealmInstance() {
        return Realm.getDefaultInstance();
    }
}
