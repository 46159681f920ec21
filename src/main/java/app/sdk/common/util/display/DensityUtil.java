/*
 * Converts dp to pixels for a Context by delegating to ExitDialog.dpToPx.
 */
package app.sdk.common.util.display;

import android.content.Context;

import IdCache.core.base.common.dialog.ExitDialog;

/** Density-independent pixels to pixels. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, int dp) {
        return ExitDialog.dpToPx(context, dp);
    }

    /**
     * Same delegation as dip2px, so both names give identical results.
     */
    public static int dpToPx(Context context, int dp) {
        return ExitDialog.dpToPx(context, dp);
    }
}
