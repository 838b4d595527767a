/*
 * Shows the more-options fragment and passes it the bottom-navigation flag from the launching
 * intent. When bottom navigation is enabled, each resume checks for a pending navigation target
 * kept in Utils. If no navigation is already in progress, the activity either navigates to that
 * target or, when it matches the current item, clears it. Destroying the activity also clears the
 * pending target.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.banking.bankinglibrary.activities.fragment.MoreOptionsFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;

import cache.DataCache;
import tracking.AnalyticsTracker;

import java.util.Objects;

/**
 * Displays More options page.
 */
public class MoreOptionsActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // determine if this activity is displayed as part of the bottom navigation menu flow
        isBottomNavigationMenuItem = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        // set attributes
        final Bundle attributes = new Bundle();
        // The fragment receives the same flag that was read from the intent, so both agree on
        // whether this screen is part of the bottom navigation flow.
        attributes.putBoolean("IS_BOTTOM_NAVIGATION_MENU_ITEM", isBottomNavigationMenuItem);
        // Set the content view to be used
        initContentLayout(com.banking.bankinglibrary.R.layout.more_options_activity_layout,null,true);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //display fragment
        final MoreOptionsFragment moreFragment = new MoreOptionsFragment();
        moreFragment.setArguments(attributes);
        // The fragment is placed into the container and registered against the same container id
        // before the transaction is committed.
        transaction.replace(com.banking.bankinglibrary.R.id.more_options_fragment, moreFragment);
        registerFragment(moreFragment, com.banking.bankinglibrary.R.id.more_options_fragment);
        transaction.commit();
        // show the background and wallpaper
        if(DataCache.getInstance().isBottomNavigationEnabled()){
            backgroundView.setVisibility(View.VISIBLE);
            setWallpaperVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the pending target here stops a later screen from acting on a target left over
        // from this one.
        Utils.setPendingNavigation(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.attach(this);
        AnalyticsTracker.trackState( IfsAppState.MORE );

        //Check the state of pending navigation, if we are on more page
        if (Utils.getPendingNavigation() != null && DataCache.getInstance().isBottomNavigationEnabled() && !Utils.isNavigationInProgress()) {
            final String pendingNavigation = Utils.getPendingNavigation();
            // navigate to the pending item unless it is the current one
            if (!Objects.equals(pendingNavigation, Utils.getCurrentNavigation())) {
                NavigationManager.INSTANCE.navigate(this, NavigationManager.INSTANCE.findItem(pendingNavigation), true);
            }else {
                Utils.setPendingNavigation(null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the attach in onResume, so the tracker is attached only while this screen is
        // in the foreground.
        AnalyticsTracker.detach();
    }

    @Override
    public StaticNavigationItem getNavigationItem() {
        return StaticNavigationItem.MORE;
    }
}
