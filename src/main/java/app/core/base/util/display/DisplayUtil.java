/*
 * Converts density-independent pixels to pixels for a context by handing both to ResUtil.dp; the
 * private constructor prevents instances.
 */
package app.core.base.util.display;

import android.content.Context;

import ads.sdk.util.common.display.ResUtil;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** Density-independent pixels to pixels. */
    public static int dpToPx(Context context, float dp) {
        return ResUtil.dp(context, dp);
    }
}
