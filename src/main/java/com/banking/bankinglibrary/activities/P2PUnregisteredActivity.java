/*
 * Hosts the unregistered pay-people fragment. P2PManager.initialize() is called before the layout
 * and fragment are set up, and analytics tracking runs only between onResume and onPause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import helpers.P2PManager;
import tracking.AnalyticsTracker;

/**
 * This Activity is used for the unregistered placeholder screen shown before the user enrolls in
 * pay people
 */
public class P2PUnregisteredActivity extends IFSActivityController
{
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        int layout = R.layout.p2p_unregistered_activity;
        P2PManager.initialize();
        
        // When the activity is opened from the bottom navigation, the up arrow is hidden and
        // dialogDismissed becomes true. A missing extra defaults to false, which shows the up
        // arrow.
        boolean isBottomNavigationMenuItem = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        dialogDismissed = isBottomNavigationMenuItem;
        actionBarWrapper.setDisplayHomeAsUpEnabled(!isBottomNavigationMenuItem);
        actionBarWrapper.setTitle(R.string.navigation_paypeople);
        
        setContentWithFragments(layout, new int[]{R.id.fragment_p2p_unregistered}, false);
    }
    
    @Override
    public final void onPause()
    {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }
    
    @Override
    public final void onResume()
    {
        super.onResume();
        AnalyticsTracker.startTracking(this);
    }
   
}
