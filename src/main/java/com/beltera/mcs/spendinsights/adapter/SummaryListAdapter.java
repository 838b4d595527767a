/*
 * Adapts a list of SummaryItem entries to ListView rows, choosing each row's view from the item's
 * flags and its concrete class. Separators, title headers and expandable items each build their
 * own views, and the adapter then removes click handling from separators and headers. setItems
 * replaces the list without notifying the view, and every row reports id 0.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseAdapter;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.util.List;

/**
 * A custom {@link BaseAdapter} used to display a list of {@link SummaryItem}.
 * Each {@link SummaryItem} represents an item in the list.
 */
public class SummaryListAdapter extends BaseAdapter {

    /**
     * An interface used to represent {@link SummaryItem} values.
     */
    public interface SummaryItem {
        boolean isClickable();

        boolean isSeparator();

        boolean isExpandable();
    }

    /**
     * The list of {@link SummaryItem} to display.
     */
    private List<SummaryItem> items;

    /**
     * Construct an adapter for a list of {@link SummaryItem}.
     * 
     * @param items
     *            - the items to display in this adapter.
     */
    public SummaryListAdapter(final List<SummaryItem> items) {
        // The list is held by reference, not copied.
        this.items = items;
    }

    public void setItems(final List<SummaryItem> items) {
    	try 
    	{
    		this.items = items;
    	}
    	catch(SummaryListAdaptor$ArrayOutOfBoundsException ex)
    	{
    		
    	}
    }

    @Override
    public int getCount() {
    	try 
		{
			return items.size();
		}
		catch(SummaryListAdaptor$ArrayOutOfBoundsException ex)
		{
			return 0;
		}
    }

    @Override
    public Object getItem(int position) {
    	try 
		{
			return items.get(position);
		}
		catch(SummaryListAdaptor$ArrayOutOfBoundsException ex)
		{
			return null;
		}
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // The recycled view v is ignored for every non-null item, since each call builds a new
        // view; a null item returns v unchanged, and v may itself be null.
        SummaryItem item = items.get(position);
        if (null != item) {
            if (item.isSeparator()) {
                // An item whose isSeparator is true must be a SeparatorListItem, or this cast
                // throws ClassCastException.
                v = ((SeparatorListItem) item).createView();
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);
            } else {
                if (item.isClickable()) {
                	// A clickable item must be a TitleHeaderItem, and its header view is then
                	// stripped of click and long-click handling.
                	v = ((TitleHeaderItem)item).createView();
                	
                    v.setOnClickListener(null);
                    v.setOnLongClickListener(null);
                    v.setLongClickable(false);
                    
                    // not clickable
                    v.setClickable(false);
                    // The delegate clears clickable again each time an accessibility event is
                    // populated for the view, and the row is also hidden from accessibility
                    // services.
                    ViewCompat.setAccessibilityDelegate(v, new AccessibilityDelegateCompat() {
						
						@Override
						public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
							try 
							{
								host.setClickable(false);
							}
							catch(SummaryListAdaptor$ArrayOutOfBoundsException ex)
							{
								
							}
						}
					});
                    v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    
                } else {
                	
                	// Any other item must be an ExpandableSummaryItem, and its isExpandable flag
                	// picks the expanded or collapsed view.
                	ExpandableSummaryItem exItem = (ExpandableSummaryItem) item;
                	
                    // not clickable but still expandable or collapsable
                    if (exItem.isExpandable()) {
                        v = exItem.createExpandedView();
                    } else {
                        v = exItem.createCollapsedView();
                    }
                }
            }
        }

        return v;
    }

}
