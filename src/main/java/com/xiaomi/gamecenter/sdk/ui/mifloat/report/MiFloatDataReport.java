package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.utils.ReportData;

/** The float ball's reports to the game data SDK: the ball and its menu seen, a marquee message seen or clicked. */
public class MiFloatDataReport {
    private static final String BALL = "float_ball";
    private static final String MENU = "float_menu";
    private static final String MARQUEE = "float_marquee";

    public static void reportShow() {
        ReportData.createViewData(BALL);
    }

    public static void reportMenuShown() {
        ReportData.createViewData(MENU);
    }

    public static void reportMarqueeShow(String id) {
        ReportData.createViewData(MARQUEE, id);
    }

    public static void reportMarqueeClick(String id) {
        ReportData.createClickData(MARQUEE, id);
    }
}
