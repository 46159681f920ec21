/*
 * Stand-in for the game data SDK's event record: its type (view, click, back, anti), the page it happened on and the
 * values the app gives it.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

public class EventBean {
    public final String type;
    public PageBean page;
    public long time;
    public String key, value, target, reason, ext, mn, pageId;
    public List<ItemBean> items;

    public EventBean(String type) {
        this.type = type;
    }
}
