/*
 * Keeps one AdView per instance and places it in a caller's container, either reattaching an
 * existing view or building a new one from the AdUnitIds lists. The banner listeners read and
 * write bannerView, retryCount, adUnitIndex and currentHeight directly. After a failed load they
 * drop bannerView and call back into the load methods, which pick the unit at adUnitIndex.
 * AdHelper creates and sizes the views, and destroy ends the cycle.
 */
package com.pelvodex.superbarcodescan.ui.base.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.resources.BooleanConstants;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class AdBannerManager implements AdUnitIds {

    // الإعلان الحالي
    AdView bannerView;

    // حالة مشتركة مع مستمعي الإعلانات
    int retryCount = 0;
    /**
     * Index into the current unit id list; the load methods wrap it to 0, and the listeners
     * advance it on failures.
     */
    int adUnitIndex = 0;
    boolean isExitBanner = false;
    private boolean useAlternateUnits = false;
    /**
     * Measured banner height in px after a load, or 0 when unknown.
     */
    int currentHeight = 0;
    private final int defaultHeight = ConvertUtils.dp2px(60);
    /**
     * إزالة الإعلان من View Hierarchy
     */
    final void removeBannerViews() {
        // Clears the whole parent and resets it to WRAP_CONTENT, but keeps bannerView, so a later
        // load reattaches it rather than requesting a new ad.
        if (bannerView != null && bannerView.getParent() != null) {
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            parent.removeAllViews();
            AdHelper.setContainerHeight(parent, 0);
        }
    }
    /**
     * تدمير الإعلان
     */
    public void destroy() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            if (bannerView.getParent() != null) {
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                parent.removeAllViews();
                AdHelper.setContainerHeight(parent, 0);
            }
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * الحصول على AdView الحالي
     */
    public AdView getBannerView() {
        return bannerView;
    }

    /**
     * تحميل إعلان بانر عادي
     */
    public void loadBanner(Context context, ViewGroup container) {
        loadBannerWithListener(context, container, null);
    }

    /**
     * تحميل بانر مع listener مخصص
     */
    public void loadBannerWithListener(Context context, ViewGroup container, AdListener listener) {
        if (context == null || container == null || !BooleanConstants.TRUE_FLAG) {
            return;
        }

        // إذا كان هناك إعلان موجود مسبقاً، أعد ربطه
        if (bannerView != null) {
            if (listener != null) {
                bannerView.setAdListener(listener);
            }

            if (!isExitBanner) {
                // Uses the measured height when known, else 60 dp if the view is not GONE, else 0
                // (WRAP_CONTENT). For example, density 2.75 with no measured height gives 165 px,
                // so the container gets 167.
                int targetHeight = currentHeight != 0 ? currentHeight :
                        (bannerView.getVisibility() != View.GONE ? defaultHeight : 0);
                AdHelper.setContainerHeight(container, targetHeight);
            }

            AdHelper.attachAdView(container, bannerView);
            return;
        }

        // إنشاء مستمع جديد
        if (listener == null) {
            listener = new NormalBannerAdListener(this, container, context);
        }

        // إعادة تعيين الفهرس إذا تجاوز الحد
        int maxIndex = isExitBanner ? AdUnitIds.exitBannerIds.length : AdUnitIds.normalBannerIds.length;
        // With three ids, an index of 3 left by the retries goes back to 0.
        if (adUnitIndex >= maxIndex) {
            adUnitIndex = 0;
        }

        // A new view has no measured height yet; onAdLoaded() fills it in after a successful load.
        currentHeight = 0;

        if (isExitBanner) {
            bannerView = AdHelper.createBannerAd(
                    context.getApplicationContext(),
                    AdUnitIds.exitBannerIds[adUnitIndex],
                    listener);
        } else if (useAlternateUnits) {
            bannerView = AdHelper.createMediumRectangleAd(
                    context.getApplicationContext(),
                    AdUnitIds.exitBannerIds[adUnitIndex],
                    listener);
        } else {
            bannerView = AdHelper.createAdaptiveBannerAd(
                    context.getApplicationContext(),
                    AdUnitIds.normalBannerIds[adUnitIndex],
                    listener);
        }

        AdHelper.attachAdView(container, bannerView);
    }

    /**
     * تحميل إعلان preload (للاستخدام في dialog الخروج)
     */
    public void preloadBanner(Context context, AdListener listener) {
        if (context == null || !BooleanConstants.TRUE_FLAG) {
            return;
        }

        if (listener == null) {
            listener = new BannerExitDialogAdListener(this, context);
        }

        // إعادة تعيين الفهرس إذا تجاوز الحد
        if (adUnitIndex >= AdUnitIds.preloadBannerIds.length) {
            adUnitIndex = 0;
        }


        // Starts loading a hidden large banner without attaching it; a later
        // loadBannerWithListener finds bannerView set and only attaches it.
        bannerView = AdHelper.createBannerAd(
                context.getApplicationContext(),
                AdUnitIds.preloadBannerIds[adUnitIndex],
                listener);
    }

    /**
     * تحميل إعلان dialog الخروج
     */
    public void loadExitBanner(Context context, ViewGroup container) {
        // Set before loading, so the new view comes from exitBannerIds and reattaching leaves the
        // container height alone.
        isExitBanner = true;
        loadBannerWithListener(context, container, null);
    }

}
