/*
 * Runnable that deletes the rows matching recordId from a table in the ConfigManager's database,
 * binding the id as an argument to the where clause and printing any exception instead of throwing
 * it.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import hidden.NativeAdView;

public class DeleteRecordTask implements Runnable {
    public final ConfigManager configManager;
    public final String recordId;

    public DeleteRecordTask(ConfigManager configManager, String recordId) {
        this.configManager = configManager;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase writableDatabase = ConfigManager.getDbHelper(this.configManager).getWritableDatabase();
            String whereClause = NativeAdView.decode(new byte[0], 110);
            writableDatabase.delete(NativeAdView.decode(new byte[0], 157), whereClause, new String[]{this.recordId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
