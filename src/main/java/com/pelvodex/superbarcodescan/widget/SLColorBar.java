/*
 * Wraps a ColorSeekBar and an optional title from the item_editor_colorbar layout, passing every
 * color change on to one ColorChangeListener together with this view. The constructor reads the
 * XML attributes (initial color, title, whether to show the alpha bar) into fields; only
 * onFinishInflate, after the child views exist, finds those views and applies the fields to them.
 * getColor, setColor and setColorAnimated use the seek bar that onFinishInflate finds.
 */
package com.pelvodex.superbarcodescan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.StyleableIds;

import com.pelvodex.core.colorslider.ColorSeekBar;
import com.pelvodex.superbarcodescan.R;

public class SLColorBar extends LinearLayout implements ColorSeekBar.OnColorChangeListener {

    private CharSequence title = "";
    private int color = Color.BLACK;
    private boolean showAlphaBar = false;

    private ColorSeekBar colorSeekBar;
    private TextView titleView;
    ColorChangeListener colorChangeListener;


    public SLColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.ATTRS_COLOR_BAR);

        // Index 0 gives the initial color, defaulting to black; index 2 gives the title and index
        // 1 the alpha bar flag.
        color = typedArray.getInt(0, color);
        title = typedArray.getString(2);
        showAlphaBar = typedArray.getBoolean(1, false);
        typedArray.recycle();


        // The layout is inflated into this view after the attributes are read, so onFinishInflate
        // can find its children.
        inflate(getContext(), R.layout.item_editor_colorbar, this);
    }

    /**
     * Passes the change on with this view as its source, so one listener can tell several bars
     * apart; done is forwarded unchanged.
     */
    @Override
    public void onColorChanged(int colorBarPosition, int alphaBarPosition, int color, boolean done) {
        if (colorChangeListener != null)
            colorChangeListener.onColorChanged(this, colorBarPosition, alphaBarPosition, color, done);
    }

    /**
     * Reads the seek bar's live color, not the initial color field.
     */
    public int getColor() {
        return colorSeekBar.getColor();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Replaces any size given by the parent with wrap-content width, match-parent height and
        // vertical centering.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(layoutParams);

        colorSeekBar = findViewById(R.id.cs_colorbar);
        titleView = findViewById(R.id.tv_colorbar_title);

        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        }
        else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
            titleView.setSelected(true);
        }

        colorSeekBar.setColor(color);
        colorSeekBar.setShowAlphaBar(showAlphaBar);
        colorSeekBar.setOnColorChangeListener(this);
    }

    public void setColor(int color) {
    	colorSeekBar.setColor(color);
    }

    /**
     * removeAlpha is passed straight to the seek bar.
     */
    public void setColorAnimated(int color, boolean removeAlpha) {
        colorSeekBar.setColorAnimated(color, removeAlpha);
    }

    public void setSLColorBarChangeListener(ColorChangeListener listener) {
    	colorChangeListener = listener;
    }

    public interface ColorChangeListener {
	    void onColorChanged(SLColorBar view, int colorBarPosition, int alphaBarPosition, int color, boolean done);
    }
}
