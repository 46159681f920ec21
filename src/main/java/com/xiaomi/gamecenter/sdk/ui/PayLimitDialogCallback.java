/*
 * Answers the two buttons of a PayLimitNoticeDialog for the activity held by a
 * PayListActivity.PayLimitNoticeHandler: cancel reports a pay error, and confirm goes on only for
 * one tag value. Both methods return early when PatchProxy reports the call as handled.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import hidden.StringDecoder2;

public class PayLimitDialogCallback implements PayLimitNoticeDialog.Callback {
    // Set by the hot-patch runtime
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity.PayLimitNoticeHandler activityRef;
    public final String tag;

    public PayLimitDialogCallback(PayListActivity.PayLimitNoticeHandler activityRef,String tag) {
        this.activityRef = activityRef;
        this.tag=tag;
    }

    @Override
    public void onCancel() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel is reported as pay error 3106 with a fixed message, through the handler's
        // activity.
        PayListActivity.notifyPayError(activityRef.activity,3106,StringDecoder2.decode(new byte[]{}, 253));

    }

    @Override
    public void onConfirm() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A tag that does not match the decoded value, null included, makes confirm do nothing.
        if(StringDecoder2.decode(new byte[]{}, 72).equals(tag)){
            PayListActivity.onPayLimitConfirm(activityRef.activity);
        }
    }
}
