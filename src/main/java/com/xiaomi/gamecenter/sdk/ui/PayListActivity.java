package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.gamecenter.sdk.web.VerifyIDWebFragment;
import com.xiaomi.hy.dj.PayService;

/**
 * The game-centre pay screen. Started for a pay call of {@link CallModel} (extra {@link #EXTRA_CALL}), it first
 * passes the real-name verification page when the call asks for it ({@link #EXTRA_VERIFY_URL}), or the pay-limit
 * notice ({@link #EXTRA_PAY_LIMIT}, the notice's tag), then pays through the pay service; the result goes to the
 * call's callback.
 */
public class PayListActivity extends FragmentActivity {
    public static final String EXTRA_CALL = "call";
    public static final String EXTRA_VERIFY_URL = "verify_url";
    public static final String EXTRA_PAY_LIMIT = "pay_limit";

    private int callKey;
    private PayLimitNoticeDialog payLimitNotice;

    /** Holds the pay screen for the pay-limit notice's callback. */
    public static class PayLimitNoticeHandler {
        public final PayListActivity activity;

        public PayLimitNoticeHandler(PayListActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callKey = getIntent().getIntExtra(EXTRA_CALL, 0);
        String verifyUrl = getIntent().getStringExtra(EXTRA_VERIFY_URL);
        String payLimit = getIntent().getStringExtra(EXTRA_PAY_LIMIT);
        if (verifyUrl != null) {
            final VerifyIDWebFragment verify = VerifyIDWebFragment.newInstance(verifyUrl, new RealNameVerifyFinishListener(this));
            verify.setBackHandler(new VerifyIDWebFragment.BackHandler() {
                @Override
                public void onBack() {
                    VerifyIDWebFragment.exitVerify(verify);
                }
            });
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, verify).commitNow();
        } else if (payLimit != null) {
            PayLimitNoticeDialog.Callback callback = new PayLimitDialogCallback(new PayLimitNoticeHandler(this), payLimit);
            payLimitNotice = new PayLimitNoticeDialog(this, callback);
            payLimitNotice.setOnKeyListener(new PayLimitDialogKeyListener(this, callback));
            payLimitNotice.show();
        } else {
            pay();
        }
    }

    private void pay() {
        PayService.pay(this, new PayResultTracker(this));
    }

    @Override
    protected void onDestroy() {
        if (payLimitNotice != null) {
            payLimitNotice.dismiss();
        }
        super.onDestroy();
    }

    public static void notifyPayError(PayListActivity activity, int code, String message) {
        end(activity, code, message);
    }

    public static void notifyPaySuccess(PayListActivity activity, String message) {
        end(activity, 0, message);
    }

    /** Ends the pay call with its result (0: paid) and closes the screen. */
    private static void end(PayListActivity activity, int code, String message) {
        PayCallback callback = CallModel.remove(activity.callKey);
        if (callback != null) {
            callback.onResult(code, message);
        }
        activity.finish();
    }

    public static void onPayLimitConfirm(PayListActivity activity) {
        activity.pay();
    }

    public static int getCallModelKey(PayListActivity activity) {
        return activity.callKey;
    }
}
