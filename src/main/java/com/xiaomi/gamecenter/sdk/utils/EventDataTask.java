package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/**
 * One event of {@link ReportData}, made and sent on its report thread: its key and value, the target, reason, extra
 * and mn values, the page id and the items shown.
 */
abstract class EventDataTask implements Runnable {
    private final String type;
    final String key;
    private final String value;
    private final String target;
    private final String reason;
    private final String ext;
    private final String mnParam;
    final String currentPageId;
    private final List<ItemBean> items;
    long time = System.currentTimeMillis();

    EventDataTask(String type, String key, String value, String target, String reason, String ext, String mnParam,
                  String currentPageId, List<ItemBean> items) {
        this.type = type;
        this.key = key;
        this.value = value;
        this.target = target;
        this.reason = reason;
        this.ext = ext;
        this.mnParam = mnParam;
        this.currentPageId = currentPageId;
        this.items = items;
    }

    /** Moves the page record on before the event, as the event's kind does. */
    void onPage() {
    }

    @Override
    public void run() {
        onPage();
        EventBean event = new EventBean(type);
        event.page = ReportData.currentPage;
        event.time = time;
        event.key = key;
        event.value = value;
        event.target = target;
        event.reason = reason;
        event.ext = ext;
        event.mn = mnParam;
        event.pageId = currentPageId;
        event.items = items;
        ReportData.lastEvent = event;
        DataSDK.report(event);
    }
}
