package com.pelvodex.superbarcodescan.data.room;

import androidx.room.v1.a_2;

import b.r.a.b_2;

/**
 * Moves a version-1 database to version 3 by creating the category and frame tables.
 */
final class Migration1To3 extends a_2 {

    Migration1To3(int startVersion, int endVersion) {
      super(startVersion, endVersion);
    }

    @Override
    public void a(b_2 database) {
      // IF NOT EXISTS lets this run when the tables already exist.
      database.k("CREATE TABLE IF NOT EXISTS tb_cate (id INTEGER PRIMARY KEY AUTOINCREMENT, thumb TEXT, cateName TEXT, cateType INTEGER, adsTime INTEGER, defaultUnlock INTEGER)");
      database.k("CREATE TABLE IF NOT EXISTS tb_frame (id INTEGER PRIMARY KEY AUTOINCREMENT, cateId TEXT, framesName INTEGERR)");
    }
}
