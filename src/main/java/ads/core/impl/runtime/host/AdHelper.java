/*
 * Singleton that gives ad code the Application held by AppHolder; get() returns the one shared
 * instance.
 */
package ads.core.impl.runtime.host;

import android.app.Application;

import app.sdk.core.platform.context.AppHolder;

/** The app, as {@link AppHolder} holds it. */
public final class AdHelper {
    private static final AdHelper instance = new AdHelper();

    public static AdHelper get() {
        return instance;
    }

    public Application getApplication() {
        return AppHolder.getInstance().getApplication();
    }
}
