/*
 * Shares one writable SQLiteDatabase across threads by counting opens and closes under the
 * instance lock. initializeInstance must run before getInstance, which otherwise throws.
 */
package com.ixdador.platform.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库连接计数：openDatabase/closeDatabase are paired; the database is closed when the last user
 * closes it, so threads can share one connection.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    /**
     * Later calls are ignored, including any different helper they pass.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        // Also reopens when a caller closed the database directly while the count was above one.
        if (mOpenCounter == 1 || mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Example: two opens give a count of 2. The first close leaves 1 and the connection open.
        // The second reaches 0, closes it and clears the field. A third close stays at 0.
        if (mOpenCounter > 0) mOpenCounter--;
        if (mOpenCounter == 0 && mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
