/*
 * RequestManager subclass that hands out GlideRequestBuilder instances instead of plain builders
 * and stores its default options as GlideOptions. as() is the factory; in Glide's RequestManager,
 * asBitmap, asDrawable and the load overloads all end up calling it, which is why their casts
 * succeed. setRequestOptions converts foreign option types on the way in.
 */
package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // glide and context are protected fields inherited from RequestManager; this object is
        // passed along as the builder's manager.
        return new GlideRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable String model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * Stores the given options, wrapping them in {@link GlideOptions} when they are of another type.
     *
     * @param requestOptions The options to apply.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // The instanceof check skips copying options that are already GlideOptions. Example: a
        // plain RequestOptions carrying circleCrop becomes a new GlideOptions with circleCrop
        // merged in through apply.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(
                    new GlideOptions()
                            .apply(requestOptions));
        }
    }
}
