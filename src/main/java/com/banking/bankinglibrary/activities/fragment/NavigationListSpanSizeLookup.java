/*
 * Gives each navigation list row a span of 1 or 2 in a grid. It takes the column count of the
 * first NavigationListWidget among the "More" page's widget ids, reading the new widget map when
 * new navigation is on. Only TWO_COLUMN layouts ever return 1; every other layout gives each row
 * 2.
 */
package com.banking.bankinglibrary.activities.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.banking.bankinglibrary.adapters.NavigationListAdapter;
import com.banking.bankinglibrary.model.JSON.navigation.item.PageItem;
import com.banking.bankinglibrary.model.JSON.navigation.widget.NavigationListWidget;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.banking.bankinglibrary.navigation.NavigationManager;

import sections.Section;
import sections.SectionManager;
import sections.SectionPosition;
import events.AppSession;

import java.util.LinkedHashMap;
import java.util.List;

public final class NavigationListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup 
{
	/**
	 * The adapter associated with the RecyclerView.
	 */
	public final NavigationListAdapter adapter;
	
	public NavigationListSpanSizeLookup(NavigationListAdapter adapterIn)
	{
		this.adapter = adapterIn;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getSpanSize(int position) 
	{
		// 2 is the wider of the two sizes returned and the result for every row outside two-column
		// mode.
		int spanSize = 2;
		LinkedHashMap<String, Widget> widgets = NavigationManager.widgets;
		if (AppSession.getInstance().newNavigation) 
		{
			widgets = NavigationManager.newWidgets;
		}
		// The "More" item is cast and used without a null check, so it must exist and be a
		// PageItem.
		PageItem moreItem = (PageItem) NavigationManager.getItem("More");
		List<String> moreWidgetsIds = moreItem.getWidgetIds();
		NavigationListWidget.ColumnCount columnCount = null;
		if (moreWidgetsIds != null && !moreWidgetsIds.isEmpty()) 
		{
			NavigationListWidget moreWidget;
			for (String widgetId : moreWidgetsIds) 
			{
				if (widgets.get(widgetId) instanceof NavigationListWidget) 
				{
					moreWidget = (NavigationListWidget) widgets.get(widgetId);
					columnCount = moreWidget.getColumnCount();
					break;
				}
			}
		}
		
		// columnCount stays null when no NavigationListWidget matches, which falls through to span
		// 2.
		if (columnCount == NavigationListWidget.ColumnCount.TWO_COLUMN) 
		{
			SectionManager sectionManager = this.adapter.sectionManager;
			SectionPosition sectionPosition = sectionManager.getSectionPosition(position);
			Section<?> section = sectionManager.sections.get(sectionPosition.key);
			// For view type 1, a null title counts as non-empty. Only an empty title or a one-item
			// section keeps span 2 here.
			if (this.adapter.getItemViewType(position) == 1)
			{
				String sectionTitle = section.getTitle();
				boolean isEmptyTitle;
				if (sectionTitle != null)
				{
					isEmptyTitle = sectionTitle.length() == 0;
				}
				else
				{
					isEmptyTitle = false;
				}	
				
				// Headers without a title or with a single item take the full row
				if (isEmptyTitle || section.getItemCount() == 1)
				{
					return spanSize;
				}	
			}
			// Type 2 rows always span 2; all other rows get 1. For example, a type 1 row titled
			// "Accounts" in a 3-item section passes the check above and lands here with span 1.
			if (this.adapter.getItemViewType(position) != 2)
			{
				spanSize = 1;
			}	
		}

		return spanSize;
	}
}
