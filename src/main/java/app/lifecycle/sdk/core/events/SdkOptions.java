package app.lifecycle.sdk.core.events;

/** The options that the game's activity applies to the channel layer, as bits. */
public final class SdkOptions {
    public static int options;

    private SdkOptions() {
    }

    public static void apply(int option) {
        options |= option;
    }
}
