/*
 * Keeps configuration records in a SQLite table behind an in-memory cache and answers typed
 * lookups from them. Writes go through saveEntriesAsync, which posts a task to TaskRunner;
 * persistEntries then upserts each record in one transaction and marks its key dirty. Reads go
 * through getEntry or findItem, which reload a key through fetchEntry when it is not cached or is
 * marked dirty, waiting up to five seconds for a query task on TaskRunner. The typed getters pick
 * one object from a record's extras by tag and read a field from it, returning the caller's
 * default on any miss or error.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.cache.TaskRunner;
import com.xiaomi.onetrack.data.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import hidden.StringDecoder;
import hidden.NativeAdView;

/**
 * 配置管理器
 */
public class ConfigManager {

    private static final String TAG = null;
    // 无期望百分比时，默认期望百分比
    private static final int DEFAULT_PERCENT = 100;

    /**
     * Built once in the constructor and used by every write in persistEntries; getDbHelper hands
     * it out to callers that hold an instance.
     */
    private ConfigDatabaseHelper dbHelper;

    // 配置项缓存
    private ConcurrentHashMap<String, CachedRecord> entryCache = new ConcurrentHashMap<>();
    // 配置项脏标记
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<>();

    /**
     * 单例持有者
     */
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, i.e. on the first getInstance call,
         * and the JVM runs that initialization once even under concurrent first calls.
         */
        private static final ConfigManager INSTANCE = new ConfigManager();

        private SingletonHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例对象
     *
     * @return 实例对象
     */
    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * AppContext must already hold a context when getInstance is first called, since the database
     * helper is built from it here.
     */
    private ConfigManager() {
        Context context = AppContext.getContext();
        dbHelper = new ConfigDatabaseHelper(context);
    }

    /**
     * Static accessor that gives code holding an instance the private database helper.
     */
    public static ConfigDatabaseHelper getDbHelper(ConfigManager configManager) {
        return configManager.dbHelper;
    }

    /**
     * Static entry point that forwards to the private persistEntries, so code outside the instance
     * can run the actual write.
     */
    public static void persistEntriesFor(ConfigManager configManager, ArrayList<CachedRecord> entries) {
        configManager.persistEntries(entries);
    }

    /**
     * 描述：异步将数据写入数据库
     * <p>
     * 写入后将对应key标记为脏，此后通过key请求数据时会重新从数据库读取
     *
     * @param entries 待存储的数据列表
     */
    public void saveEntriesAsync(ArrayList<CachedRecord> entries) {
        // Returns before anything is written; until the posted task marks a key dirty, reads of
        // that key keep returning the cached record.
        TaskRunner.post(new SaveEntriesTask(this, entries));
    }

    /**
     * Upserts every record in one transaction: for each key it counts existing rows and updates
     * them if any exist, otherwise it inserts, then marks the key dirty so the next read reloads
     * it.
     */
    private void persistEntries(ArrayList<CachedRecord> entries) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // One where clause serves both the row count and the update, bound each time to the
            // record's key as its only argument.
            String where = StringDecoder.decode(new byte[]{}, 33);
            // Dirty flags are set inside the loop, before the commit; if a later record fails and
            // the transaction rolls back, the keys already flagged simply reload from the database
            // on their next read.
            for (CachedRecord item : entries) {
                ContentValues values = new ContentValues();
                values.put(NativeAdView.decode(new byte[]{}, 246), item.key);
                values.put(StringDecoder.decode(new byte[]{}, 203), item.timestamp);
                // Null extras or content are left out of the values, so on an update the stored
                // column keeps its previous value instead of being cleared.
                if (item.extras != null) {
                    values.put(StringDecoder.decode(new byte[]{}, 34), item.extras.toString());
                }
                if (item.content != null) {
                    values.put(StringDecoder.decode(new byte[]{}, 158), item.content);
                }
                // 更新或者插入数据库
                long _count = DatabaseUtils
                        .queryNumEntries(db, StringDecoder.decode(new byte[]{}, 27), where,
                                new String[]{item.key});
                if (_count > 0) {
                    // 更新
                    int rows = db.update(StringDecoder.decode(new byte[]{}, 68), values, where,
                            new String[]{item.key});
                    Logger2.info(NativeAdView.decode(new byte[]{}, 191) ,  StringDecoder.decode(new byte[]{}, 40)
                            + rows);
                } else {
                    // 数据不存在，直接插入
                    long update = db
                            .insert(NativeAdView.decode(new byte[]{}, 14), null, values);
                    Logger2.info(StringDecoder.decode(new byte[]{}, 98), NativeAdView.decode(new byte[]{}, 157)
                            + update);
                }
                // 更新脏标记，只以key为单位，不以tag维度更新
                dirtyFlags.put(item.key, true);
            }
            // Marks the transaction to commit; the endTransaction call after the try block then
            // commits it.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any failure inside the loop skips setTransactionSuccessful, so endTransaction here
            // rolls back every record of this batch, not just the failing one.
            Logger2.error(NativeAdView.decode(new byte[]{}, 112), NativeAdView.decode(new byte[]{}, 245),
                    e);
            // 数据写入可能发生异常，导致endTransaction()崩溃
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ee) {
                    Logger2.error(NativeAdView.decode(new byte[]{}, 25),
                            NativeAdView.decode(new byte[]{}, 129) + ee);
                }
            }
            // Returns so the trailing endTransaction is not called a second time for a transaction
            // already ended here.
            return;
        } catch (Throwable t) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ee) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 232),
                            StringDecoder.decode(new byte[]{}, 240) + ee);
                }
            }
            // Errors that are not Exceptions still end the transaction, then propagate to the
            // caller.
            throw t;
        }
        try {
            // Success path: ending after setTransactionSuccessful commits all rows; a failure here
            // is only logged.
            db.endTransaction();
        } catch (Exception ee) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 253),
                    NativeAdView.decode(new byte[]{}, 194) + ee);
        }
    }

    /**
     * 外部触发数据更新
     *
     * @param key tag
     */
    public void refreshEntrySync(String key) {
        // Posts a task built from this manager and the key, then blocks the caller with no timeout
        // until the task finishes.
        FutureTask<Void> task = new FutureTask<>(new DeleteRecordTask(this, key), null);
        TaskRunner.post(task);
        try {
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof InterruptedException) {
                // Restores the interrupt status that task.get cleared, so code further up the
                // caller's stack can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Returns the record's content, or an empty string when there is no record; a record without
     * content yields null.
     */
    public String getEntryLabel(String key) {
        CachedRecord record = getEntry(key);
        if (record != null) {
            return record.content;
        }
        return "";
    }

    /**
     * 功能描述：获取整型Key的Value
     *
     * @param key 配置项的key
     * @return 返回int值，如果配置项不命中，则返回0
     */
    @SuppressWarnings("unused")
    public int getEntryInt(String key) {
        // Both the record and its extras must exist; a missing field in extras also gives 0
        // through optInt.
        CachedRecord record = getEntry(key);
        if (record != null && record.extras != null) {
            return record.extras.optInt(NativeAdView.decode(new byte[]{}, 106));
        }
        return 0;
    }

    /**
     * 功能描述：根据key获取该key下的配置项数据
     *
     * @param key 配置项的key
     * @return 返回key对应的配置项，没有查到返回null
     */
    public CachedRecord getEntry(String key) {
        Logger2.info(NativeAdView.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 35) + key);
        // An empty or null key never touches the cache or the database.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        Logger2.info(NativeAdView.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 2)
                + dirtyFlags
                + StringDecoder.decode(new byte[]{}, 185) + entryCache.get(key));

        try {
            // Reloads only when the key is absent from the cache or flagged dirty; a failed or
            // empty reload leaves the old cached record in place.
            if (entryCache.get(key) == null || (dirtyFlags.containsKey(key) && dirtyFlags.get(key))) {
                fetchEntry(key);
            }
        } catch (Exception e) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 127),
                    NativeAdView.decode(new byte[]{}, 174) + e.getMessage());
        }
        // Read again after the possible reload, so the caller gets the newest record fetchEntry
        // stored, or null when none was ever loaded.
        return entryCache.get(key);
    }

    /**
     * 方法描述：根据key和denyTags，获取该配置项下的denyTags配置，并判断配置是否开启
     *
     * @param entryKey ConfigEntry上的数据
     * @param denyTag  限制点
     * @return 是否开启
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean getBoolean(String entryKey, String denyTag, String subKey, boolean defaultValue) {
        try {
            // findItem returns the first object in the record's extras whose tag field equals
            // denyTag, or null.
            JSONObject value = findItem(entryKey, denyTag);
            if (value == null) {
                Logger2.info(NativeAdView.decode(new byte[]{}, 149),
                        NativeAdView.decode(new byte[]{}, 181));
                return defaultValue;
            }
            // getBoolean throws when subKey is missing or not convertible to a boolean; the catch
            // below turns that into defaultValue.
            return value.getBoolean(subKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 63), NativeAdView.decode(new byte[]{}, 247) + e.toString());
            return defaultValue;
        }
    }

    /**
     * 方法描述：根据key和tag，获取该配置项下tag对应配置的字符串值
     *
     * @param entryKey ConfigEntry上的数据
     * @param tag      限制点
     * @return 配置值，未命中返回默认值
     */
    public String getString(String entryKey, String tag, String subKey, String defaultValue) {
        try {
            JSONObject value = findItem(entryKey, tag);
            if (value == null) {
                Logger2.info(NativeAdView.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 217));
                return defaultValue;
            }
            // A missing subKey makes getString throw, which the catch turns into defaultValue.
            return value.getString(subKey);
        } catch (Exception e) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 118), NativeAdView.decode(new byte[]{}, 127) + e.toString());
            return defaultValue;
        }
    }

    /**
     * 方法描述：根据key和tag，获取该配置项下tag对应配置的整型值
     *
     * @param entryKey ConfigEntry上的数据
     * @param tag      限制点
     * @return 配置值，未命中返回默认值
     */
    public int getInt(String entryKey, String tag, String subKey, int defaultValue) {
        try {
            JSONObject value = findItem(entryKey, tag);
            if (value == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 39));
                return defaultValue;
            }
            // getInt throws when subKey is missing or not numeric, so defaultValue covers both a
            // missing item and a missing field.
            return value.getInt(subKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 99), NativeAdView.decode(new byte[]{}, 72) + e.toString());
            return defaultValue;
        }
    }

    /**
     * 方法描述：根据key和tag，获取该配置项下tag对应配置的长整型值
     *
     * @param entryKey ConfigEntry上的数据
     * @param tag      限制点
     * @return 配置值，未命中返回默认值
     */
    public long getLong(String entryKey, String tag, String subKey, long defaultValue) {
        try {
            JSONObject value = findItem(entryKey, tag);
            if (value == null) {
                Logger2.info(NativeAdView.decode(new byte[]{}, 241), NativeAdView.decode(new byte[]{}, 25));
                return defaultValue;
            }
            // Same fallback as getInt: a missing or non-numeric field leads to defaultValue
            // through the catch.
            return value.getLong(subKey);
        } catch (Exception e) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 77) + e.toString());
            return defaultValue;
        }
    }

    /**
     * 方法描述：根据key和tag，获取该配置项下tag对应配置的浮点值
     *
     * @param entryKey ConfigEntry上的数据
     * @param tag      限制点
     * @return 配置值，未命中返回默认值
     */
    public double getDouble(String entryKey, String tag, String subKey, double defaultValue) {
        try {
            JSONObject value = findItem(entryKey, tag);
            if (value == null) {
                Logger2.info(NativeAdView.decode(new byte[]{}, 234), NativeAdView.decode(new byte[]{}, 117));
                return defaultValue;
            }
            // A missing or non-numeric field throws and is answered with defaultValue.
            return value.getDouble(subKey);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 184), NativeAdView.decode(new byte[]{}, 54) + e.toString());
            return defaultValue;
        }
    }

    /**
     * 方法描述：根据key，获取该配置项下的value配置
     *
     * @param entryKey ConfigEntry上的数据
     * @return value配置，没有则返回空字符串
     */
    public String getValue(String entryKey) {
        CachedRecord record = getEntry(entryKey);
        if (record != null && record.extras != null) {
            // optString gives an empty string when the field is missing.
            return record.extras.optString(NativeAdView.decode(new byte[]{}, 19));
        }
        return "";
    }

    /**
     * 方法描述：根据key和denyTags，获取该配置项下的denyTags配置，并判断配置是否开启
     *
     * @param entryKey ConfigEntry上的数据
     * @param denyTag  限制点
     * @return 是否开启
     */
    public boolean isEnabled(String entryKey, String denyTag) {
        try {
            CachedRecord record = getEntry(entryKey);
            // A key that is present but not a boolean gives false through optBoolean; every miss,
            // including a null record, falls through to false.
            if (record != null && record.extras != null && record.extras.has(denyTag)) {
                return record.extras.optBoolean(denyTag);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 7), NativeAdView.decode(new byte[]{}, 137) + e.toString());
        }
        return false;
    }

    /**
     * 从数据库加载配置项到缓存
     *
     * @param key tag
     */
    public void fetchEntry(String key) {
        // The query task runs on TaskRunner while this thread waits for its result.
        FutureTask<CachedRecord> task = new FutureTask<>(new QueryRecordTask(this, key));
        TaskRunner.post(task);
        try {
            // Blocks the caller for at most five seconds; a timeout or task failure is logged and
            // leaves the cache and dirty flag as they were.
            CachedRecord record = task.get(5, TimeUnit.SECONDS);
            // A null result stores nothing, so a dirty key stays dirty and the next read tries the
            // database again.
            if (record != null) {
                entryCache.put(key, record);
                // Clearing the flag only after the cache holds the new record stops getEntry and
                // findItem from reloading on every call.
                dirtyFlags.put(key, false);
                if (Logger2.DEBUG) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 61), 
                            StringDecoder.decode(new byte[]{}, 94) + key + NativeAdView.decode(new byte[]{}, 150) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(NativeAdView.decode(new byte[]{}, 138),
                    StringDecoder.decode(new byte[]{}, 207) + e.toString());
        }
    }

    /**
     * 获取配置项下指定tag的百分比，未配置时使用配置项自身的值，取不到则返回默认百分比
     *
     * @param entryKey 配置项Key
     */
    public long getThreshold(String entryKey, String regionKey) {
        // With no key there is nothing to look up, so the full percentage is assumed.
        if (TextUtils.isEmpty(entryKey)) {
            return DEFAULT_PERCENT;
        }

        try {
            // Only a missing record triggers a fetch here; a dirty record is reloaded later inside
            // getInt through findItem.
            if (entryCache.get(entryKey) == null) {
                fetchEntry(entryKey);
            }
            if (entryCache.get(entryKey) != null) {
                // -1 is the marker for no per-tag value: getInt returns it when no item matches
                // regionKey or the item lacks the field.
                int percent = getInt(entryKey, regionKey, StringDecoder.decode(new byte[]{}, 133), -1);
                // Example: an item matching regionKey with the field set to 30 returns 30; with no
                // matching item the record's own sampleRate, say 60, is returned instead.
                if (percent == -1) {
                    CachedRecord record = entryCache.get(entryKey);
                    if (record != null) {
                        Logger2
                                .info(NativeAdView.decode(new byte[]{}, 222),
                                        StringDecoder.decode(new byte[]{}, 168) + record.sampleRate);
                        return record.sampleRate;
                    }
                }
                Logger2.info(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 122) + percent);
                // A per-tag value is returned as stored, without the 0 to 100 check that
                // clampSampleRate applies.
                return percent;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 229),
                    StringDecoder.decode(new byte[]{}, 192) + e.toString());
        }

        Logger2.info(NativeAdView.decode(new byte[]{}, 69), NativeAdView.decode(new byte[]{}, 72));
        // Reached when the record could not be loaded at all or a lookup threw.
        return DEFAULT_PERCENT;
    }

    /**
     * 方法描述：根据规则拿数据
     *
     * @param key  key
     * @param type denyTag
     * @return 有值返回根据type 查询到的值，为空或没查到返回null
     */
    private JSONObject findItem(String key, String type) {
        // Both the key and the tag must be non-empty; either empty means no match.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(type)) {
            return null;
        }
        try {
            // Same reload rule as getEntry, so tag lookups also see records written since the last
            // load.
            if (entryCache.get(key) == null || (dirtyFlags.containsKey(key) && dirtyFlags.get(key))) {
                fetchEntry(key);
            }
            CachedRecord entry = entryCache.get(key);
            if (entry != null && entry.extras != null) {
                JSONArray array = entry.extras.optJSONArray(NativeAdView.decode(new byte[]{}, 130));
                if (array != null) {
                    // Scans the array in order and returns the first element whose tag field
                    // equals type, so a duplicate tag later in the array is never reached.
                    for (int i = 0; i < array.length(); i++) {
                        // An element that is not a JSON object throws here, and the catch ends the
                        // scan with null even if a later element would have matched.
                        JSONObject item = array.getJSONObject(i);
                        if (TextUtils.equals(type, item.optString(NativeAdView.decode(new byte[]{}, 63)))) {
                            if (Logger2.DEBUG) {
                                Logger2
                                        .info(NativeAdView.decode(new byte[]{}, 131), 
                                                StringDecoder.decode(new byte[]{}, 217) + (item != null ? item.toString() : ""));
                            }
                            return item;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(NativeAdView.decode(new byte[]{}, 18),
                    StringDecoder.decode(new byte[]{}, 243) + e.toString());
        }
        return null;
    }

    /**
     * 方法描述：解析禁用规则，做一些边界校验
     *
     * @param entryObj 入参
     * @return 期望百分比
     */
    public static int parseSampleRate(JSONObject entryObj) {
        // Public entry point for the bounds-checked percentage from clampSampleRate.
        return clampSampleRate(entryObj);
    }

    /**
     * 方法描述：期望百分比定义为0-100，需要做边界检测得到合理数值
     *
     * @param entryObj 结构体入参
     * @return 期望百分比，无期望百分比则返回最大值
     */
    private static int clampSampleRate(JSONObject entryObj) {
        int rate = DEFAULT_PERCENT;
        try {
            // A missing or non-numeric field gives DEFAULT_PERCENT through optInt's fallback.
            rate = entryObj.optInt(StringDecoder.decode(new byte[]{}, 91), DEFAULT_PERCENT);
            // Out-of-range values are replaced, not clipped: 150 and -5 both become 100, while 40
            // stays 40.
            rate = rate >= 0 && rate <= DEFAULT_PERCENT ? rate : DEFAULT_PERCENT;
        } catch (Exception e) {
            Logger2.info(NativeAdView.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 6) + e.getMessage());
        }
        // A null entryObj throws inside the try, so the initial DEFAULT_PERCENT is returned.
        return rate;
    }

}
