/*
 * When the database file is first created, starts DatabaseManager's background insert of the
 * default categories and frames.
 */
package com.pelvodex.superbarcodescan.data.room;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

class PrepopulateCallback extends RoomDatabase.Callback {
    PrepopulateCallback(DatabaseManager databaseManager) {}

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        super.onCreate(db);
        DatabaseManager.populateDefaultData();
    }
}
