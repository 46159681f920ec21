package com.xiaomi.gamecenter.channel.apkcomment.util;

/** Lower-case hex text of bytes. */
public class HexUtils {
    public static String toHex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return out.toString();
    }
}
