/*
 * Holds one static Listener that dispatch forwards (type, key1, key2) events to, and declares
 * native methods whose bodies live outside Java.
 */
package com.app.bridge;

import android.util.Log;

import hidden.StringDecoder;

public class NativeBridge {

    public interface Listener {
        void onEvent(int type, String key1, String key2);
    }

    /**
     * Only one listener is kept; each setListener call replaces the previous one, and passing null
     * clears it.
     */
    private static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    // 将事件转发给已注册的监听器，未注册时记录错误
    public static void dispatch(int type, String key1, String key2) {
        // With no listener set, the event is logged as an error and dropped; it is not kept for a
        // listener registered later.
        if (listener != null) {
            listener.onEvent(type, key1, key2);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 55));
        }
    }

    // -------- 对应 so 导出的符号 --------
    public static native void Asouytxxb(int type, int key8);
    /**
     * These methods have no Java body; calling one before its defining native library is loaded
     * throws UnsatisfiedLinkError.
     */
    public static native void YYQIIgeZLeMfEMv(int type, int key32);
    public static native void TjyQfK(String password);
    public static native void LcgBep(String vip, String expired, String status);

    public static native void HOMYfC(String boardSerial, String androidId, String deviceCode);

    public static native void jqVKR(String hardwareCfg);
    public static native void RdkfEDkEpNIQWGCLL(String deviceCode);
    public static native void fvxVnN(int vipConfigId);
}
