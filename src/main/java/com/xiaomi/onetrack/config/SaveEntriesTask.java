/*
 * Runnable that logs the records when debug logging is on, then passes them with their owner to
 * ConfigManager.persistEntriesFor. The check skips building the list's string when debug logging
 * is off.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import hidden.NativeAdView;

public class SaveEntriesTask implements Runnable {
    public final ArrayList<CachedRecord> items;
    public final ConfigManager owner;

    public SaveEntriesTask(ConfigManager configManager, ArrayList<CachedRecord> items) {
        this.owner = configManager;
        this.items = items;
    }

    @Override
    public void run() {
        if (Logger2.debugEnabled) {
            Logger2.debug(NativeAdView.decode(new byte[]{}, 116), NativeAdView.decode(new byte[]{}, 166) + this.items);
        }
        ConfigManager.persistEntriesFor(this.owner, this.items);
    }
}
