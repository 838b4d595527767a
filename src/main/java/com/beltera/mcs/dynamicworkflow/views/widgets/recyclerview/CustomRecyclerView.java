/*
 * A selectable list of reasons that works only once a reason adapter is attached. setItems builds
 * one item per string, codes each item with its position and checks the first one.
 * setSelectedItemIndex moves the check, and getValue returns the code of the first checked item.
 * setValue does nothing, so the value comes only from the selection in the adapter.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonAdapter;
import com.beltera.mcs.views.reportloststolen.reportlostreason.ReasonItem;

import java.util.ArrayList;
import java.util.List;

public class CustomRecyclerView extends RecyclerView implements ValueWidget {
    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomRecyclerView(Context context, AttributeSet attributeSet, int styleRes) {
        super(context, attributeSet, styleRes);
    }

    @Override
    public void setValue(Object value) {
    }

    @Override
    public Object getValue() {
        // The adapter is cast to ReasonAdapter, so any other adapter type throws
        // ClassCastException here, which is not caught.
        ReasonAdapter adapter = (ReasonAdapter) getAdapter();
        if (adapter != null) {
            List<ReasonItem> options = adapter.getItems();
            // Returns the first checked item's code; right after setItems with three reasons this
            // is "0". Returns null with no adapter or no checked item.
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).isChecked()) {
                    return options.get(i).getCode();
                }
            }
        }
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    public void setItems(String headerText,String[] reportedReasons) {
        try {
            ArrayList<ReasonItem> lostStolenReasons = new ArrayList<>();
            // An empty array, or no attached adapter, leaves the adapter unchanged; a null array
            // throws, and the catch below also leaves it unchanged.
            if (reportedReasons.length > 0) {
                ReasonAdapter adapter = (ReasonAdapter) getAdapter();
                if (adapter != null) {
                    adapter.setHeaderText(headerText);
                    for (int i = 0; i < reportedReasons.length; i++) {
                        ReasonItem reasonItem = new ReasonItem();
                        // The code is the position as a string, so getValue yields "0", "1" and so
                        // on.
                        reasonItem.setCode(String.valueOf(i));
                        reasonItem.setTitle(reportedReasons[i]);
                        reasonItem.setIndex(i);
                        // The first reason is preselected, so getValue has a value before the user
                        // picks anything.
                        reasonItem.setChecked(i == 0);
                        lostStolenReasons.add(reasonItem);
                    }
                    adapter.setItems(lostStolenReasons);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setSelectedItemIndex(int index) {
        try {
            ReasonAdapter adapter = (ReasonAdapter) getAdapter();
            // Accepted indexes run from 0 to getItemCount() - 2; with 4 items, 0 to 2 move the
            // check while 3 or -1 are ignored.
            if (adapter != null && index > -1 && index < adapter.getItemCount() - 1) {
                List<ReasonItem> options = adapter.getItems();
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setChecked(i == index);
                }
                // Full refresh so every row redraws its checked state.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }
}
