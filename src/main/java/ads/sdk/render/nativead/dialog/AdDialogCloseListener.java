package ads.sdk.render.nativead.dialog;

/** Told when an ad dialog closes. */
public interface AdDialogCloseListener {
    void onClose();
}
