/*
 * Tells Room how to insert a HistoryEntity into tb_scan_history, binding the id and five columns
 * in table order.
 */
package com.pelvodex.superbarcodescan.data.room;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.barcode.core.model.entity.HistoryEntity;

class HistoryInsertionAdapter extends EntityInsertionAdapter<HistoryEntity> {
  HistoryInsertionAdapter(ScanHistoryDaoImpl scanHistoryDao, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL so SQLite picks the key; OR ABORT makes a conflicting row
    // fail the insert instead of replacing it.
    return "INSERT OR ABORT INTO `tb_scan_history` (`id`,`content`,`name`,`image`,`create_time`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, HistoryEntity entity) {
    statement.bindLong(1, entity.id);
    // Each nullable string column is bound as SQL NULL when its field is null.
    if (entity.content == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.content);
    }
    if (entity.name == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.name);
    }
    if (entity.image == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.image);
    }
    statement.bindLong(5, entity.createTime);
    if (entity.type == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.type);
    }
  }
}
