/*
 * Relays lifecycle events from AppLifecycleListener to the NTCct singleton. Attach runs its init;
 * create, resume and pause pass the activity along; app-ready only fetches the instance.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;

import com.gap.social.NTCct;

import app.report.sdk.util.lifecycle.listener.AppLifecycleListener;

/**
 * 生命周期回调
 */
public class SocialLifecycleCallbacks implements AppLifecycleListener {
    @Override
    public void onActivityResumed(Activity activity) {
        NTCct.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        NTCct.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        NTCct.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onAppReady() {
        // Only makes sure the instance exists
        NTCct.getInstance();
    }

    @Override
    public void onAppAttach(Context ctx) {
        // Attach is the earliest hook here, so init runs before any activity callback reaches the
        // instance.
        NTCct.getInstance().init();
    }
}
