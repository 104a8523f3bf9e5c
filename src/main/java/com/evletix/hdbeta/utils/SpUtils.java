/*
 * Eager singleton with no state of its own: each call looks up the private prefs file through
 * App.get(), and writes go through apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.evletix.hdbeta.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evletix.hdbeta.App;

/**
 * The app's one prefs file, the one MigrationManager versions.
 */
public class SpUtils {
    private static final String NAME = "xingfuli";
    private static final SpUtils instance = new SpUtils();

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        // Because apply is asynchronous, a read right after sees the new value while the disk may
        // not have it yet.
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
