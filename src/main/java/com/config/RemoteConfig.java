/*
 * Looks up configuration strings by key through a native method, only when NativeLibrary reports
 * it is enabled, and logs each lookup with its result. readJsonValue parses the string stored
 * under one fixed key as a JSON object and returns one field as text. One static listener can be
 * set and notified, and init hands startup to WebBridge.
 */
package com.config;

import android.text.TextUtils;

import com.webbridge.WebBridge;

import org.json.JSONException;
import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.StringDecoder2;
import app.platform.core.common.api.NativeLibrary;
import app.analytics.tracker.logging.Logger3;

public final class RemoteConfig {
    /**
     * Only one listener is held, and setListener replaces any earlier one.
     */
    private static Listener listener;

    private RemoteConfig() {
    }

    public static void init() {
        WebBridge.initialize();
    }

    public static void notifyListener() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    public static native String sCfHgeAzNV(String key);

    /**
     * Callers never get null here: a disabled native library or a null native result both yield an
     * empty string.
     */
    public static String loadConfig(String key) {
        String result = "";
        Logger3.write(StringDecoder2.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 93) + key);
        if (NativeLibrary.get().isEnabled()) {
            String remote = sCfHgeAzNV(key);
            Logger3.write(StringDecoder.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 89) + key + StringDecoder.decode(new byte[]{}, 14) + remote);
            if (remote != null) {
                result = remote;
            }
        }
        return result;
    }

    public static String getConfig() {
        return loadConfig(StringDecoder.decode(new byte[]{}, 210));
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    /**
     * Returns an empty string when the config is empty, malformed or lacks the key; otherwise
     * String.valueOf turns any JSON value into text, so for {"a":5} and key "a" the result is "5".
     */
    public static String readJsonValue(String key) {
        JSONObject json;
        String config = loadConfig(StringDecoder.decode(new byte[]{}, 9));
        String val = "";
        if (!TextUtils.isEmpty(config)) {
            try {
                json = new JSONObject(config);
                if (json.has(key)) {
                    val = String.valueOf(json.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger3.write(StringDecoder2.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 219) + key + StringDecoder.decode(new byte[]{}, 2) + val);
        return val;
    }

    public interface Listener {
        void onComplete();
    }
}
