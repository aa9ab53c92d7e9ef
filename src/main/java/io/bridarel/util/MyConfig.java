package io.bridarel.util;

import io.bridarel.base.BaseApplication;

/**
 * Settings are string resources named ck_… (res/values/strings.xml).
 */
public class MyConfig {

    public static String get(int resId) {
        return BaseApplication.getAppContext().getString(resId);
    }
}
