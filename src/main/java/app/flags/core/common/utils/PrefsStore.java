/*
 * Typed get and put helpers that forward to JsonMaps. Each call passes the same fixed scope
 * argument, so every key lands in one shared space.
 */
package app.flags.core.common.utils;

import app.assets.crypto.JsonMaps;

/** The app's key-value preferences, unscoped, in {@link JsonMaps}. */
public final class PrefsStore {
    private PrefsStore() {
    }

    /**
     * The default goes to JsonMaps together with the key; nothing is cached in this class.
     */
    public static String getString(String key, String defaultValue) {
        return JsonMaps.getString("", key, defaultValue);
    }

    public static void putString(String key, String value) {
        JsonMaps.putString("", key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return JsonMaps.getInt("", key, defaultValue);
    }

    public static void putInt(String key, int value) {
        JsonMaps.putInt("", key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return JsonMaps.getLong("", key, defaultValue);
    }

    public static void putLong(String key, long value) {
        JsonMaps.putLong("", key, value);
    }
}
