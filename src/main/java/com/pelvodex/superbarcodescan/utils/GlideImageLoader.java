/*
 * Static helpers that start Glide loads into an ImageView from a drawable resource id or a URL
 * string. Each request is tied to the view's own context, so it follows that context's lifecycle.
 * A null view is skipped and returned unchanged. The class also holds preset RequestOptions that
 * set placeholders, DATA disk caching and, for some, a circle crop.
 */
package com.pelvodex.superbarcodescan.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvodex.superbarcodescan.R;

/**
 * Load image from resource or url.
 */
public abstract class GlideImageLoader {

    /**
     * Returns the view that was passed in, whether or not a load started, so calls can be chained.
     */
    public static ImageView loadImageByResource(final ImageView imageView, int resourceId) {
        if (imageView != null) {
            // Load image using Glide
            Glide.with(imageView.getContext())
                    .load(resourceId)
                    .into(imageView);
        }
        return imageView;
    }


    public static ImageView loadImageByUrl(final ImageView imageView, final String url) {
        if (imageView != null) {
            // Load image using Glide
            Glide.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
        }
        return imageView;
    }

    /**
     * DATA caches the original fetched bytes on disk rather than the transformed result, so
     * circleCrop is applied again on each decode.
     */
    private static RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.ic_avatar)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
            .circleCrop();
    /**
     * Product preset: same disk caching with a picture placeholder and no crop, so the image keeps
     * its shape.
     */
    private static RequestOptions requestOptionsProduct = RequestOptions.placeholderOf(R.drawable.ic_pictures)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
    private static RequestOptions requestOptionsProductThumb = RequestOptions.placeholderOf(R.drawable.ic_pictures)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
            .circleCrop();
    private static RequestOptions requestAvatarCached = RequestOptions.placeholderOf(R.drawable.ic_avatar)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
            .circleCrop();
}
