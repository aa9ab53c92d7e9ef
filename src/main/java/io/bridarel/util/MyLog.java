/*
 * Writes debug log lines under one fixed tag and shows short toasts through the application
 * context.
 */
package io.bridarel.util;

import android.util.Log;
import android.widget.Toast;

import io.bridarel.base.BaseApplication;

public class MyLog {

    public static void quickLog(String message) {
        Log.d("Bridarel", message);
    }

    public static void quickToast(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
