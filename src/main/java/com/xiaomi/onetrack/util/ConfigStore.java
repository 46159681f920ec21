/*
 * Reads and writes the tracking SDK's settings through JsonMaps under the "onetrack." scope, and
 * gives typed accessors for the encrypted credential and its update time, the global config JSON,
 * its expiry and its version.
 */
package com.xiaomi.onetrack.util;

import app.assets.crypto.JsonMaps;

/** The tracking SDK's stored settings, in the app's preferences under their own scope. */
public final class ConfigStore {
    private static final String SCOPE = "onetrack.";

    private ConfigStore() {
    }

    public static String getString(String key) {
        // Asks for "" as the default of a missing key; callers test the result with isEmpty.
        return JsonMaps.getString(SCOPE, key, "");
    }

    public static void putString(String key, String value) {
        JsonMaps.putString(SCOPE, key, value);
    }

    public static String getEncryptedConfig() {
        return getString("credential");
    }

    public static void setEncryptedConfig(String value) {
        putString("credential", value);
    }

    public static void setConfigUpdateTime(long time) {
        JsonMaps.putLong(SCOPE, "credential_time", time);
    }

    public static String getConfigJson() {
        return getString("config");
    }

    public static void setConfigJson(String json) {
        putString("config", json);
    }

    public static long getConfigExpireTime() {
        // Asks for 0 as the default, so a config that was never saved reads as already expired.
        return JsonMaps.getLong(SCOPE, "config_expire", 0);
    }

    public static void setConfigExpireTime(long time) {
        JsonMaps.putLong(SCOPE, "config_expire", time);
    }

    public static void setConfigVersion(String version) {
        putString("config_version", version);
    }
}
