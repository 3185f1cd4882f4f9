/*
 * Static helpers that build AdMob banner views in three sizes (fixed large, adaptive, medium
 * rectangle), place them in container layouts and count ad clicks. Each creator starts a load at
 * once. When given a listener, it wraps it in a click listener that calls onAdClick before
 * forwarding, so clicks on wrapped ads pass through checkAdClicks. That check resets the stored
 * count after resetIntervalMs; inside the window it releases every ad held by AdRegistry once the
 * count reaches maxClicks. attachAdView and setContainerHeight share a 2 px offset: the view gets
 * a 2 px top margin and the container 2 px extra height.
 */
package com.pelvodex.superbarcodescan.ui.base.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.resources.BooleanConstants;
import app.barcode.core.data.prefs.AppUsageTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelvodex.superbarcodescan.ui.log.AppLog;

/**
 * AdHelper - فئة مساعدة لإدارة الإعلانات
 * توفر أساليب مساعدة لإنشاء وإدارة الإعلانات وعرضها وأحداثها
 */
public abstract class AdHelper {

    /*----------------------------
        إعدادات تحديد النقرات
    -----------------------------*/
    /** الحد الأقصى للنقرات المسموح بها */
    public static long maxClicks = 5;

    /*----------------------------
        Utility Methods - طرق مساعدة
    -----------------------------*/

    /**
     * إرجاع طلب إعلان جديد
     */
    private static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /**
     * حساب BannerAdSize التكيفي بناء على العرض
     */
    private static AdSize getAdaptiveSize(Context context) {
        // A null context falls back to the fixed BANNER size. The adaptive width is in dp, so 1080
        // px at density 2.625 gives 411.
        if (context == null) return AdSize.BANNER;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * فحص عدد النقرات
     * تفحص إجمالي النقرات. إذا وصلت المجموع لـ maxClicks
     * يتم إطلاق كل الإعلانات عبر AdRegistry.releaseAll()
     */
    private static void checkAdClicks() {

        // آخر وقت إعادة ضبط العداد
        long lastResetTime = AppUsageTracker.getLastResetTime();

        // resetIntervalMs is one hour, so a last reset 61 minutes ago clears the count instead of
        // checking it.
        if (System.currentTimeMillis() - lastResetTime >= resetIntervalMs) {


            AppLog.logInfo("Advertisements: Reset all ads click count");
            AppLog.logInfo("Advertisements: Click ads count: 1");
            AppUsageTracker.resetClickCount();
        } else {
            // عداد النقرات الإجمالي
            int count = AppUsageTracker.getClickCount();

            // With maxClicks 5, a stored count of 5 or more inside the hour destroys the banners,
            // interstitial and rewarded ads held by AdRegistry.
            if (count >= maxClicks) {

                // إطلاق جميع الإعلانات
                AdRegistry.releaseAll();
            }
            AppLog.logInfo("Advertisements: Click ads count: " + count);
        }

    }
    /** الفترة (بالمللّي ثانية) بعد انقضائها يُعاد ضبط عداد النقرات */
    public static long resetIntervalMs = 60 * 60 * 1000;

    /**
     * رد فعل مشترك عند النقر على أي إعلان: فحص عداد النقرات
     */
    static void onAdClick() {
        checkAdClicks();
    }


    /*------------------------------------------------------------------------
                                إعداد وإدارة الواجهات
    -------------------------------------------------------------------------*/

    /**
     * إرفاق (أو إزالة) إعلان من الحاوية
     */
    public static void attachAdView(ViewGroup container, AdView adView) {
        try {
            if (!BooleanConstants.TRUE_FLAG || adView == null) {
                container.removeAllViews();
                setContainerHeight(container, 0);
            } else {
                // If the view is already in this container, it is left as is with its layout
                // params. A view in another parent must be detached first, since addView throws
                // when the child already has a parent.
                if (adView.getParent() != null) {
                    if (adView.getParent() == container) {
                        return;
                    }
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // The container copies the ad's visibility, so a GONE ad that is still loading
                // leaves no visible empty space.
                container.setVisibility(adView.getVisibility());
                container.removeAllViews();
                container.addView(adView);

                // After addView the params match the container's type, so in a LinearLayout,
                // FrameLayout or RelativeLayout container the ad is bottom-aligned with a 2 px top
                // margin, pairing with the 2 px that setContainerHeight adds.
                ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).topMargin = 2;
                    ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = 2;
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).topMargin = 2;
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

                adView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers never see a failure from here.
            AppLog.logException(e);
        }
    }

    /**
     * تعيين ارتفاع الحاوية
     */
    static void setContainerHeight(ViewGroup view, int height) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Zero or a negative value means size to content rather than 0 px; a positive height
            // gets 2 px more, so 150 becomes 152.
            if (height <= 0) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = 2 + height;
            }
            view.setLayoutParams(layoutParams);
        }
    }


    /*------------------------------------------------------------------------
                                إنشاء الإعلانات
    -------------------------------------------------------------------------*/

    /**
     * إنشاء إعلان بانر عادي
     */
    public static AdView createBannerAd(Context context, String adUnitId, AdListener listener) {
        if (context == null) return null;

        if (BooleanConstants.FALSE_FLAG) {
            adUnitId = "ca-app-pub-3940256099942544/6300978111"; // وحدة إعلان اختباري
        }

        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(adUnitId);

        // Without a listener the ad is not wrapped, so its clicks are not counted.
        if (listener != null) {
            adView.setAdListener(new BannerClickListener(listener));
        }

        // Starts GONE; the banner listeners make it visible once it has loaded.
        adView.setVisibility(View.GONE);
        adView.loadAd(buildAdRequest(context));
        return adView;
    }

    /**
     * إنشاء إعلان بانر تكيفي (Adaptive)
     */
    public static AdView createAdaptiveBannerAd(Context context, String adUnitId, AdListener listener) {
        if (context == null) return null;

        if (BooleanConstants.FALSE_FLAG) {
            adUnitId = "ca-app-pub-3940256099942544/6300978111"; // وحدة إعلان اختباري
        }

        // Unlike the other two creators, this view is not set GONE before loading, so attachAdView
        // shows its container right away.
        AdView adView = new AdView(context.getApplicationContext());
        adView.setAdSize(getAdaptiveSize(context));
        adView.setAdUnitId(adUnitId);

        if (listener != null) {
            adView.setAdListener(new AdaptiveBannerClickListener(listener));
        }

        adView.loadAd(buildAdRequest(context));
        return adView;
    }

    /**
     * إنشاء إعلان MediumRectangle (مربع متوسط)
     */
    public static AdView createMediumRectangleAd(Context context, String adUnitId, AdListener listener) {
        if (context == null) return null;

        if (BooleanConstants.FALSE_FLAG) {
            adUnitId = "ca-app-pub-3940256099942544/6300978111"; // وحدة إعلان اختباري
        }

        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(adUnitId);

        if (listener != null) {
            adView.setAdListener(new MediumRectangleClickListener(listener));
        }

        adView.setVisibility(View.GONE);
        adView.loadAd(buildAdRequest(context));
        return adView;
    }
}
