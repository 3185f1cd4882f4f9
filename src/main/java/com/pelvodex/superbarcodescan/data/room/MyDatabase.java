/*
 * Declares the Room database's three DAO accessors. MyDatabase_Impl overrides all five methods
 * here, returning lazily built DAOs, an invalidation tracker and an open helper.
 */
package com.pelvodex.superbarcodescan.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public abstract class MyDatabase extends RoomDatabase {
    public abstract ScanHistoryDao scanHistoryDao();
    public abstract FrameDao frameDao();

    public abstract CateDao cateDao();

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return null;
    }
}
