package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.d_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.p;
import com.bumptech.glide.load.resource.bitmap.t;
import com.bumptech.glide.n;
import com.bumptech.glide.q;
import com.bumptech.glide.s;
import com.bumptech.glide.z.a_2;
import com.bumptech.glide.z.f;

/**
 * Typed request builder; overrides only narrow the return type for chaining and add no behaviour.
 */
public class GlideRequestBuilder<TranscodeType> extends q<TranscodeType> implements Cloneable {

    /**
     * Package-private so only GlideRequestManager creates builders.
     */
    GlideRequestBuilder(d_2 glide, s requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> p0(@NonNull f<TranscodeType> targetListener) {
        return (GlideRequestBuilder<TranscodeType>) super.p0(targetListener);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> b(@NonNull a_2<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    /**
     * Copying lets one configured builder be reused without sharing later changes.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> l(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.l(resourceClass);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> m(@NonNull com.bumptech.glide.load.engine.a0 diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.m(diskCacheStrategy);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> n(@NonNull t downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.n(downsampleStrategy);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> o(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.o(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> C0(@Nullable f<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(requestListener);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> D0(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.D0(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> E0(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> F0(@Nullable String model) {
        return (GlideRequestBuilder<TranscodeType>) super.F0(model);
    }

    /**
     * Returns this directly because the base call mutates the builder.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> T() {
        super.T();
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> U() {
        return (GlideRequestBuilder<TranscodeType>)super.U();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> V() {
        return (GlideRequestBuilder<TranscodeType>)super.V();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> W() {
        return (GlideRequestBuilder<TranscodeType>)super.W();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> Z(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>)super.Z(width, height);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a0(int size) {
        return (GlideRequestBuilder<TranscodeType>)super.a0(size);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> b0(@NonNull n priority) {
        return (GlideRequestBuilder<TranscodeType>)super.b0(priority);
    }

    @NonNull
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> g0(@NonNull p<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>)super.g0(option, value);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> h0(@NonNull m key) {
        return (GlideRequestBuilder<TranscodeType>)super.h0(key);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> i0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>)super.i0(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> j0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>)super.j0(skipMemoryCache);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> I0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>)super.I0(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> k0(@NonNull com.bumptech.glide.load.u<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>)super.k0(transformation);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> J0(@NonNull com.bumptech.glide.t<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>)super.J0(transitionOptions);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> o0(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>)super.o0(flag);
    }
}
