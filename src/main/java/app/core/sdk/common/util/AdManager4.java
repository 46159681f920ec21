/*
 * Returns a context's screen size in pixels by delegating to ScreenUtil; the private constructor
 * keeps the class static-only.
 */
package app.core.sdk.common.util;

import android.content.Context;

import ads.core.impl.support.util.ScreenSize;
import ads.core.impl.support.util.ScreenUtil;

/** The screen's size in pixels. */
public final class AdManager4 {
    private AdManager4() {
    }

    public static ScreenSize getScreenSize(Context context) {
        return ScreenUtil.getScreenSize(context);
    }
}
