/*
 * Shows a list of strings in the platform's one-line list rows and reports taps on them. Each
 * row's holder keeps a reference to its adapter, so a tap reads the adapter's listener and list at
 * the moment of the click rather than at bind time. A tap reaches the holder through a
 * ViewClickDispatcher, and the static onItemViewClick is the only way into the private onClick.
 */
package com.beltera.mcs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.activities.ViewClickDispatcher;

import java.util.List;

/**
 * A plain list of text items; a tap on a row hands the row's position and item to the listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    /** Told of the item that the user taps. */
    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    /**
     * Read both when binding and when a row is tapped, so changes to the list must be announced to
     * the adapter before they are shown or tapped.
     */
    private final List<String> items;
    private final OnItemClickListener listener;

    /** The list is kept by reference. */
    public ItemAdapter(List<String> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        // Passing the adapter lets the holder reach the listener and the list when the row is
        // clicked.
        return new ItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.titleView.setText(items.get(position));
        // The content description matches the shown text, so accessibility services read the row
        // as it appears.
        holder.titleView.setContentDescription(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read it.
        return items == null ? 0 : items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        private final ItemAdapter adapter;

        ItemViewHolder(View itemView, ItemAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // android.R.id.text1 is the TextView inside the platform's simple_list_item_1 row
            // inflated above.
            titleView = (TextView) itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(new ViewClickDispatcher(this, 4));
        }

        private void onClick(View view) {
            // The position is looked up at click time because a recycled or moved holder no longer
            // sits where it was bound.
            int position = getAdapterPosition();
            // NO_POSITION (-1) comes back while the row is being removed or the data has changed,
            // and this check keeps it out of items.get.
            if (position != RecyclerView.NO_POSITION && adapter.listener != null) {
                adapter.listener.onItemClick(position, adapter.items.get(position));
            }
        }

        /** The row's click, as the shared click listener calls it. */
        public static void onItemViewClick(ItemViewHolder holder, View view) {
            holder.onClick(view);
        }
    }
}
