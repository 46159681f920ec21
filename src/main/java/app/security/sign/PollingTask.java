package app.security.sign;

import java.util.concurrent.Future;

import base.core.channel.PollCallback;
import game.support.common.state.GameState;

/** Polls whether the player is in the game and tells its callback each time that changes, until it is stopped. */
public class PollingTask implements Runnable {
    private volatile boolean stopRequested;
    private Future<?> future;
    private PollCallback callback;
    private boolean lastLoggedIn;

    public void setCallback(PollCallback callback) {
        this.callback = callback;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void setStopRequested(boolean stop) {
        stopRequested = stop;
    }

    @Override
    public void run() {
        if (stopRequested) {
            if (future != null) {
                future.cancel(false);
            }
            return;
        }
        poll();
    }

    /** One tick while not stopped. */
    protected void poll() {
        boolean loggedIn = GameState.isLoggedIn();
        if (loggedIn != lastLoggedIn) {
            lastLoggedIn = loggedIn;
            if (callback != null) {
                callback.onPoll();
            }
        }
    }
}
