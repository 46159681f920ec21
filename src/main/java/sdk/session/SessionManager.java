package sdk.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the user accepted the agreement and tells the game through {@link #listener}, which the game sets
 * before it opens the agreement screen.
 */
public class SessionManager {
    private static SessionManager manager;
    private final Context context;
    private final SharedPreferences prefs;
    public Listener listener;

    /** The game's side of the agreement screen. */
    public interface Listener {
        /** The user accepted the agreement: the game goes on. */
        void onAccepted();

        /** The user refused the agreement: the game ends. */
        void onRefused();
    }

    private SessionManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getManager(Context context) {
        if (manager == null || manager.context != context.getApplicationContext()) {
            manager = new SessionManager(context.getApplicationContext());
        }
        return manager;
    }

    public boolean isAccepted() {
        return prefs.getBoolean("agreed", false);
    }

    /** The agreement is accepted. */
    public void accept() {
        prefs.edit().putBoolean("agreed", true).apply();
    }

    /** The agreement is refused: nothing of it is kept. */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
