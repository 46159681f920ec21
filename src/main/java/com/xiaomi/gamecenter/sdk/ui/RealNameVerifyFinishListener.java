/*
 * Handles the end of a real-name verification by closing the pay activity without a transition
 * animation and then reporting a pay error with code -1001. Success and failure both take this
 * route and differ only in the message passed. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public class RealNameVerifyFinishListener implements OnRealNameVerifyProcessListener {
    // Set by the hot-patch runtime
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public RealNameVerifyFinishListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The activity is finished before the error is sent. Calling overridePendingTransition(0,
        // 0) right after finish suppresses the closing animation.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayError(activity,-1001,StringDecoder.decode(new byte[]{}, 181));
    }

    @Override
    public void onFailure() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayError(activity,-1001,StringDecoder2.decode(new byte[]{}, 227));
    }

    @Override
    public void closeProgress() {
    }
}
