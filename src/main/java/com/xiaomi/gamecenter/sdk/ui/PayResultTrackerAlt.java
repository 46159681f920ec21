/*
 * Logs each payment outcome as a counter event, then hands it to PayListActivity.notifyPayError or
 * notifyPaySuccess for the held activity. The flow matches PayResultTracker step for step. Only
 * the event numbers, the event-type values and the patch ids differ. PatchProxy may take over
 * either callback before any logging.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public class PayResultTrackerAlt implements PayResultCallback {
    // Set by the hot-patch runtime
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayResultTrackerAlt(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errMsg) {
        if(PatchProxy.proxy(new Object[]{new Integer(errorCode),errMsg}, this, changeQuickRedirect, false, 1073, new Class[]{Integer.TYPE,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Code 185 maps to event 3082 and any other code to 3081. The error code and message are
        // forwarded unchanged after logging.
        if (errorCode == 185) {
            DataCollectFactory.getInstance().trackNum(
                    (new OneTrackNumBean.Builder()).num(3082).eventType(StringDecoder2.decode(new byte[]{}, 52)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(
                    (new OneTrackNumBean.Builder()).num(3081).eventType(StringDecoder2.decode(new byte[]{}, 74)).build());
        }
        PayListActivity.notifyPayError(activity, errorCode, errMsg);
    }

    @Override
    public void onSuccess(String successMsg) {
        if(PatchProxy.proxy(new Object[]{successMsg}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success is logged as event 3080 ahead of notifyPaySuccess, so the event is recorded even
        // if notifying fails.
        DataCollectFactory.getInstance().trackNum(
                (new OneTrackNumBean.Builder()).num(3080).eventType(StringDecoder.decode(new byte[]{}, 101)).build());
        PayListActivity.notifyPaySuccess(activity, successMsg);
    }
}
