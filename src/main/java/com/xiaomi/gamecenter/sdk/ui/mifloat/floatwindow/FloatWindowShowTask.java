/*
 * Places and shows the float menu beside the float view. It resets handler messages, refreshes the
 * float view's state and location, and works out a left and top margin from the menu size and the
 * manager's screen bounds. It then adds the menu background and the menu view to the container and
 * marks the menu as showing. Any exception is printed and swallowed.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuDimens;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

import hidden.StringDecoder;
import hidden.NativeAdView;

/**
 * 显示浮窗任务
 */
public class FloatWindowShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final MiFloatView floatView;
    public final View view;

    public FloatWindowShowTask(MiFloatManager manager, MiFloatView floatView, View view) {
        this.manager = manager;
        this.floatView = floatView;
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Messages 1000, 1012 and 1001 are all removed, and then one fresh 1000 is queued.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);

            int width = MenuDimens.getInstance().getMenuWidth();
            int height = MenuDimens.getInstance().getMenuHeight();
            floatView.refreshState();
            floatView.updateLocation();
            int floatViewX = floatView.getViewX();
            int floatViewY = floatView.getViewY();
            int floatViewWidth = floatView.getViewWidth();
            floatView.getViewHeight();
            ViewBounds bounds = manager.screenBounds;
            int containerWidth = bounds.width;
            int containerHeight = bounds.height;
            // The menu sits just right of the float view when the view's centre is in the left
            // half and it is not at the right edge; otherwise it sits at the right side, leaving
            // floatViewWidth clear. With container 1080, view width 100 and menu 600: view x 0
            // gives 100, and view x 900 gives 1080-100-600 = 380.
            int x = (floatViewX + floatViewWidth / 2 < containerWidth / 2 && !floatView.isAtRightEdge()) ? floatViewWidth : containerWidth - floatViewWidth - width;
            // The top follows the view's y unless the menu would pass the bottom: with height
            // 1920, menu 500 and y 1600, the test 1920 > 2100 fails, so y is 1420.
            int y = containerHeight > floatViewY + height ? floatViewY : containerHeight - height;
            // Detaching first lets the same menu view be added again without addView throwing.
            FloatViewUtils.removeFromParent(view);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = x;
            params.topMargin = y;
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 249) + x + NativeAdView.decode(new byte[]{}, 30) + y);
            // The background goes in first, so the menu is drawn above it.
            MiFloatManager.getContainer(manager).addView(MiFloatManager.getMenuBackground(manager));
            MiFloatManager.getContainer(manager).addView(view, params);
            MiFloatManager.setMenuShowing(manager, true);
            MiFloatManager.mFloatView.refreshState();
            MiFloatDataReport.reportMenuShown();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
