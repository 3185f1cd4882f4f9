package com.pelvodex.superbarcodescan.data.room;

import androidx.room.g1;
import androidx.room.h0;

import b.r.a.f;

import app.barcode.data.local.entity.FrameCategory;

class CateInsertionAdapter extends h0<FrameCategory> {
    CateInsertionAdapter(CateDaoImpl _db, g1 database) {
        super(database);
    }

    @Override
    public String d() {
        // The placeholder order must match the indexes bound in g. An existing id is replaced, not
        // rejected.
        return "INSERT OR REPLACE INTO `tb_cate` (`id`,`thumb`,`cateName`,`cateType`,`adsTime`,`defaultUnlock`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void g(f stmt,
            FrameCategory value) {
        stmt.A(1, value.getId());
        // A null thumb or name binds as SQL NULL. Both columns allow it.
        if (value.getThumb() == null) {
            stmt.r(2);
        } else {
            stmt.l(2, value.getThumb());
        }
        if (value.getCateName() == null) {
            stmt.r(3);
        } else {
            stmt.l(3, value.getCateName());
        }
        stmt.A(4, value.getCateType());
        stmt.A(5, value.getAdsTime());
        // The boolean is stored as 1 or 0 to fit the NOT NULL INTEGER column.
        stmt.A(6, value.isDefaultUnlock() ? 1l : 0l);
    }
}
