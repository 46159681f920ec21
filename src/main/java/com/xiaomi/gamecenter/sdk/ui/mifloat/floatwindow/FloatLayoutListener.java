/*
 * Keeps the floating ball's manager in step with screen changes. An orientation change rewrites
 * screenBounds.height from the screen height, less the navigation bar when that bar is visible. A
 * layout change rewrites screenBounds.width from the container's measured width, falling back to
 * the screen width. A configuration change refreshes screen info, clears pending handler messages,
 * re-docks a showing ball to its side, and relays out an open menu. All three callbacks read
 * metrics through ScreenUtils using the stored context and write into the same manager.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import hidden.u6b1au8975u77d8u8975u6b1a_2;
import hidden.u8975u8975u6b1au7e92u6b1au7e92;

/**
 * 变化的回调
 **/
public class FloatLayoutListener implements FloatLayoutCallback {
    /**
     * Passed to every PatchProxy.proxy call. Each callback returns early when that call reports
     * isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * Context used for all ScreenUtils queries in these callbacks.
     */
    public final Context context;

    public FloatLayoutListener(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(newOrientation)}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 93));
        Logger.d(MiFloatManager.getTag(), u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 121) + newOrientation);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getTag(), u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 93) + screenWidth
                + u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 192) + screenHeight);
        // Cutout and navigation bar checks run before the bar height is read below.
        ScreenUtils.checkCutout(this.context);
        ScreenUtils.checkNavigationBar(this.context);
        int offset = ScreenUtils.getNavigationBarHeight(this.context);
        // For example, a screenHeight of 2400 with a visible 130 px bar gives a height of 2270,
        // while a hidden bar gives 2400. Width is not changed here.
        if (!ScreenUtils.isNavigationBarHidden(this.context)) {
            this.manager.screenBounds.height = (screenHeight - offset);
        } else {
            this.manager.screenBounds.height = screenHeight;
        }
        Logger.d(MiFloatManager.getTag(), u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 26) + this.manager.screenBounds);
        Logger.d(MiFloatManager.getTag(), u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 38));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Screen info is refreshed first, so the messages and layout update below see the new
        // size.
        MiFloatManager.updateScreenInfo(this.manager, this.context);

        if (MiFloatManager.isFloatViewShowing(this.manager)) {
            // Messages 1000 and 1012 are removed and 1002 is queued at once. Then 1003 and 1001
            // are removed and the animation is stopped, leaving no stale work from the old
            // configuration.
            MiFloatManager.getHandler(this.manager).removeMessages(1000);
            MiFloatManager.getHandler(this.manager).removeMessages(1012);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            MiFloatManager.mFloatView.stopAnimation();

            // The side picks the message: left posts 1009, right posts 1010, and a ball at neither
            // side gets no message.
            if (MiFloatManager.mFloatView.isAtLeft()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isAtRight()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1010);
            }
            MiFloatManager.updateFloatLayout(this.manager);
        }
        // The menu is relaid out whenever it is showing, whether or not the ball is.
        if (MiFloatManager.isMenuShowing(this.manager)) {
            MiFloatManager.relayoutMenu(this.manager);
        }
    }

    @Override
    public void onLayoutChanged(int container) {
        if (PatchProxy.proxy(new Object[]{new Integer(container)}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 152));
        Logger.d(MiFloatManager.getTag(), u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 177) + container);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getTag(), u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 15) + screenWidth
                + u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 7) + screenHeight);
        // Both check results are kept, and the bar height is read only when at least one of them
        // is true. Cutout and navigation bar info are refreshed either way.
        boolean isFirst = ScreenUtils.checkCutout(this.context);
        boolean isSecond = ScreenUtils.checkNavigationBar(this.context);
        ScreenUtils.refreshCutoutInfo(this.context);
        if (isFirst || isSecond) {
            ScreenUtils.getNavigationBarHeight(this.context);
        }
        ScreenUtils.refreshNavigationBarInfo(this.context);

        Logger.d(MiFloatManager.getTag(), u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 154) + MiFloatManager.getContainer(this.manager).getMeasuredHeight());
        Logger.d(MiFloatManager.getTag(), u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 7) + MiFloatManager.getContainer(this.manager).getMeasuredWidth());
        // A null container counts as width 0. For example, a container measured at 0 with
        // screenWidth 1080 gives a width of 1080, while one measured at 2340 gives 2340.
        int containerWidth = MiFloatManager.getContainer(this.manager) == null ? 0 : MiFloatManager.getContainer(this.manager).getMeasuredWidth();
        // 容器宽度无效时使用屏幕宽度
        this.manager.screenBounds.width = containerWidth > 0 ? containerWidth : screenWidth;
        // Height is left as onOrientationChanged last set it; only width changes here.
        Logger.d(MiFloatManager.getTag(), u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 76) + this.manager.screenBounds);
        Logger.d(MiFloatManager.getTag(), u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 204));
    }
}
