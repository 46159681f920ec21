/*
 * Keeps analytics events in a local SQLite table as AES-encrypted blobs and hands them back in
 * size-capped batches for upload. A lazily created singleton owns the DbHelper; creating it queues
 * an ExpiredRecordCleaner on TaskRunner and registers a shared broadcast receiver for two actions.
 * Events go through insertAsync, which posts a SaveAndUploadTask, and saveEvent is the public
 * route into insertEvent. queryEvents decrypts rows into an UploadBatch, and deleteByIds removes
 * rows by id. insertEvent and deleteByIds lock on dbHelper, and both update ConfigHelper's
 * cache-empty flag.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.data.EventPayload;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.crypto.HashUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TimeRecorder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class EventCache {

    private static final String STRING_CONSTANT = NativeAdView.decode(new byte[]{}, 47);
    private static volatile EventCache sInstance;
    /**
     * Created once when the class loads and registered at most once, from init.
     */
    private static BroadcastReceiver receiver = new UploadTriggerReceiver();
    private static final String TEXT_CONSTANT = StringDecoder.decode(new byte[]{}, 58);
    private DbHelper dbHelper;
    private static final int EXPIRE_DAYS = 7;
    /**
     * Cap on the summed length in characters of decrypted payloads in one batch: 300 * 1024 =
     * 307200.
     */
    private static final int MAX_TOTAL_SIZE = 300 * 1024;
    private static final int MAX_BLOB_SIZE = 200 * 1024;//支持单个缓存的最大大小，超出上限，该记录不会入库
    private static final int MAX_ENTRIES = 300;
    private static final boolean DEBUG = false;
    /**
     * Opens the helper with AppContext.getContext(), not the context passed to init, then queues
     * cleanup of expired rows.
     */
    private EventCache() {
        this.dbHelper = new DbHelper(AppContext.getContext());
        initAsync();
    }

    /**
     * Static accessor that lets tasks outside this class reach the helper.
     */
    public static DbHelper getDbHelper(EventCache eventCache) {
        return eventCache.dbHelper;
    }

    /**
     * Called only from init, inside the class lock, so the static receiver is not registered twice
     * by this class.
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NativeAdView.decode(new byte[]{}, 85));
        filter.addAction(StringDecoder.decode(new byte[]{}, 206));
        context.registerReceiver(receiver, filter);
        }

    /**
     * Runs insertEvent on the caller's thread, so callers should already be off the main thread.
     */
    public static void saveEvent(EventCache eventCache, EventPayload eventPayload) {
        eventCache.insertEvent(eventPayload);
    }

    /**
     * Double-checked locking; sInstance is volatile, so a thread that sees it non-null also sees
     * the finished constructor work. The context is used only to register the receiver.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (EventCache.class) {
                if (sInstance == null) {
                    sInstance = new EventCache();
                    registerReceiver(context);
                    }
                }
            }
        }

    /**
     * Falls back to init with the application context when no instance exists yet.
     */
    public static EventCache getInstance() {
        if (sInstance == null) {
            init(AppContext.getAppContext());
            }
        return sInstance;
        }

    /**
     * The key is the hex form of Base64Codec.getKeyBytes(), taken as bytes; decrypt derives it the
     * same way, so both must stay in step or stored rows become unreadable.
     */
    public static byte[] encrypt(String payload) {
        return AesCipher.encrypt(payload.getBytes(),
                HashUtil.toHex(Base64Codec.getKeyBytes(), true).getBytes());
    }

    public static String decrypt(byte[] bArr) {
        return new String(AesCipher.decrypt(bArr,
                HashUtil.toHex(Base64Codec.getKeyBytes(), true).getBytes()));
    }

    /**
     * The lock only covers posting the task; the database write happens later under the dbHelper
     * lock.
     */
    public synchronized void insertAsync(EventPayload eventPayload) {
        TaskRunner.post(new SaveAndUploadTask(this, eventPayload));
    }

    private void insertEvent(EventPayload eventPayload) {
        String str;
        // Holding the helper lock keeps an insert from interleaving with deleteByIds.
        synchronized (dbHelper) {
            if (!eventPayload.isValid()) {
                Logger2.w(NativeAdView.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 159) + eventPayload.getEventId());
            } else {
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(NativeAdView.decode(new byte[]{}, 138), eventPayload.getEventName());
                contentValues.put(NativeAdView.decode(new byte[]{}, 204), eventPayload.getCategory());
                contentValues.put(StringDecoder.decode(new byte[]{}, 221), eventPayload.getEventId());
                contentValues.put(StringDecoder.decode(new byte[]{}, 205), Integer.valueOf(eventPayload.getType()));
                // The stored time is when the row is inserted, not when the event happened.
                contentValues.put(StringDecoder.decode(new byte[]{}, 36), Long.valueOf(System.currentTimeMillis()));
                byte[] encrypt = encrypt(eventPayload.getPayload().toString());
                // The limit is checked on the ciphertext: 200 * 1024 = 204800 bytes. A larger blob
                // is not stored; execution falls through to the error log below.
                if (encrypt.length > MAX_BLOB_SIZE) {
                    str = StringDecoder.decode(new byte[]{}, 84);
                } else {
                    contentValues.put(NativeAdView.decode(new byte[]{}, 247), encrypt);
                    long insert = writableDatabase.insert(NativeAdView.decode(new byte[]{}, 99), null, contentValues);
                    Logger2.i(StringDecoder.decode(new byte[]{}, 182), NativeAdView.decode(new byte[]{}, 221) + insert);
                    // insert returns -1 on failure; that case returns without logging an error or
                    // changing the cache flag.
                    if (insert != -1) {
                        if (Logger2.DEBUG_ENABLED) {
                            Logger2.i(NativeAdView.decode(new byte[]{}, 54), NativeAdView.decode(new byte[]{}, 58) + count());
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        String eventId = eventPayload.getEventName();
                        // Only events whose name equals this one constant have their insert time
                        // recorded.
                        if (NativeAdView.decode(new byte[]{}, 33).equals(eventId)) {
                            TimeRecorder.recordTime(currentTimeMillis);
                        }
                        // Marks the cache non-empty so pending rows are known to exist.
                        ConfigHelper.setCacheEmpty(false);
                        return;
                    }
                    return;
                }
                Logger2.e(str, StringDecoder.decode(new byte[]{}, 192));
            }
        }
    }

    /**
     * Counts every row in the table; the query is not filtered.
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), StringDecoder.decode(new byte[]{}, 86));
    }

    /**
     * A null where clause deletes every row. Exceptions are printed and swallowed, so callers
     * cannot tell whether the wipe worked.
     */
    private void clearAll() {
        try {
            dbHelper.getWritableDatabase().delete(NativeAdView.decode(new byte[]{}, 163), null, null);
            Logger2.i(NativeAdView.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 209));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAsync() {
        TaskRunner.post(new ExpiredRecordCleaner(this));
    }

    /**
     * Reads the whole table in the decoded sort order without taking the dbHelper lock, and
     * returns null when there is nothing to send or any step fails.
     */
    public UploadBatch queryEvents(int limit) {
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().query(NativeAdView.decode(new byte[]{}, 88), null, null, null, null, null, NativeAdView.decode(new byte[]{}, 181));
            int columnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 8));
            int columnIndex2 = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 128));
            cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 42));
            cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 125));
            int columnIndex4 = cursor.getColumnIndex(NativeAdView.decode(new byte[]{}, 112));
            int columnIndex5 = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 171));
            int columnIndex6 = cursor.getColumnIndex(NativeAdView.decode(new byte[]{}, 236));
            JSONArray jSONArray = new JSONArray();
            ArrayList<Long> arrayList = new ArrayList<>();
            boolean firstRow = true;
            int eventCount = 0;
            int totalLength = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(columnIndex);
                // These two values are read and discarded.
                cursor.getLong(columnIndex6);
                cursor.getString(columnIndex2);
                byte[] blob = cursor.getBlob(columnIndex5);
                String string = null;
                if (blob != null) {
                    string = decrypt(blob);
                }
                // only the first row's value is compared with the limit
                if (firstRow) {
                    int level = cursor.getInt(columnIndex4);
                    if (level > limit) {
                        Logger2.i(NativeAdView.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 189) + limit + NativeAdView.decode(new byte[]{}, 9) + level);
                        return null;
                    }
                    firstRow = false;
                }
                // A decrypted string that is not a JSON object throws JSONException here, which
                // the outer catch turns into a null result for the whole batch.
                JSONObject jSONObject = new JSONObject(string);
                try {
                    jSONArray.put(jSONObject);
                    arrayList.add(Long.valueOf(id));
                    eventCount++;
                } catch (Exception e) {
                    Logger2.e(StringDecoder.decode(new byte[]{}, 57), NativeAdView.decode(new byte[]{}, 58), e);
                }
                // The cap is checked after a row is added, so a batch can pass it by one row. With
                // rows of 100000 characters, the total is 300000 after three rows, still below
                // 307200, so a fourth row is added and the loop stops at 400000.
                totalLength += string.length();
                if (totalLength >= MAX_TOTAL_SIZE) {
                    Logger2.i(StringDecoder.decode(new byte[]{}, 202), NativeAdView.decode(new byte[]{}, 91) + totalLength);
                    break;
                }
            }
            if (arrayList.size() > 0) {
                boolean isLast;
                // Past the end means every remaining row was taken, so this batch is the last.
                if (cursor.isAfterLast()) {
                    Logger2.i(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 98));
                    isLast = true;
                } else if (cursor.getInt(columnIndex4) <= limit) {
                    isLast = false;
                } else {
                    isLast = true;
                }
                return new UploadBatch(jSONArray, eventCount, arrayList, isLast);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 247), NativeAdView.decode(new byte[]{}, 108), e);
            clearAll();
            return null;
        } catch (Exception e) {
            Logger2.i(NativeAdView.decode(new byte[]{}, 162), "", e);
            return null;
        } finally {
            // Also runs on the early return inside the loop, so the cursor is closed on every
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the number of rows deleted, or 0 for a null or empty list or on failure.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (dbHelper) {
            if (ids != null) {
                if (ids.size() != 0) {
                    try {
                        int size = ids.size();
                        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                        // The capacity estimate uses the first id's digit count plus one per id,
                        // plus 16.
                        StringBuilder stringBuilder = new StringBuilder((Long.toString(ids.get(0)).length() + 1) * size + 16);
                        // The clause is a decoded prefix, then every id with the same decoded
                        // separator before it, then a decoded suffix.
                        stringBuilder.append(StringDecoder.decode(new byte[]{}, 114));
                        stringBuilder.append(StringDecoder.decode(new byte[]{}, 50));
                        stringBuilder.append(ids.get(0));
                        for (int i = 1; i < size; i++) {
                            stringBuilder.append(StringDecoder.decode(new byte[]{}, 50));
                            stringBuilder.append(ids.get(i));
                        }
                        stringBuilder.append(NativeAdView.decode(new byte[]{}, 180));
                        int deleted = writableDatabase.delete(NativeAdView.decode(new byte[]{}, 193), stringBuilder.toString(), null);
                        Logger2.i(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 138) + deleted);
                        // The flag is set from a fresh count, so it reads empty only when no rows
                        // remain. The count goes through the singleton rather than this instance.
                        long count = EventCache.getInstance().count();
                        ConfigHelper.setCacheEmpty(count == 0);
                        Logger2.i(NativeAdView.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 120) + count);
                        return deleted;
                    } catch (Exception e) {
                        Logger2.e(StringDecoder.decode(new byte[]{}, 58), NativeAdView.decode(new byte[]{}, 189) + e);
                        return 0;
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Schema helper at version 1: onCreate runs a single decoded statement the first time the
     * database file is created.
     */
    public static class DbHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = null;
        private static final int DB_VERSION = 1;

        public static final String COLUMN_1 = null;
        public static final String COLUMN_2 = null;
        public static final String COLUMN_3 = null;
        public static final String COLUMN_4 = null;
        public static final String COLUMN_5 = null;
        public static final String COLUMN_6 = null;
        public static final String COLUMN_7 = null;
        public static final String COLUMN_8 = null;
        public static final String COLUMN_9 = null;

        public DbHelper(Context context) {
            // The file name comes from a decoded string, and the default cursor factory is used.
            super(context, StringDecoder.decode(new byte[]{}, 168), null, DB_VERSION);
            
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringDecoder.decode(new byte[]{}, 189));
        }

        /**
         * Left empty, so raising DB_VERSION would keep the existing table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
