package app.resources;

/**
 * Styleable attribute id arrays.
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
    public static final int[] ATTRS_BADGE =
            {
                    2130969082
            };

    /**
     * Three ids kept in ascending order; the order of entries must not change.
     */
    public static final int[] ATTRS_TRIPLE =
            {
                    2130968998, 2130969068, 2130969699
            };


    public static final int[] ATTRS_SECOND_TRIPLE =
            {
                    2130969510, 2130969511, 2130969512
            };

    public static final int[] ATTRS_QUAD =
            {
                    2130969501, 2130969502, 2130969503, 2130969504
            };


    public static final int[] ATTRS_THIRD_TRIPLE =
            {
                    2130969506, 2130969507, 2130969509
            };

    /**
     * The first entry is the lowest id here; the others follow in ascending order.
     */
    public static final int[] ATTRS_ALL = {
            16843049,
            2130968576,
            2130968577,
            2130968713,
            2130968729,
            2130968730,
            2130968732,
            2130968813,
            2130968853,
            2130968860,
            2130968927,
            2130968934,
            2130968936,
            2130969230,
            2130969451,
            2130969541,
            2130969560,
            2130969573,
            2130969704
    };
}
