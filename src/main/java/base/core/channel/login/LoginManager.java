package base.core.channel.login;

/** The channel's logged-in player, for the game to read. */
public final class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private volatile LoginUser user;

    public static LoginManager getInstance() {
        return instance;
    }

    public void onLogin(LoginUser loginUser) {
        user = loginUser;
    }

    /** The player last logged in, or null. */
    public LoginUser getUser() {
        return user;
    }
}
