/*
 * Gives a Spinner its ValueItem rows using the platform's simple spinner layouts. After the
 * superclass builds or reuses a row view, it replaces the row's text with the item's display
 * label, for both the closed spinner and its drop-down.
 */
package com.beltera.mcs.dynamicworkflow.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;

import java.util.ArrayList;
import java.util.List;

/** Spinner rows of a workflow choice: each row shows a value's display label. */
public class ValueItemAdapter extends ArrayAdapter<ValueItem> {

    public ValueItemAdapter(Context context, List<ValueItem> items) {
        // A null list becomes an empty ArrayList, so the spinner shows no rows and nothing throws.
        super(context, android.R.layout.simple_spinner_item, items != null ? items : new ArrayList<ValueItem>());
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Only TextView rows are relabeled; a null display label leaves an empty row.
     */
    private View label(View view, int position) {
        ValueItem item = getItem(position);
        if (view instanceof TextView && item != null) {
            ((TextView) view).setText(item.getDisplayLabel());
        }
        return view;
    }
}
