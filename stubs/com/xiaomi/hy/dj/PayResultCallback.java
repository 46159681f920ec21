/*
 * Part of the pay service stand-in: what a payment tells the pay screen that started it.
 */
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onError(int errorCode, String errMsg);

    void onSuccess(String successMsg);
}
