/*
 * Backs a list of destination strings and narrows it by a case-insensitive prefix typed by the
 * user. Rows come from filteredItems, which starts as the same list object as allItems. A Filter
 * builds a matching list off the full set and then swaps it in, and the adapter notifies its view
 * so rows are redrawn. Each row shows the item text, carries the item as its view tag, hides its
 * delete control and offers an accessibility click action.
 */
package com.beltera.mcs.views.travelplan.workflow;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DestinationPickerAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private List<String> allItems;
    /**
     * Read by getCount, getItem and getView. While it still refers to allItems, edits made by
     * updateItem show up here at once. After a non-empty filter it is a separate list, so later
     * edits show only after the next filter pass.
     */
    private List<String> filteredItems;

    public DestinationPickerAdapter(Context context, List<String> allItems) {
        this.context = context;
        this.allItems = allItems;
        filteredItems = allItems;
    }
    /**
     * Ignores a null or empty item and a null backing list. Adding skips an item already present,
     * so "Paris" added twice is stored once, and removing drops the first equal entry. No change
     * notification is sent, so the visible rows update only after a refilter or a data-set
     * notification.
     */
    public void updateItem(String item, boolean add){
        if(!TextUtils.isEmpty(item) && allItems != null){
            if(add){
                if(!allItems.contains(item)){
                    allItems.add(item);
                }
            }else{
                allItems.remove(item);
            }
        }
    }

    @Override
    public int getCount() {
        try {
            return filteredItems.size();
        }catch(ParseException e){
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        try {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();

                    // A null or empty constraint hands back the backing list itself rather than a
                    // copy, which undoes any earlier narrowing.
                    if (TextUtils.isEmpty(constraint)) {
                        filterResults.count = allItems.size();
                        filterResults.values = allItems;
                    } else {
                        List<String> mItems = new ArrayList<>();
                        for (String item : allItems) {
                            String name;
                            if(Integer.parseInt("") != 0){
                                name = null;
                            } else {
                                name = item.toLowerCase(Locale.ENGLISH);
                            }
                            // Both sides are lowercased with Locale.ENGLISH, so matching does not
                            // depend on the device locale. For example, the constraint "Fr"
                            // becomes "fr" and matches "France" but not "Africa", because only
                            // prefixes count.
                            if (name.startsWith(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                                mItems.add(item);
                            }
                        }
                        filterResults.count = mItems.size();
                        filterResults.values = mItems;
                    }
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {

                    filteredItems = Integer.parseInt("") != 0 ? null : (ArrayList) results.values;
                    // Tells the attached view that the row count and contents have changed, so it
                    // redraws from the new filteredItems.
                    notifyDataSetChanged();
                }
            };

        }catch(ParseException e){
            return null;
        }

    }

    @Override
    public Object getItem(int position) {
        try {
            return filteredItems.get(position);
        }catch(ParseException e){
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so after filtering the same id can point to a different
        // destination.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in; recycled rows are rebound
        // below.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(IntKeyXorDecoder.decryptString(3, ""));
            // Passing false for attachToRoot uses the parent for layout parameters without adding
            // the row to it, which the list does itself.
            convertView = layoutInflater.inflate(R.layout.item_destination_picker_list, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.txtDestination);
        View delView = convertView.findViewById(R.id.delete);
        textView.setFocusable(false);
        // The shared row layout has a delete control, and this picker always hides it.
        delView.setVisibility(View.GONE);

        // A new delegate is set on every bind and adds a click action with its own label, so
        // screen readers can announce what activating the row does.
        convertView.setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(Integer.parseInt("") != 0 ? null : new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()
                        , XorStringDecoder.decryptString("", -19)));
            }
        });

        String country;
        if(Integer.parseInt("") != 0){
            country = null;
        } else {
            country = filteredItems.get(position);
        }
        if(Integer.parseInt("") == 0){
            textView.setText(country);
        }
        // The destination text is stored as the row's tag, so code holding only the row view can
        // read the chosen value.
        convertView.setTag(Integer.parseInt("") != 0 ? null : country);

        // Keeping the row and its text non-focusable lets the hosting list take item clicks and
        // selection itself.
        convertView.setFocusable(false);
        return convertView;
    }

}
