/*
 * Hosts the offer detail fragment under the rewards title. It records the offer-details state and
 * the rewards section on every resume, and hides the keyboard when the home arrow is pressed.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppSection;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;

import tracking.AnalyticsTracker;

public class PROfferDetailActivity extends IFSActivityController
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.navigation_rewards);
        
        setContentWithFragments(R.layout.offer_detail_activity, new int[]{R.id.fragment_PROfferDetail}, false);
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
        // Tracking restarts on each resume, so every return to this screen records the
        // offer-details state again.
        AnalyticsTracker.trackState(IfsAppState.PR_OFFER_DETAILS);
        AnalyticsTracker.trackSection(IfsAppSection.PR);
    }
    
    @Override
    public final boolean onActionItemSelected(final int itemId)
    {
        if (android.R.id.home == itemId)
        {
            // The keyboard is hidden before super handles home; other item ids go straight to
            // super.
            hideKeyboard();
        }
        return super.onActionItemSelected(itemId);
    }
}
