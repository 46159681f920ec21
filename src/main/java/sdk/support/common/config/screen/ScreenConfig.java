/*
 * Reduces the orientation that SdkConfig read from the launcher activity to one of two values.
 * Every landscape variant gives landscape, and every portrait variant gives portrait. Any other
 * value falls back to the application's current configuration. The answer depends on
 * SdkConfig.initialize having run first; before it runs, the stored value is unspecified.
 */
package sdk.support.common.config.screen;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import app.sdk.core.platform.context.AppHolder;
import sdk.platform.core.base.config.SdkConfig;

/** The game's orientation: {@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE} (0) or portrait (1). */
public final class ScreenConfig {
    private static final ScreenConfig instance = new ScreenConfig();

    public static ScreenConfig getInstance() {
        return instance;
    }

    public int getOrientation() {
        switch (SdkConfig.getInstance().getOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            default:
                // Reached for unspecified (also what SdkConfig holds when no launcher activity
                // resolved), sensor, user and similar values. The result then follows the live
                // configuration, so two calls can differ if the device turns between them.
                int current = AppHolder.getInstance().getApplication().getResources().getConfiguration().orientation;
                return current == Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }
}
