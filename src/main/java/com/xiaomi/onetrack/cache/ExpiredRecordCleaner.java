/*
 * Runnable that purges old rows from the event store and then refreshes the cache-empty flag.
 * While holding the lock on the EventCache's database helper, it queries one table with a decoded
 * selection bound to a cutoff timestamp. Only when that query returns rows does it delete from a
 * table with the same selection and argument. It then recounts through the EventCache singleton
 * and passes whether the count is zero to ConfigHelper.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class ExpiredRecordCleaner implements Runnable {
    public final EventCache eventCache;

    public ExpiredRecordCleaner(EventCache source) {
        this.eventCache = source;
    }

    @Override
    public void run() {
        // Locking the helper object means this cleanup never overlaps other code that also
        // synchronizes on the same helper.
        synchronized (EventCache.getDbHelper(this.eventCache)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventCache.getDbHelper(this.eventCache).getWritableDatabase();
                // Start of the day seven days ago
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // This relies on the lenient Calendar to roll past the year start: on day 3, for
                // example, the day becomes -4, which normalizes to a late-December date of the
                // previous year.
                cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 7);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                long historyTime = cal.getTimeInMillis();
                String selection = StringDecoder.decode(new byte[]{}, 137);
                // The cutoff in epoch milliseconds is the only bind argument, so the selection
                // string binds exactly one placeholder.
                String[] selectionArgs = new String[]{Long.toString(historyTime)};
                cursor = db.query(StringDecoder.decode(new byte[]{}, 20), new String[0], selection, selectionArgs, null, null, NativeAdView.decode(new byte[]{}, 238));
                // The query is used only as an existence check, so the delete runs only when at
                // least one row matched.
                if (cursor.getCount() != 0) {
                    int deleted = db.delete(NativeAdView.decode(new byte[]{}, 44), selection, selectionArgs);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 187), NativeAdView.decode(new byte[]{}, 144) + deleted);
                }
                // The count is taken after any deletion, so a purge that removed every row sets
                // the empty flag to true.
                long count = EventCache.getInstance().count();
                ConfigHelper.setCacheEmpty(count == 0);
                Logger2.debug(StringDecoder.decode(new byte[]{}, 96), NativeAdView.decode(new byte[]{}, 186) + count);
                // getCount already succeeded on this cursor, so it is non-null here and execution
                // falls through to the close below.
                if (cursor == null) {
                    return;
                }
            } catch (Exception e) {
                Logger2.warn(NativeAdView.decode(new byte[]{}, 125), NativeAdView.decode(new byte[]{}, 88) + e);
                // A null cursor means the failure came before the query returned, so there is
                // nothing to close. Otherwise control falls through to the close.
                if (cursor == null) {
                    return;
                }
            } catch (Throwable th) {
                // Errors that are not Exceptions close the cursor here and are rethrown, so the
                // close after the try is skipped.
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            cursor.close();
        }
    }
}
