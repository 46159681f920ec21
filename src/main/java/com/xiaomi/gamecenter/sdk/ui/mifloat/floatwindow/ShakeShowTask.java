/*
 * Runnable that acts on a shake: if FloatShakeUtils says the shake should be handled, it updates
 * and saves the shake state, then calls the manager's onShake.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatShakeUtils;

public class ShakeShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShakeSensorListener sensorListener;

    public ShakeShowTask(ShakeSensorListener sensorListener) {
        this.sensorListener = sensorListener;
    }

    @Override
    public void run() {
        // A supported PatchProxy result skips the run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FloatShakeUtils.shouldHandleShake(MiFloatManager.getContext(this.sensorListener.floatManager))) {
            // The state is updated and saved before onShake, so the saved state reflects this
            // shake before onShake runs.
            FloatShakeUtils.updateShakeState(MiFloatManager.getContext(this.sensorListener.floatManager));
            FloatShakeUtils.saveShakeState(MiFloatManager.getContext(this.sensorListener.floatManager));
            this.sensorListener.floatManager.onShake();
        }
    }
}
