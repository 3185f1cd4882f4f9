/*
 * Shows SLRecycleView items as images that Glide loads from each item's value, and reports taps to
 * a listener only while selection mode is on. The adapter keeps its own copy of the given list. On
 * every bind, each holder re-reads its item from that copy and sets a fresh click handler for the
 * bound position.
 */
package com.pelvodex.superbarcodescan.ui.edit.frame;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.widget.SLRecycleView;

import java.util.ArrayList;
import java.util.List;

public class FrameImageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    List<SLRecycleView.Item> items;
    SLRecycleView.ItemClickListener itemClickListener;
    boolean selectionMode;


    public FrameImageAdapter(List<SLRecycleView.Item> list, boolean selectMode) {
        // The list is copied, so later changes to the caller's list do not change what is shown.
        // selectionMode starts false here and only setSelectionMode turns it on.
        items = new ArrayList<>();
        items.addAll(list);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_editor_image_selector, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindPosition(position);
    }

    public void setItemClickListener(SLRecycleView.ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setSelectionMode(boolean enable) {
        selectionMode = enable;
    }


    public class ImageViewHolder extends BaseViewHolder {
        SLRecycleView.Item item = null;
        ImageView imageView;
        TypedValue selectableBackground;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_image_selector);
            ImageView lockView = itemView.findViewById(R.id.iv_lock);
            selectableBackground = new TypedValue();
            // The theme's selectableItemBackground is resolved once per holder; bindPosition
            // applies its resource id as the item background, giving the row the theme's pressed
            // feedback.
            itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectableBackground, true);
        }

        private void onItemClicked(int position, View view) {
            // A tap is dropped unless selection mode is on and a listener is set; the item passed
            // is the one from the latest bind.
            if (selectionMode && itemClickListener != null) {
                itemClickListener.onItemClick(item, position);
            }

        }

        @Override
        public void bindPosition(int position) {
            super.bindPosition(position);

            item = items.get(position);


            // The position captured here is the bind-time position, which is passed to the
            // listener unchanged.
            itemView.setOnClickListener((v) -> {
                onItemClicked(position, v);
            });


            // Glide loads whatever the item's value holds, caches the source data on disk, fits it
            // inside the view and shows a half-size thumbnail first.
            Glide.with(itemView)
                    .load(item.getValue())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .fitCenter())
                    .thumbnail(0.5f)
                    .into(imageView);

            itemView.setBackgroundResource(selectableBackground.resourceId);
        }


    }
}
