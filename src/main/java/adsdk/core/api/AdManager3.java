package adsdk.core.api;

/** The callback types the api client registers. */
public final class AdManager3 {
    private AdManager3() {
    }

    public interface Listener {
    }

    public interface Observer {
    }

    public interface Callback {
    }
}
