/*
 * Puts the float ball into the manager's container at a given place: it detaches the view, clears
 * pending handler messages and animations, records page-view events, adds and positions the view,
 * refreshes the layout and marks the view as added. It uses the static MiFloatManager.mFloatView,
 * so it acts on whichever ball that field holds when it runs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

import hidden.u6b1au8975u77d8u8975u6b1a_2;
import hidden.u8975u8975u6b1au7e92u6b1au7e92;

public class ShowFloatAtPositionTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public final MiFloatPosition position;

    public ShowFloatAtPositionTask(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaching first lets the addView below succeed, since a view that still has a parent
        // can't be added again.
        FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
        // Drops queued messages 1003, 1001 and 1012 so none of them runs against the ball after it
        // is placed again.
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.getHandler(this.manager).removeMessages(1012);
        MiFloatManager.mFloatView.stopAnimation();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.mFloatView.clearAnimation();

        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 137))
                .curpageEventName(u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 178))
                .curpageEventId(u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 66))
                .build());

        // A second page-view event is sent only when the container's context is a NativeActivity.
        if (MiFloatManager.getContainer(this.manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 90))
                    .curpageEventName(u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 162))
                    .curpageEventId(u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 96))
                    .build());
        }

        MiFloatManager.getContainer(this.manager).addView(MiFloatManager.mFloatView);
        // Set after addView; if the view hasn't been laid out yet, its width is 0 and setPosition
        // keeps the place unclamped.
        MiFloatManager.mFloatView.setPosition(position.getX(), position.getY());
        MiFloatManager.updateFloatLayout(this.manager);
        Logger.d(MiFloatManager.getTag(), u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 158) + position);

        MiFloatManager.setFloatViewAdded(this.manager, true);
        MiFloatDataReport.reportShow();
    }
}
