/*
 * Tears down the float menu. It removes the menu background and menu view from their parents and
 * clears the manager's menu reference and menu-showing flag. When shouldClose is set it also
 * closes the whole float window, and it then restores the float view's state if the view still
 * reports showing. Any exception during these steps is logged with its stack trace instead of
 * escaping run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

import hidden.NativeAdView;

/**
 * 关闭悬浮球任务
 */
public class FloatWindowCloseTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final boolean shouldClose;

    public FloatWindowCloseTask(MiFloatManager manager, boolean shouldClose) {
        this.manager = manager;
        this.shouldClose = shouldClose;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            FloatViewUtils.removeFromParent(MiFloatManager.getMenuBackground(manager));
            FloatViewUtils.removeFromParent(MiFloatManager.getMenuView(manager));
            // The reference and flag are cleared after removal so the manager no longer treats the
            // detached menu as open.
            MiFloatManager.setMenuView(manager, null);
            MiFloatManager.setMenuShowing(manager, false);
            if (shouldClose) {
                MiFloatManager.closeFloatWindow(manager);
            }
            // This check runs after the optional close, so a window closed just above gets no
            // restore unless it still reports showing.
            if (MiFloatManager.isFloatViewShowing(manager)) {
                MiFloatManager.mFloatView.restoreState();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getTag(), NativeAdView.decode(new byte[]{}, 108) + Logger.getStackTraceString(e));
        }
    }
}
