/*
 * RequestBuilder subclass that returns GlideRequestBuilder from every chained call, so callers
 * keep the typed builder while adding listeners, options, thumbnails and models. Each override
 * calls Glide's implementation and casts the result; the cast holds because the superclass returns
 * this builder or a clone of it. GlideRequestManager.as is what creates these builders, and the
 * other load paths reach it through the superclass. Configure the builder first and then start the
 * load, since the chain only sets up the request.
 */
package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package, such as GlideRequestManager.as, can construct
     * it.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Appends a listener to any already set, unlike listener(), which replaces them all.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> addListener(@NonNull RequestListener<TranscodeType> targetListener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(targetListener);
    }

    /**
     * Merges the given options into this builder's own, so options applied later win where both
     * set the same value.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Asks Glide to decode to the given resource class before transcoding to TranscodeType.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    /**
     * Clears earlier listeners and keeps only this one; a null argument leaves the request with no
     * listener.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Each load overload sets the model; calling load again replaces the earlier model rather than
     * adding a second one.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Locking flags this same instance, so returning this matches what super returns.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> lock() {
        super.lock();
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>)super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>)super.optionalCenterInside();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>)super.optionalCircleCrop();
    }

    /**
     * Example: override(300, 300) decodes to exactly 300x300 pixels, whatever the target view's
     * size.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>)super.override(width, height);
    }

    /**
     * A single size applies to both width and height; override(300) equals override(300, 300).
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> override(int size) {
        return (GlideRequestBuilder<TranscodeType>)super.override(size);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>)super.priority(priority);
    }

    @NonNull
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>)super.set(option, value);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        return (GlideRequestBuilder<TranscodeType>)super.signature(key);
    }

    /**
     * Example: 0.5 on an 800x600 target loads a 400x300 image.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>)super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>)super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * First loads a smaller copy of the same model to show meanwhile. Example: 0.25 on a 400x400
     * target decodes a 100x100 preview before the full image arrives.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>)super.thumbnail(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>)super.transform(transformation);
    }

    /**
     * Sets the animation used when the loaded resource replaces the placeholder in the target.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> transition(@NonNull com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>)super.transition(transitionOptions);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>)super.useAnimationPool(flag);
    }
}
