package com.pelvodex.superbarcodescan.data.room;

import androidx.room.g1;
import androidx.room.s1;

/**
 * Shared statement that deletes every row of tb_scan_history.
 */
class ClearHistoryQuery extends s1 {
  ClearHistoryQuery(ScanHistoryDaoImpl scanHistoryDao, g1 __db) {
    super(__db);
  }

  @Override
  public String d() {
    // No WHERE clause, so all history rows are removed.
    final String _query = "DELETE FROM tb_scan_history";
    return _query;
  }
}
