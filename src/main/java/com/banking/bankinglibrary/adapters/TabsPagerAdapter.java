/*
 * Supplies fragments to a tabbed pager from the TabInfo entries in tabs. getItem first asks the
 * controller for a fragment already registered under the tab's id and only otherwise creates one
 * from the class and arguments and registers it. Asking for the deposit or check-history tab also
 * records an analytics state. The count, titles and positionOf all read tabs directly.
 */
package com.banking.bankinglibrary.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import tracking.AnalyticsTracker;

import java.util.ArrayList;

public final class TabsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter
{
    public final IFSActivityController controller;
    
    /**
     * Tab entries, each holding a title, fragment class, fragment arguments
     * and the resource id under which the fragment is registered.
     */
    public final ArrayList tabs = new ArrayList();
    
	public TabsPagerAdapter(IFSActivityController controller, FragmentManager fm) 
	{
		super(fm);
		
		this.controller = controller;
	}

	@Override
	public final int getCount() 
	{
		return tabs.size();
	}

	@Override
	public final Fragment getItem(int position) 
	{
        TabInfo info = (TabInfo) tabs.get(position);
        
        // Looking the fragment up by id first lets an existing instance be returned instead of a
        // second one being created for the same tab.
        Fragment fragment = controller.getFragmentById(info.id);
        
        int id = info.id;
        
        if (fragment == null)
        {
            fragment = (Fragment) Fragment.instantiate(controller, info.fragmentClass.getName(), info.arguments);
            
        	// The cast requires the tab's fragment class to be a BaseActivity, or it throws
        	// ClassCastException.
        	controller.addFragment((BaseActivity) fragment, id);
        }
        
        // Tracking runs on every getItem call for these ids, whether the fragment was found or
        // newly created.
        if (id == R.id.deposit_fragment_id)
        {
        	AnalyticsTracker.trackState(IfsAppState.RDC_MAIN);
        }
        else if (id == R.id.checkhistory_fragment_id)
        {
        	AnalyticsTracker.trackState(IfsAppState.RDC_CHECK_HISTORY);
        }
        
        return fragment;
	}
	
	/**
	 * The position of the first tab showing the fragment class, -1 when no tab shows it.
	 */
	public final int positionOf(Class<?> fragmentClass)
	{
		for (int i = 0; i < tabs.size(); i++)
		{
			// Classes are compared by identity, so a tab holding a subclass of fragmentClass does
			// not match.
			if (((TabInfo) tabs.get(i)).fragmentClass == fragmentClass)
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public final CharSequence getPageTitle(int position)
	{
		return ((TabInfo) tabs.get(position)).title;
	}
}
