/*
 * Reads, writes and deletes rows of the json cache on a database that the caller opens and closes;
 * none of these methods closes it.
 */
package com.ixdador.platform.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * json 缓存表操作 (one row per url; adding again replaces it)
 */
public class DBService {

    public void addJson(SQLiteDatabase db, String url, String json) {
        ContentValues values = new ContentValues();
        values.put(AppDBHelper.COL_URL, url);
        values.put(AppDBHelper.COL_JSON, json);
        // Stamps the write time in epoch milliseconds.
        values.put(AppDBHelper.COL_TIME, System.currentTimeMillis());
        // CONFLICT_REPLACE removes any row with the same url first, so a second add for one url
        // leaves one row with fresh json and time.
        db.insertWithOnConflict(AppDBHelper.TABLE_JSON, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteOneJson(SQLiteDatabase db, String url) {
        // The url is bound as a parameter, so quotes in it cannot break the statement.
        db.delete(AppDBHelper.TABLE_JSON, AppDBHelper.COL_URL + " = ?", new String[]{url});
    }

    /**
     * @return the cached json, null when the url has none
     */
    public String GetJson(SQLiteDatabase db, String url) {
        // try-with-resources closes the cursor on both return paths.
        try (Cursor cursor = db.query(AppDBHelper.TABLE_JSON, new String[]{AppDBHelper.COL_JSON},
                AppDBHelper.COL_URL + " = ?", new String[]{url}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        }
    }
}
