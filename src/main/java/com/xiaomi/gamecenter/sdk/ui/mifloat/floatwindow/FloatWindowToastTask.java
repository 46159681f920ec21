/*
 * Shows a long-duration toast with a fixed text, using the context held by the given manager.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import hidden.NativeAdView;

/**
 * 展示Toast
 */
public class FloatWindowToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatWindowToastTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], void.class).isSupported) {
            return;
        }
        // Toast.makeText needs a thread with a Looper, so this task has to be run on one, such as
        // the main thread.
        Toast.makeText(MiFloatManager.getContext(manager), NativeAdView.decode(new byte[]{}, 171), Toast.LENGTH_LONG).show();
    }
}
