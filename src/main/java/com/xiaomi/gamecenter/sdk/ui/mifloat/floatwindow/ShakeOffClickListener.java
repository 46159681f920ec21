/*
 * Turns the shake feature off: it stores false under a preference key, detaches the manager's
 * sensor listener, closes the dialog and tells the hide listener, if there is one.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import hidden.StringDecoder;

/**
 * 保存开关并注销传感器监听
 */
public class ShakeOffClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.FloatHideListener listener;

    public ShakeOffClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.FloatHideListener listener) {
        this.manager = manager;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports the call as supported, this method does none of its own work.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = MiFloatManager.getContext(manager).getSharedPreferences(StringDecoder.decode(new byte[]{}, 18), 0).edit();
        editor.putBoolean(StringDecoder.decode(new byte[]{}, 35), false);
        // apply() updates memory at once and writes to disk in the background.
        editor.apply();
        // Unregistering ends the accelerometer readings that ShakeOnClickListener registered for
        // this same listener.
        MiFloatManager.getSensorManager(manager).unregisterListener(MiFloatManager.getSensorListener(manager));
        dialog.dismiss();
        if (listener != null)
            listener.onFloatHidden();
    }
}
