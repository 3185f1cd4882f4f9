/*
 * Attaches a grid, horizontal or vertical layout manager to a RecyclerView and returns it so the
 * caller can query it later. All three methods call setHasFixedSize(true), which lets RecyclerView
 * skip resizing itself when adapter contents change. That holds only while the view's size doesn't
 * depend on its items.
 */
package com.pelvodex.superbarcodescan.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewLayouts {


    public static GridLayoutManager setupGridLayout(Context context, RecyclerView recyclerView, int spanCount, int spacing) {

        // spanCount must be at least 1, since GridLayoutManager rejects smaller values and the
        // spacing decoration divides by it.
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(layoutManager);

        // Add spacing between grid items
        // Each call adds another decoration, so calling this twice on the same view doubles the
        // spacing.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                spanCount,
                spacing,
                true,
                0)); // true to include edges

        return layoutManager;
    }

    public static LinearLayoutManager setupHorizontalLayout(Context context, RecyclerView recyclerView, boolean isNestedScrollingEnabled) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setHasFixedSize(true);

        // Passing false stops this list from dispatching nested scroll events to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(isNestedScrollingEnabled);

        recyclerView.setLayoutManager(layoutManager);

        return layoutManager;
    }

    public static LinearLayoutManager setupVerticalLayout(Context context, RecyclerView recyclerView, boolean isNestedScrollingEnabled) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(isNestedScrollingEnabled);
        return layoutManager;
    }
}
