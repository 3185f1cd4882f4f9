/*
 * Gives Room the SQL that deletes every row of tb_scan_history, held as a shared statement that
 * can be reused.
 */
package com.pelvodex.superbarcodescan.data.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ClearHistoryQuery extends SharedSQLiteStatement {
  ClearHistoryQuery(ScanHistoryDaoImpl scanHistoryDao, RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM tb_scan_history";
    return _query;
  }
}
