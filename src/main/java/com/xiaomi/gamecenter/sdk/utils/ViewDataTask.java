package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

/** A page seen: it becomes the current page, the one before it the last page. */
class ViewDataTask extends EventDataTask {
    private final String keyBusiness;
    private final String currentPageId;

    ViewDataTask(String keyBusiness, String valueGN, String target, String reason, String ext, String mnParam,
                 String currentPageId, List<ItemBean> items) {
        super("view", keyBusiness, valueGN, target, reason, ext, mnParam, currentPageId, items);
        this.keyBusiness = keyBusiness;
        this.currentPageId = currentPageId;
    }

    @Override
    void onPage() {
        ReportData.lastPb = ReportData.pb;
        ReportData.pb = new PageBean(keyBusiness, currentPageId);
        ReportData.plb.add(ReportData.pb);
    }
}
