package io.bridarel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.bridarel.base.BaseActivity;
import io.bridarel.stubs.StubServer;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyRealmHelper;
import io.realm.Realm;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Lets the main looper and the clock run until a condition holds (requests and parsing run on
 * real threads and call back on the main looper).
 */
public class TestSupport {

    /** An empty store, the server stand-in started and the user signed in through it. */
    public static void startSignedIn() throws Exception {
        Realm realm = MyRealmHelper.getRealmInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        StubServer.start();
        BaseActivity.signIn(null);
        waitUntil(() -> MyMemory.getAuthenticatedUser() != null);
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the looper for a while, for what has no end to wait for. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
