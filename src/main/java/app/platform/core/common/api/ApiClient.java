package app.platform.core.common.api;

/**
 * Whether the game's native library, which answers the remote settings, is there to be called. The game (the host)
 * loads that library and then says so; until it does, nothing calls into it.
 */
public final class ApiClient {
    private static final ApiClient instance = new ApiClient();
    private boolean enabled;

    public static ApiClient get() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Called by the host once its native library is loaded. */
    public void setEnabled(boolean loaded) {
        enabled = loaded;
    }
}
