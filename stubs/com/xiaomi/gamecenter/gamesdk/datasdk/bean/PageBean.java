/*
 * Stand-in for the game data SDK's page record: a page the user saw (its business key and page id).
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class PageBean {
    public final String key;
    public final String pageId;

    public PageBean(String key, String pageId) {
        this.key = key;
        this.pageId = pageId;
    }
}
