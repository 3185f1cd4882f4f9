/*
 * Declares batch insert, single-row update and read-all access for FrameCategory records.
 */
package com.pelvodex.superbarcodescan.data.room;

import app.barcode.core.model.entity.FrameCategory;

import java.util.List;

public interface CateDao {
    void insertAll(List<FrameCategory> list);


    void update(FrameCategory item);

    List<FrameCategory> getAllCates();
}
