package app.resources;

import com.pelvodex.superbarcodescan.R;

/**
 * Styleable attribute id arrays. A position that a widget reads holds an attribute declared in
 * res/values/attrs.xml; the numbers left in the other positions name no attribute of this build.
 */
public abstract class StyleableIds {
    /**
     * Attribute id arrays for styled views; the order of ids within each array is fixed by
     * position.
     */
    public static final int[] ATTRS_SINGLE =
            {
                    2130969037
            };


    /**
     * A one-entry array, looked up by index zero like the others.
     */
    public static final int[] ATTRS_QR_CODE_VIEW =
            {
                    R.attr.sl_source_image
            };

    /**
     * Three ids kept in ascending order; the order of entries must not change.
     */
    public static final int[] ATTRS_TRIPLE =
            {
                    2130968998, 2130969068, 2130969699
            };


    /**
     * SLColorBar: starting colour, whether the alpha bar shows, title.
     */
    public static final int[] ATTRS_COLOR_BAR =
            {
                    R.attr.sl_colorbar_color, R.attr.sl_colorbar_show_alpha,
                    R.attr.sl_colorbar_title
            };

    /**
     * SLRecycleView: add icon, whether the add entry is left out, image array, unlocked indexes.
     */
    public static final int[] ATTRS_RECYCLE_VIEW =
            {
                    R.attr.sl_add_icon, R.attr.sl_disable_add_button, R.attr.sl_images,
                    R.attr.sl_unlocked_images
            };


    /**
     * SLSeekbar: maximum, starting progress, title.
     */
    public static final int[] ATTRS_SEEKBAR =
            {
                    R.attr.sl_seekbar_max, R.attr.sl_seekbar_progress, R.attr.sl_seekbar_title
            };

    /**
     * The first entry is the lowest id here. Positions 6, 8, 11, 12 and 15 (read by TextView and
     * StretchGridlayout) hold this build's attributes, ascending among themselves; the other
     * numbers, ascending in the original build, are above them.
     */
    public static final int[] ATTRS_ALL = {
            16843049,
            2130968576,
            2130968577,
            2130968713,
            2130968729,
            2130968730,
            R.attr.sl_font,
            2130968813,
            R.attr.sl_columns,
            2130968860,
            2130968927,
            R.attr.sl_drawable_left,
            R.attr.sl_drawable_right,
            2130969230,
            2130969451,
            R.attr.sl_strike_through,
            2130969560,
            2130969573,
            2130969704
    };
}
