/*
 * Relays soft keyboard shown and hidden events, with the keyboard height, from the
 * AndroidBug54971Workaround listener interface to the soft keyboard listener registered on the
 * floating view. Each event is logged with its height first. It is dropped when no listener is
 * registered.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import hidden.StringDecoder;

/**
 * 软键盘显示与隐藏事件
 */
public class SoftInputCallback implements AndroidBug54971Workaround.SoftKeyboardListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public SoftInputCallback(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onSoftKeyboardShown(final int height) {
        // The height is boxed into an Integer only for the proxy's argument array; a supported
        // result skips both logging and forwarding.
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 54) + height);
        if (MiFloatView.getSoftKeyboardListener(this.floatView) != null) {
            MiFloatView.getSoftKeyboardListener(this.floatView).onSoftKeyboardShown(height);
        }

    }

    @Override
    public void onSoftKeyboardHidden(final int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 93) + height);
        // The same null rule applies as in the shown case: with no listener set, the hidden event
        // is only logged.
        if (MiFloatView.getSoftKeyboardListener(this.floatView) != null) {
            MiFloatView.getSoftKeyboardListener(this.floatView).onSoftKeyboardHidden(height);
        }
    }
}
