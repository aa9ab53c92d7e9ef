// Stand-in for Realm's base class of stored objects (Realm is not served by the package registry).
package io.realm;

public abstract class RealmObject {
}
