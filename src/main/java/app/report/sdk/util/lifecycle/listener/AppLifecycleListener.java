/*
 * Callbacks for activity creation, resumption and pause, for the app attaching to a Context, and
 * for app readiness.
 */
package app.report.sdk.util.lifecycle.listener;

import android.app.Activity;
import android.content.Context;

public interface AppLifecycleListener {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityCreated(Activity activity);

    void onAppReady();

    void onAppAttach(Context ctx);
}
