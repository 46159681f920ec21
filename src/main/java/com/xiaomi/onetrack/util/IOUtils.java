package com.xiaomi.onetrack.util;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;

import com.xiaomi.ad.common.io.b;

/** Stream helpers of the tracking SDK; the ad library's stream helpers do the work. */
public final class IOUtils {
    private IOUtils() {
    }

    public static byte[] toByteArray(InputStream input) {
        return b.a(input);
    }

    public static String toHex(byte[] bytes) {
        return b.a(bytes);
    }

    public static void closeQuietly(Closeable closeable) {
        b.a(closeable);
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
