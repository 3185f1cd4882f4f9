package app.barcode.core.model.entity;

/**
 * One tb_frame row: the raw resource names of the frames of one category.
 */
public class FrameGroup {
    public int id;
    public int cateId;
    public String[] framesName;

    /**
     * id is left at 0. The array is stored as passed, not copied.
     */
    public FrameGroup(int cateId, String[] framesName) {
        this.cateId = cateId;
        this.framesName = framesName;
    }
}
