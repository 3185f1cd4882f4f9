package com.pelvodex.superbarcodescan.data.room;

import androidx.room.e0;
import androidx.room.m1;
import androidx.room.n1;
import androidx.room.s0;
import androidx.room.w1.g;
import androidx.room.w1.h;
import androidx.room.w1.j;
import androidx.room.w1.k;

import b.r.a.c_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyDatabase_Impl extends MyDatabase {
  /**
   * volatile is required for the double-checked locking below. Without it, another thread could
   * see a reference to a partly built DAO.
   */
  private volatile ScanHistoryDao _scanHistoryDao;

  private volatile FrameDao _frameDao;

  private volatile CateDao _cateDao;

  @Override
  public CateDao cateDao() {
    // Once the DAO exists this path takes no lock. The second null check under the lock stops two
    // threads from each creating one.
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
  protected s0 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created and dropped in f.
    return new s0(this, _shadowTablesMap, _viewTables, "tb_scan_history","tb_frame","tb_cate");
  }

  @Override
  protected c_2 f(e0 config) {
    final m1 _openCallback = new m1(config, new m1.a_2(3) {
      @Override
      public void a(b.r.a.b_2 _db) {
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted history rows.
        _db.k("CREATE TABLE IF NOT EXISTS `tb_scan_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `name` TEXT, `image` TEXT, `create_time` INTEGER NOT NULL, `type` TEXT)");
        _db.k("CREATE TABLE IF NOT EXISTS `tb_frame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cateId` INTEGER NOT NULL, `framesName` TEXT)");
        // tb_cate ids carry no AUTOINCREMENT, so callers supply them. INSERT OR REPLACE in
        // CateInsertionAdapter overwrites a row with the same id.
        _db.k("CREATE TABLE IF NOT EXISTS `tb_cate` (`id` INTEGER NOT NULL, `thumb` TEXT, `cateName` TEXT, `cateType` INTEGER NOT NULL, `adsTime` INTEGER NOT NULL, `defaultUnlock` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash string passed after this callback. Both change
        // together with the schema.
        _db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8eaa76c58ba4aef16414e3af0c9a7c5d')");
      }

      @Override
      public void b(b.r.a.b_2 _db) {
        // Drops the same three tables created in a. Keep both lists in step.
        _db.k("DROP TABLE IF EXISTS `tb_scan_history`");
        _db.k("DROP TABLE IF EXISTS `tb_frame`");
        _db.k("DROP TABLE IF EXISTS `tb_cate`");
        if (MyDatabase_Impl.this.g != null) {
          final int _size = MyDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(b.r.a.b_2 _db) {
        if (MyDatabase_Impl.this.g != null) {
          final int _size = MyDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b.r.a.b_2 _db) {
        MyDatabase_Impl.this.a = _db;
        MyDatabase_Impl.this.p(_db);
        if (MyDatabase_Impl.this.g != null) {
          final int _size = MyDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            MyDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(b.r.a.b_2 _db) {
      }

      @Override
      public void f(b.r.a.b_2 _db) {
        androidx.room.w1.c_2.a(_db);
      }

      @Override
      protected n1 g(b.r.a.b_2 _db) {
        // Each descriptor mirrors its CREATE statement. The boolean is true exactly for NOT NULL
        // columns, and 1 appears only for id, the primary key.
        final HashMap<String, g> _columnsScanHistory = new HashMap<String, g>(6);
        _columnsScanHistory.put("id", new g("id", "INTEGER", true, 1, null, 1));
        _columnsScanHistory.put("content", new g("content", "TEXT", false, 0, null, 1));
        _columnsScanHistory.put("name", new g("name", "TEXT", false, 0, null, 1));
        _columnsScanHistory.put("image", new g("image", "TEXT", false, 0, null, 1));
        _columnsScanHistory.put("create_time", new g("create_time", "INTEGER", true, 0, null, 1));
        _columnsScanHistory.put("type", new g("type", "TEXT", false, 0, null, 1));
        final HashSet<h> _foreignKeysScanHistory = new HashSet<h>(0);
        final HashSet<j> _indicesScanHistory = new HashSet<j>(0);
        final k _infoScanHistory = new k("tb_scan_history", _columnsScanHistory, _foreignKeysScanHistory, _indicesScanHistory);
        final k _existingScanHistory = k.a(_db, "tb_scan_history");
        // Stops at the first table that differs, so later tables go unchecked. The message shows
        // both the expected and the found layout.
        if (! _infoScanHistory.equals(_existingScanHistory)) {
          return new n1(false, "tb_scan_history(com.pelvodex.superbarcodescan.data.roommodel.ScanHistoryDBO).\n"
                  + " Expected:\n" + _infoScanHistory + "\n"
                  + " Found:\n" + _existingScanHistory);
        }
        final HashMap<String, g> _columnsFrame = new HashMap<String, g>(3);
        _columnsFrame.put("id", new g("id", "INTEGER", true, 1, null, 1));
        _columnsFrame.put("cateId", new g("cateId", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("framesName", new g("framesName", "TEXT", false, 0, null, 1));
        final HashSet<h> _foreignKeysFrame = new HashSet<h>(0);
        final HashSet<j> _indicesFrame = new HashSet<j>(0);
        final k _infoFrame = new k("tb_frame", _columnsFrame, _foreignKeysFrame, _indicesFrame);
        final k _existingFrame = k.a(_db, "tb_frame");
        if (! _infoFrame.equals(_existingFrame)) {
          return new n1(false, "tb_frame(com.pelvodex.superbarcodescan.data.roommodel.FrameDBO).\n"
                  + " Expected:\n" + _infoFrame + "\n"
                  + " Found:\n" + _existingFrame);
        }
        final HashMap<String, g> _columnsCate = new HashMap<String, g>(6);
        _columnsCate.put("id", new g("id", "INTEGER", true, 1, null, 1));
        _columnsCate.put("thumb", new g("thumb", "TEXT", false, 0, null, 1));
        _columnsCate.put("cateName", new g("cateName", "TEXT", false, 0, null, 1));
        _columnsCate.put("cateType", new g("cateType", "INTEGER", true, 0, null, 1));
        _columnsCate.put("adsTime", new g("adsTime", "INTEGER", true, 0, null, 1));
        _columnsCate.put("defaultUnlock", new g("defaultUnlock", "INTEGER", true, 0, null, 1));
        final HashSet<h> _foreignKeysCate = new HashSet<h>(0);
        final HashSet<j> _indicesCate = new HashSet<j>(0);
        final k _infoCate = new k("tb_cate", _columnsCate, _foreignKeysCate, _indicesCate);
        final k _existingCate = k.a(_db, "tb_cate");
        if (! _infoCate.equals(_existingCate)) {
          return new n1(false, "tb_cate(com.pelvodex.superbarcodescan.data.roommodel.CateDBO).\n"
                  + " Expected:\n" + _infoCate + "\n"
                  + " Found:\n" + _existingCate);
        }
        // Reached only when all three tables match.
        return new n1(true, null);
      }
    }, "8eaa76c58ba4aef16414e3af0c9a7c5d", "e61a72b19f3d3f387ac53e21bfdb9b60");
    final c_2.b_2.a_2 _sqliteConfigBuilder = c_2.b_2.a(config.b);
    _sqliteConfigBuilder.c(config.c);
    _sqliteConfigBuilder.b(_openCallback);
    final c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final c_2 _db = config.a.a(_sqliteConfig);
    return _db;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> k() {
    // Keys are the DAO interfaces. ScanHistoryDaoImpl contributes an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ScanHistoryDao.class, ScanHistoryDaoImpl.getDependencies());
    _typeConvertersMap.put(FrameDao.class, FrameDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CateDao.class, CateDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
