/*
 * A horizontal picker of image items built on a RecyclerView. At inflation it builds the item list
 * from XML arrays: an optional add entry at index 0, then one none entry and one entry per image
 * resource, each locked unless its index is listed in the unlocked array. The adapter works on its
 * own copy of that list, keeps at most one item selected, binds each item's image with Glide and
 * reports clicks to an ItemClickListener. Item pairs a type with a value, and equality compares
 * both.
 */
package com.pelvodex.superbarcodescan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.StyleableIds;
import app.list.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.utils.RecyclerViewLayouts;

import java.util.ArrayList;
import java.util.List;

public class SLRecycleView extends LinearLayout {

    private RecyclerView recyclerView;
    /**
     * Created in onFinishInflate by RecyclerViewLayouts as a horizontal layout.
     */
    LinearLayoutManager layoutManager;
    private int imagesResId;
    private int unlockedResId;
    private boolean disableAddButton;
    private SLRecycleView.Adapter adapter;
    private int addIconRes;

    public SLRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.ATTRS_RECYCLE_VIEW);

        // Attributes give an image array, an array of unlocked indices, whether the add button
        // is disabled, and the add icon; -1 means no array.
        imagesResId = typedArray.getResourceId(2, -1);
        unlockedResId = typedArray.getResourceId(3, -1);
        disableAddButton = typedArray.getBoolean(1, false);
        // The add icon is read as a drawable reference with ic_add_image as its default.
        addIconRes = typedArray.getResourceId(0, R.drawable.ic_add_image);
        typedArray.recycle();

        new Handler();
        inflate(getContext(), R.layout.view_sl_recycleview, this);

    }


    /**
     * Needs the adapter, which exists only once onFinishInflate has run.
     */
    public void addItem(Item item) {
        adapter.addItem(item);
    }

    public void addItems(List<Item> items, int selectedPosition) {
        adapter.addItems(items, selectedPosition);
    }

    /**
     * Out-of-range positions, or a call before the views exist, are ignored.
     */
    public void scrollToItem(int position) {
        if (position > -1 && position < getItemCount() && recyclerView != null && layoutManager != null)
            layoutManager.scrollToPosition(position);
    }

    /**
     * Works through selectItem, so it also clears the other selections and selects the item it
     * finds; returns -1 for null or absent items.
     */
    public int indexOfItem(Item item) {
        return adapter.selectItem(item);
    }

    /**
     * Returns 0 before the adapter is created.
     */
    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        recyclerView = findViewById(R.id.rv_image_selector);
        // A null animator disables change animations, so rows rebind at once when the selection
        // moves.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);

        List<SLRecycleView.Item> items = new ArrayList<>();

        // The add entry uses a fixed icon and is always enabled.
        if (!disableAddButton)
            items.add(new SLRecycleView.Item(SLRecycleView.Item.TYPE_IMAGE_SELECTOR, R.drawable.ic_add_image, true));

        if (imagesResId != -1)
        {
            List<Integer> unlockedIndexes = new ArrayList<>();

            TypedArray images = getResources().obtainTypedArray(imagesResId);

            if (unlockedResId != -1) {
                TypedArray unlockedArray = getResources().obtainTypedArray(unlockedResId);
                for (int i = 0; i < unlockedArray.length(); i++)
                    unlockedIndexes.add(unlockedArray.getInt(i, -1));
                unlockedArray.recycle();
            }


            for (int i = 0; i < images.length(); i++) {
                // The unlocked array holds indices into the image array; matching entries get true
                // as their third constructor argument, which sets enabled.
                boolean unlocked = unlockedIndexes.indexOf(i) >= 0;
                // One none entry goes before the first image, so n images give n + 1 items after
                // the optional add entry.
                if (i == 0)
                    items.add(new SLRecycleView.Item(SLRecycleView.Item.TYPE_NONE, R.drawable.ic_none_36dp, true));
                // The value is the image's drawable resource id, or 0 if the entry is not a
                // resource.
                items.add(new SLRecycleView.Item(SLRecycleView.Item.TYPE_RES_ID, images.getResourceId(i, 0), unlocked));
            }
            images.recycle();

        }
        layoutManager = RecyclerViewLayouts.setupHorizontalLayout(getContext(), recyclerView, false);

        // The adapter copies the list and takes its own disableAddButton value here.
        adapter = new SLRecycleView.Adapter(items, disableAddButton);
        adapter.setAddIcon(addIconRes);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter keeps the value it took in onFinishInflate, so a change made afterward does not
     * reach it.
     */
    public void setDisableAddButton(boolean disableAddButton) {
        this.disableAddButton = disableAddButton;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        adapter.setItemClickListener(itemClickListener);
    }

    public void setUnlocked(boolean unlocked) {
        adapter.setUnlocked(unlocked);
    }

    /**
     * With the add button, index 0 is the add entry and index 1 the none entry; without it, index
     * 0 is the none entry.
     */
    public static class Adapter extends RecyclerView.Adapter<BaseViewHolder> {

        boolean disableAddButton;
        List<Item> items;
        ItemClickListener itemClickListener;
        boolean unlocked;

        public Adapter(List<Item> items, boolean disableAddButton) {
            this.disableAddButton = disableAddButton;
            this.items = new ArrayList<>();
            this.items.addAll(items);
        }

        private void deselectAll() {
            // The loop starts at 1 with an add button, so item 0 keeps its selection in that
            // case.
            for (int i = disableAddButton ? 0 : 1; i < items.size(); i++) {
                items.get(i).setSelected(false);
                notifyItemChanged(i);
            }
        }

        /**
         * Matches by equals, so a new Item with the same type and value is found.
         */
        private int indexOfItem(Item item) {
            for (int i = 0; i < items.size(); i++)
                if (items.get(i).equals(item))
                    return i;
            return -1;
        }

        public void addItems(List<Item> items, int toSelectPosition) {

            // A list holding one entry that is not the none entry gets a none entry added, e.g.
            // [add] becomes [add, none], so inserts at index 2 land after it.
            if (this.items.size() == 1 && this.items.get(0).getType() != Item.TYPE_NONE)
                this.items.add(new SLRecycleView.Item(SLRecycleView.Item.TYPE_NONE, R.drawable.ic_none_36dp, true));


            deselectAll();

            // New items are inserted after the leading fixed entries, at index 1 without an add
            // button and 2 with one.
            this.items.addAll(disableAddButton ? 1 : 2, items);
            notifyItemRangeInserted(disableAddButton ? 1 : 2, this.items.size());

            // toSelectPosition indexes the list passed in, not the adapter's list; -1 means select
            // nothing.
            if (toSelectPosition != -1)
                selectItem(items.get(toSelectPosition));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Binding is handled by the holder, which reads the item at that position.
            holder.bindPosition(position);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_editor_image_selector, viewGroup, false));
        }

        /**
         * Returns -1 for null without touching the selection; otherwise clears the selection and
         * marks only the first equal item.
         */
        public int selectItem(Item item) {

            if (item == null) return -1;

            deselectAll();
            int idx = indexOfItem(item);
            if (idx != -1)
                items.get(idx).setSelected(true);
            return idx;
        }

        public void setAddIcon(int addIconRes) {
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * true enables every item from the first entry after the fixed head; false changes no item
         * and only stores the flag.
         */
        public void setUnlocked(boolean unlocked) {
            this.unlocked = unlocked;

            for (int i = disableAddButton ? 1 : 2; i < items.size(); i++)
            {
                if (this.unlocked) {
                    items.get(i).setEnabled(true);
                    notifyItemChanged(i);
                }
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Appends the item at the end, using the same none-entry rule as addItems, then makes it
         * the only selected item.
         */
        public void addItem(Item item)
        {
            if (this.items.size() == 1 && this.items.get(0).getType() != Item.TYPE_NONE)
                this.items.add(new SLRecycleView.Item(SLRecycleView.Item.TYPE_NONE, R.drawable.ic_none_36dp, true));

            this.items.add(item);
            deselectAll();
            selectItem(item);
            notifyItemRangeChanged(2, this.items.size());
        }

        public class ItemHolder extends BaseViewHolder {

            Item item = null;
            ImageView imageView;
            ImageView lockView;
            TypedValue touchFeedback;

            public ItemHolder(View v) {
                super(v);
                imageView = v.findViewById(R.id.iv_image_selector);
                lockView = v.findViewById(R.id.iv_lock);
                touchFeedback = new TypedValue();
                // Resolves the theme's selectable-item background for rows that are not selected.
                v.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, touchFeedback, true);
            }

            private void onItemClicked(int position, View view)
            {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(item, position);
                // With an add button, a click on position 0 is passed on but does not select
                // it.
                if (position > (disableAddButton ? -1 : 0))
                    selectItem(item);
            }

            /**
             * Locked items report the click but are never selected.
             */
            private void onLockedClicked(int position, View view)
            {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(item, position);
            }

            @Override
            public void bindPosition(int position) {
                super.bindPosition(position);

                // Holders are reused, so the item and the click handlers are set again on every
                // bind, with the position fixed at bind time.
                item = items.get(position);
                if (item.isEnabled())
                {
                    lockView.setVisibility(GONE);
                    itemView.setOnClickListener(view -> onItemClicked(position, view));
                }
                else
                {
                    lockView.setVisibility(VISIBLE);
                    itemView.setOnClickListener(view -> onLockedClicked(position, view));
                }


                // The value is either a resource id or a file path, and Glide loads both; it
                // caches the source data on disk and shows a half-size thumbnail first.
                Glide.with(itemView).load(item.getValue())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter())
                        .thumbnail(.5f)
                        .into(imageView);

                // Selected rows get a rounded primary background; the others use the theme
                // background resolved in the constructor.
                itemView.setBackgroundResource(item.selected ? R.drawable.bg_round_primary : touchFeedback.resourceId);
            }
        }
    }

	/**
	 * The value's type depends on the item type: a resource id for TYPE_RES_ID and the add and
	 * none entries, a path string for TYPE_PATH.
	 */
	public static class Item {

        public static final int TYPE_PATH = 3;
        public static final int TYPE_NONE = 2;
        public static final int TYPE_RES_ID = 4;
        public static final int TYPE_IMAGE_SELECTOR = 1;

		private int type;
		private Object value;
		private boolean selected;
        /**
         * Items made with the two-argument constructor start enabled.
         */
        private boolean enabled = true;

		public Item(int type, Object value) {
			this.type = type;
			this.value = value;
		}

        public Item(int type, Object value, boolean enabled) {
            this.type = type;
            this.value = value;
            this.enabled = enabled;
        }

        public Object getValue() {
			return value;
		}

		public int getType() {
			return type;
		}

        public boolean isEnabled() {
            return enabled;
        }

        public void setSelected(boolean selected) {
			this.selected = selected;
		}

        @Override
        public boolean equals(Object obj) {

            if (this == obj) return true;

            if (obj == null || Item.class != obj.getClass())
                return false;

            Item other = (Item) obj;
            // Items are equal when their types match and their values are equal, so this item's
            // value must be non-null.
            return getType() == other.getType() && getValue().equals(other.getValue());
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    /**
     * Receives the clicked item and its adapter position, for locked and unlocked items alike.
     */
    public interface ItemClickListener
    {
        void onItemClick(Item item, int position);
    }
}
