package com.xiaomi.onetrack.util;

import android.text.TextUtils;

/** A system property, or the given default where it is unset. */
final class SystemPropertyUtil {
    private SystemPropertyUtil() {
    }

    static String get(String key, String defaultValue) {
        String value = DeviceUtil.getSystemProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
