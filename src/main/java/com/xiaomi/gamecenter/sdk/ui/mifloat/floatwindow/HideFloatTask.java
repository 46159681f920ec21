/*
 * Detaches the float view that MiFloatManager holds in a static field from whatever parent holds
 * it, logs the removal, and records on the given manager that the view is no longer added.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

import hidden.NativeAdView;

public class HideFloatTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public HideFloatTask(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void run() {
        // When the proxy reports this call as supported, the body is skipped, so the view stays
        // attached and the added flag is unchanged.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getTag(), NativeAdView.timer(new byte[0], 31));
        MiFloatManager.setFloatViewAdded(this.floatManager, false);
    }

}
