package com.pelvodex.superbarcodescan.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewLayouts {


    /**
     * Sets up a grid with edge-inclusive spacing. The spacing value is used as given, in pixels.
     */
    public static GridLayoutManager setupGridLayout(Context context, RecyclerView recyclerView, int spanCount, int spacing) {

        GridLayoutManager glm = new GridLayoutManager(context, spanCount);

        // Fixed size assumes that changes to the adapter's contents never resize the RecyclerView
        // itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(glm);

        // Add spacing between grid items
        // Each call adds another decoration, so calling this twice on the same view doubles the
        // spacing.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                spanCount,
                spacing,
                true,
                0)); // true to include edges

        return glm;
    }

    public static LinearLayoutManager setupHorizontalLayout(Context context, RecyclerView recyclerView, boolean isNestedScrollingEnabled) {
        LinearLayoutManager lmm = new LinearLayoutManager(context);
        // Orientation 0 is horizontal.
        lmm.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(isNestedScrollingEnabled);

        recyclerView.setLayoutManager(lmm);

        return lmm;
    }

    public static LinearLayoutManager setupVerticalLayout(Context context, RecyclerView recyclerView, boolean isNestedScrollingEnabled) {
        LinearLayoutManager lmm = new LinearLayoutManager(context);
        // Orientation 1 is vertical.
        lmm.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(lmm);
        recyclerView.setNestedScrollingEnabled(isNestedScrollingEnabled);
        return lmm;
    }
}
