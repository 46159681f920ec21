/*
 * Hands out the same main-looper handler that MainHandler keeps, so both post to one queue.
 */
package base.core.app.thread;

import android.os.Handler;

import base.core.app.thread.tools.MainHandler;

/** The main thread's handler. */
public final class UiThread {
    private UiThread() {
    }

    public static Handler getHandler() {
        return MainHandler.getHandler();
    }
}
