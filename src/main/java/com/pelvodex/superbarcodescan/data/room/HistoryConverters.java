/*
 * Two converters between a scan result and a stored history row, used by DatabaseManager when
 * saving and paging history.
 */
package com.pelvodex.superbarcodescan.data.room;

import app.prefs.Converter;
import app.barcode.ScanResult;
import app.barcode.core.model.entity.HistoryEntity;

import com.google.zxing.BarcodeFormat;
import com.pelvodex.superbarcodescan.ui.result.ResultTypes;

public abstract class HistoryConverters {

    /**
     * A null result gives an empty entity. createTime is the time of conversion, image holds the
     * icon resource id as decimal text, and type is the ResultTypes value for QR codes or BARCODE
     * for any other format.
     */
    public static final Converter<ScanResult, HistoryEntity> toHistoryEntity = scanResult -> {
         HistoryEntity entity = new HistoryEntity();
         if (scanResult != null) {
             entity.content = scanResult.getContent();
             entity.image = "" + scanResult.getIconResId();
             entity.name = scanResult.getDisplayContent();
             entity.createTime = System.currentTimeMillis();
             if (scanResult.getFormat().equals(BarcodeFormat.QR_CODE.name())) {
                 entity.type = ResultTypes.getResultType(scanResult.getContent());
             }else {
                 entity.type = "BARCODE";
             }
         }
         return entity;
    };

    /**
     * Copies content, id, time and type back. The stored type goes into the format field, and name
     * and image are not read.
     */
    public static final Converter<HistoryEntity, ScanResult> toScanResult = historyEntity -> {
        ScanResult scanResult = new ScanResult();
        if (historyEntity != null) {
            scanResult.setContent(historyEntity.content);
            scanResult.setId(historyEntity.id);
            scanResult.setTimestamp(historyEntity.createTime);
            scanResult.setFormat(historyEntity.type);
        }
        return scanResult;
    };
}
