package app.barcode;

import com.pelvodex.superbarcodescan.widget.SLRecycleView;

import java.util.Objects;

/**
 * Layout and listener settings for a list view, compared field by field.
 */
public class ListConfig implements Cloneable{


    private int paddingStart,
            paddingEnd,
            paddingBottom,
            paddingTop,
            spanCount,
            dividerHeight,
            itemWidth,
            itemHeight,
            columns,
            dividerWidth;

    private boolean selectable;

    private SLRecycleView.Item longClickListener,
            itemClickListener,
            headerListener;

    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;


    public SLRecycleView.Item getHeaderListener() {
        return headerListener;
    }

    public SLRecycleView.Item getItemClickListener() {
        return itemClickListener;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy; the listener objects are shared with the copy.
        return super.clone();
    }

    public SLRecycleView.Item getLongClickListener() {
        return longClickListener;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (ListConfig.class != obj.getClass())
            return false;
        ListConfig other = (ListConfig) obj;
        // Every field except selectedPosition takes part; listeners compare with equals and are
        // null-safe.
        return itemWidth == other.itemWidth
                && itemHeight == other.itemHeight
                && (selectable == other.selectable)
                && (columns == other.columns)
                && (dividerWidth == other.dividerWidth)
                && (longClickListener == null ? other.getLongClickListener() == null
                : longClickListener.equals(other.longClickListener))
                && (itemClickListener == null ? other.getItemClickListener() == null
                : itemClickListener.equals(other.itemClickListener))
                && (headerListener == null ? other.headerListener == null
                : headerListener.equals(other.headerListener))
                && spanCount == other.spanCount
                && paddingStart == other.paddingStart
                && paddingEnd == other.paddingEnd
                && paddingTop == other.paddingTop
                && paddingBottom == other.paddingBottom
                && dividerHeight == other.dividerHeight;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int hashCode() {

        // Hashes the fields equals compares, so equal configs hash alike.
        return Objects.hash(itemWidth, itemHeight, selectable, columns, dividerWidth, longClickListener,
                itemClickListener, headerListener, spanCount, paddingStart, paddingEnd, paddingTop,
                paddingBottom, dividerHeight);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setHeaderListener(SLRecycleView.Item headerListener) {
        this.headerListener = headerListener;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setItemClickListener(SLRecycleView.Item l) {
        this.itemClickListener = l;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setLongClickListener(SLRecycleView.Item l) {
        this.longClickListener = l;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
