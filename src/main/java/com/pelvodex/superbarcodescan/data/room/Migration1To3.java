/*
 * Moves a version 1 database to version 3 by creating the category and frame tables;
 * tb_scan_history is left untouched, so saved history survives.
 */
package com.pelvodex.superbarcodescan.data.room;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration1To3 extends Migration {

    Migration1To3(int startVersion, int endVersion) {
      super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // IF NOT EXISTS leaves an existing table alone instead of failing.
      database.execSQL("CREATE TABLE IF NOT EXISTS `tb_cate` (`id` INTEGER NOT NULL, `thumb` TEXT, `cateName` TEXT, `cateType` INTEGER NOT NULL, `adsTime` INTEGER NOT NULL, `defaultUnlock` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      database.execSQL("CREATE TABLE IF NOT EXISTS `tb_frame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cateId` INTEGER NOT NULL, `framesName` TEXT)");
    }
}
