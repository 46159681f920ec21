/*
 * Callable that loads one CachedRecord by recordId from the ConfigManager's database, so it can
 * run on an executor with its result read through a Future. queryRecord binds the id into the
 * selection and maps the first matching row to a record. It returns null when no row matches or an
 * Exception occurs, and the cursor is closed on each path.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import hidden.NativeAdView;
import hidden.StringDecoder;

public class QueryRecordTask implements Callable<CachedRecord> {
    public final ConfigManager configManager;
    public final String recordId;

    public QueryRecordTask(ConfigManager configManager, String recordId) {
        this.configManager = configManager;
        this.recordId = recordId;
    }

    public CachedRecord queryRecord() throws Exception {
        Cursor cursor = null;
        try {
            String selection = StringDecoder.decode(new byte[0], 89);
            cursor = ConfigManager.getDbHelper(this.configManager).getWritableDatabase().query(StringDecoder.decode(new byte[0], 3), null, selection, new String[]{this.recordId}, null, null, null);
            // Column positions are looked up by name once, before the row is read; getColumnIndex
            // returns -1 for a name the result does not contain.
            int columnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[0], 69));
            int columnIndex2 = cursor.getColumnIndex(NativeAdView.decode(new byte[0], 215));
            int columnIndex3 = cursor.getColumnIndex(NativeAdView.decode(new byte[0], 72));
            int columnIndex4 = cursor.getColumnIndex(StringDecoder.decode(new byte[0], 42));
            // Only the first row is used; any further matches are ignored.
            if (cursor.moveToNext()) {
                CachedRecord cachedRecord = new CachedRecord();
                cachedRecord.key = cursor.getString(columnIndex);
                String string = cursor.getString(columnIndex2);
                // An empty or null extras string leaves extras null, and parseSampleRate is then
                // called with null; malformed JSON throws, and the method returns null.
                if (!TextUtils.isEmpty(string)) {
                    cachedRecord.extras = new JSONObject(string);
                }
                cachedRecord.sampleRate = ConfigManager.parseSampleRate(cachedRecord.extras);
                cachedRecord.content = cursor.getString(columnIndex3);
                cachedRecord.timestamp = cursor.getLong(columnIndex4);
                // The cursor is closed before the record is returned; a failure to close is only
                // logged.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        Logger2.log(StringDecoder.decode(new byte[0], 157), NativeAdView.decode(new byte[0], 4));
                    }
                }
                return cachedRecord;
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(NativeAdView.decode(new byte[0], 181), StringDecoder.decode(new byte[0], 14));
                }
            }
            return null;
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[0], 125), e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger2.log(NativeAdView.decode(new byte[0], 57), NativeAdView.decode(new byte[0], 17));
                }
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e3) {
                    Logger2.log(StringDecoder.decode(new byte[0], 214), NativeAdView.decode(new byte[0], 133));
                }
            }
            throw th;
        }
    }

    @Override
    public CachedRecord call() throws Exception {
        return queryRecord();
    }
}
