package app.barcode.core.model.entity;

/**
 * One tb_cate row: a frame category, its thumbnail resource name and its unlock state.
 */
public class FrameCategory {
    private int id;
    private String thumb;
    private String cateName;
    private int cateType;
    /**
     * When the category was last unlocked by an ad, in milliseconds; 0 when never.
     */
    private long adsTime;
    private boolean defaultUnlock;

    /**
     * adsTime is not a parameter and starts at 0, so a new category reads as never unlocked by an
     * ad.
     */
    public FrameCategory(int id, String thumb, String cateName, int cateType, boolean defaultUnlock) {
        this.id = id;
        this.thumb = thumb;
        this.cateName = cateName;
        this.cateType = cateType;
        this.defaultUnlock = defaultUnlock;
    }

    public int getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCateName() {
        return cateName;
    }

    public int getCateType() {
        return cateType;
    }

    public long getAdsTime() {
        return adsTime;
    }

    /**
     * This is the only field that can change after construction. It changes only this object.
     */
    public void setAdsTime(long adsTime) {
        this.adsTime = adsTime;
    }

    public boolean isDefaultUnlock() {
        return defaultUnlock;
    }
}
