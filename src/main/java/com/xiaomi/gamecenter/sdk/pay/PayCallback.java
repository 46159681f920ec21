package com.xiaomi.gamecenter.sdk.pay;

/** Told the end of a pay call: its code (0 when paid) and message. */
public interface PayCallback {
    void onResult(int code, String message);
}
