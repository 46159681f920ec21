/*
 * Forwards a click on the floating view to the view's float callback, but only while the view is
 * unlocked, its status is not NOTHING_CAN_DO and a callback is set. Every click is logged first,
 * together with the current callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import hidden.StringDecoder;

/**
 * 点击事件监听
 */
public class FloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public FloatClickListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        // When the proxy reports the call as supported, all of the click handling below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 90) + MiFloatView.getFloatCallback(this.floatView));
        if (!MiFloatView.isLocked(this.floatView) && this.floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getFloatCallback(this.floatView) != null) {
            MiFloatView.getFloatCallback(this.floatView).onFloatClick();
        }
    }
}
