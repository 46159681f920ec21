package com.xiaomi.gamecenter.sdk.entry;

import android.util.SparseArray;

import com.xiaomi.gamecenter.sdk.pay.PayCallback;

/** The pay calls in progress, each by the key that the pay screen is started with, and who gets its result. */
public class CallModel {
    private static final SparseArray<PayCallback> calls = new SparseArray<>();
    private static int lastKey;

    public static synchronized int add(PayCallback callback) {
        calls.put(++lastKey, callback);
        return lastKey;
    }

    /** Ends the call: its callback, or null when it has ended already. */
    public static synchronized PayCallback remove(int key) {
        PayCallback callback = calls.get(key);
        calls.remove(key);
        return callback;
    }
}
