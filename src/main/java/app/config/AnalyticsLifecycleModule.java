/*
 * Implements LifecycleModule by passing every application and activity callback unchanged to the
 * AnalyticsHub singleton, which it looks up again on each call. ensureInstance only touches
 * getInstance. init passes the context, and the application and activity hooks forward their
 * objects, codes and intents as received.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.sdk.base.util.config.ads.LifecycleModule;
import com.talmetec.hub.AnalyticsHub;

public class AnalyticsLifecycleModule implements LifecycleModule {



    @Override
    public void ensureInstance() {
        // Only creates or fetches the instance; nothing else is called on it.
        AnalyticsHub.getInstance();
    }

    @Override
    public void init(Context context) {
        // Receives the context given to the module and passes it straight on, without switching to
        // the application context.
        AnalyticsHub.getInstance().init(context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        AnalyticsHub.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        // Both the application and its base context are forwarded, because this runs before the
        // application's own context is usable.
        AnalyticsHub.getInstance().applicationAttachBaseContext(application, base);

    }

    @Override
    public void activityOnCreate(Activity activity) {
        AnalyticsHub.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AnalyticsHub.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsHub.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The request code, result code and data intent pass through untouched, so matching
        // results to requests is left to the hub.
        AnalyticsHub.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void activityOnNewIntent(Intent intent) {
        AnalyticsHub.getInstance().activityOnNewIntent(intent);
    }


}
