package com.pelvodex.superbarcodescan.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.common.BaseActivity;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.widget.Webview;

/**
 * In-app web page for the link given in the "webview_link_param" extra (licences, links in scan
 * results, barcode searches); the toolbar shows the page title, and back goes back in the page
 * history before closing the screen.
 */
public class WebActivity extends BaseActivity {

    Webview webview;

    TextView tvToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The title starts empty and is filled in later from the page's own title.
        setupToolbar(getWindow().getDecorView().getRootView(), "");
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        webview = findViewById(R.id.webview);
        webview.setActivity(this);
        // activity_web has no RelativeLayout around the page, so the page view itself is given
        // as the main screen that a full-screen custom view is added to.
        webview.setMainScreen(webview);
        webview.setWebviewClient(this);
        // Each title the page reports replaces the toolbar text.
        webview.setOnReceiveTitleListener(title -> tvToolbarTitle.setText(title));
        // getStringExtra returns null when the extra is missing.
        webview.loadUrlDelayed(getIntent().getStringExtra("webview_link_param"));
    }

    @Override
    public void onBackPressed() {
        // handleBackPress is true when it went back in the page history (or left a full-screen
        // view); otherwise the screen closes.
        if (!webview.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resumeWebView in onResume, so the page is paused whenever the screen is not
        // in front.
        webview.pauseWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.resumeWebView();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter and drives the page view directly.
        return null;
    }
}
