/*
 * Scan-history access used by DatabaseManager: insert one row, four paged queries taking an offset
 * and row limit, a row count and a delete-all.
 */
package com.pelvodex.superbarcodescan.data.room;

import app.barcode.core.model.entity.HistoryEntity;

import java.util.List;

public interface ScanHistoryDao {
    void insert(HistoryEntity entity);

    List<HistoryEntity> queryAll(int offset, int limit);

    List<HistoryEntity> queryAllOldestFirst(int offset, int limit);

    List<HistoryEntity> queryBarcodes(int offset, int limit);

    List<HistoryEntity> queryQrCodes(int offset, int limit);

    int count();

    void deleteAll();
}
