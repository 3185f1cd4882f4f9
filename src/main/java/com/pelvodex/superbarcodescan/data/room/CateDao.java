package com.pelvodex.superbarcodescan.data.room;

import app.barcode.data.local.entity.FrameCategory;

import java.util.List;

/**
 * Each FrameCategory corresponds to one tb_cate row, keyed by its id.
 */
public interface CateDao {
    void insertAll(List<FrameCategory> list);


    void insert(FrameCategory item);

    List<FrameCategory> getAll();
}
