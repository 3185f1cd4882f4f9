/*
 * Gives the history list one holder type, so the adapter binds every row through bindPosition,
 * which does nothing by default.
 */
package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    public void bindPosition(int position) {
    }
}
