/*
 * Keeps the current activity in AppHolder and looks up the class name of the package's launcher
 * activity.
 */
package app.lifecycle.sdk.core.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.sdk.core.platform.context.AppHolder;

/** The current activity, and the game's activity: the one the launcher starts. */
public final class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        // Overwrites any activity stored before.
        AppHolder.getInstance().setActivity(activity);
    }

    public Activity getTopActivity() {
        return AppHolder.getInstance().getActivity();
    }

    public String getTargetActivityName() {
        Context context = AppHolder.getInstance().getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Looked up from the package manager on every call; when the package has no launch intent,
        // an empty name is returned.
        return launcher == null ? "" : launcher.getComponent().getClassName();
    }
}
