/*
 * Backs MyDatabase with three lazily built DAOs and a RoomOpenHelper whose delegate creates,
 * drops, validates and opens the tb_scan_history, tb_frame and tb_cate tables at schema version 3.
 * Each DAO is created on first request and then reused, with volatile fields and a lock for safe
 * publication. The same three table names recur in the tracker, create, drop, clear, validation
 * and converter code, so a table change must reach each of those lists.
 */
package com.pelvodex.superbarcodescan.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyDatabase_Impl extends MyDatabase {
  /**
   * Volatile, so a DAO stored by one thread inside the lock is fully visible to a thread that
   * reads the field without it.
   */
  private volatile ScanHistoryDao _scanHistoryDao;

  private volatile FrameDao _frameDao;

  private volatile CateDao _cateDao;

  @Override
  public CateDao cateDao() {
    // Double-checked: the unlocked read serves the usual case, and the second check under the lock
    // stops two racing threads from each building a CateDaoImpl.
    if (_cateDao != null) {
      return _cateDao;
    } else {
      synchronized(this) {
        if(_cateDao == null) {
          _cateDao = new CateDaoImpl(this);
        }
        return _cateDao;
      }
    }
  }

  @Override
  public FrameDao frameDao() {
    // Same double-checked pattern as cateDao, for FrameDaoImpl.
    if (_frameDao != null) {
      return _frameDao;
    } else {
      synchronized(this) {
        if(_frameDao == null) {
          _frameDao = new FrameDaoImpl(this);
        }
        return _frameDao;
      }
    }
  }

  @Override
  public ScanHistoryDao scanHistoryDao() {
    // Same double-checked pattern as cateDao, for ScanHistoryDaoImpl.
    if (_scanHistoryDao != null) {
      return _scanHistoryDao;
    } else {
      synchronized(this) {
        if(_scanHistoryDao == null) {
          _scanHistoryDao = new ScanHistoryDaoImpl(this);
        }
        return _scanHistoryDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created and dropped in createOpenHelper.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_scan_history","tb_frame","tb_cate");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 3 is the schema version given to RoomOpenHelper for the table definitions below.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_scan_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `name` TEXT, `image` TEXT, `create_time` INTEGER NOT NULL, `type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_frame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cateId` INTEGER NOT NULL, `framesName` TEXT)");
        // Unlike the other two tables, tb_cate's id has no AUTOINCREMENT, so callers supply ids.
        // CateInsertionAdapter's INSERT OR REPLACE then overwrites any row with the same id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_cate` (`id` INTEGER NOT NULL, `thumb` TEXT, `cateName` TEXT, `cateType` INTEGER NOT NULL, `adsTime` INTEGER NOT NULL, `defaultUnlock` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string passed as the first hash argument to
        // RoomOpenHelper below. The fixed id 42 lets INSERT OR REPLACE overwrite one row instead
        // of adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8eaa76c58ba4aef16414e3af0c9a7c5d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the same three tables created in createAllTables. Keep both lists in step.
        _db.execSQL("DROP TABLE IF EXISTS `tb_scan_history`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_frame`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_cate`");
        // Registered callbacks, if any, are told of the destructive migration only after all three
        // tables are dropped.
        if (MyDatabase_Impl.this.mCallbacks != null) {
          final int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs each registered callback's onCreate in list order. Nothing runs when the list is
        // null.
        if (MyDatabase_Impl.this.mCallbacks != null) {
          final int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker set up before user callbacks run, so those
        // callbacks see an open, tracked database.
        MyDatabase_Impl.this.mDatabase = _db;
        MyDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (MyDatabase_Impl.this.mCallbacks != null) {
          final int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's DBUtil removes any FTS sync triggers before migration steps run.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, not-null flag, primary-key position (1 only for
        // id), default value and a source flag. The built TableInfo must equal what TableInfo.read
        // finds in the file.
        final HashMap<String, Column> _columnsScanHistory = new HashMap<String, Column>(6);
        _columnsScanHistory.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        _columnsScanHistory.put("content", new Column("content", "TEXT", false, 0, null, 1));
        _columnsScanHistory.put("name", new Column("name", "TEXT", false, 0, null, 1));
        _columnsScanHistory.put("image", new Column("image", "TEXT", false, 0, null, 1));
        _columnsScanHistory.put("create_time", new Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsScanHistory.put("type", new Column("type", "TEXT", false, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysScanHistory = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesScanHistory = new HashSet<Index>(0);
        final TableInfo _infoScanHistory = new TableInfo("tb_scan_history", _columnsScanHistory, _foreignKeysScanHistory, _indicesScanHistory);
        final TableInfo _existingScanHistory = TableInfo.read(_db, "tb_scan_history");
        // Tables are checked in order and the first mismatch returns at once with expected and
        // found schemas in the message, so later tables go unchecked.
        if (! _infoScanHistory.equals(_existingScanHistory)) {
          return new ValidationResult(false, "tb_scan_history(com.pelvodex.superbarcodescan.data.roommodel.ScanHistoryDBO).\n"
                  + " Expected:\n" + _infoScanHistory + "\n"
                  + " Found:\n" + _existingScanHistory);
        }
        final HashMap<String, Column> _columnsFrame = new HashMap<String, Column>(3);
        _columnsFrame.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        _columnsFrame.put("cateId", new Column("cateId", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("framesName", new Column("framesName", "TEXT", false, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysFrame = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesFrame = new HashSet<Index>(0);
        final TableInfo _infoFrame = new TableInfo("tb_frame", _columnsFrame, _foreignKeysFrame, _indicesFrame);
        final TableInfo _existingFrame = TableInfo.read(_db, "tb_frame");
        if (! _infoFrame.equals(_existingFrame)) {
          return new ValidationResult(false, "tb_frame(com.pelvodex.superbarcodescan.data.roommodel.FrameDBO).\n"
                  + " Expected:\n" + _infoFrame + "\n"
                  + " Found:\n" + _existingFrame);
        }
        final HashMap<String, Column> _columnsCate = new HashMap<String, Column>(6);
        // These six entries must agree with the tb_cate CREATE statement: for example, thumb is
        // nullable TEXT (false) and defaultUnlock is INTEGER NOT NULL (true).
        _columnsCate.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        _columnsCate.put("thumb", new Column("thumb", "TEXT", false, 0, null, 1));
        _columnsCate.put("cateName", new Column("cateName", "TEXT", false, 0, null, 1));
        _columnsCate.put("cateType", new Column("cateType", "INTEGER", true, 0, null, 1));
        _columnsCate.put("adsTime", new Column("adsTime", "INTEGER", true, 0, null, 1));
        _columnsCate.put("defaultUnlock", new Column("defaultUnlock", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysCate = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesCate = new HashSet<Index>(0);
        final TableInfo _infoCate = new TableInfo("tb_cate", _columnsCate, _foreignKeysCate, _indicesCate);
        final TableInfo _existingCate = TableInfo.read(_db, "tb_cate");
        if (! _infoCate.equals(_existingCate)) {
          return new ValidationResult(false, "tb_cate(com.pelvodex.superbarcodescan.data.roommodel.CateDBO).\n"
                  + " Expected:\n" + _infoCate + "\n"
                  + " Found:\n" + _existingCate);
        }
        // Reached only when all three tables match their expected definitions.
        return new ValidationResult(true, null);
      }
    }, "8eaa76c58ba4aef16414e3af0c9a7c5d", "e61a72b19f3d3f387ac53e21bfdb9b60");
    // The Room configuration's context, name and factory build the SQLite helper. The
    // RoomOpenHelper set as its callback is what runs the delegate above.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _db = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_scan_history`");
      _db.execSQL("DELETE FROM `tb_frame`");
      _db.execSQL("DELETE FROM `tb_cate`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes logged pages back to the main
      // file. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to its required converter list. ScanHistoryDaoImpl's list is empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ScanHistoryDao.class, ScanHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FrameDao.class, FrameDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CateDao.class, CateDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
