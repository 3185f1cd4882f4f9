/*
 * Maps the category table tb_cate to FrameCategory objects for Room: bulk insert, a read of the
 * cateType 1 rows, and an update by id. Writes go through adapter objects built once in the
 * constructor, and each write runs in its own transaction. The read walks a cursor and builds each
 * object by hand.
 */
package com.pelvodex.superbarcodescan.data.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.barcode.core.model.entity.FrameCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CateDaoImpl implements CateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FrameCategory> __insertionAdapterOfFrameCategory;

  private final EntityDeletionOrUpdateAdapter<FrameCategory> __updateAdapterOfFrameCategory;

  public CateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrameCategory = new CateInsertionAdapter(this, __db);
    this.__updateAdapterOfFrameCategory = new CateUpdateAdapter(this, __db);
  }

  /**
   * Empty because no type converter is needed; every column maps to an int, long, boolean or
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<FrameCategory> items) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes the list all-or-nothing: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction in finally rolls back every row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFrameCategory.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FrameCategory> getAllCates() {
    // Only categories with cateType 1 are returned; rows of any other type stay in the table but
    // are never read here.
    final String _sql = "SELECT * FROM tb_cate WHERE cateType = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once per query, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfCateName = CursorUtil.getColumnIndexOrThrow(_cursor, "cateName");
      final int _cursorIndexOfCateType = CursorUtil.getColumnIndexOrThrow(_cursor, "cateType");
      final int _cursorIndexOfAdsTime = CursorUtil.getColumnIndexOrThrow(_cursor, "adsTime");
      final int _cursorIndexOfDefaultUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultUnlock");
      // Sized from the row count so the list need not grow; an empty table yields an empty list,
      // not null.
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
        // defaultUnlock is stored as an integer, so any nonzero value reads as true.
        _tmpDefaultUnlock = _tmp != 0;
        _item = new FrameCategory(_tmpId,_tmpThumb,_tmpCateName,_tmpCateType,_tmpDefaultUnlock);
        final long _tmpAdsTime;
        _tmpAdsTime = _cursor.getLong(_cursorIndexOfAdsTime);
        // adsTime is not a constructor argument, so it is set after construction.
        _item.setAdsTime(_tmpAdsTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final FrameCategory item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item and runs the UPDATE keyed on its id; an id with no matching row
      // changes nothing, and the transaction still commits.
      __updateAdapterOfFrameCategory.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
