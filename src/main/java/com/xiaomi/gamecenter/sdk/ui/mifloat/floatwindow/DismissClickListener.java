/*
 * Cancels the hide window: detaches the window view and its dimmed background from their parents,
 * then makes the ball usable again, fully out at its place.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/** The hide window's cancel: the window closes and the ball stays. */
public class DismissClickListener implements View.OnClickListener {
    private final FloatWindowSetupTask task;
    private final View backgroundView;

    public DismissClickListener(FloatWindowSetupTask task, View backgroundView) {
        this.task = task;
        this.backgroundView = backgroundView;
    }

    @Override
    public void onClick(View view) {
        FloatViewUtils.removeFromParent(MiFloatManager.getWindowView(task.manager));
        // Both views must go, or the background would stay over the game's screen.
        FloatViewUtils.removeFromParent(backgroundView);
        MiFloatManager.resetFloatState(task.manager);
    }
}
