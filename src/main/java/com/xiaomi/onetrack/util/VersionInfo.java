package com.xiaomi.onetrack.util;

/** The tracking SDK's version, sent with each event. */
public final class VersionInfo {
    private static final VersionInfo instance = new VersionInfo();
    private static final String SDK_VERSION = "1.0.0";

    public static VersionInfo getInstance() {
        return instance;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
