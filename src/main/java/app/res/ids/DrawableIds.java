/*
 * Two int constants; Java inlines them into any class that reads them.
 */
package app.res.ids;

public abstract class DrawableIds {
    public static final int DRAWABLE_1 = 0x7f020018;
    public static final int DRAWABLE_2 = 0x7f020019;
}
