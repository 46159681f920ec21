package com.zentetor.qsdj.mi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1080;
    public static final String VERSION_NAME = "1.0.8.0";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
