/*
 * Tracks a hide-to-the-right animation on the floating view. Status becomes RIGHT_HIDE when the
 * animation starts. When it ends, the icon, if visible, gets a drawable looked up by name through
 * ResourceUtils. Unlike the left-hide listener, the end step changes what the view shows.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import hidden.StringDecoder;
import hidden.NativeAdView;

/**
 * 向右移动到隐藏状态事件
 */
public class RightHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public RightHideAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // A hidden or gone icon keeps its current image; only a visible icon is swapped.
        if (MiFloatView.getIconView(this.floatView).getVisibility() == View.VISIBLE) {
            // The drawable is resolved by name against the view's context at run time rather than
            // through a compiled resource id.
            int resId = ResourceUtils.getDrawableId(this.floatView.getContext(), StringDecoder.decode(new byte[]{}, 133));
            MiFloatView.getIconView(this.floatView).setImageResource(resId);
        }
        Logger.d(MiFloatView.getLogTag(), NativeAdView.decode(new byte[]{}, 122));
    }
}
