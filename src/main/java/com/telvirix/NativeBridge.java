/*
 * Declares native entry points and routes log calls to one registered LogCallback. With no
 * callback set, log writes a fixed error message to logcat instead, and the given level, tag and
 * message are not written.
 */
package com.telvirix;

import android.util.Log;

import hidden.StringDecoder;

public class NativeBridge {
    /**
     * Static and shared by every caller; setCallback replaces it, and passing null brings back the
     * logcat fallback.
     */
    private static LogCallback callback;

    public static native void RXzZSj();

    public static void log(int level, String tag, String msg) {
        if (callback != null) {
            callback.onLog(level, tag, msg);
        } else {
            // No callback registered yet, fall back to logcat
            Log.e(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 199));
        }
    }

    public interface LogCallback {
        void onLog(int level, String tag, String msg);
    }

    public static void setCallback(LogCallback cb) {
        callback = cb;
    }

    public static native void bozumhjSmikOu();

    public static native void fdfTXocRZ();

    public static native void fByQiq(String first, String second, String third, String fourth);

    public static native void XkJmUrSewDpg(int index, float value);

    public static native void nrNPXmjeWwGR(int value);

    public static native void JoELOFpRJvwYpZGFYe(int first, int second);

    public static native void eBDNxNxzpbLFuT(int first, int second);

    public static native void gVwcAH();

    public static native void tfTRblStQHHgAtlGivy();

    public static native void xbWtlqErYMd(int value);
}
