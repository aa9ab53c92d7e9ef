/*
 * Starts one activity under Robolectric with StubServer running and lets the main looper run for
 * three seconds. It then prints the activity's title, the text of every visible text view and the
 * latest toast. The activity class and its intent extras come from system properties. The server
 * is stopped in finally, even when startup fails.
 */
package io.bridarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.bridarel.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric against the server stand-in and prints what its screen shows:
 * mvn -q test -Dtest=StartApp [-Dactivity=class] [-Dextras="key=value;key=int:value"] (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        try {
            // Makes the package manager report a camera, so code that checks for that feature
            // finds one.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
            Class<?> activityClass = Class.forName(System.getProperty("activity", "io.bridarel.preview.project.ProjectActivity"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
            // Entries are split on ';', and pieces without '=' are skipped. Only the first '='
            // separates key from value, so "n=int:7;s=a=b" puts int 7 under n and the string "a=b"
            // under s.
            for (String extra : System.getProperty("extras", "").split(";")) {
                if (extra.contains("=")) {
                    String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
                    if (value.startsWith("int:")) {
                        intent.putExtra(key, Integer.parseInt(value.substring(4)));
                    } else {
                        intent.putExtra(key, value);
                    }
                }
            }
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) activityClass, intent).setup().get();
            // Callbacks from request threads arrive through the main looper, which only runs while
            // settle idles it.
            TestSupport.settle(3000);
            System.out.println("== " + activityClass.getSimpleName() + ": " + activity.getTitle());
            print(activity.getWindow().getDecorView());
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            StubServer.stop();
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE (INVISIBLE or GONE) is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
