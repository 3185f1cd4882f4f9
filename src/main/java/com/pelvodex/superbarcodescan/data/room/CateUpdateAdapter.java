/*
 * Tells Room how to write one FrameCategory over the tb_cate row with the same id, binding all six
 * columns in table order.
 */
package com.pelvodex.superbarcodescan.data.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.barcode.core.model.entity.FrameCategory;

class CateUpdateAdapter extends EntityDeletionOrUpdateAdapter<FrameCategory> {
  CateUpdateAdapter(CateDaoImpl cateDao, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // OR ABORT cancels just this statement on a constraint violation; the id is bound twice, once
    // in SET and once in WHERE, so the key never changes.
    return "UPDATE OR ABORT `tb_cate` SET `id` = ?,`thumb` = ?,`cateName` = ?,`cateType` = ?,`adsTime` = ?,`defaultUnlock` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, FrameCategory entity) {
    statement.bindLong(1, entity.getId());
    if (entity.getThumb() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getThumb());
    }
    if (entity.getCateName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getCateName());
    }
    statement.bindLong(4, entity.getCateType());
    statement.bindLong(5, entity.getAdsTime());
    final int _tmp;
    // The boolean is stored as 1 or 0, which getAllCates reads back as nonzero or zero.
    _tmp = entity.isDefaultUnlock() ? 1 : 0;
    statement.bindLong(6, _tmp);
    statement.bindLong(7, entity.getId());
  }
}
