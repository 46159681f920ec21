/*
 * Stand-in for the ROM's own device id API (a part of the phone, not of this app). The phones this app runs on here
 * have no such API, so it gives no id.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;

public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getOaid(Context context) {
        return "";
    }
}
