package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.Base64Codec;

/** Encodes a device fact (the MAC address) before it goes into an event: Base64, on one line; "" stays "". */
public final class ValueEncoder {
    private ValueEncoder() {
    }

    public static String encode(String value) {
        return TextUtils.isEmpty(value) ? "" : Base64Codec.encode(value.getBytes());
    }
}
