/*
 * Stand-in for the game-centre login and pay service (com.xiaomi.gamecenter.sdk), a sign-in and billing service
 * that can't be had. It answers on the main thread, as the service does:
 * - login from its own settings (loginCode, uid, nickname), with a new session id each time;
 * - pay through the game centre's pay screen (PayListActivity), which pays through the billing stand-in
 *   (com.xiaomi.hy.dj.PayService) and asks for the real-name check or shows the pay-limit notice when its settings
 *   (verifyUrl: the page; payLimitNotice: the notice's tag) name them, as the service's server would; neither unless
 *   a test sets them;
 * - exit with exitCode (10001, the user confirmed leaving);
 * and it keeps what it is handed (agreement, purchases, order reports) where a test can read it.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private final Handler main = new Handler(Looper.getMainLooper());
    public int loginCode = 0;
    public String uid = "guest";
    public String nickname = "guest";
    public String verifyUrl;
    public String payLimitNotice;
    public int exitCode = 10001;
    public boolean userAgreed;
    public final List<MiBuyInfo> purchases = new ArrayList<>();
    public final List<MiReportOrder> reports = new ArrayList<>();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = loginCode;
        final MiAccountInfo account = code == 0 ? new MiAccountInfo(uid, nickname, UUID.randomUUID().toString()) : null;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, account);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        purchases.add(buyInfo);
        int call = CallModel.add(new PayCallback() {
            @Override
            public void onResult(int code, String message) {
                listener.finishPayProcess(code);
            }
        });
        activity.startActivity(new Intent(activity, PayListActivity.class).putExtra(PayListActivity.EXTRA_CALL, call)
                .putExtra(PayListActivity.EXTRA_VERIFY_URL, verifyUrl).putExtra(PayListActivity.EXTRA_PAY_LIMIT, payLimitNotice));
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        final int code = exitCode;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(code);
            }
        });
    }

    public void miReportOrder(MiReportOrder order) {
        reports.add(order);
    }
}
