package game.support.common.state;

import android.app.Activity;

/** The game's state that the channel polls, and the game's own exit. */
public final class GameState {
    private static volatile boolean loggedIn;

    private GameState() {
    }

    /** Whether the player is in the game (the game says so through {@link #setLoggedIn}). */
    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean in) {
        loggedIn = in;
    }

    /** The game ends: its activity closes. */
    public static void onExit(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
