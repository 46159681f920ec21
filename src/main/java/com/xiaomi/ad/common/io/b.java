/*
 * Byte and stream utilities: drain an InputStream into an array, render bytes as two-digit
 * lowercase hex, and close Closeables while ignoring errors.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import hidden.StringDecoder;

public final class b {
    /**
     * Reads in 8 KB chunks until read returns 0 or -1, and closes the input in every case, so the
     * caller cannot reuse it; returns null on error.
     */
    public static byte[] a(InputStream input) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int count;
            while ((count = input.read(buffer, 0, buffer.length)) > 0) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            a((Closeable) input);
            a(bytes);
        }
    }

    /**
     * A null array gives an empty string.
     */
    public static String a(byte[] array) {
        if (array == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte value : array) {
            // Masking with 0xFF keeps negative bytes positive, for example -1 becomes "ff", while
            // 10 gives "a" and is padded below to two characters.
            String str = Integer.toHexString(value & 0xFF);
            // 补齐为两位
            while (str.length() < 2) {
                str = StringDecoder.decode(new byte[]{-59}, 245) + str;
            }
            builder.append(str);
        }
        return builder.toString();
    }

    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
