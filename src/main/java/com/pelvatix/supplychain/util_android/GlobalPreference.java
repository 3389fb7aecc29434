package com.pelvatix.supplychain.util_android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key-value settings in one SharedPreferences file. The boolean accessors put/get,
 * putParam/getParam and getBoolean all read and write the same entries, so a flag written through
 * one name is read back through any other.
 */
public class GlobalPreference {
    private static final String FILE_NAME = "global_preference";

    private GlobalPreference() {
    }

    private static SharedPreferences prefs() {
        return Utils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean getParam(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void putParam(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * The stored value whatever its type, or defValue when the key is absent.
     */
    public static Object getValue(String key, Object defValue) {
        Object value = prefs().getAll().get(key);
        return value == null ? defValue : value;
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
