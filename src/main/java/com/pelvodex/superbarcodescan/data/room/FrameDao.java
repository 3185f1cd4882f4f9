/*
 * Bulk inserts frame groups and reads the groups stored for one category id.
 */
package com.pelvodex.superbarcodescan.data.room;

import app.barcode.core.model.entity.FrameGroup;

import java.util.List;

public interface FrameDao {
    void insertAll(List<FrameGroup> frameGroups);

    List<FrameGroup> getFrames(int cateId);
}
