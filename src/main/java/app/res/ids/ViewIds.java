/*
 * One int constant; Java inlines it into every class that reads it.
 */
package app.res.ids;

public abstract class ViewIds {
    public static final int VIEW_1 = 0x7f0b0017;
}
