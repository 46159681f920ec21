/*
 * Stand-in for UMeng's common configuration (com.umeng.commonsdk), an outside analytics service that can't be had.
 * It keeps the settings it is handed, where a test can read them.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static boolean logEnabled;
    public static boolean processEvent;

    public static void init(Context context, String key, String channelId, int type, String pushSecret) {
        appKey = key;
        channel = channelId;
        deviceType = type;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
