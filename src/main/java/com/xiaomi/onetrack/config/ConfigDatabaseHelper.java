/*
 * Opens a local SQLite database at schema version 1, whose name comes from a decoded byte array.
 * On first creation it runs one decoded SQL statement and then writes a debug log entry. Upgrades
 * change nothing.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import hidden.StringDecoder;
import hidden.NativeAdView;

public class ConfigDatabaseHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    public static final String COLUMN_1 = null;
    public static final String COLUMN_2 = null;
    public static final String COLUMN_3 = null;
    public static final String COLUMN_4 = null;
    public static final String COLUMN_5 = null;
    public static final String COLUMN_6 = null;
    public static final String COLUMN_7 = null;
    public static final String COLUMN_8 = null;
    private static final String COLUMN_9 = null;

    public ConfigDatabaseHelper(Context context) {
        // The literal version 1 equals DB_VERSION, so onCreate runs only when no database file
        // exists yet.
        super(context, StringDecoder.decode(new byte[]{}, 129), null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this once, on the first open of a new file. The schema therefore
        // comes entirely from this one decoded statement.
        db.execSQL(NativeAdView.decode(new byte[]{}, 163));
        Log.d(StringDecoder.decode(new byte[]{}, 146), NativeAdView.decode(new byte[]{}, 171));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
