package base.core.channel.model;

import app.sdk.core.settings.channel.AppConfig;

/** The channel's stored settings and its way out of the game. */
public final class ChannelSettings {
    private static final ChannelSettings instance = new ChannelSettings();
    private Runnable exitAction;

    public static ChannelSettings getInstance() {
        return instance;
    }

    /** A setting of the channel (the manifest's meta-data); "" when it is not set. */
    public String getStoredValue(String key) {
        return AppConfig.getInstance().getString(key);
    }

    public void setExitAction(Runnable action) {
        exitAction = action;
    }

    /** Ends the channel's part: runs the exit action, once. */
    public void cleanup() {
        Runnable action = exitAction;
        exitAction = null;
        if (action != null) {
            action.run();
        }
    }
}
