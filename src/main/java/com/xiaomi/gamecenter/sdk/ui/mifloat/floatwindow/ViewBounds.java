/*
 * Holds a width, height, right and bottom as public mutable ints. ReattachViewTask reads width and
 * height from the manager's screenBounds instance to size the re-added view.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import hidden.StringDecoder;

/**
 * 展示信息类
 */
public class ViewBounds {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int width;
    public int height;
    public int right;
    public int bottom;

    @Override
    public String toString() {
        // A supported proxy result is returned as the string. Otherwise the four fields are joined
        // with decoded labels and a closing brace.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : StringDecoder.decode(new byte[]{}, 167) + this.width + StringDecoder.decode(new byte[]{}, 169) + this.height + StringDecoder.decode(new byte[]{}, 168) + this.right + StringDecoder.decode(new byte[]{}, 23) + this.bottom + "}";
    }
}
