package com.xiaomi.onetrack.config;

/** Fetches the cloud config of one key if the stored one expired. */
public class RequestTask implements Runnable {
    public final String configId;

    public RequestTask(String configId) {
        this.configId = configId;
    }

    @Override
    public void run() {
        CloudConfigManager.refreshConfig(configId);
    }
}
