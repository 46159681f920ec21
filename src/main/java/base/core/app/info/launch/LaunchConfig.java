package base.core.app.info.launch;

import app.lifecycle.sdk.core.tracking.ActivityTracker;

/** How the game starts. */
public final class LaunchConfig {
    private static final LaunchConfig instance = new LaunchConfig();

    public static LaunchConfig getInstance() {
        return instance;
    }

    /** The class name of the game's entry activity. */
    public String getEntryActivity() {
        return ActivityTracker.getInstance().getTargetActivityName();
    }
}
