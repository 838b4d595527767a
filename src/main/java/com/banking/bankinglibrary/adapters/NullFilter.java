package com.banking.bankinglibrary.adapters;

import android.widget.Filter;

/*
 * Filter that does not filter or post filter results.
 */
public final class NullFilter extends Filter {

    @Override
    public FilterResults performFiltering(final CharSequence text) {
        // No results are computed, and publishResults ignores whatever arrives, so the data never
        // changes.
        return null;
    }

    @Override
    public void publishResults(final CharSequence text, final FilterResults results) { }
}
