/*
 * Describes, without any values, how a native ad should look. It gives a typeface, a text size, a
 * colour and a background for each of four text parts: headline, body, ad badge and store.
 * Subclasses supply every value.
 */
package com.pelvodex.superbarcodescan.ui.base.ads.nativeads;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public abstract class NativeAdStyle {

    public abstract Typeface getHeadlineTypeface();
    public abstract float getHeadlineTextSize();
    public abstract int getHeadlineTextColor();
    public abstract ColorDrawable getHeadlineBackground();

    public abstract Typeface getBodyTypeface();
    public abstract float getBodyTextSize();
    public abstract int getBodyTextColor();
    public abstract ColorDrawable getBodyBackground();

    public abstract Typeface getAdBadgeTypeface();
    public abstract ColorDrawable getAdBadgeBackground();
    public abstract float getAdBadgeTextSize();
    public abstract int getAdBadgeTextColor();

    public abstract Typeface getStoreTypeface();
    public abstract float getStoreTextSize();
    public abstract int getStoreTextColor();
    public abstract ColorDrawable getStoreBackground();

    /**
     * The call-to-action gets only a background here, with no typeface, size or colour.
     */
    public abstract ColorDrawable getCtaBackground();
}
