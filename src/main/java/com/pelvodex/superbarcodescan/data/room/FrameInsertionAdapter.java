package com.pelvodex.superbarcodescan.data.room;

import androidx.room.g1;
import androidx.room.h0;

import b.r.a.f;

import app.barcode.core.model.entity.FrameGroup;

/**
 * Inserts tb_frame rows, replacing any row with the same id.
 */
class FrameInsertionAdapter extends h0<FrameGroup> {
  FrameInsertionAdapter(FrameDaoImpl frameDao, g1 __db) {
    super(__db);
  }

  @Override
  public String d() {
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new id instead of storing 0.
    return "INSERT OR REPLACE INTO `tb_frame` (`id`,`cateId`,`framesName`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public void g(f statement, FrameGroup entity) {
    statement.A(1, entity.id);
    statement.A(2, entity.cateId);
    final String _tmp;
    // The frame-name array is stored as a single joined string and split back on read.
    _tmp = FrameConverters.joinFrames(entity.framesName);
    if (_tmp == null) {
      statement.r(3);
    } else {
      statement.l(3, _tmp);
    }
  }
}
