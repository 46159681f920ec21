package app.lifecycle.core.base.message.callback;

/** The callback of a message's showing (MessageProvider.setCallback). */
public interface ShowCallback {
}
