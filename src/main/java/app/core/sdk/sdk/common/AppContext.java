package app.core.sdk.sdk.common;

import android.content.Context;

import app.sdk.core.platform.context.AppHolder;

/** The app's context. */
public final class AppContext {
    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return AppHolder.getInstance().getApplication();
    }
}
