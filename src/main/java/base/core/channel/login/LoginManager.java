package base.core.channel.login;

/** The channel's logged-in player, for the game to read; the game's listener hears each login. */
public final class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private volatile LoginUser user;
    private volatile Listener listener;

    public interface Listener {
        void onLogin(LoginUser user);
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onLogin(LoginUser loginUser) {
        user = loginUser;
        if (listener != null) {
            listener.onLogin(loginUser);
        }
    }

    /** The player last logged in, or null. */
    public LoginUser getUser() {
        return user;
    }
}
