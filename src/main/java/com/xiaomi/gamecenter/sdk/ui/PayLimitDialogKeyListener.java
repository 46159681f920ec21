/*
 * Watches key presses on the pay-limit dialog and routes a released back key to the callback's
 * onCancel, so backing out acts the same as pressing cancel. It returns false, which leaves the
 * dialog's own key handling to run. When PatchProxy handles the call, the proxy's result is
 * returned instead.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

public class PayLimitDialogKeyListener implements DialogInterface.OnKeyListener {
    // Set by the hot-patch runtime
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    public final PayLimitNoticeDialog.Callback dismissListener;

    public PayLimitDialogKeyListener(PayListActivity activity, PayLimitNoticeDialog.Callback dismissListener) {
        this.activity = activity;
        this.dismissListener = dismissListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog,new Integer(keyCode),event}, this, changeQuickRedirect, false, 1079, new Class[]{DialogInterface.class,Integer.TYPE,KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Checking ACTION_UP fires onCancel once per press, rather than once for the down event
        // and again for the up event.
        if(keyCode== KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            dismissListener.onCancel();
        }
        return false;
    }
}
