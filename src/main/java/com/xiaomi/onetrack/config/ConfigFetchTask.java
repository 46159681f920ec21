package com.xiaomi.onetrack.config;

/** Fetches the global config if the stored one expired. */
public class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        GlobalConfig.refreshIfNeeded();
    }
}
