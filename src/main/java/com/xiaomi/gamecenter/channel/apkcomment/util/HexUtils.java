package com.xiaomi.gamecenter.channel.apkcomment.util;

import com.xiaomi.onetrack.crypto.HashUtil;

/** Lower-case hex text of bytes. */
public class HexUtils {
    public static String toHex(byte[] bytes) {
        return HashUtil.toHex(bytes, true);
    }
}
