package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;

import app.ads.loader.BridgeHost;

public class FloatViewUtils {
    /** Takes the view out of the group it is in, if any. */
    public static void removeFromParent(View view) {
        BridgeHost.remove(view);
    }
}
