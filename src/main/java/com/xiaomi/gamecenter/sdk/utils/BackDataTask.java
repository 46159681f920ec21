package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

/** Back from the current page: the event is of the page left, and the last page is current again. */
class BackDataTask extends EventDataTask {
    BackDataTask(String keyGN, String valueScId, String target, String reason, String ext, String mnParam,
                 String currentPageId, List<ItemBean> items) {
        super("back", keyGN, valueScId, target, reason, ext, mnParam, currentPageId, items);
    }

    @Override
    public void run() {
        super.run();
        ReportData.currentPage = ReportData.lastPage;
    }
}
