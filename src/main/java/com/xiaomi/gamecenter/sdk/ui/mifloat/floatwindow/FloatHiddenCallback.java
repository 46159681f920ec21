/*
 * Runs when the float view reports it has been hidden: it makes the shared float view clickable
 * again in NORMAL status, tells the manager the window closed, and removes the window view and the
 * host's background from their parents. Everything it needs comes through the
 * ConfirmHideClickListener host, whose checkbox decides whether saveHideWithoutAsking is called.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 隐藏悬浮窗后的回调
 */
public class FloatHiddenCallback implements MiFloatManager.FloatHideListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ConfirmHideClickListener host;

    public FloatHiddenCallback(ConfirmHideClickListener host) {
        this.host = host;
    }

    @Override
    public void onFloatHidden() {
        // When the patch proxy reports the call as supported, the whole body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1246, new Class[0], void.class).isSupported) {
            return;
        }
        // Enabled, clickable and NORMAL status are all restored on the static float view so it
        // accepts clicks again.
        MiFloatManager.mFloatView.setEnabled(true);
        MiFloatManager.mFloatView.setClickable(true);
        MiFloatManager.mFloatView.status = MiFloatView.STATUS.NORMAL;
        MiFloatManager.onWindowClosed(host.task.manager);
        FloatViewUtils.removeFromParent(MiFloatManager.getWindowView(host.task.manager));
        FloatViewUtils.removeFromParent(host.backgroundView);
        // The checkbox is read only now, so its state at hide time decides what is saved.
        if (host.checkBox.isChecked()) {
            FloatSettings.saveHideWithoutAsking(MiFloatManager.getContext(host.task.manager));
        }
    }
}
