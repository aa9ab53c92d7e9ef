/*
 * Receives MyJSONParse's result on the main thread; callers cast it.
 */
package io.bridarel.util;

public interface MyJSONParseCallback {
    void onParseFinished(Object o);
}
