package lib.sdk.core.base.model;

/** A download as the web screen sets it up: its URL, label and state. */
public class DownloadInfo {
    public String url;
    public String label;
    public int status;
    public int progress;
    public int loadFailed;
    public int flag;
}
