package com.xiaomi.onetrack.config;

import java.util.Collections;

/** The delayed refresh that the server asked for: fetches the key's config, then lets a later version ask again. */
public class ConfigRefreshTask implements Runnable {
    public final String configId;

    public ConfigRefreshTask(CloudConfigManager.ConfigHandler handler, String configId) {
        this.configId = configId;
    }

    @Override
    public void run() {
        try {
            CloudConfigManager.refreshConfigs(Collections.singletonList(configId));
        } finally {
            CloudConfigManager.getStatusMap().remove(configId);
        }
    }
}
