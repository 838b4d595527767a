/*
 * Hosts the rewards offer list fragment and hides the up arrow when the screen is opened from the
 * bottom navigation. It records the offers state and the rewards section on every resume, and it
 * reports REWARDS as its navigation item.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppSection;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

import tracking.AnalyticsTracker;

public class PRListActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        boolean isBottomNavigationMenuItem = intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        dialogDismissed = isBottomNavigationMenuItem;
        actionBarWrapper.setDisplayHomeAsUpEnabled(!isBottomNavigationMenuItem);
        setContentWithFragments(R.layout.purchase_reward_activity, new int[]{R.id.fragment_PRList}, false);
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
        // State and section are recorded after startTracking on each resume, so every return to
        // this screen tracks the offers view again.
        AnalyticsTracker.trackState(IfsAppState.PR_OFFERS);
        AnalyticsTracker.trackSection(IfsAppSection.PR);
    }
    
    @Override
    public final StaticNavigationItem getCurrentNavItem()
    {
        // Overrides getCurrentNavItem from the controller so that this screen is reported as the
        // rewards navigation item.
        return StaticNavigationItem.REWARDS;
    }
}
