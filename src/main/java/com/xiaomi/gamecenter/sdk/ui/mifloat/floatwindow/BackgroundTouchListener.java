package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** The dimmed background of the hide window keeps the touches from the game below it. */
public class BackgroundTouchListener implements View.OnTouchListener {
    public BackgroundTouchListener(FloatWindowSetupTask task) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
