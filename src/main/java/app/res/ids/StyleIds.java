/*
 * One int constant; Java inlines it into every class that reads it.
 */
package app.res.ids;

public abstract class StyleIds {
    public static final int STYLE_1 = 0x7f100000;
}
