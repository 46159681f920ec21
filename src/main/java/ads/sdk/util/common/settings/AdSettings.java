package ads.sdk.util.common.settings;

import ads.core.impl.support.util.ScreenSize;

/** The screen size the ad templates lay out for. */
public class AdSettings extends ScreenSize {
    public AdSettings(ScreenSize size) {
        super(size.getWidth(), size.getHeight());
    }

    public int getScreenWidth() {
        return getWidth();
    }

    public int getScreenHeight() {
        return getHeight();
    }
}
