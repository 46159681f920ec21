package app.core.sdk.sdk.common;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.platform.context.AppHolder;

/** The context the channel's dialogs show in: the current activity, else the app. */
public final class AppContext {
    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    public Context getContext() {
        Activity activity = AppHolder.getInstance().getActivity();
        return activity != null ? activity : AppHolder.getInstance().getApplication();
    }
}
