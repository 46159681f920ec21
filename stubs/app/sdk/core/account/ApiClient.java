/*
 * Stand-in for the game's account service (sign-up with real name), which is not part of this project: it keeps the
 * accounts registered in this process and answers on the main thread, 0 for a new account and 1 for one that is
 * already registered.
 */
package app.sdk.core.account;

import java.util.HashSet;
import java.util.Set;

import base.core.app.thread.tools.MainHandler;

public class ApiClient {
    private static final ApiClient instance = new ApiClient();
    private final Set<String> accounts = new HashSet<>();

    public static ApiClient getInstance() {
        return instance;
    }

    public void register(String account, String password, String code, String name, final AccountApiCallback callback) {
        final boolean added = accounts.add(account);
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(added ? 0 : 1, added ? "" : "账号已存在", 0);
            }
        });
    }

    public interface AccountApiCallback {
        void onResult(int code, String message, int type);
    }
}
