package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** Changes of the screen that the float ball places itself by. */
public interface FloatLayoutCallback {
    void onOrientationChanged(int newOrientation);

    void onConfigurationChanged(Configuration newConfig);

    void onLayoutChanged(int container);
}
