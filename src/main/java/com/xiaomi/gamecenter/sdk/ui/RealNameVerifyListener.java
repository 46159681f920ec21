/*
 * Ends a real-name verification in three steps: it clears the activity's stored CallModel, reports
 * a result string to the PayCallback under the saved requestCode, and closes the activity without
 * animation. onSuccess and onFailure follow the same order and differ only in the string sent.
 * closeProgress is empty. Unlike RealNameVerifyFinishListener, this listener reports no pay error.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public class RealNameVerifyListener implements OnRealNameVerifyProcessListener {
    // Set by the hot-patch runtime
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    public final PayCallback payCallback;
    public final int requestCode;

    public RealNameVerifyListener(PayListActivity activity, PayCallback payCallback, int requestCode) {
        this.activity = activity;
        this.payCallback = payCallback;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The entry under the key from getCallModelKey is removed first, so it is cleared even
        // when payCallback is null.
        CallModel.remove(PayListActivity.getCallModelKey(activity));
        // A null payCallback skips the result, but the activity still finishes.
        if (payCallback != null) {
            payCallback.onResult(requestCode, StringDecoder.decode(new byte[]{}, 205));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallModel.remove(PayListActivity.getCallModelKey(activity));
        if (payCallback != null) {
            payCallback.onResult(requestCode, StringDecoder2.decode(new byte[]{}, 186));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void closeProgress() {
    }
}
