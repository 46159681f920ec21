package ads.core.impl.support.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    /** The size of the screen the context draws on, in pixels. */
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
