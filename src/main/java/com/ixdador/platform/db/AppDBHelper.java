/*
 * Supplies the single SQLiteOpenHelper for the local cache database, creating its one table on
 * first open and rebuilding it on a version change.
 */
package com.ixdador.platform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地缓存库 (app.db)：table json_cache (url primary key, json, update time).
 */
public class AppDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "app.db";
    public static final int DB_VERSION = 1;

    public static final String TABLE_JSON = "json_cache";
    public static final String COL_URL = "url";
    public static final String COL_JSON = "json";
    public static final String COL_TIME = "update_time";

    /**
     * Shared by all callers and created lazily under the class lock in getInstance.
     */
    private static AppDBHelper instance;

    public static synchronized AppDBHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the helper never holds an Activity past its life.
            instance = new AppDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    private AppDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run again from onUpgrade without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_JSON + " ("
                + COL_URL + " TEXT PRIMARY KEY, "
                + COL_JSON + " TEXT, "
                + COL_TIME + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every cached row on a version bump, then rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_JSON);
        onCreate(db);
    }
}
