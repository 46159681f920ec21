/*
 * A click event on the current page: it passes the click's fields to EventDataTask and keeps its
 * empty onPage, so ReportData's current and last pages stay as they are.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

/** A click on the current page. */
class ClickDataTask extends EventDataTask {
    ClickDataTask(String valueGN, String valueScId, String target, String reason, String ext, String mnParam,
                  String currentPageId, List<ItemBean> items) {
        super("click", valueGN, valueScId, target, reason, ext, mnParam, currentPageId, items);
    }
}
