/*
 * Re-adds the floating view to its container when run. It detaches the view and re-attaches it
 * with layout params sized from the manager's screenBounds. It then reapplies the manager's
 * display state and schedules message 1008 on the manager's handler 500 ms later. The view,
 * container, handler and state are all reached through MiFloatManager's static accessors.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import hidden.NativeAdView;

/**
 * 重新添加悬浮视图的任务
 */
public class ReattachViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;

    public ReattachViewTask(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getContainer(this.floatManager).removeView(MiFloatManager.getFloatView(this.floatManager));
        ViewBounds bounds = this.floatManager.screenBounds;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(bounds.width, bounds.height);
        // This parent check only logs; addView below still runs either way.
        if (MiFloatManager.getFloatView(this.floatManager).getParent() != null) {
            Logger.e(MiFloatManager.getTag(), NativeAdView.decode(new byte[]{}, 116));
        }
        MiFloatManager.getContainer(this.floatManager).addView(MiFloatManager.getFloatView(this.floatManager), lp);
        MiFloatManager.getFloatView(this.floatManager).applyDisplayState(MiFloatManager.getDisplayState(this.floatManager));
        // Removing pending 1008 messages first leaves a single one queued, so repeated runs
        // restart the 500 ms delay instead of stacking messages.
        MiFloatManager.getHandler(this.floatManager).removeMessages(1008);
        MiFloatManager.getHandler(this.floatManager).sendEmptyMessageDelayed(1008, 500L);
    }
}
