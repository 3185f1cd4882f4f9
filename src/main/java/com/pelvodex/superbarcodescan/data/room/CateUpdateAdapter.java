package com.pelvodex.superbarcodescan.data.room;

import androidx.room.g0;
import androidx.room.g1;

import b.r.a.f;

import app.barcode.core.model.entity.FrameCategory;

/**
 * Update adapter for tb_cate rows, matched on id; every column is rewritten from the entity, so
 * fields left unset overwrite stored values.
 */
class CateUpdateAdapter extends g0<FrameCategory> {
  CateUpdateAdapter(CateDaoImpl cateDao, g1 __db) {
    super(__db);
  }

  @Override
  public String d() {
    return "UPDATE OR ABORT `tb_cate` SET `id` = ?,`thumb` = ?,`cateName` = ?,`cateType` = ?,`adsTime` = ?,`defaultUnlock` = ? WHERE `id` = ?";
  }

  @Override
  public void g(f statement, FrameCategory entity) {
    // Placeholder 1 sets id and placeholder 7 selects the row by id, so both bind the same value.
    statement.A(1, entity.getId());
    if (entity.getThumb() == null) {
      statement.r(2);
    } else {
      statement.l(2, entity.getThumb());
    }
    if (entity.getCateName() == null) {
      statement.r(3);
    } else {
      statement.l(3, entity.getCateName());
    }
    statement.A(4, entity.getCateType());
    statement.A(5, entity.getAdsTime());
    final int _tmp;
    // SQLite has no boolean type; the flag is stored as 1 or 0.
    _tmp = entity.isDefaultUnlock() ? 1 : 0;
    statement.A(6, _tmp);
    statement.A(7, entity.getId());
  }
}
