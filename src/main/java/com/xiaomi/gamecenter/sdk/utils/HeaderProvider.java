package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Fills the per-event facts (time, network, user) of the report header before the game data SDK sends an event. */
public class HeaderProvider implements DataSDK.HeaderSource {
    @Override
    public void refresh(HBean header) {
        ReportData.initHeader();
    }
}
