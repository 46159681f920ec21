/*
 * Lazily creates one shared manager with double-checked locking; the field is volatile so other
 * threads see a fully built instance.
 */
package app.security.sign.ad;

import app.security.common.base.config.api.config.AdConfig;

public class AdConfigManager {

    public static volatile AdConfigManager instance;

    public void setAdConfig(AdConfig mAdConfig){
        UrlTokenConfig config = (UrlTokenConfig)mAdConfig;
    }

    public static AdConfigManager getInstance(){

        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null){
            synchronized (AdConfigManager.class){
                if (instance == null){
                    instance = new AdConfigManager();
                }
            }
        }

        return instance;
    }
}
