package platform.core.analytics.tracking.helper;

import android.app.Activity;
import android.app.Application;

import java.util.Map;

import app.analytics.data.reporting.UmengReporter;
import base.core.app.info.client.HostContext;

/**
 * The platform's analytics service over the UMeng wrapper: it starts UMeng and tracks the events. The wrapper has no
 * call for the lifecycle, the levels, the account or the common and custom parameters, so they end here.
 */
public final class UmengTracker {
    private static final UmengTracker instance = new UmengTracker();

    public static UmengTracker getInstance() {
        return instance;
    }

    public void initSdk() {
        UmengReporter.initSdk(HostContext.getInstance().getContext());
    }

    public void trackEvent(String eventId, Map<String, Object> params) {
        UmengReporter.trackEvent(eventId, params);
    }

    public void attachBaseContext(Application application) {
    }

    public void onAppCreate() {
    }

    public void onActivityCreate() {
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityDestroy() {
    }

    public void trackLevel(int status, String level, String info) {
    }

    public void setAccountId(String accountId) {
    }

    public void trackCommon(Map<String, Object> params) {
    }

    public void trackCustom(String key) {
    }
}
