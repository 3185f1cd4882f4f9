package com.pelvodex.superbarcodescan.data.room;

import androidx.room.g1;
import androidx.room.h0;

import b.r.a.f;

import app.barcode.core.model.entity.HistoryEntity;

/**
 * Inserts scan history rows, aborting on any constraint conflict.
 */
class HistoryInsertionAdapter extends h0<HistoryEntity> {
  HistoryInsertionAdapter(ScanHistoryDaoImpl scanHistoryDao, g1 __db) {
    super(__db);
  }

  @Override
  public String d() {
    // nullif(?, 0) means an entity whose id is still 0 gets a new id from SQLite.
    return "INSERT OR ABORT INTO `tb_scan_history` (`id`,`content`,`name`,`image`,`create_time`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public void g(f statement, HistoryEntity entity) {
    statement.A(1, entity.id);
    if (entity.content == null) {
      statement.r(2);
    } else {
      statement.l(2, entity.content);
    }
    if (entity.name == null) {
      statement.r(3);
    } else {
      statement.l(3, entity.name);
    }
    if (entity.image == null) {
      statement.r(4);
    } else {
      statement.l(4, entity.image);
    }
    // create_time is a long and is always bound, even when the converter left it at 0.
    statement.A(5, entity.createTime);
    if (entity.type == null) {
      statement.r(6);
    } else {
      statement.l(6, entity.type);
    }
  }
}
