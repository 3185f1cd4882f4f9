/*
 * Requests the next page of a RecyclerView list when a downward scroll brings the last visible
 * item within threshold items of the end. After a request, the loading flag blocks further
 * requests until the caller calls stopLoading, so the flag must be cleared each time a page
 * arrives. Only a LinearLayoutManager, or a subclass such as GridLayoutManager, is checked.
 */
package com.pelvodex.superbarcodescan.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private OnLoadMoreListener listener;
    private boolean loading;
    // How close to the end of the list the next page is requested
    private int threshold = 5;
    private int totalItemCount, lastVisibleItem;

    /**
     * The last page requested; it is incremented before each callback, so a listener built with 1
     * first asks for page 2.
     */
    int currentPage;

    public EndlessScrollListener(int currentPage, RecyclerView recyclerView, OnLoadMoreListener listener) {
        this.currentPage = currentPage;
        this.listener = listener;
        attachTo(recyclerView);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView == null) return;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (dy > 0) {
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 40 items, reaching position 35 triggers a request (40 <= 35 + 5),
                // but position 34 does not.
                if (!loading && totalItemCount <= (lastVisibleItem + threshold)) {
                    if (listener != null) {
                        listener.onLoadMore(++currentPage);
                    }
                    // Loading is set even without a listener, so requests stay blocked until
                    // stopLoading is called.
                    loading = true;
                }
            }
        }
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(this);
    }

    public void startLoading() {
        loading = true;
    }

    public void stopLoading() {
        loading = false;
    }

    /**
     * Starts the page count again, for a list that is reloaded from its first page.
     */
    public void resetPage() {
        currentPage = 0;
    }

    // Interface for load more callback
    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }
}
