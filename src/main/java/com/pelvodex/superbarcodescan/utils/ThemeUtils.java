/*
 * Reports night mode by masking uiMode with UI_MODE_NIGHT_MASK; an undefined night setting counts
 * as not dark.
 */
package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.content.res.Configuration;

public abstract class ThemeUtils {
    public static boolean isDarkMode(Context context) {
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
