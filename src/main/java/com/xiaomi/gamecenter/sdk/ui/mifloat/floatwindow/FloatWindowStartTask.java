/*
 * Starts the float window through the singleton manager. It passes the context held by the given
 * manager to init and then calls show. Any Throwable is logged with its stack trace instead of
 * escaping run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import hidden.NativeAdView;

/**
 * 启动悬浮窗任务
 */
public class FloatWindowStartTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatWindowStartTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // The passed-in manager supplies only the context; show is reached only if init
            // returns without throwing.
            MiFloatManager.getInstance().init(MiFloatManager.getContext(manager));
            MiFloatManager.getInstance().show();
        } catch (Throwable e) {
            Logger.e(MiFloatManager.getTag(), NativeAdView.decode(new byte[]{}, 145) + Logger.getStackTraceString(e));
        }
    }
}
