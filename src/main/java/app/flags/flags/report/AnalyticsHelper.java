package app.flags.flags.report;

import android.content.Context;

import java.util.HashMap;

import app.analytics.data.reporting.UmengReporter;

/** The UMeng adapter's access to the UMeng wrapper {@link UmengReporter}. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void init(Context context) {
        UmengReporter.initSdk(context);
    }

    public static HashMap<String, Object> convertMap(HashMap<String, Object> map) {
        return UmengReporter.buildEventMap(map);
    }
}
