/*
 * Fixed boolean flags parsed from string literals when the class loads; parseBoolean returns true
 * only for "true", ignoring case.
 */
package app.resources;

public abstract class BooleanConstants {
    public static final boolean TRUE_FLAG = Boolean.parseBoolean("true");
    public static final boolean FALSE_FLAG = Boolean.parseBoolean("false");
    public static final boolean PRODUCT_MODE = Boolean.parseBoolean("true");
    public static final boolean TEST_ADS_ENABLED = Boolean.parseBoolean("false");

}
