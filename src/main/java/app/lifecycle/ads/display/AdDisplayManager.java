package app.lifecycle.ads.display;

import com.zentetor.qsdj.mi.R;

import adsdk.core.ads.manager.AdController;
import app.sdk.core.platform.context.AppHolder;

/** Shows the game's first ad: the ad of its first ad slot, through the ad manager. */
public final class AdDisplayManager {
    private static final AdDisplayManager instance = new AdDisplayManager();

    public static AdDisplayManager getInstance() {
        return instance;
    }

    public void showAd() {
        String[] slots = AppHolder.getInstance().getApplication().getResources().getStringArray(R.array.ad_slots);
        AdController.instance().requestAdBySlot(slots[0]);
    }
}
