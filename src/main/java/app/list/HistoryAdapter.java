/*
 * Feeds scan results to a RecyclerView and adds one footer row after them. getItemViewType marks
 * the last position as a footer and every other position as type 3. onCreateViewHolder builds an
 * ItemViewHolder for type 3 and a FooterViewHolder for anything else. onBindViewHolder sends items
 * to bindPosition and picks the footer state from the empty and reachedEnd flags. The setters for
 * those flags do not notify, so callers follow them with refreshFooter. The adapter keeps the
 * caller's list reference and changes that same list.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.barcode.ScanResult;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.utils.DateUtils;
import com.pelvodex.superbarcodescan.utils.GlideImageLoader;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    List<ScanResult> items;
    OnItemClickListener listener;
    boolean empty, reachedEnd;
    
    public HistoryAdapter(List<ScanResult> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // Here empty takes precedence over reachedEnd. getItemViewType checks reachedEnd
            // first, but every non-3 type gets the same footer holder, so this order decides what
            // shows.
            if (empty){
                ((FooterViewHolder) holder).bindFooter(position, 2, null);
            }else if (reachedEnd) {
                ((FooterViewHolder) holder).bindFooter(position, 1, null);
            } else {
                ((FooterViewHolder) holder).bindFooter(position, 0, null);
            }
        } else {
            holder.bindPosition(position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than 3 produces a footer.
        if (viewType == 3){
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_history, parent, false));
        }
        return new FooterViewHolder(parent);
    }

    public void reset() {
        reachedEnd = false;
        empty = false;
        // This clears the caller's list too. notifyDataSetChanged redraws every row, including the
        // footer.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still shows one row.
        return this.items.size() + 1 ;
    }

    // footer types: 0 loading, 1 reached end, 2 empty; 3 is a scan item
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            if (reachedEnd) {
                return 1;
            } else if (empty) {
                return 2;
            }
            return 0;
        }
        return 3;
    }

    /**
     * With 10 rows and 5 new ones, rows 10 to 14 are reported as inserted and the footer moves to
     * 15. The flags are not touched.
     */
    public void appendItems(List<ScanResult> newItems) {
        this.items.addAll(newItems);
        // The added rows start where the old rows ended, just before the footer.
        notifyItemRangeInserted(this.items.size() - newItems.size(), newItems.size());
    }

    /**
     * This does not notify; call refreshFooter afterwards.
     */
    public void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * Rebinds the footer, the last row, so it shows the current flags.
     */
    public void refreshFooter() {
        notifyItemChanged(getItemCount() - 1);
    }

    public class ItemViewHolder extends BaseViewHolder {

        ImageView icon;
        TextView content, format, time;

        public ItemViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.qrcode_icon);
            content = view.findViewById(R.id.qrcode_content);
            format = view.findViewById(R.id.barcode_format);
            time = view.findViewById(R.id.time);
        }

        /**
         * When no listener is set, clicks do nothing.
         */
        private void onItemClick(ScanResult scanResult, int position, View view) {
            if (listener != null){
                listener.onItemClick(scanResult, position);
            }
        }

        @Override
        public void bindPosition(int position) {
            // The footer is always last, so any item position is a valid index into items.
            ScanResult scanResult = items.get(position);
            GlideImageLoader.loadImageByResource(icon, scanResult.getIconResId());
            content.setText(scanResult.getDisplayContent());
            time.setText(DateUtils.timeAgo(itemView.getContext(), scanResult.getTimestamp()));
            format.setText(scanResult.format);
            // Captures this bind's result and position; each rebind replaces the listener.
            itemView.setOnClickListener(view -> {
                onItemClick(scanResult, position, view);
            });
        }
    }

    /**
     * Receives the clicked result and its adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(ScanResult scanResult, int position);

    }
}
