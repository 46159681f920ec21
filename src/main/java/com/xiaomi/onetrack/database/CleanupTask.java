/*
 * Deletes old event rows from the OneTrack event database while holding the database helper's
 * lock. It builds a cutoff time, queries with a selection, and runs the delete with that same
 * selection only if the query returns rows. It logs the number of deleted rows, and when debug
 * logging is on it also logs the record count that remains.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class CleanupTask implements Runnable {
    /**
     * Source of the helper that is used both as the lock and as the connection.
     */
    public final EventDatabase database;

    public CleanupTask(EventDatabase db) {
        this.database = db;
    }

    @Override
    public void run() {
        // Other code that synchronizes on this helper cannot interleave with the cleanup.
        synchronized (EventDatabase.getDbHelper(this.database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventDatabase.getDbHelper(this.database).getWritableDatabase();
                // Cutoff: midnight seven days ago
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient, so going back across a year boundary rolls over: day 3
                // minus 7 becomes a day in late December of the previous year.
                instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) - 7);
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                String str = NativeAdView.decodeText(new byte[0], 112);
                // The query and the delete share the same selection and arguments, so both match
                // the same rows.
                String[] strArr = {Long.toString(instance.getTimeInMillis())};
                cursor = writableDatabase.query(NativeAdView.decodeText(new byte[0], 24), new String[0], str, strArr, null, null, NativeAdView.decodeText(new byte[0], 54));
                // The delete returns the number of rows it removed, and that count is logged.
                if (cursor.getCount() != 0) {
                    Logger2.log(NativeAdView.decodeText(new byte[0], 164), StringDecoder.decode(new byte[0], 195) + writableDatabase.delete(NativeAdView.decodeText(new byte[0], 6), str, strArr));
                }
                if (Logger2.debugEnabled) {
                    Logger2.log(NativeAdView.decodeText(new byte[0], 165), NativeAdView.decodeText(new byte[0], 213) + this.database.getRecordCount());
                }
            } catch (Exception e) {
                // Any failure, including opening the database, is logged and swallowed, so the
                // Runnable never throws.
                Logger2.logError(StringDecoder.decode(new byte[0], 184), NativeAdView.decodeText(new byte[0], 168) + e);
            } finally {
                // The cursor is still null if the failure happened before the query ran.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
