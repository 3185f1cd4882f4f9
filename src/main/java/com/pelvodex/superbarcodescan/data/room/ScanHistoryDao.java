package com.pelvodex.superbarcodescan.data.room;

import app.barcode.core.model.entity.HistoryEntity;

import java.util.List;

/**
 * Queries on tb_scan_history; page paging is defined in the implementation.
 */
public interface ScanHistoryDao {
    void insert(HistoryEntity entity);

    List<HistoryEntity> queryAll(int page, int sizePerPage);

    List<HistoryEntity> queryByType1(int page, int sizePerPage);

    List<HistoryEntity> queryByType2(int page, int sizePerPage);

    List<HistoryEntity> queryByType3(int page, int sizePerPage);

    int count();

    void deleteAll();
}
