package app.security.sign.ad;

import app.security.common.base.config.api.config.AdConfig;

public class NativeAdView {

    public static volatile NativeAdView instance;

    public void setAdConfig(AdConfig mAdConfig){
        UrlTokenConfig config = (UrlTokenConfig)mAdConfig;
    }

    public static NativeAdView getInstance(){

        if (instance == null){
            synchronized (NativeAdView.class){
                if (instance == null){
                    instance = new NativeAdView();
                }
            }
        }

        return instance;
    }
}
