/*
 * Feeds a list of strings into BaseTextArrayAdapter, so each entry's text is the string itself and
 * the count is the list's size.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public class StringListSpinnerAdapter extends BaseTextArrayAdapter {
    private List<String> items;

    @Override
    public int itemCount() {
        try {
            return this.items.size();
        } catch (ArraySpinnerAdapter$Exception e) {
            return 0;
        }
    }

    @Override
    public String getItemText(int position) {
        try {
            return this.items.get(position);
        } catch (ArraySpinnerAdapter$Exception e) {
            return null;
        }
    }

    public StringListSpinnerAdapter(Context context, LayoutInflater inflater, int resource, List<String> items) {
        super(context, inflater, resource);
        // The list is held by reference, so itemCount and getItemText read whatever the caller's
        // list holds at draw time.
        this.items = items;
    }
}
