/*
 * bind runs in a fixed order: click wiring first, then the subclass hook onViewBound, then the
 * item's own onViewBound.
 */
package com.syleto.tally;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the view of one item; binding wires the item's click to the adapter's listener.
 */
public class TallyViewHolder<T extends TallyItem> extends RecyclerView.ViewHolder {

    public TallyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(@NonNull View itemView, @NonNull T item, @Nullable OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null && item.isClickable()) {
            itemView.setOnClickListener(view -> onItemClickListener.onItemClick(item, view));
        } else {
            // Rows are reused, so the previous item's listener is removed, and clickability is
            // cleared separately because an earlier listener had made the view clickable and
            // removing it does not undo that.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }
        onViewBound(itemView, item);
        item.onViewBound();
    }

    public void onViewBound(View itemView, T item) {
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
