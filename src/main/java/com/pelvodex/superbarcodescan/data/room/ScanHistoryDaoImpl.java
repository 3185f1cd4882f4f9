/*
 * Runs the scan history reads and writes on tb_scan_history: an insert and a clear-all, each in
 * its own transaction, four paged list queries that differ only in WHERE and ORDER BY, and a row
 * count. Each list query borrows a pooled RoomSQLiteQuery and binds LIMIT then OFFSET. It reads
 * rows through a cursor whose column indexes are looked up by name, then closes the cursor and
 * releases the statement in a finally block. The write helpers are built once in the constructor
 * and reused for the DAO's lifetime.
 */
package com.pelvodex.superbarcodescan.data.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.barcode.core.model.entity.HistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps tb_scan_history rows to HistoryEntity. The four list queries share one column mapping, so a
 * column change must reach all four and the check in MyDatabase_Impl.
 */
public final class ScanHistoryDaoImpl implements ScanHistoryDao {
    /**
     * The database every query and transaction runs on. MyDatabase_Impl passes itself in.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused: it binds each HistoryEntity and runs the insert for insert().
     */
    private final EntityInsertionAdapter<HistoryEntity> __insertionAdapterOfScanHistory;

    /**
     * Shared statement for deleteAll. Each acquire must be paired with a release so the statement
     * can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearHistory;

    public ScanHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfScanHistory = new HistoryInsertionAdapter(this, __db);
        this.__preparedStmtOfClearHistory = new ClearHistoryQuery(this, __db);
    }

    @Override
    public void insert(HistoryEntity item) {
        // Room's check that rejects this blocking call from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // The insert sits in a try, so __db.endTransaction() runs even if it throws. __db.setTransactionSuccessful() runs only after a
        // successful insert.
        try {
            this.__insertionAdapterOfScanHistory.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<HistoryEntity> queryAllOldestFirst(int offset, int limit) {
        // Ascending create_time, the reverse of queryAll. The SQL sets no order between rows with
        // equal create_time.
        final String _sql = "SELECT * FROM tb_scan_history ORDER BY create_time ASC LIMIT ? OFFSET ?";
        // 2 is the number of ? placeholders. The statement comes from a shared pool and must be
        // released in the finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // LIMIT is the first placeholder, so limit binds at index 1 and offset at index 2, though
        // the parameters come as (offset, limit). Example: offset 20 and limit 10 return the 21st
        // to 30th rows. An offset past the end gives an empty list.
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        this.__db.assertNotSuspendingTransaction();
        // false asks for no copy of the cursor and null passes no cancellation signal, so rows are
        // read straight from this cursor.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are found by name once before the loop, so the order of the SELECT * columns
            // does not matter. A missing column throws here, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Sized to the row count up front. No rows gives an empty list, never null.
            final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final HistoryEntity _item;
                _item = new HistoryEntity();
                final int _tmpId;
                // id and create_time are NOT NULL columns, so they are read with no null check. id
                // is read as an int and create_time as a long.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                // Each nullable TEXT column gets an isNull check so that SQL NULL becomes a Java
                // null, not a string.
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _item.content = null;
                } else {
                    _item.content = _cursor.getString(_cursorIndexOfContent);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.image = null;
                } else {
                    _item.image = _cursor.getString(_cursorIndexOfImage);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.createTime = _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both calls run on every path, including a mapping exception. Releasing the statement
            // returns it to the pool for the next query.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<HistoryEntity> queryQrCodes(int offset, int limit) {
        // SQL comparisons with NULL are never true, so rows with a null type match neither this
        // query nor queryBarcodes. They appear only in queryAll and queryAllOldestFirst.
        final String _sql = "SELECT * FROM tb_scan_history WHERE type != 'BARCODE' and type != 'EPC' ORDER BY create_time DESC LIMIT ? OFFSET ?";
        // Newest first. Rows typed 'BARCODE' or 'EPC' are left out here and returned by
        // queryBarcodes instead.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // The row mapping below matches queryAllOldestFirst field for field. A column change
            // must be made in all four copies.
            final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final HistoryEntity _item;
                _item = new HistoryEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _item.content = null;
                } else {
                    _item.content = _cursor.getString(_cursorIndexOfContent);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.image = null;
                } else {
                    _item.image = _cursor.getString(_cursorIndexOfImage);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.createTime = _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<HistoryEntity> queryAll(int offset, int limit) {
        // Every row, newest first, paged the same way as the filtered queries. Zero-based page 2
        // of size 20 uses offset 40 and limit 20.
        final String _sql = "SELECT * FROM tb_scan_history ORDER BY create_time DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final HistoryEntity _item;
                _item = new HistoryEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _item.content = null;
                } else {
                    _item.content = _cursor.getString(_cursorIndexOfContent);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.image = null;
                } else {
                    _item.image = _cursor.getString(_cursorIndexOfImage);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.createTime = _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is taken before the try and handed back through release() in the finally on
        // every path.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearHistory.acquire();
        this.__db.beginTransaction();
        try {
            // Runs the clear-history statement held by ClearHistoryQuery. The transaction commits
            // only if this returns without throwing.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearHistory.release(_stmt);
        }
    }

    @Override
    public List<HistoryEntity> queryBarcodes(int offset, int limit) {
        // The counterpart of queryQrCodes for non-null types: a row typed 'EPC' appears here and
        // never there.
        final String _sql = "SELECT * FROM tb_scan_history WHERE type = 'BARCODE' or type = 'EPC' ORDER BY create_time DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final HistoryEntity _item;
                _item = new HistoryEntity();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _item.content = null;
                } else {
                    _item.content = _cursor.getString(_cursorIndexOfContent);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.image = null;
                } else {
                    _item.image = _cursor.getString(_cursorIndexOfImage);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.createTime = _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int count() {
        // Counts every row of any type, including null-typed rows that neither filtered query
        // returns.
        final String _sql = "SELECT count(*) FROM tb_scan_history ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            // An aggregate query returns one row even on an empty table, giving 0. The else branch
            // covers a cursor with no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty list, used as this DAO's entry in MyDatabase_Impl.getRequiredTypeConverters().
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
