/*
 * One-method callback with an untyped result; callers cast it themselves.
 */
package io.bridarel.util;

public interface MyGenericCallback {
    void onCallback(Object object);
}
