/*
 * Binds the activity's toolbar title, copy icon and result container from a source view, and
 * routes clicks on the copy icon to copyScanResult through a debouncing listener. unbind clears
 * those fields and that listener; calling it twice throws.
 */
package com.pelvodex.superbarcodescan.ui.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.widget.TextView;

public class ResultScanActivity_ViewBinding implements Unbinder {
	private ResultScanActivity target;

	private View copyView;

	public ResultScanActivity_ViewBinding(ResultScanActivity target, View source) {
		this.target = target;

		target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
		View view;
		// One lookup serves both the imgCopy field and the click binding. The view is kept so
		// unbind can remove its listener.
		view = Utils.findRequiredView(source, R.id.img_toolbar_action, "field 'imgCopy' and method 'copyScanResult'");
		target.imgCopy = Utils.castView(view, R.id.img_toolbar_action, "field 'imgCopy'", ImageView.class);
		copyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.copyScanResult();
			}
		});
		target.frContainer = Utils.findRequiredViewAsType(source, R.id.fr_result_scan_container, "field 'frContainer'", FrameLayout.class);
	}

	@Override
	public void unbind() {
		ResultScanActivity target = this.target;
		// A null target means unbind already ran.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvToolbarTitle = null;
		target.imgCopy = null;
		target.frContainer = null;

		copyView.setOnClickListener(null);
		copyView = null;
	}
}
