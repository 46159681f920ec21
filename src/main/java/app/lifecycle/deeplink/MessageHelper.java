/*
 * A lazily created singleton that forwards messages to the shared provider in
 * MessageProviderHolder, and writes a log entry instead when no provider is set. show displays the
 * text and then registers a callback using the stored duration of 100. notifyCallback passes a
 * completion flag and the text to the same provider.
 */
package app.lifecycle.deeplink;

import android.content.Context;

import app.analytics.tracker.logging.Logger3;
import app.lifecycle.core.base.message.MessageProviderHolder;
import app.lifecycle.core.base.message.callback.ShowCallback;
import hidden.StringDecoder;
import hidden.StringDecoder2;

public class MessageHelper {

    public static MessageHelper instance;

    public int duration;
    public String message;

    public MessageHelper() {
        // The decoded value is not used.
        StringDecoder2.decode(new byte[]{}, 22);
        duration = 100;
        message = null;
    }

    public static MessageHelper getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new MessageHelper();
        }
        return instance;
    }

    public void show(Context ctx, String msg) {
        if (MessageProviderHolder.provider != null) {
            MessageProviderHolder.provider.show(ctx, msg);
            // The callback is registered after show, with duration as its first argument.
            MessageProviderHolder.provider.setCallback(duration, new ShowCallback() {
            });
        } else {
            Logger3.log(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 30));
        }
    }

    public void notifyCallback(boolean isDone, String msg) {
        if (MessageProviderHolder.provider != null) {
            // Without a provider, the notification is dropped with no log entry, unlike show.
            MessageProviderHolder.provider.notify(isDone, msg);
        }

    }

    /**
     * message starts as null, and no method of this class assigns it.
     */
    public String getMessage() {
        return message;
    }

    public void setListener(OnMessageListener listener) {
    }

    public interface OnMessageListener {

    }
}
