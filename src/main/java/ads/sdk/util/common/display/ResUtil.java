/*
 * Converts density-independent pixels to pixels for a context; all three entry points route to one
 * helper, the int variant widening its argument to float.
 */
package ads.sdk.util.common.display;

import android.content.Context;

import IdCache.core.base.common.dialog.ExitDialog;

/** Density-independent pixels to pixels. */
public final class ResUtil {
    private ResUtil() {
    }

    public static int dp(Context context, float dp) {
        return ExitDialog.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dp(context, dp);
    }
}
