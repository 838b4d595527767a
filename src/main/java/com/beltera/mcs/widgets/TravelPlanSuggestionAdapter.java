/*
 * Feeds country options to a dropdown, drawing each row from a shared layout with the name,
 * optionally preceded by the code. It also provides a SuggestionFilter for typed input. The
 * constructor keeps a copy of the starting options as the source for filtering, plus a reusable
 * list that the filter fills with matches. Static accessors hand both lists to the filter.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;


import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.views.travelplan.CountryOption;

import java.util.ArrayList;
import java.util.List;

public class TravelPlanSuggestionAdapter extends ArrayAdapter<CountryOption> {
    /**
     * The list passed to the superclass, also kept here, and getView reads each row's option from
     * it by position.
     */
    private List<CountryOption> items;
    /**
     * Copied at construction, so filtering always starts from the full starting set even after the
     * shown items are replaced.
     */
    private List<CountryOption> originalItems;
    private List<CountryOption> filteredItems;
    /**
     * Created once per adapter and returned by every getFilter call.
     */
    Filter filter = new SuggestionFilter(this);
    private Context context;
    boolean showCode = false;

    public TravelPlanSuggestionAdapter(Context context, int resource, int textViewResourceId, List<CountryOption> objects, boolean showCode) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        items = objects;
        this.originalItems = new ArrayList<CountryOption>(objects);
        filteredItems = new ArrayList<CountryOption>();
        this.showCode = showCode;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given, and recycled views are reused.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(XorStringDecoder.decryptString("", 41 * 7));
            convertView = inflater.inflate(R.layout.app_dropdown_text, parent, false);
        }

        // Set on every bind, this adds a click action with a custom label to the row's
        // accessibility node.
        convertView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(), XorStringDecoder.decryptString("", 41 + 118)));
            }
        });

        String name = items.get(position).getName();
        String code = items.get(position).getCode();

        // A null name leaves the row's text unchanged.
        if (name != null) {
            TextView nameView = (TextView) convertView.findViewById(R.id.text1);
            if (nameView != null) {
                // With showCode set, the text is the code, then a separator, then the name.
                if (showCode)
                    nameView.setText(new StringBuilder(code).append(XorStringDecoder.decryptString("", 68)).append(name).toString());
                else
                    nameView.setText(name);
            }
        }

        return convertView;
    }

    public static List getFilteredItems(TravelPlanSuggestionAdapter adapter) {
        return adapter.filteredItems;
    }
    public static List getOriginalItems(TravelPlanSuggestionAdapter adapter) {
        return adapter.originalItems;
    }
}
