/*
 * Stores event records in a local SQLite database that is reached through a lazily created
 * singleton. The static insert hands a record to insertRecord, and addEventAsync posts a payload
 * to the async handler as an EventCallbackTask. queryEvents returns a capped batch of records
 * whose retry count and age make them due, and deleteByIds or updateStatusByIds then act on ids
 * taken from such a batch. insertRecord, queryEvents, deleteExpired, deleteByIds and
 * updateStatusByIds all synchronize on the shared dbHelper, so these operations never interleave.
 * Building the instance also posts a CleanupTask.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.data.EventPayload;
import com.xiaomi.onetrack.database.async.AsyncHandler;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.schedule.EventQueryResult;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import hidden.NativeAdView;
import hidden.StringDecoder;

public class EventDatabase {
    private static final String TAG = null;

    /**
     * Volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile EventDatabase instance;

    /**
     * Owns the database connection and also serves as the lock for every synchronized block in
     * this class.
     */
    private final DatabaseHelper dbHelper;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = null;
        /**
         * Android calls onUpgrade when this number is higher than the version stored on the
         * device; the onUpgrade body below leaves the schema as it is.
         */
        private static final int DATABASE_VERSION = 1;

        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_LEVEL = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_SESSION = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_STATUS = null;

        public DatabaseHelper(Context context) {
            // Passes a null cursor factory, so Android uses its default cursors; the database file
            // is not opened until getReadableDatabase or getWritableDatabase is first called.
            super(context, StringDecoder.decode(new byte[]{}, 240), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file is first created, as a single SQL statement.
            String sql = NativeAdView.decode(new byte[]{}, 86);
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * Reads the context from AppContext instead of taking a parameter, then posts the cleanup task
     * right away, so cleanup may run before the first insert.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        initAsync();
    }

    /**
     * Static bridge to the private insertRecord; it returns the new row id or -1.
     */
    public static long insert(EventDatabase database, EventRecord record) {
        return database.insertRecord(record);
    }

    public static DatabaseHelper getDbHelper(EventDatabase database) {
        return database.dbHelper;
    }

    /**
     * If no instance exists yet, it creates one through init with the application context.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check stops two racing threads from each building one. The context argument is not
     * used; the constructor reads AppContext itself.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }


    /**
     * Returns at once. If posting the task throws, the error is logged and the payload is not
     * stored.
     */
    public void addEventAsync(EventPayload payload) {
        try {
            AsyncHandler.post(new EventCallbackTask(this, payload));
        } catch (Throwable e) {
            Logger2.debug(NativeAdView.decode(new byte[]{}, 100), NativeAdView.decode(new byte[]{}, 0) + e.getMessage());
        }
    }

    /**
     * Holds the dbHelper lock, so an insert cannot run during a query batch or a delete. It
     * returns -1 for an invalid record or for any Throwable; SQLiteDatabase.insert itself also
     * returns -1 on failure.
     */
    private long insertRecord(EventRecord record) {
        synchronized (dbHelper) {
            try {
                if (!record.isValid()) {
                    Logger2.warn(StringDecoder.decode(new byte[]{}, 145), NativeAdView.decode(new byte[]{}, 36) + record.getCategory());
                    return -1;
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 5), record.getAppId());
                values.put(NativeAdView.decode(new byte[]{}, 223), record.getAppKey());
                values.put(StringDecoder.decode(new byte[]{}, 45), record.getCategory());
                values.put(NativeAdView.decode(new byte[]{}, 59), record.getTimestamp());
                values.put(NativeAdView.decode(new byte[]{}, 36), record.getEventName());

                long rowId = db.insert(StringDecoder.decode(new byte[]{}, 137), null, values);
                Logger2.debug(NativeAdView.decode(new byte[]{}, 149), NativeAdView.decode(new byte[]{}, 110) + rowId);
                // getRecordCount runs a full count query, so it is only called when debug logging
                // is on.
                if (Logger2.debugEnabled) {
                    Logger2.debug(NativeAdView.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 175) + getRecordCount());
                }

                return rowId;
            } catch (Throwable error) {
                Logger2.debug(NativeAdView.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 239) + error.getMessage());
                return -1;
            }
        }
    }

    private void clearTable() {
        try {
            // A null where clause makes delete remove every row in the table.
            dbHelper.getWritableDatabase().delete(StringDecoder.decode(new byte[]{}, 134), null, null);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 205));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upper bound on the records returned by one queryEvents call.
     */
    private static final int MAX_QUERY_COUNT = 100;
    private static final int MAX_DB_SIZE = 200 * 1024;
    private static final int EXPIRE_DAYS = 300;
    /**
     * Retry counts from 1 up to one less than this value are retried after a configured interval;
     * at this value or above, isDue always returns false.
     */
    private static final int MAX_RETRY_COUNT = 4;
    /**
     * Reads at most MAX_QUERY_COUNT records that are due for upload.
     * */
    public EventQueryResult queryEvents() {
        // Reads the whole table in the given order and filters it in Java. Rows that are not due
        // are skipped and do not count toward the limit.
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                cursor = dbHelper.getReadableDatabase().query(NativeAdView.decode(new byte[]{}, 63), null, null,
                        null, null, null, NativeAdView.decode(new byte[]{}, 160));
                int indexId = cursor.getColumnIndex(NativeAdView.decode(new byte[]{}, 20));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 79));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 110));
                cursor.getColumnIndex(NativeAdView.decode(new byte[]{}, 204));
                int indexTime = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 237));
                int indexRamark = cursor.getColumnIndex(NativeAdView.decode(new byte[]{}, 109));
                int indexRetry = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 140));
                ArrayList<EventRecord> list = new ArrayList<>();
                int recordCount = 0;
                long now = System.currentTimeMillis();
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(indexRetry);
                    long timestamp = cursor.getLong(indexTime);
                    if (!isDue(now, timestamp, retryCount)) {
                        continue;
                    }
                    int id = cursor.getInt(indexId);
                    String event = cursor.getString(indexRamark);
                    EventRecord rec = new EventRecord();
                    rec.setEventName(event);
                    rec.setId(id);
                    rec.setTimestamp(timestamp);
                    rec.setRetryCount(retryCount);
                    list.add(rec);
                    recordCount += 1;
                    if (recordCount >= MAX_QUERY_COUNT) {
                        break;
                    }
                }
                // isComplete becomes false only when at least one record was collected and the
                // loop stopped through the break. Because the break leaves the cursor on the row
                // that filled the batch, a batch whose hundredth record is also the last row is
                // still marked incomplete. An empty batch is always complete.
                boolean isComplete = true;
                if (list.size() > 0) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 203), NativeAdView.decode(new byte[]{}, 111) + list.size());
                    if (cursor.isAfterLast()) {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 232));
                    } else {
                        isComplete = false;
                    }
                }
                return new EventQueryResult(recordCount, list, isComplete);
            } catch (SQLiteBlobTooBigException e) {
                // The data is too big to read, clear the table
                Logger2.error(NativeAdView.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 245), e);
                // The table is emptied, so all stored records are dropped, and null is returned.
                // Callers must handle a null result here and in the catch below.
                clearTable();
                return null;
            } catch (Exception ex) {
                Logger2.debug(NativeAdView.decode(new byte[]{}, 105), "", ex);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Posts a new CleanupTask on every call, not only once per instance.
     */
    public void initAsync() {
        AsyncHandler.post(new CleanupTask(this));
    }

    public void deleteExpired() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Get records to delete
                String where = StringDecoder.decode(new byte[]{}, 251);
                // The same where clause and argument drive both the query and the delete, so rows
                // are removed only when the query found a match.
                String[] whereArgs = new String[]{Long.toString(MAX_RETRY_COUNT)};
                cursor = db.query(NativeAdView.decode(new byte[]{}, 212), new String[]{},
                        where, whereArgs, null, null, StringDecoder.decode(new byte[]{}, 240));

                if (cursor.getCount() != 0) {
                    int cnt = db.delete(StringDecoder.decode(new byte[]{}, 221), where, whereArgs);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 164), NativeAdView.decode(new byte[]{}, 200) + cnt);
                }

                // print total records in db
                if (Logger2.debugEnabled) {
                    Logger2.debug(NativeAdView.decode(new byte[]{}, 156), NativeAdView.decode(new byte[]{}, 140) + getRecordCount());
                }
            } catch (Exception ex) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 209), NativeAdView.decode(new byte[]{}, 253) + ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public long getRecordCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(),
                NativeAdView.decode(new byte[]{}, 52));
    }

    /**
     * Whether a record with the given retry count is due again.
     */
    public boolean isDue(long now, long timestamp, int retryCount) {
        // A retry count of zero or below means the record has never been retried, so it is due at
        // once, whatever its timestamp.
        if (retryCount <= 0) {
            return true;
        }
        if (retryCount < MAX_RETRY_COUNT) {
            // Each retry uses the interval for the retry before it. For example, retryCount 2
            // reads ConfigHelper.getInterval(1); the record is due once the absolute gap between
            // now and its stored timestamp reaches that interval. Math.abs means a timestamp in
            // the future is also measured by its distance.
            int gap = ConfigHelper.getInterval(retryCount - 1);
            return Math.abs(now - timestamp) >= gap;
        }
        return false;
    }

    /**
     * Deletes the records with the given ids.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        // Returns 0 for a null or empty list without opening the database.
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Capacity hint sized from the first id's digit count. For ids 7, 12 and 305 it is
                // 1*3 + 3 + 16 = 22; the builder grows if the longer ids do not fit.
                StringBuilder sb = new StringBuilder((Long.toString(ids.get(0))).length() * ids.size() + ids.size() + 16);
                sb.append(StringDecoder.decode(new byte[]{}, 72));
                sb.append(NativeAdView.decode(new byte[]{}, 2));
                sb.append(ids.get(0));
                // Writes the separator before each id after the first, so the list has no trailing
                // separator.
                for (int i = 1, size = ids.size(); i < size; i++) {
                    sb.append(StringDecoder.decode(new byte[]{}, 159));
                    sb.append(ids.get(i));
                }
                sb.append(StringDecoder.decode(new byte[]{}, 26));
                // and then delete batch records
                int cnt = db.delete(NativeAdView.decode(new byte[]{}, 97), sb.toString(), null);
                Logger2.debug(StringDecoder.decode(new byte[]{-10, -110, -33, -80, -34, -73, -61, -84, -34, -109, -14, -100, -3, -102, -1, -115}, 183), StringDecoder.decode(new byte[]{}, 175) + cnt);
                // total count
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder.decode(new byte[]{112, 20, 89, 54, 88, 49, 69, 42, 88, 21, 116, 26, 123, 28, 121, 11}, 49), StringDecoder.decode(new byte[]{}, 148) + getRecordCount());
                }
                return cnt;
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 1), NativeAdView.decode(new byte[]{}, 12) + e);
            }
            return 0;
        }
    }


    /**
     * Returns quietly on null or empty input; any error is logged and not passed on to the caller.
     */
    public void updateStatusByIds(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                NativeAdView.decode(new byte[]{}, 44);

                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    // All per-id statements share one transaction. If any of them throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back every
                    // update in the batch.
                    db.beginTransaction();
                    // Each id is unboxed into int, so a null element throws and rolls back the
                    // whole batch.
                    for (int id : ids) {
                        db.execSQL(String.format(NativeAdView.decode(new byte[]{}, 36), NativeAdView.decode(new byte[]{}, 81), NativeAdView.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 34), id));
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 219) + e.getMessage());
                } finally {
                    if (db != null) {
                        try {
                            // endTransaction has to run before close, because it commits or rolls
                            // back the open transaction.
                            db.endTransaction();
                            db.close();
                        } catch (Exception et) {
                            Logger2.error(NativeAdView.decode(new byte[]{}, 67), NativeAdView.decode(new byte[]{}, 189) + et.getMessage());
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.debug(NativeAdView.decode(new byte[]{}, 28), NativeAdView.decode(new byte[]{}, 140) + e.getMessage());
            }
        }
    }
}
