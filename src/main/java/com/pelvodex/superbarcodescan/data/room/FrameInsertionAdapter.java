/*
 * Tells Room how to insert a FrameGroup into tb_frame, storing the framesName array as one text
 * value built by StringUtils.join.
 */
package com.pelvodex.superbarcodescan.data.room;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.barcode.core.model.entity.FrameGroup;

class FrameInsertionAdapter extends EntityInsertionAdapter<FrameGroup> {
  FrameInsertionAdapter(FrameDaoImpl frameDao, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL so SQLite assigns a new key; OR REPLACE overwrites any row
    // that already holds a given id.
    return "INSERT OR REPLACE INTO `tb_frame` (`id`,`cateId`,`framesName`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, FrameGroup entity) {
    statement.bindLong(1, entity.id);
    statement.bindLong(2, entity.cateId);
    final String _tmp;
    _tmp = StringUtils.join(entity.framesName);
    if (_tmp == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, _tmp);
    }
  }
}
