package base.core.channel.model;

/** The game's exit through the channel: the channel sets what leaving the game does, the game asks for it. */
public final class GameExit {
    private static final GameExit instance = new GameExit();
    private Runnable exitGameCallback;

    public static GameExit getInstance() {
        return instance;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        exitGameCallback = callback;
    }

    /** Runs the channel's exit; false when the channel has none, and the game leaves by itself. */
    public boolean openExitGame() {
        if (exitGameCallback == null) {
            return false;
        }
        exitGameCallback.run();
        return true;
    }
}
