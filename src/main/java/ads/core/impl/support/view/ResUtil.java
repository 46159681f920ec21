package ads.core.impl.support.view;

import android.app.Activity;

public final class ResUtil {
    private ResUtil() {
    }

    /** A banner's width: the given limit, or the activity's width where that is smaller. */
    public static int getWidth(Activity activity, int limit) {
        return Math.min(limit, activity.getResources().getDisplayMetrics().widthPixels);
    }
}
