package ads.sdk.render.nativead.listener;

/** Follows the download of the app an ad advertises; each callback is optional. */
public interface AppDownloadListener {
}
