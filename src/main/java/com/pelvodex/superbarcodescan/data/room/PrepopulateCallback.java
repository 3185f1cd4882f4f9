package com.pelvodex.superbarcodescan.data.room;

import androidx.room.g1;

import b.r.a.b_2;

/**
 * Fills default categories and frames when the database file is first created.
 */
class PrepopulateCallback extends g1.b_2 {
    PrepopulateCallback(DatabaseManager databaseManager) {}

    @Override
    public void a(b_2 db) {
        super.a(db);
        // The fill runs asynchronously, so the tables may still be empty right after creation.
        DatabaseManager.populateDefaultData();
    }
}
