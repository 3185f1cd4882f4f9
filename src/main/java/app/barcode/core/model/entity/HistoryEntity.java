package app.barcode.core.model.entity;

/**
 * One tb_scan_history row; the columns are read and written by ScanHistoryDaoImpl.
 */
public class HistoryEntity {
    public int id;
    public String content;
    public String name;
    public String image;
    public long createTime;
    public String type;

    /**
     * Strings start null and numbers 0 until the caller fills each column.
     */
    public HistoryEntity() {}
}
