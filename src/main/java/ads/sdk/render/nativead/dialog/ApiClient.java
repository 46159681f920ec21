package ads.sdk.render.nativead.dialog;

import app.ads.loader.BridgeHost;

public interface ApiClient {
    void onClick();

    void setOnCloseListener(AdDialogHelper closeListener);

    void bindHost(BridgeHost trackView);

    void dismiss();
}
