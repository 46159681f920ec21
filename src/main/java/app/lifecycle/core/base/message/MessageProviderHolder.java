package app.lifecycle.core.base.message;

/** The game's message provider, which the game hands in; null until it does. */
public final class MessageProviderHolder {
    public static MessageProvider provider;

    private MessageProviderHolder() {
    }
}
