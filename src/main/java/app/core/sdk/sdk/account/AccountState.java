package app.core.sdk.sdk.account;

/** The player's account: whether its payments are held to the minors' limit, as the channel's real-name check says. */
public final class AccountState {
    private static final AccountState instance = new AccountState();
    public boolean paid;

    public static AccountState getInstance() {
        return instance;
    }

    public boolean isPaid() {
        return paid;
    }
}
