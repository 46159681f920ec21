package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.List;

/** A page seen: it becomes the current page, the one before it the last page. */
class ViewDataTask extends EventDataTask {
    ViewDataTask(String keyBusiness, String valueGN, String target, String reason, String ext, String mnParam,
                 String currentPageId, List<ItemBean> items) {
        super("view", keyBusiness, valueGN, target, reason, ext, mnParam, currentPageId, items);
    }

    @Override
    void onPage() {
        ReportData.lastPage = ReportData.currentPage;
        ReportData.currentPage = new PageBean(key, currentPageId);
        ReportData.pages.add(ReportData.currentPage);
    }
}
