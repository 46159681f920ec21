package app.flags.flags.report;

import android.content.Context;

import java.util.HashMap;

import app.analytics.data.reporting.NativeAdView;

/** The UMeng adapter's access to the UMeng wrapper {@link NativeAdView}. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void init(Context context) {
        NativeAdView.initSdk(context);
    }

    public static HashMap<String, Object> convertMap(HashMap<String, Object> map) {
        return NativeAdView.buildEventMap(map);
    }
}
