/*
 * Builds and shows a confirmation window inside the manager's container. The window view is
 * inflated once, cached on the manager and detached before reuse. A new full-screen background
 * view is then added, followed by the window view. Its checkbox and its dismiss and confirm
 * buttons are wired to listener objects that hold this task, and the confirm listener also gets
 * the background and checkbox that FloatHiddenCallback later reads. Finally a frame animation is
 * started and pending handler messages 1000 and 1012 are removed.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import hidden.StringDecoder;
import hidden.NativeAdView;

/**
 * 悬浮球膨胀任务
 */
public class FloatWindowSetupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatWindowSetupTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], void.class).isSupported) {
            return;
        }
        // The view is inflated only on first use and stored on the manager, so later runs reuse
        // the same view and its children.
        if (MiFloatManager.getWindowView(manager) == null) {
            MiFloatManager.setWindowView(manager, LayoutInflater.from(MiFloatManager.getContext(manager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(manager), NativeAdView.decode(new byte[]{}, 122)), null));
        }
        // Detaching first keeps addView from throwing IllegalStateException when the cached view
        // still has a parent from an earlier run.
        FloatViewUtils.removeFromParent(MiFloatManager.getWindowView(manager));
        // A fresh match-parent background is made on every run, and its touch listener receives
        // this task.
        View background = new View(MiFloatManager.getContext(manager));
        background.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        background.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(manager), NativeAdView.decode(new byte[]{}, 35)));
        background.setOnTouchListener(new BackgroundTouchListener(this));
        // The background is added before the window view, so it lies underneath and covers the
        // rest of the container.
        MiFloatManager.getContainer(manager).addView(background);
        MiFloatManager.getContainer(manager).addView(MiFloatManager.getWindowView(manager));

        int checkBoxId = ResourceUtils.getId(MiFloatManager.getContext(manager), NativeAdView.decode(new byte[]{}, 91));
        CheckBox checkBox = MiFloatManager.getWindowView(manager).findViewById(checkBoxId);
        // The cached view would otherwise keep the last choice, so the box is reset to unchecked
        // each time.
        checkBox.setChecked(false);
        checkBox.setOnClickListener(new CheckBoxClickListener(this));

        int dismissButtonId = ResourceUtils.getId(MiFloatManager.getContext(manager), NativeAdView.decode(new byte[]{}, 155));
        MiFloatManager.getWindowView(manager).findViewById(dismissButtonId).setOnClickListener(new DismissClickListener(this, background));

        int confirmButtonId = ResourceUtils.getId(MiFloatManager.getContext(manager), NativeAdView.decode(new byte[]{}, 208));
        // The confirm listener keeps both the background and the checkbox, so the hidden callback
        // can remove the one and read the other.
        MiFloatManager.getWindowView(manager).findViewById(confirmButtonId).setOnClickListener(new ConfirmHideClickListener(this, background, checkBox));

        int animImageId = ResourceUtils.getId(MiFloatManager.getContext(manager), StringDecoder.decode(new byte[]{}, 182));
        ImageView animImage = MiFloatManager.getWindowView(manager).findViewById(animImageId);
        int drawableId = ResourceUtils.getDrawableId(MiFloatManager.getContext(manager), StringDecoder.decode(new byte[]{}, 55));
        animImage.setImageResource(drawableId);
        // The cast requires the drawable resource to be an animation list; any other drawable type
        // throws ClassCastException here.
        AnimationDrawable drawable = (AnimationDrawable) animImage.getDrawable();
        drawable.start();

        // Queued messages of these two kinds are dropped, so none of them runs after this window
        // is shown.
        MiFloatManager.getHandler(manager).removeMessages(1000);
        MiFloatManager.getHandler(manager).removeMessages(1012);
    }
}
