/*
 * Keeps the floating view locked for the length of a lock animation. At start it sets the lock
 * flag and DISABLE status and turns off enabled and clickable. At end it re-enables the view,
 * clears the lock, returns to NORMAL, notifies the float callback and clears the background. While
 * the lock is set, FloatClickListener ignores clicks.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import hidden.StringDecoder;

/**
 * 锁定动画事件
 */
public class LockAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public LockAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 218));
        // The lock flag and DISABLE status are what FloatClickListener checks, so clicks are
        // dropped from here until onAnimationEnd runs.
        MiFloatView.setLocked(this.floatView, true);
        this.floatView.status = MiFloatView.STATUS.DISABLE;
        this.floatView.setEnabled(false);
        this.floatView.setClickable(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 194));
        this.floatView.setEnabled(true);
        MiFloatView.setLocked(this.floatView, false);
        this.floatView.status = MiFloatView.STATUS.NORMAL;
        // The float callback is used here without a null check, so one must be set on the view
        // before the lock animation ends.
        MiFloatView.getFloatCallback(this.floatView).onLockAnimationEnd();
        this.floatView.setBackgroundColor(Color.TRANSPARENT);
    }
}
