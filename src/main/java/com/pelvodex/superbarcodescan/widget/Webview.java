/*
 * Wraps a WebView and a thin horizontal progress bar in a RelativeLayout, with pages set up for
 * JavaScript, DOM storage and zoom-to-fit. CustomViewChromeClient drives the bar from load
 * progress, reports finished loads and titles to optional listeners, and moves fullscreen video
 * into a container on mainScreen while changing the activity's orientation and window flags. Pages
 * load directly, after a 500 ms delay, or as HTML on an asset base; handleBackPress resolves Back,
 * and detaching restores the activity and destroys the WebView. setMainScreen must run before any
 * video goes fullscreen.
 */
package com.pelvodex.superbarcodescan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.log.AppLog;

public class Webview extends RelativeLayout {
    WebView webView;
    ProgressBar progressBar;
    OnPageLoadFinishListener pageFinishListener;
    OnReceiveTitleListener titleListener;
    private Activity activity;
    /**
     * progressSuppressed hides the bar but still lets finished loads be reported; loadRequested
     * stops onLayout from queuing pendingUrl more than once.
     */
    boolean progressSuppressed, loadRequested;

    public interface OnPageLoadFinishListener {
        public void onPageFinished();
    }

    public interface OnReceiveTitleListener {
        public void onTitleReceived(String title);
    }

    public class CustomViewChromeClient extends WebChromeClient {

        public CustomViewChromeClient() {
        }

        @Override
        public void onHideCustomView() {
            // Restores what onShowCustomView changed: activity state first, then this view is
            // shown again and the video view and its container are removed.
            if (customView == null)
                return;
            // instanceof is false for null, so activity changes happen only after setActivity.
            if (activity instanceof Activity) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setFullscreen(activity, false);
                setKeepScreenOn(activity, false);

            }
            setVisibility(View.VISIBLE);
            customView.setVisibility(GONE);

            // Remove the custom view from its container.
            customViewContainer.removeView(customView);
            customView = null;
            customViewContainer.setVisibility(GONE);

            mainScreen.removeView(customViewContainer);

        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            setVisibility(View.GONE);
            // A second custom view that arrives while one is showing is refused at once through
            // its callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }


            // The video sits in a black full-size FrameLayout that is added to mainScreen.
            customViewContainer = new FrameLayout(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            customViewContainer.setLayoutParams(params);
            customViewContainer.setBackgroundResource(android.R.color.black);
            FrameLayout.LayoutParams fullscreenLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(fullscreenLayoutParams);
            customViewContainer.addView(view);
            customView = view;
            customViewContainer.setVisibility(View.VISIBLE);
            mainScreen.addView(customViewContainer);
            if (activity instanceof Activity) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                setFullscreen(activity, true);
                setKeepScreenOn(activity, true);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // While suppressed, the bar stays hidden and only the finished-load report remains,
            // given at 100.
            if (progressSuppressed) {
                if (progressBar.getVisibility() != View.GONE)
                    progressBar.setVisibility(View.GONE);
                if (newProgress >= 100) {
                    if (pageFinishListener != null) {
                        pageFinishListener.onPageFinished();
                        progressBar.setVisibility(View.GONE);
                    }
                }
                return;
            } else {
                // A value between 1 and 99 that finds the bar hidden only makes it visible,
                // without setting its position; 0 resets it; other values never move it back, so a
                // bar at 60 stays at 60 when 40 arrives. At 100 the bar hides and the listener is
                // told.
                if (newProgress > 0 && newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (newProgress == 0) {
                    progressBar.setProgress(0);
                } else {
                    progressBar.setProgress(Math.max(newProgress, progressBar.getProgress()));
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                        if (pageFinishListener != null)
                            pageFinishListener.onPageFinished();
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleListener != null)
                titleListener.onTitleReceived(title);
        }


    }

    private View customView;
    private FrameLayout customViewContainer;
    private CustomViewChromeClient chromeClient;
    private RelativeLayout mainScreen;
    private String htmlData, mimeType, encoding;
    String pendingUrl = null;

    public Webview(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWebView(attrs);

    }


    private void initWebView(AttributeSet attrs) {
        if (isInEditMode())
            return;
        // Built with this layout's attributes and placed inside a vertical LinearLayout that fills
        // this view.
        webView = new WebView(getContext(), attrs) {
            @Override
            public void invalidate() {

                super.invalidate();
            }
        };
        // Scale 1 together with a wide viewport and overview mode starts pages zoomed out to fit
        // the width; pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.setInitialScale(1);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);
        // The mixed content mode exists from API 21; it lets HTTPS pages load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams linlayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        linearLayout.addView(webView, linlayoutParams);
        addView(linearLayout, relLayoutParams);

        // Added after the web content so it draws over its top edge; it is 2 dp tall, which is 6
        // pixels at density 3.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.line_progress_bar));
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.getResources().getDisplayMetrics());
        addView(progressBar, LayoutParams.MATCH_PARENT, (int) height);

        chromeClient = new CustomViewChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * The bar is shown at 0 before loading so the new page's progress starts from an empty bar;
     * failures are logged, not thrown.
     */
    private void loadUrlNow(String url) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            webView.loadUrl(url);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    public void stopPageLoad() {
        try {
            // Loading a blank page before stopping replaces what is displayed instead of only
            // halting the network load.
            webView.loadUrl("about:blank");
            webView.stopLoading();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    public String getTitle() {
        if (webView != null) return webView.getTitle();
        return null;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    public void loadHtmlData(String html, String mimeType, String encoding) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Relative links and resources in the HTML resolve against the app's assets. The HTML,
        // MIME type and encoding are kept so handleBackPress can reload this page.
        webView.loadDataWithBaseURL("file:///android_asset/", html, mimeType, encoding, null);
        this.htmlData = html;
        this.mimeType = mimeType;
        this.encoding = encoding;
    }

    /**
     * Marks a load as requested and loads the url after a short delay.
     */
    public void loadUrlDelayed(String url) {
        // Set before posting, so a layout pass during the delay does not queue a second load of
        // pendingUrl.
        loadRequested = true;
        postDelayed(()->{
            loadUrlNow(url);
            },500
            );
    }

    /**
     * Returns true when Back was handled here, by closing a fullscreen video, going back in
     * history or reloading stored HTML, and false when the caller should handle it.
     */
    public boolean handleBackPress() {
        if (customView != null && chromeClient != null) {
            chromeClient.onHideCustomView();
            return true;
        }


        if (webView.canGoBack()) {
            try {
                // After loadHtmlData, history is checked by scheme: if the current entry does not
                // start with http, false is returned; if the previous one does not, such as the
                // asset HTML before a tapped https link, the HTML is reloaded and history cleared
                // instead of going back.
                if (!TextUtils.isEmpty(htmlData)) {
                    WebBackForwardList list = webView.copyBackForwardList();
                    AppLog.logWarning("Current item: " + list.getCurrentItem().getOriginalUrl());

                    String previousUrl = list.getItemAtIndex(list.getCurrentIndex() - 1).getOriginalUrl();
                    String currentUrl = list.getCurrentItem().getOriginalUrl();
                    if (currentUrl.startsWith("about:") || !currentUrl.startsWith("http"))
                        return false;
                    else if (previousUrl.startsWith("about:") || !previousUrl.startsWith("http")) {
                        loadHtmlData(htmlData, mimeType, encoding);

                        webView.clearHistory();

                        return true;
                    }
                }
            } catch (Exception e) {
            }


            // Also reached when reading the history throws.
            webView.goBack();
            return true;
        } else {
            return false;
        }

    }

    public void pauseWebView() {
        AppLog.logWarning("on Pause");
        // WebView.onPause and onResume exist from API 11.
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    public void resumeWebView() {
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode())
            return;
        // Clears fullscreen state as onHideCustomView would, then stops loading, detaches both
        // clients and destroys the WebView; webView is null afterwards, so getTitle returns null.
        customView = null;
        if (activity instanceof Activity) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setFullscreen(activity, false);
            setKeepScreenOn(activity, false);
        }
        stopPageLoad();
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass checks pendingUrl, but loadRequested limits it to one delayed load.
        if (pendingUrl != null && !loadRequested) {
            loadUrlDelayed(pendingUrl);
        }
    }

    public void setFullscreen(Activity activity, boolean enabled) {

        if (enabled) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


    }

    public void setKeepScreenOn(Activity activity, boolean enabled) {
        if (enabled) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setMainScreen(RelativeLayout mainScreen) {
        this.mainScreen = mainScreen;
    }

    public void setOnPageLoadFinish(OnPageLoadFinishListener listener) {
        this.pageFinishListener = listener;
    }

    public void setOnReceiveTitleListener(OnReceiveTitleListener listener) {
        this.titleListener = listener;
    }

    /**
     * Replaces the plain client set in initWebView. Network URLs return false so the WebView loads
     * them itself, and ones with the prefix checked here also open in an outside activity. Any
     * other scheme, such as mailto:, goes to an activity as a browsable intent with no component
     * or selector, and returning true keeps the WebView from loading it.
     */
    public void setWebviewClient(final Context context) {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (URLUtil.isNetworkUrl(url)) {

                    if (url.startsWith("https://play.app.goo.gl")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                    }
                    return false;
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // No app takes the link: the current page goes to the browser instead.
                    if (getUrl() != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl()));
                        context.startActivity(intent);
                    }
                }
                return true;
            }
        });
    }
}
