/*
 * Reads and writes tb_frame rows as FrameGroup objects. insertAll saves a list in one transaction
 * through FrameInsertionAdapter. getFrames selects the rows for one cateId and turns the stored
 * framesName text back into an array with StringUtils.split.
 */
package com.pelvodex.superbarcodescan.data.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.barcode.core.model.entity.FrameGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FrameDaoImpl implements FrameDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FrameGroup> __insertionAdapterOfFrameGroup;

  public FrameDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrameGroup = new FrameInsertionAdapter(this, __db);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<FrameGroup> frameGroups) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so a failure on any group rolls back all of them.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFrameGroup.insert(frameGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FrameGroup> getFrames(final int cateId) {
    // The category id is bound as parameter 1 rather than pasted into the SQL text.
    final String _sql = "SELECT * FROM tb_frame WHERE cateId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cateId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCateId = CursorUtil.getColumnIndexOrThrow(_cursor, "cateId");
      final int _cursorIndexOfFramesName = CursorUtil.getColumnIndexOrThrow(_cursor, "framesName");
      // An unmatched cateId gives an empty list, never null.
      final List<FrameGroup> _result = new ArrayList<FrameGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FrameGroup _item;
        final int _tmpCateId;
        _tmpCateId = _cursor.getInt(_cursorIndexOfCateId);
        final String[] _tmpFramesName;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFramesName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFramesName);
        }
        // A NULL column is passed on to StringUtils.split as null.
        _tmpFramesName = StringUtils.split(_tmp);
        _item = new FrameGroup(_tmpCateId,_tmpFramesName);
        // id is not a constructor argument, so it is assigned to the public field after
        // construction, carrying the key SQLite assigned.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
