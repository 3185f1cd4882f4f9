/*
 * A TextView that reads a font, a strike-through flag and left or right icons from styled
 * attributes, falls back to a bundled regular font and to defaultTextSize sp when the XML gives no
 * size, and then applies the typeface and strike-through in applyFont.
 */
package com.pelvodex.superbarcodescan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.resources.StyleableIds;

import androidx.core.content.ContextCompat;

import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.utils.DialogUtils;

public class TextView extends android.widget.TextView {
    private String fontPath;
    private boolean strikeThrough = false;
    /**
     * Read only at construction, so a change affects views built afterwards.
     */
    public static int defaultTextSize=14;
    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ATTRS_ALL);
        final String font = typedArray.getString(6);

        strikeThrough = typedArray.getBoolean(15, false);

        // Indices 12 and 11 of ATTRS_ALL hold the right and left icons; -1 means the attribute
        // names no resource.
        int rightDrawableId = typedArray.getResourceId(12,-1);
        int leftDrawableId = typedArray.getResourceId(11,-1);
        if (rightDrawableId!=-1)
            setRightDrawable(rightDrawableId);
        if (leftDrawableId!=-1)
            setLeftDrawable(leftDrawableId);

        setFont(font == null || font.length() == 0 ? "font/ubuntu_regular.ttf" : font);

        typedArray.recycle();

        // Only the raw android:textSize attribute is checked, so an explicit size in the XML is
        // left as it is.
        String textSize = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize");
        if (TextUtils.isEmpty(textSize)) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
        }
        applyFont();
    }


    private void setLeftDrawable(int id) {
        try {
            Drawable icon = ContextCompat.getDrawable(getContext(),id);
            // The bounds are fixed pixels, not scaled by density: 30 wide and 40 tall.
            icon.setBounds(0, 0, 30, 40);
            setCompoundDrawables( icon,null, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRightDrawable(int id) {
        try {
            Drawable icon = ContextCompat.getDrawable(getContext(),id);
            icon.setBounds(0, 0, 30, 40);
            setCompoundDrawables(null, null, icon, null);
        } catch (Exception e) {
            try {
                throw new Exception("id resource dont exits or wrong type");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Skipped in the layout editor preview. A typeface that fails to load leaves the current one,
     * and the strike flag is ORed in so the other paint flags are kept.
     */
    protected void applyFont() {
        if (isInEditMode())
            return;

        if (!TextUtils.isEmpty(fontPath)) {
            Typeface tf = DialogUtils.loadTypeface(fontPath);
            if (tf != null)
                setTypeface(tf);
        }

        if (strikeThrough) {
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Only stores a normalized path, so applyFont must run afterwards for it to take effect:
     * "ubuntu_bold" becomes "font/ubuntu_bold.ttf". A null path throws inside the try and is
     * logged, and fontPath is left unchanged.
     */
    public void setFont(String path) {
        try {
            if (!path.startsWith("font"))
                path = "font/" + path;
            if (!path.endsWith(".ttf"))
                path = path + ".ttf";
            fontPath = path;
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }


}
