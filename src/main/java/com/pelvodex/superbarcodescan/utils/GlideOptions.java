/*
 * RequestOptions subclass whose overrides each call Glide's implementation and cast the result
 * back to GlideOptions, so a chain of option calls keeps this type. The casts hold because the
 * inherited methods return either the same instance or a clone of it, and both have this runtime
 * class. GlideRequestManager wraps any plain RequestOptions into this type, which makes these
 * typed methods the ones that take effect.
 */
package com.pelvodex.superbarcodescan.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * The no-arg constructor lets GlideRequestManager wrap other options through new
     * GlideOptions().apply(...).
     */
    public GlideOptions() {
    }

    @NonNull
    @Override
    public GlideOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    public GlideOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    @NonNull
    @Override
    public GlideOptions error(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    /**
     * Locking sets a flag on this very instance, so returning this matches what super returns.
     * After this, Glide rejects further changes to these options, and clone() gives an unlocked
     * copy.
     */
    @NonNull
    @Override
    public GlideOptions lock() {
        super.lock();
        return this;
    }

    @NonNull
    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    /**
     * Example: override(200, 100) makes Glide decode to a 200x100 target, whatever the view's
     * size.
     */
    @NonNull
    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @NonNull
    @Override
    public GlideOptions override(int width) {
        return (GlideOptions) super.override(width);
    }

    @NonNull
    @Override
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @NonNull
    @Override
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @NonNull
    @Override
    public GlideOptions signature(@NonNull Key key) {
        return (GlideOptions) super.signature(key);
    }

    /**
     * Example: a multiplier of 0.5 on an 800x600 target loads a 400x300 image.
     */
    @NonNull
    @Override
    public GlideOptions sizeMultiplier(float v) {
        return (GlideOptions) super.sizeMultiplier(v);
    }

    @NonNull
    @Override
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    public GlideOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @NonNull
    @Override
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    /**
     * Copies the options set in other onto these; setRequestOptions in GlideRequestManager relies
     * on this to convert plain options.
     */
    @NonNull
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
        return (GlideOptions) super.apply(other);
    }

    @NonNull
    @Override
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @NonNull
    @Override
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @NonNull
    @Override
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    /**
     * The cast holds because Object.clone keeps the runtime class.
     */
    @NonNull
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @NonNull
    @Override
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }
}
