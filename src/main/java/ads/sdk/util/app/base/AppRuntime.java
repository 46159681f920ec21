package ads.sdk.util.app.base;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.platform.context.AppHolder;

/** The app and its current activity, as {@link AppHolder} holds them. */
public final class AppRuntime {
    private static final AppRuntime instance = new AppRuntime();

    public static AppRuntime getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return AppHolder.getInstance().getActivity();
    }

    public Context getAppContext() {
        return AppHolder.getInstance().getApplication();
    }
}
