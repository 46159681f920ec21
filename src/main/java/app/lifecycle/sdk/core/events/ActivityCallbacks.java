/*
 * Forwards each activity lifecycle call to the static LifecycleModule once one has been set; calls
 * made before that are dropped silently.
 */
package app.lifecycle.sdk.core.events;

import android.app.Activity;
import android.content.Intent;

import app.sdk.base.util.config.ads.LifecycleModule;

/** Hands the game activity's lifecycle to the app's lifecycle module, which the Application sets. */
public final class ActivityCallbacks {
    /**
     * Null until assigned; every forwarder checks it before use.
     */
    public static LifecycleModule module;

    private ActivityCallbacks() {
    }

    public static void onCreate(Activity activity) {
        if (module != null) {
            module.activityOnCreate(activity);
        }
    }

    public static void onResume(Activity activity) {
        if (module != null) {
            module.activityOnResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (module != null) {
            module.activityOnPause(activity);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        if (module != null) {
            // The module receives only the intent, not the activity.
            module.activityOnNewIntent(intent);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (module != null) {
            module.activityOnActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
