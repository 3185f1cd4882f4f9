/*
 * Adds even gaps around grid cells by dividing spacing between the two sides of each column
 * boundary, so that every gap adds up to one full spacing. Adapter positions before offset receive
 * no spacing at all.
 */
package com.pelvodex.superbarcodescan.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int offset;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int offset) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset leading positions are not counted as grid cells, and NO_POSITION (-1) for a
        // detached view also falls below zero and gets empty insets.
        int position = parent.getChildAdapterPosition(view) - offset; // item position
        if (position >= 0) {
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with 3 columns and spacing 30: the left/right insets are 30/10, 20/20
                // and 10/30, so both outer edges are 30 and each inner gap is 10+20 = 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with 3 columns and spacing 30: the insets are 0/20, 10/10 and 20/0, so
                // the outer edges are 0 and each inner gap is still 30.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
