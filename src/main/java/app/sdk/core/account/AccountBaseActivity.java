package app.sdk.core.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.zentetor.qsdj.mi.R;

import app.analytics.tracker.toast.ToastHelper;
import app.flags.core.common.utils.PrefsStore;

/** The account screens' base: a main-thread handler, the progress dialog, the delayed field checks and the errors. */
public class AccountBaseActivity extends Activity {
    public Handler handler;
    public ProgressDialog progressDialog;
    /** The ID-number check's answer for the ID field's text (IdNumberValidator.validate). */
    public String idCheckAnswer;
    public AccountStore accountStore = new AccountStore();
    public final Runnable checkAccountRunnable = new Runnable() {
        @Override
        public void run() {
            showError(getString(R.string.account_invalid));
        }
    };
    public final Runnable checkConfirmRunnable = new Runnable() {
        @Override
        public void run() {
            showError(getString(R.string.password_mismatch));
        }
    };
    public final Runnable checkCodeRunnable = new Runnable() {
        @Override
        public void run() {
            showError(idCheckAnswer);
        }
    };

    public void showError(String message) {
        ToastHelper.show(this, message);
    }

    /** A handler on the main thread. */
    public static class Handler extends android.os.Handler {
        public Handler() {
            super(Looper.getMainLooper());
        }
    }

    /** Keeps the account last registered on this device. */
    public static class AccountStore {
        public void saveAccount(String account) {
            PrefsStore.putString("account", account);
        }
    }
}
