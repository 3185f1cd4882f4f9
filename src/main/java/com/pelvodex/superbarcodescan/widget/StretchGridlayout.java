/*
 * Arranges added children in a grid of horizontal rows holding columns views each, where the rows
 * share the height and the views in a row share its width equally.
 */
package com.pelvodex.superbarcodescan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.StyleableIds;

public class StretchGridlayout extends LinearLayout {

    int columns = 2;
    LinearLayout currentRow = null;

    public StretchGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ATTRS_ALL);
        columns = typedArray.getInteger(8, 2);
        typedArray.recycle();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // A fresh row starts when none exists or the current one already holds columns children.
        // Rows go in through super.addView, whose two-argument form forwards to the three-argument
        // overload, so the call does not come back into this method.
        if (currentRow == null || currentRow.getChildCount() == columns) {
            currentRow = new LinearLayout(getContext(), null);
            currentRow.setOrientation(HORIZONTAL);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            lp.weight = 1.0f;
            /**
             * currentRow height will stretch
             */
            lp.height = 0;
            currentRow.setGravity(Gravity.FILL_HORIZONTAL);
            super.addView(currentRow, lp);

        }
        /**
         * if this is called from addView(view)
         */
        if (params == null)
            params = child.getLayoutParams();
        // A new view has none yet, and other kinds are converted as LinearLayout does.
        if (!(params instanceof LinearLayout.LayoutParams))
            params = params == null ? generateDefaultLayoutParams() : generateLayoutParams(params);

        /**
         * assign 1.0 weight to each child of currentRow
         *
         */
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
        // Weight 1 with zero width splits the row evenly: with columns at 3 and seven children,
        // the rows hold 3, 3 and 1, and the last child spans its whole row.
        layoutParams.weight = 1.0f;
        /**
         * childs width will stretch
         */
        layoutParams.width = 0;
        currentRow.addView(child, params);
    }

    @Override
    public void addView(View child) {
        addView(child, null);
    }
}
