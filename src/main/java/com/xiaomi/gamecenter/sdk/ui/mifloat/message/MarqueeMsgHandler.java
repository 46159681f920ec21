/*
 * Handles marquee events for one MiMsgManager. A shown marquee sends what-code 1001 to the
 * manager's handler and reports the marquee id. A clicked marquee with a non-empty URL opens that
 * URL in the manager's context, reports the click, and sends the same 1001.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatUtils;

public class MarqueeMsgHandler implements MarqueeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiMsgManager msgManager;

    public MarqueeMsgHandler(MiMsgManager msgManager) {
        this.msgManager = msgManager;
    }

    @Override
    public void onMarqueeShow(MiMsgEntity.MarqueeMsg info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1359, new Class[]{MiMsgEntity.MarqueeMsg.class}, Void.TYPE).isSupported) {
            return;
        }
        MiMsgManager.getHandler(msgManager).sendEmptyMessage(1001);
        MiFloatDataReport.reportMarqueeShow(info.getId());
    }

    @Override
    public void onMarqueeClick(MiMsgEntity.MarqueeMsg info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 1360, new Class[]{MiMsgEntity.MarqueeMsg.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String url = info.getUrl();
            // A null or empty URL ends the click here, so nothing is opened, reported or sent.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            MiFloatUtils.openUrl(MiMsgManager.getContext(msgManager), url, "");
            MiFloatDataReport.reportMarqueeClick(info.getId());
            MiMsgManager.getHandler(msgManager).sendEmptyMessage(1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
