/*
 * ArrayAdapter of strings whose getFilter returns a new NullFilter on each call, so filtering
 * yields no results and publishes nothing, leaving the shown items unchanged.
 */
package com.banking.bankinglibrary.adapters;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/*
 * ArrayAdapter that does not filter its results.
 */
public final class FilterableArrayAdapter extends ArrayAdapter<String> {

    public FilterableArrayAdapter(final FragmentActivity activity, final int resId, final int textViewResId, final ArrayList<String> objects) {
        super(activity, resId, textViewResId, objects);
    }

    @Override
    public Filter getFilter() {
        return new NullFilter();
    }
}
