package app.platform.core.common.api;

/**
 * Whether the game's native library, which answers the remote settings, is there to be called. The game (the host)
 * loads that library and then says so; until it does, nothing calls into it.
 */
public final class NativeLibrary {
    private static final NativeLibrary instance = new NativeLibrary();
    private boolean enabled;

    public static NativeLibrary get() {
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
