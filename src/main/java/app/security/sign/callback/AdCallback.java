package app.security.sign.callback;

import app.security.sign.model.AdData;
import app.security.sign.model.AdSlot;

public interface AdCallback {
    void onLoad(AdData mAdConfig, AdSlot mAloneAdSlot);
}
