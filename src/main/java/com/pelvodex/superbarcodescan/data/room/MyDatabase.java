package com.pelvodex.superbarcodescan.data.room;

import androidx.room.e0;
import androidx.room.g1;
import androidx.room.s0;

import b.r.a.c_2;

/**
 * Declares the three DAO accessors. MyDatabase_Impl overrides them with lazily created, cached
 * instances.
 */
public abstract class MyDatabase extends g1 {
    public abstract ScanHistoryDao scanHistoryDao();
    public abstract FrameDao frameDao();

    public abstract CateDao cateDao();

    @Override
    protected s0 e() {
        return null;
    }

    @Override
    protected c_2 f(e0 config) {
        return null;
    }
}
