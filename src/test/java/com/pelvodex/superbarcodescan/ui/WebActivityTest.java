/*
 * Robolectric tests for WebActivity, started with its link in the "webview_link_param" extra. They
 * check that the page loads, that the chrome client's title reaches the toolbar, and that back
 * walks the WebView history before finishing. They also check that a non-web link is handed to
 * another app, and that a full-screen custom view sets the window's fullscreen and keep-screen-on
 * flags. The tests reach the WebView through a tree search and then drive its shadow's recorded
 * clients directly.
 */
package com.pelvodex.superbarcodescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvodex.superbarcodescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Depth-first search from the given view that returns the first WebView found, or null if the
     * subtree holds none; R.id.webview may be the WebView itself or a container around it.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsTheLinkShowsTheTitleAndGoesBackInHistoryBeforeClosing() {
        String link = "https://github.com/zxing/zxing";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("webview_link_param", link);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Advancing the main looper by 500 ms runs the delayed posts that start the load.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        WebView web = findWebView(activity.findViewById(R.id.webview));
        ShadowWebView shadow = shadowOf(web);
        assertEquals(link, shadow.getLastLoadedUrl());

        // Calling the chrome client directly mimics the WebView reporting a page title.
        shadow.getWebChromeClient().onReceivedTitle(web, "ZXing");
        assertEquals("ZXing", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // Two history entries make canGoBack true, so the first back goes back one page rather
        // than finishing.
        shadow.pushEntryToHistory(link);
        shadow.pushEntryToHistory("https://github.com/zxing/zxing/wiki");
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(link, web.getUrl());
        assertFalse(activity.isFinishing());
        // With one entry left there is nothing to go back to, so this back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppLinkOpensOnlyInItsAppAndAFullScreenVideoKeepsTheScreenOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("webview_link_param", "https://example.com");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        WebView web = findWebView(activity.findViewById(R.id.webview));
        // Returning true means the WebView does not load the link; the activity starts it as a
        // separate intent instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:ann@example.com"));
        assertEquals("mailto:ann@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        // Exactly one activity was started, so the link opens only in the app that handles it.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A plain view and an empty callback mimic video entering full screen.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(activity), () -> { });
        int flags = activity.getWindow().getAttributes().flags;
        // Masking checks each flag on its own, whatever other window flags are set.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
