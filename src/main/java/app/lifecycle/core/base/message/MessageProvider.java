package app.lifecycle.core.base.message;

import android.content.Context;

import app.lifecycle.core.base.message.callback.ShowCallback;

/** Shows the channel layer's messages in the game's own way (see MessageHelper); the game implements it. */
public interface MessageProvider {
    void show(Context context, String message);

    /** How long the message stays, and the callback of its showing. */
    void setCallback(int duration, ShowCallback callback);

    void notify(boolean done, String message);
}
