package ads.sdk.base.core.app;

import android.app.Activity;
import android.app.Application;

import app.sdk.core.platform.context.AppHolder;

/** The app and its current activity, as {@link AppHolder} holds them. */
public final class ResUtil {
    private static final ResUtil instance = new ResUtil();

    public static ResUtil getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return AppHolder.getInstance().getActivity();
    }

    public Application getApplication() {
        return AppHolder.getInstance().getApplication();
    }
}
