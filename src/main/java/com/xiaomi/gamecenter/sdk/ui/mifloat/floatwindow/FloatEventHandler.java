/*
 * Handles touch events on the floating ball by driving a shared MiFloatManager. Dragging closes
 * any open menu and stops pending work, and dropping saves the new x and y through FloatSettings.
 * A press slides a ball hidden at the left or right edge back into view, and a click either
 * toggles the menu or posts message 1011. Every callback reads and writes the static
 * MiFloatManager.mFloatView and the manager's handler, so queued handler messages act as timers
 * shared between calls. onInteractionEnd queues message 1003 with a 3000 ms delay, and onMoveStart
 * cancels it, as does onClick in its NORMAL or DISABLE branch.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import hidden.u6b1au8975u77d8u8975u6b1a_2;
import hidden.u8975u8975u6b1au7e92u6b1au7e92;

/**
 * 悬浮球界面事件处理类
 */
public class FloatEventHandler implements FloatViewListener {
    /**
     * Passed to every PatchProxy.proxy call. When that call reports isSupported, the method
     * returns at once and none of its own steps run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Manager whose menu, handler, context and layout every callback works on. It is set once in
     * the constructor.
     */
    public final MiFloatManager manager;

    public FloatEventHandler(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMoveStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The menu view is null-checked before isShown, so a manager without a menu view skips
        // hideMenu instead of failing.
        if (MiFloatManager.getMenuView(this.manager) != null && MiFloatManager.getMenuView(this.manager).isShown()) {
            this.manager.hideMenu();
        }
        // State is reset before the layout update, and the ball is forced visible afterwards, so a
        // drag always starts from a shown ball.
        MiFloatManager.resetFloatState(this.manager);
        MiFloatManager.updateFloatLayout(this.manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // Cancels the delayed 1003 queued by onInteractionEnd, and 1001 as well, so neither fires
        // while the ball is being dragged.
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.mFloatView.stopAnimation();
    }

    @Override
    public void onMoveEnd(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 31) + x
                + u8975u8975u6b1au7e92u6b1au7e92.襵襵欚纒欚纒(new byte[]{}, 131) + y);
        // 保存悬浮球的新位置
        MiFloatPosition position = new MiFloatPosition();
        // Coordinates are stored exactly as received, with no clamping. A drop at (0, 420) is
        // saved as x=0, y=420.
        position.setX(x);
        position.setY(y);
        FloatSettings.savePosition(MiFloatManager.getContext(this.manager), position);
    }

    @Override
    public void onPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Message 1001 is cancelled on every press, whatever the status.
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        // Only LEFT_HIDE and RIGHT_HIDE bring the ball back, each after stopping the running
        // animation. Any other status leaves the view unchanged.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.resetTouchState(this.manager);
        // NORMAL and DISABLE toggle the menu. Any other status, including the NOTHING_CAN_DO set
        // by onHideRequested, takes the else branch: it cancels 1002 and posts 1011 right away.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL ||
                MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            if (MiFloatManager.getMenuView(this.manager) != null && MiFloatManager.getMenuView(this.manager).isShown()) {
                this.manager.hideMenu();
            } else {
                MiFloatManager.showMenu(this.manager);
            }
        } else {
            MiFloatManager.getHandler(this.manager).removeMessages(1002);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1011);
        }
    }

    @Override
    public void onHideRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), u6b1au8975u77d8u8975u6b1a_2.襵襵欚纒欚纒(new byte[]{}, 239));
        MiFloatManager.updateFloatLayout(this.manager);
        MiFloatManager.resetTouchState(this.manager);
        // Nothing happens unless the ball is showing. The FloatSettings flag then picks between
        // hiding at once and opening the hide window.
        if (MiFloatManager.isFloatViewShowing(this.manager)) {
            if (FloatSettings.isHideWithoutAsking(MiFloatManager.getContext(this.manager))) {
                MiFloatManager.hideFloatView(this.manager);
            } else {
                // 不允许保留时禁用悬浮球并释放
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.openHideWindow(this.manager);
            }
        }
    }

    @Override
    public void onInteractionEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No timer is queued while the menu is open. Removing 1003 before sending it keeps at most
        // one pending, so each call restarts the 3000 ms delay.
        if (MiFloatManager.getMenuView(this.manager) == null || !MiFloatManager.getMenuView(this.manager).isShown()) {
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }
}
