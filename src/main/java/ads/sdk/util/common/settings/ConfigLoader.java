/*
 * Builds an AdSettings from the screen size ScreenUtil reports for the given context, fresh on
 * each call.
 */
package ads.sdk.util.common.settings;

import android.content.Context;

import ads.core.impl.support.util.ScreenUtil;

public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static AdSettings load(Context context) {
        return new AdSettings(ScreenUtil.getScreenSize(context));
    }
}
