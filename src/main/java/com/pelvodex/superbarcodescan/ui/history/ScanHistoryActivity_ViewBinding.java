/*
 * Connects ScanHistoryActivity to its inflated layout. The constructor looks up each required view
 * by id in source, casts it and stores it in the matching activity field, and it routes clicks on
 * the filter label to showFilter through a debouncing listener. unbind reverses this by clearing
 * the fields and the click listener, and it may run only once per binding.
 */
package com.pelvodex.superbarcodescan.ui.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.widget.TextView;

public class ScanHistoryActivity_ViewBinding implements Unbinder {
    private ScanHistoryActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity field has been cleared.
     */
    private View filterView;

    public ScanHistoryActivity_ViewBinding(final ScanHistoryActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'showFilter'");
        target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFilter();
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvScanHistory = Utils.findRequiredViewAsType(source, R.id.rv_scan_history, "field 'rvScanHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ScanHistoryActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFilter = null;
        target.tvCount = null;
        target.swipeRefreshLayout = null;
        target.rvScanHistory = null;

        filterView.setOnClickListener(null);
        filterView = null;
    }
}
