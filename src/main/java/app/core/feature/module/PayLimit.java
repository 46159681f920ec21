/*
 * Enforces monthly payment limits by account level: it keeps a running paid total in
 * SharedPreferences, clears it when the month changes, and decides before a payment whether to
 * refuse it with a dialog. init must run first, because every other path reads prefs; init also
 * loads the saved total and applies the month reset. handleOrder adds counted orders to the total,
 * and checkAndShow tests a proposed amount against that total and the cached level. When
 * StoreHolder holds an outside ConfigStore, its total replaces the local one in both flows.
 */
package app.core.feature.module;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.RemoteConfig;
import com.zentetor.qsdj.mi.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.core.sdk.common.module.StoreHolder;
import app.core.sdk.common.module.feature.ConfigStore;
import app.core.sdk.common.util.AdExecutor;
import app.core.sdk.common.util.AdManager4;
import app.analytics.tracker.logging.Logger3;
import app.flags.core.common.utils.PrefsStore;
import app.core.sdk.sdk.account.AccountState;
import app.core.sdk.sdk.common.AppContext;
import hidden.StringDecoder;
import hidden.StringDecoder2;
import base.core.channel.model.OrderInfo;

public class PayLimit {
    /**
     * Null until init opens the named preferences file; every read and write in this class depends
     * on it.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means not loaded yet; checkAndShow reads the level from PrefsStore once and keeps it for
     * the object's life.
     */
    public int level = -1;
    /**
     * The month's running total in memory; it is overwritten by the outside store's total whenever
     * one is set.
     */
    public int accumulated = 0;

    /**
     * Reads a separate persisted total, 0 when absent, which addAccumulated grows by each amount.
     */
    public int storedAccumulated() {
        return prefs.getInt(StringDecoder.decode(new byte[]{}, 125), 0);
    }

    public void handleOrder(OrderInfo order) {
        // The month reset runs first, so an order in a new month starts from a cleared total.
        resetIfNewMonth();
        // Only orders with status 0 count; any other status leaves all state unchanged.
        if (order.getStatus() == 0) {
            addAccumulated(order.getRetries());
            // Saves the time of this counted order in the preferences.
            prefs.edit().putLong(StringDecoder2.decode(new byte[]{}, 0), System.currentTimeMillis()).apply();
            // Failures from the outside store are swallowed, so the local total and timestamp
            // already written remain.
            try {
                ConfigStore store = StoreHolder.configStore;
                // With no outside store the local total stands; with one, the amount is also
                // applied there and the store's total, read back, replaces the local one.
                if (store != null) {
                    store.applyRetries(order.getRetries());
                    accumulated = StoreHolder.configStore.getAccumulatedValue();
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * The dialog work goes through AdExecutor, so it runs on the main thread and callers on any
     * thread can use this method.
     */
    public final void showDialog(final String msg) {
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // AppContext supplies the current activity when one is set, else the application.
                final Dialog dialog = new Dialog(AppContext.getInstance().getContext(), R.style.qdy);
                dialog.setCancelable(true);
                // The back key can dismiss the dialog, but taps outside it cannot.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    // Clearing the window background lets only the inflated layout show.
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams params = window.getAttributes();
                    if (params != null) {
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(params);
                }
                LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance().getContext());
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.i3w, null);
                TextView contentText = view.findViewById(R.id.tv_content);
                TextView okText = view.findViewById(R.id.tv_OK);
                int screenWidth = AdManager4.getScreenSize(AppContext.getInstance().getContext()).getWidth();
                // The content is four fifths of the screen width, using integer division: 1080
                // pixels gives 1080*4/5 = 864.
                dialog.setContentView(view, new LinearLayout.LayoutParams(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
                okText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                contentText.setText(msg);
                dialog.show();
            }
        });
    }

    /**
     * Adds to the in-memory total and persists it, then grows the separate stored total by the
     * same amount; that second write calls storedAccumulated before its own edit, so it starts
     * from the old stored value.
     */
    public void addAccumulated(int amount) {
        accumulated += amount;
        prefs.edit().putInt(StringDecoder2.decode(new byte[]{}, 73), getAccumulated()).apply();
        prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 102), storedAccumulated() + amount).apply();
    }

    public int getAccumulated() {
        return accumulated;
    }

    /**
     * Returns true when the payment of amount is blocked and its reason has been shown in a
     * dialog; false lets the payment go ahead.
     */
    public boolean checkAndShow(int amount) {
        String config = RemoteConfig.readJsonValue(StringDecoder2.decode(new byte[]{}, 131));
        // When the remote value is absent or matches a decoded value (ignoring case) and the
        // account is not marked paid, no limit applies and the check passes at once.
        if ((config == null || config.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 201))) && !AccountState.getInstance().isPaid()) {
            return false;
        }
        try {
            ConfigStore store = StoreHolder.configStore;
            if (store != null) {
                // When an outside store is present, its total is the one compared against the
                // limits.
                accumulated = store.getAccumulatedValue();
            }
        } catch (Throwable t) {
        }
        if (level == -1) {
            // The stored value picks which key and default the level is read with
            boolean noValue = TextUtils.isEmpty(PrefsStore.getString(StringDecoder.decode(new byte[]{}, 125), ""));
            String defVal = noValue ? StringDecoder2.decode(new byte[]{}, 182) : StringDecoder.decode(new byte[]{}, 97);
            String def = noValue ? StringDecoder.decode(new byte[]{}, 247) : StringDecoder2.decode(new byte[]{}, 11);
            String lvl = PrefsStore.getString(defVal, def);
            // A stored value that is not a number makes parseInt throw out of this method; a valid
            // level is parsed only once and then reused.
            level = Integer.parseInt(lvl);
        }
        String info = StringDecoder.decode(new byte[]{}, 123) + accumulated + StringDecoder.decode(new byte[]{}, 223) + level;
        // Logs the total and the level used for this decision.
        Logger3.log(StringDecoder.decode(new byte[]{}, 190), info);
        boolean shown = false;
        // Levels below 8 are always blocked; 8-15 and 16-17 have single and total limits; 18 and up are free
        if (level < 0) {
            // Negative levels get their own message. A stored -1 keeps the not-loaded value, so
            // the level is re-read and blocked on every call.
            showDialog(StringDecoder2.decode(new byte[]{}, 177));
            shown = true;
        } else if (level < 8) {
            showDialog(StringDecoder.decode(new byte[]{}, 4));
            shown = true;
        } else if (level < 16) {
            // Blocks a single amount over 5000 or a total that would pass 20000. For example, with
            // accumulated 15000 and amount 6000 the remainder is 5000, shown as 5000/100.0 = 50.0
            // through the decoded format pattern.
            if (amount > 5000 || accumulated + amount > 20000) {
                int rem = 20000 - accumulated;
                // Clamps the remainder at 0 when the total already exceeds the cap.
                if (rem < 0) rem = 0;
                DecimalFormat fmt = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 219));
                String amt = fmt.format(rem / 100.0f);
                String msg = StringDecoder2.decode(new byte[]{}, 137) + amt + StringDecoder2.decode(new byte[]{}, 74);
                showDialog(msg);
                shown = true;
            }
        } else if (level >= 18) {
            shown = false;
        } else if (amount > 10000 || accumulated + amount > 40000) {
            int rem = 40000 - accumulated;
            if (rem < 0) rem = 0;
            DecimalFormat fmt = new DecimalFormat(StringDecoder.decode(new byte[]{}, 8));
            String amt = fmt.format(rem / 100.0f);
            String msg = StringDecoder2.decode(new byte[]{}, 60) + amt + StringDecoder2.decode(new byte[]{}, 195);
            showDialog(msg);
            shown = true;
        }
        return shown;
    }

    /**
     * Opens the preferences file named prefName in private mode (0), loads the saved total and
     * applies the month reset; call this before any other method.
     */
    public void init(String prefName) {
        prefs = AdRequest.getCachedPayType().getApplication().getApplicationContext().getSharedPreferences(prefName, 0);
        accumulated = prefs.getInt(StringDecoder.decode(new byte[]{}, 252), 0);
        resetIfNewMonth();
    }

    // Clears the stored total when the saved time lies in another month
    public void resetIfNewMonth() {
        Calendar cal = Calendar.getInstance();
        long nowTime = System.currentTimeMillis();
        cal.setTimeInMillis(nowTime);
        int curMonth = cal.get(Calendar.MONTH);
        // With no saved time the default is now, so the months match and nothing resets.
        long saveTime = prefs.getLong(StringDecoder2.decode(new byte[]{}, 154), nowTime);
        cal.setTimeInMillis(saveTime);
        int saveMonth = cal.get(Calendar.MONTH);
        // Only the month fields are compared; the year plays no part.
        if (curMonth != saveMonth) {
            // Zeroes the persisted total and the in-memory total together.
            prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 198), 0).apply();
            accumulated = 0;
        }
    }
}
