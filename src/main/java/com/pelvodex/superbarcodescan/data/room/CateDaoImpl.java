package com.pelvodex.superbarcodescan.data.room;

import android.database.Cursor;

import androidx.room.g0;
import androidx.room.g1;
import androidx.room.h0;
import androidx.room.o1;
import androidx.room.w1.b_2;
import androidx.room.w1.c_2;

import app.barcode.core.model.entity.FrameCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for tb_cate; each write runs inside its own transaction.
 */
public final class CateDaoImpl implements CateDao {
  private final g1 __db;

  private final h0<FrameCategory> __insertionAdapterOfFrameCategory;

  private final g0<FrameCategory> __updateAdapterOfFrameCategory;

  public CateDaoImpl(g1 __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrameCategory = new CateInsertionAdapter(CateDaoImpl.this, __db);
    this.__updateAdapterOfFrameCategory = new CateUpdateAdapter(CateDaoImpl.this, __db);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<FrameCategory> items) {
    // Checks the call is not on the main thread, where the database disallows queries.
    __db.b();
    __db.c();
    try {
      // Every item is inserted before the transaction is marked successful, so one failing item
      // rolls back the whole list.
      __insertionAdapterOfFrameCategory.h(items);
      __db.y();
    } finally {
      // Ends the transaction; if the success mark was never set, the writes are rolled back.
      __db.g();
    }
  }

  @Override
  public List<FrameCategory> getAllCates() {
    // Only rows with cateType 1 come back; every default category is inserted with type 1.
    final String _sql = "SELECT * FROM tb_cate WHERE cateType = 1";
    final o1 _statement = o1.M(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfThumb = b_2.e(_cursor, "thumb");
      final int _cursorIndexOfCateName = b_2.e(_cursor, "cateName");
      final int _cursorIndexOfCateType = b_2.e(_cursor, "cateType");
      final int _cursorIndexOfAdsTime = b_2.e(_cursor, "adsTime");
      final int _cursorIndexOfDefaultUnlock = b_2.e(_cursor, "defaultUnlock");
      // The list is sized from the cursor count up front; an empty table yields an empty list,
      // never null.
      final List<FrameCategory> _result = new ArrayList<FrameCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FrameCategory _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpThumb;
        if (_cursor.isNull(_cursorIndexOfThumb)) {
          _tmpThumb = null;
        } else {
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        }
        final String _tmpCateName;
        if (_cursor.isNull(_cursorIndexOfCateName)) {
          _tmpCateName = null;
        } else {
          _tmpCateName = _cursor.getString(_cursorIndexOfCateName);
        }
        final int _tmpCateType;
        _tmpCateType = _cursor.getInt(_cursorIndexOfCateType);
        final boolean _tmpDefaultUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDefaultUnlock);
        // Any nonzero stored value reads as true, matching the 1/0 written on insert and update.
        _tmpDefaultUnlock = _tmp != 0;
        // adsTime is not a constructor argument, so it is set after construction or it would keep
        // its default.
        _item = new FrameCategory(_tmpId,_tmpThumb,_tmpCateName,_tmpCateType,_tmpDefaultUnlock);
        final long _tmpAdsTime;
        _tmpAdsTime = _cursor.getLong(_cursorIndexOfAdsTime);
        _item.setAdsTime(_tmpAdsTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the statement even if reading a row throws.
      _cursor.close();
      _statement.P();
    }
  }

  @Override
  public void update(final FrameCategory item) {
    __db.b();
    __db.c();
    try {
      // Matches on id; if no row has that id, nothing is written and no error is raised.
      __updateAdapterOfFrameCategory.h(item);
      __db.y();
    } finally {
      __db.g();
    }
  }
}
