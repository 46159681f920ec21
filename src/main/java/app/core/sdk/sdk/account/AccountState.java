package app.core.sdk.sdk.account;

/** The player's account: whether its payments stay under the minors' limit when the remote switch turns it off. */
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
