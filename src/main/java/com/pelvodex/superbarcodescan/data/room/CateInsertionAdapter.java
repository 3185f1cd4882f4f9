/*
 * Turns a FrameCategory into the six bound values of an INSERT OR REPLACE into tb_cate, for
 * EntityInsertionAdapter's insert calls.
 */
package com.pelvodex.superbarcodescan.data.room;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.barcode.core.model.entity.FrameCategory;

class CateInsertionAdapter extends EntityInsertionAdapter<FrameCategory> {
    CateInsertionAdapter(CateDaoImpl cateDao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The placeholder order must match the indexes bound in bind. An existing id is replaced, not
        // rejected.
        return "INSERT OR REPLACE INTO `tb_cate` (`id`,`thumb`,`cateName`,`cateType`,`adsTime`,`defaultUnlock`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt,
            FrameCategory value) {
        // The two string fields bind SQL NULL when null, matching tb_cate's nullable TEXT columns.
        // The other four values are numbers and are always bound.
        stmt.bindLong(1, value.getId());
        if (value.getThumb() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getThumb());
        }
        if (value.getCateName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getCateName());
        }
        stmt.bindLong(4, value.getCateType());
        stmt.bindLong(5, value.getAdsTime());
        // The boolean is stored as 1 or 0 because tb_cate declares defaultUnlock as INTEGER NOT
        // NULL.
        stmt.bindLong(6, value.isDefaultUnlock() ? 1l : 0l);
    }
}
