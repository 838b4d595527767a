/*
 * Filters the adapter's country options by a case-insensitive name prefix and replaces the
 * adapter's shown items with the matches. performFiltering rebuilds the adapter's filtered list
 * from its original copy, and publishResults then clears the adapter and adds each match back. The
 * filter reaches both lists through the adapter's static accessors, so the two classes share that
 * list state.
 */
package com.beltera.mcs.widgets;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.beltera.mcs.views.travelplan.CountryOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SuggestionFilter extends Filter {

    final TravelPlanSuggestionAdapter adapter;

    public SuggestionFilter(TravelPlanSuggestionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        try {
            // Returns the chosen option's name as the text the completion field uses for that
            // result.
            return ((CountryOption) resultValue).getName();
        } catch (CountrynameFilterAdapter$IOException unused) {
            return null;
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // A null constraint gives empty results with a count of 0, so publishResults leaves the
        // current items in place.
        if (constraint != null) {
            TravelPlanSuggestionAdapter.getFilteredItems(adapter).clear();
            for (CountryOption element : (List<CountryOption>) TravelPlanSuggestionAdapter.getOriginalItems(adapter)) {
                // Both sides are lowered with Locale.ENGLISH, and only prefixes match: "ge"
                // matches "Germany" but not "Algeria". Null options are skipped.
                if (element != null && element.getName().toLowerCase(Locale.ENGLISH).startsWith(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                    TravelPlanSuggestionAdapter.getFilteredItems(adapter).add(element);
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = TravelPlanSuggestionAdapter.getFilteredItems(adapter);
            filterResults.count = TravelPlanSuggestionAdapter.getFilteredItems(adapter).size();

            return filterResults;
        } else {
            return new FilterResults();
        }
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        List<CountryOption> filterList = (ArrayList<CountryOption>) results.values;
        // When nothing matches, the adapter keeps its previous items instead of being emptied.
        if (results.count > 0) {
            adapter.clear();

            for (CountryOption element : filterList) {
                adapter.add(element);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
