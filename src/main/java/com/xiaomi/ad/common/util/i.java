/*
 * Keeps strings in a private SharedPreferences file of the given name: a reads a key with a
 * fallback, b writes one.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A named store of strings kept across starts. */
public class i {
    private final SharedPreferences preferences;

    public i(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String a(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void b(String key, String value) {
        // apply writes to disk in the background, so b returns at once.
        preferences.edit().putString(key, value).apply();
    }
}
