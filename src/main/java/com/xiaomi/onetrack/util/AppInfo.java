package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.data.AppContext;
import com.zentetor.qsdj.mi.R;

import org.json.JSONObject;

/**
 * The addresses of the tracking servers: the events' upload address and the config (and key exchange) address.
 * They start as the app's settings (a server on this machine) until a global config hands on others.
 */
public final class AppInfo {
    private static final AppInfo instance = new AppInfo();
    private volatile String serverUrl;
    private volatile String configUrl;

    public static AppInfo getInstance() {
        return instance;
    }

    public String getServerUrl() {
        if (serverUrl == null) {
            serverUrl = AppContext.getContext().getString(R.string.tracking_server_url);
        }
        return serverUrl;
    }

    public String getConfigUrl() {
        if (configUrl == null) {
            configUrl = AppContext.getContext().getString(R.string.tracking_config_url);
        }
        return configUrl;
    }

    /** Takes the addresses a config names ("server_url", "config_url"); the others stay. */
    public void updateConfig(JSONObject config) {
        serverUrl = config.optString("server_url", getServerUrl());
        configUrl = config.optString("config_url", getConfigUrl());
    }
}
