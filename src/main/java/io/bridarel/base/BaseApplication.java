package io.bridarel.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the helpers that have no activity at hand.
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
