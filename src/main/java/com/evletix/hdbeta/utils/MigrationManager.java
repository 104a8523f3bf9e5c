/*
 * Wipes the app's "xingfuli" preferences whenever their stored version is below the current one,
 * then records the current version so the wipe happens only once per version bump.
 */
package com.evletix.hdbeta.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MigrationManager {

    private final static String KEY_PREFERENCES_VERSION = "key_preferences_version";

    private static final int PREFERENCES_VERSION = 11;

    public static void migrate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("xingfuli", Context.MODE_PRIVATE);
        checkPreferences(preferences);
    }

    private static void checkPreferences(SharedPreferences preferences) {
        // A missing version reads as 1, so older stores are cleared; the clear is applied before
        // the new version is written, and commit writes synchronously.
        int version = preferences.getInt(KEY_PREFERENCES_VERSION, 1);
        if (version < PREFERENCES_VERSION) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.putInt(KEY_PREFERENCES_VERSION, PREFERENCES_VERSION);
            editor.commit();
        }
    }
}
