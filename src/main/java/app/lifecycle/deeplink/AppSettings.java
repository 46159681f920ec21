package app.lifecycle.deeplink;

import com.zentetor.qsdj.mi.R;

import java.util.HashMap;

import app.sdk.core.platform.context.AppHolder;

/** The game's start settings: the parameters of the deep link that opened it, and whether it shows no first ad. */
public final class AppSettings {
    private static final AppSettings instance = new AppSettings();
    public HashMap<String, String> deeplinkParams = new HashMap<>();

    public static AppSettings getInstance() {
        return instance;
    }

    /** 1: the game shows no first ad (res/values/config.xml). */
    public int getHideAdFlag() {
        return AppHolder.getInstance().getApplication().getResources().getInteger(R.integer.hide_ad_flag);
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }
}
