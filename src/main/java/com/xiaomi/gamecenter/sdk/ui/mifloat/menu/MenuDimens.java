/*
 * Menu size from dp values converted with the system display density.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

/** The size of the float ball's menu, in pixels. */
public class MenuDimens {
    private static final MenuDimens instance = new MenuDimens();

    public static MenuDimens getInstance() {
        return instance;
    }

    public int getMenuWidth() {
        return dp(160);
    }

    public int getMenuHeight() {
        return dp(48);
    }

    private static int dp(int value) {
        // Rounded to the nearest pixel: at density 2.75, 160 dp gives 440 + 0.5, cut to 440 px,
        // and 48 dp gives 132 px.
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
