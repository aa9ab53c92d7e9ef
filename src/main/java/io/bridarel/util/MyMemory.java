/*
 * Keeps app state in one private SharedPreferences file named "MyMemory". Objects and lists are
 * stored as JSON strings under fixed keys, while the two ids and the token are stored as plain int
 * and string values. Each getter reads the file afresh, and each setter applies its change at
 * once. When a key is absent, getters fall back to null, 0, an empty list or an empty string.
 */
package io.bridarel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.module.qrscanner.QrScannerScannedItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * What the app keeps across restarts, as Gson JSON in SharedPreferences.
 */
public class MyMemory {

    private static SharedPreferences getPreferences() {
        return BaseApplication.getAppContext().getSharedPreferences("MyMemory", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never written. A stored JSON "null", which is what set writes
     * for a null value, also parses back to null. The Type argument lets Gson rebuild generic
     * lists that a plain Class could not describe.
     */
    private static <T> T get(String key, Type type) {
        String json = getPreferences().getString(key, null);
        return (json == null) ? null : new Gson().<T>fromJson(json, type);
    }

    private static void set(String key, Object value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get that follows sees the new value.
        getPreferences().edit().putString(key, new Gson().toJson(value)).apply();
    }

    public static AuthenticatedUser getAuthenticatedUser() {
        return get("authenticatedUser", AuthenticatedUser.class);
    }

    public static void setAuthenticatedUser(AuthenticatedUser authenticatedUser) {
        set("authenticatedUser", authenticatedUser);
    }

    public static int getCurrentProjectId() {
        return getPreferences().getInt("currentProjectId", 0);
    }

    public static void setCurrentProjectId(int pId) {
        getPreferences().edit().putInt("currentProjectId", pId).apply();
    }

    public static int _getProjectContainerId() {
        return getPreferences().getInt("projectContainerId", 0);
    }

    public static void _setProjectContainerId(int pcId) {
        getPreferences().edit().putInt("projectContainerId", pcId).apply();
    }

    public static ArrayList<ModuleHeader> getModuleHeaders() {
        // The anonymous TypeToken subclass keeps the element type ModuleHeader, which erasure
        // would otherwise drop.
        ArrayList<ModuleHeader> moduleHeaders = get("moduleHeaders", new TypeToken<ArrayList<ModuleHeader>>() {}.getType());
        // Never returns null: a missing key yields a new empty list, which is not stored until
        // setModuleHeaders is called.
        return (moduleHeaders == null) ? new ArrayList<ModuleHeader>() : moduleHeaders;
    }

    public static void setModuleHeaders(ArrayList<ModuleHeader> moduleHeaders) {
        set("moduleHeaders", moduleHeaders);
    }

    public static ArrayList<QrScannerScannedItem> getQrScannerScannedItems() {
        ArrayList<QrScannerScannedItem> qrScannerScannedItems = get("qrScannerScannedItems", new TypeToken<ArrayList<QrScannerScannedItem>>() {}.getType());
        return (qrScannerScannedItems == null) ? new ArrayList<QrScannerScannedItem>() : qrScannerScannedItems;
    }

    public static void setQrScannerScannedItems(ArrayList<QrScannerScannedItem> qrScannerScannedItems) {
        set("qrScannerScannedItems", qrScannerScannedItems);
    }

    public static String getLinkedInAccessToken() {
        return getPreferences().getString("linkedInAccessToken", "");
    }

    public static void setLinkedInAccessToken(String accessToken) {
        getPreferences().edit().putString("linkedInAccessToken", accessToken).apply();
    }
}
