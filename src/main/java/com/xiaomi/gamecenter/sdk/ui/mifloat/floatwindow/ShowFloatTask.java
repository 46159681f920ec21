/*
 * Attaches the shared float view to a manager's container when MiFloatUtils.canShowFloat allows it
 * for the container's context, and tracks a page-view event in either case. On the show path the
 * view is first detached from any old parent. An extra event is tracked when the context is a
 * NativeActivity, and a general show event follows. Only then is the view added and the manager
 * marked as showing it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatUtils;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class ShowFloatTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public ShowFloatTask(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isShow = MiFloatUtils.canShowFloat(MiFloatManager.getContainer(this.floatManager).getContext());
        if (isShow) {
            // Android throws IllegalStateException when addView gets a child that still has a
            // parent, so detaching here lets the view move over from an earlier container.
            FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
            if (MiFloatManager.getContainer(this.floatManager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().
                        curpageName(NativeAdView.timer(new byte[0], 102)).
                        curpageEventName(NativeAdView.timer(new byte[0], 147)).
                        curpageEventId(StringDecoder.instance(new byte[0], 210)).
                        build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().
                    curpageName(NativeAdView.timer(new byte[0], 135)).
                    curpageEventName(StringDecoder.instance(new byte[0], 83)).
                    curpageEventId(NativeAdView.timer(new byte[0], 10)).build());
            MiFloatManager.getContainer(this.floatManager).addView(MiFloatManager.mFloatView);
            // Set only after addView returns, so an add that throws leaves the flag as it was.
            MiFloatManager.setFloatViewAdded(this.floatManager, true);
        } else {
            // When showing is refused, only this event is tracked, and neither the view nor the
            // added flag is touched.
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().
                    curpageName(NativeAdView.timer(new byte[0], 197)).
                    curpageEventName(NativeAdView.timer(new byte[0], 129)).
                    curpageEventId(NativeAdView.timer(new byte[0], 66)).build());
        }
    }

}
