package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * The addresses of the tracking servers: the events' upload address and the config (and key exchange) address.
 * The global config hands them on; until it does there are none, and requests to them fail.
 */
public final class AppInfo {
    private static final AppInfo instance = new AppInfo();
    private volatile String serverUrl = "";
    private volatile String configUrl = "";

    public static AppInfo getInstance() {
        return instance;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    /** Takes the addresses a config names ("server_url", "config_url"); the others stay. */
    public void updateConfig(JSONObject config) {
        serverUrl = config.optString("server_url", serverUrl);
        configUrl = config.optString("config_url", configUrl);
    }
}
