/*
 * Reads one manifest application meta-data value by key through the package manager, using the
 * Application that AppHolder holds, and returns it as text.
 */
package app.sdk.core.settings.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.sdk.core.platform.context.AppHolder;

/** The channel's settings, as the manifest's application meta-data gives them; "" for a key it lacks. */
public final class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public String getString(String key) {
        // AppHolder must already hold the Application; a null context fails on the call below.
        Context context = AppHolder.getInstance().getApplication();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none; String.valueOf turns non-string
            // values into text, e.g. an integer 5 becomes "5".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Alias for getString.
     */
    public String getChannel(String key) {
        return getString(key);
    }
}
