/*
 * A modal notice of the pay limit whose two buttons hand the user's choice to the caller's
 * callback; the dialog does nothing else with the answer.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zentetor.qsdj.mi.R;

/** Tells the user that a payment passes the pay limit, before it goes on; its callback decides what follows. */
public class PayLimitNoticeDialog extends AlertDialog {
    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    public PayLimitNoticeDialog(Context context, final Callback callback) {
        super(context);
        setMessage(context.getString(R.string.gc_pay_limit_notice));
        // Back key and outside touches don't close it, so the user leaves through one of the two
        // buttons.
        setCancelable(false);
        // The callback is read only when a button is tapped, so a null callback fails at the tap,
        // not here.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.gc_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onCancel();
            }
        });
        setButton(BUTTON_POSITIVE, context.getString(R.string.gc_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        });
    }
}
