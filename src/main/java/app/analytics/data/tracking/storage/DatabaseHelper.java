/*
 * Opens an SQLite database whose schema comes from one SQL statement run on first creation, with
 * no action on version changes.
 */
package app.analytics.data.tracking.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import hidden.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The int is the schema version that SQLiteOpenHelper compares with the stored one to choose
     * onCreate or onUpgrade.
     */
    public DatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Runs only when the database file is first created, executing the statement returned by
        // StringDecoder.decode.
        sQLiteDatabase.execSQL(StringDecoder.decode(new byte[]{}, 106));
    }

    /**
     * Empty, so raising the version leaves existing tables unchanged.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
