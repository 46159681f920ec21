/*
 * Stand-in for the pay service that the game-centre pay screen runs a payment through. Billing can't be had: a
 * payment answers unpaid (cancelled) unless a test sets payCode (0: paid).
 */
package com.xiaomi.hy.dj;

import android.app.Activity;

public class PayService {
    /** The code of a payment the user cancelled. */
    public static final int CANCELLED = -18004;
    /** Set by a test only: the code that the payments that follow answer with (0: paid). */
    public static int payCode = CANCELLED;

    public static void pay(Activity activity, PayResultCallback callback) {
        if (payCode == 0) {
            callback.onSuccess(activity.getPackageName());
        } else {
            callback.onError(payCode, "unpaid");
        }
    }
}
