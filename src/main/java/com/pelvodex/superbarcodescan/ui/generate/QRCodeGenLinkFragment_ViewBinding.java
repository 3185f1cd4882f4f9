/*
 * Connects the five shortcut views of QRCodeGenLinkFragment to its handler methods. The
 * constructor looks up each view by id and sets a debouncing click listener that calls the
 * matching method on the fragment. unbind removes those listeners and drops the references.
 * ButterKnife.bind creates this object in onCreateView, and unbind may be called only once.
 */
package com.pelvodex.superbarcodescan.ui.generate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.superbarcodescan.R;

public class QRCodeGenLinkFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the bindings as cleared.
     */
    private QRCodeGenLinkFragment target;

    private View httpView;

    private View httpsView;

    private View comView;

    private View netView;

    private View orgView;

    @UiThread
    public QRCodeGenLinkFragment_ViewBinding(final QRCodeGenLinkFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout; the description string
        // names the handler in that error.
        httpView = Utils.findRequiredView(source, R.id.tvhttp, "method 'onHttp'");
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap appends its text once.
        httpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHttp();
            }
        });
        httpsView = Utils.findRequiredView(source, R.id.tvhttps, "method 'onHttps'");
        httpsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHttps();
            }
        });
        comView = Utils.findRequiredView(source, R.id.tvcom, "method 'onDotCom'");
        comView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDotCom();
            }
        });
        netView = Utils.findRequiredView(source, R.id.tvnet, "method 'onDotNet'");
        netView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDotNet();
            }
        });
        orgView = Utils.findRequiredView(source, R.id.tvorg, "method 'onDotOrg'");
        orgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDotOrg();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listeners are removed so the views no longer call into the fragment.
        httpView.setOnClickListener(null);
        httpView = null;
        httpsView.setOnClickListener(null);
        httpsView = null;
        comView.setOnClickListener(null);
        comView = null;
        netView.setOnClickListener(null);
        netView = null;
        orgView.setOnClickListener(null);
        orgView = null;
    }
}
