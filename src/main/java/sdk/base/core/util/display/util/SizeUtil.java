/*
 * Converts a dp length to pixels for the given context by passing both straight to ResUtil.dp.
 */
package sdk.base.core.util.display.util;

import android.content.Context;

import ads.sdk.util.common.display.ResUtil;

public final class SizeUtil {
    private SizeUtil() {
    }

    /** Density-independent pixels to pixels. */
    public static int dpToPx(Context context, int dp) {
        return ResUtil.dp(context, dp);
    }
}
