/*
 * An ad shown as a dialog: clicks, host binding, close listener and dismissal.
 */
package ads.sdk.render.nativead.dialog;

import app.ads.loader.BridgeHost;

public interface AdDialog {
    void onClick();

    void setOnCloseListener(AdDialogCloseListener closeListener);

    void bindHost(BridgeHost trackView);

    void dismiss();
}
