/*
 * Fills the platform single-choice row layout with each item's label and checks the row whose item
 * is the selected one. Only setSelectedItem moves the check.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.banking.bankinglibrary.components.ConfigurationItem;

import java.util.List;

/** Lists configuration options, one of them checked. */
public class ConfigurationOptionsAdapter extends ArrayAdapter<ConfigurationItem> {

    /**
     * Compared by identity, so only the very instance held in the list checks a row, and an equal
     * copy checks none.
     */
    private ConfigurationItem selectedItem;

    public ConfigurationOptionsAdapter(Context context, List<ConfigurationItem> items) {
        super(context, android.R.layout.simple_list_item_single_choice, items);
    }

    /** Checks the item (null for none) and shows the labels again. */
    public void setSelectedItem(ConfigurationItem item) {
        selectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Each call sets both the text and the check, so
        // nothing from an old row carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ConfigurationItem item = getItem(position);
        CheckedTextView text = (CheckedTextView) convertView;
        text.setText(item.label);
        text.setChecked(item == selectedItem);
        return convertView;
    }
}
