package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The sort options of the offer list; an option's "~" is shown as a space.
 */
public class PRListAdapter extends ArrayAdapter<String> {

    public PRListAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_1, toLabels(items));
    }

    private static String[] toLabels(String[] items) {
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = items[i].replace("~", " ");
        }
        return labels;
    }
}
