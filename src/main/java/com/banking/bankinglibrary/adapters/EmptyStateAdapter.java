package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Stands in for a list's adapter when there is nothing to list: it has one row per message and
 * shows the given description view for every row. Rows are not enabled, so they cannot be tapped.
 */
public class EmptyStateAdapter extends BaseAdapter {

    public final Context context;
    public final View descriptionView;
    public final List items;

    public EmptyStateAdapter(Context context, View descriptionView, List items) {
        this.context = context;
        this.descriptionView = descriptionView;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The message itself is read by accessibility from the description view's text.
        descriptionView.setContentDescription(String.valueOf(getItem(position)));
        return descriptionView;
    }
}
