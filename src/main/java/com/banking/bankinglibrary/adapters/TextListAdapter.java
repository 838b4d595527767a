package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter that shows each text in a plain one-line row, such as the single "no locations
 * found" row of the location list.
 */
public final class TextListAdapter extends ArrayAdapter<String> {

    public TextListAdapter(Context context, List<String> texts) {
        super(context, android.R.layout.simple_list_item_1, texts);
    }
}
