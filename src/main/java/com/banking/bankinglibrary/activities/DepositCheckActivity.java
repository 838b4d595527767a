/*
 * Builds the check deposit screen as two swipeable tabs, deposit first and history second, with a
 * tab strip in the action bar colors and a toolbar that scrolls away above it. A TIN title bar
 * starts hidden and is rebound on each resume when the session has the bma flag and TIN account
 * data. After a restore, and after a finished deposit, fragments held by the fragment manager are
 * registered again under their tab ids. A finished deposit also makes each history fragment
 * reload.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;
import com.banking.bankinglibrary.activities.fragment.RDCCheckHistoryFragment;
import com.banking.bankinglibrary.adapters.TabInfo;
import com.banking.bankinglibrary.adapters.TabsPagerAdapter;
import com.banking.bankinglibrary.components.TinTitleBarViewHolder;
import com.banking.bankinglibrary.controller.BaseActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.Collection;

import events.AppSession;
import app.theme.ColorResources;
import tracking.AnalyticsTracker;

public class DepositCheckActivity extends IFSActivityController implements CheckDepositFragment.DepositHost {
    
    public TinTitleBarViewHolder tinTitleBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.rdc_depositcheck_activity, null, false);
        dialogDismissed = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        titleBarHelper.setDisplayHomeAsUp(!dialogDismissed);
        
        ViewPager viewPager = (ViewPager)findViewById(R.id.check_deposit_view_pager);

        TabsPagerAdapter mAdapter = new TabsPagerAdapter(this, getSupportFragmentManager());
        // Tabs appear in insertion order, so page 0 is deposit and page 1 is history. Each TabInfo
        // pairs a fragment class with the id used later to register it again.
        mAdapter.tabs.add(new TabInfo(R.id.deposit_fragment_id, null, CheckDepositFragment.class, Utils.getString(R.string.RDC_tab_title_deposit)));
        mAdapter.tabs.add(new TabInfo(R.id.checkhistory_fragment_id, null, RDCCheckHistoryFragment.class, Utils.getString(R.string.RDC_tab_title_history)));
        viewPager.setAdapter(mAdapter);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.common_tab_layout);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setBackgroundColor(ColorResources.getActionBarColor());
        tabLayout.setSelectedTabIndicatorColor(ColorResources.getActionBarTextColor());
        // Unselected tab text uses a faded action bar text color. Selected tab text uses the action bar
        // text color.
        tabLayout.setTabTextColors(Utils.getFadedColor(ColorResources.getActionBarTextColor()), ColorResources.getActionBarTextColor());

        // Toolbar scrolls away and re-enters on scroll up, so the tabs stay pinned to the top
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // The cast above works only when the toolbar's layout params are
        // AppBarLayout.LayoutParams, that is, when its parent is an AppBarLayout; otherwise it
        // throws ClassCastException.
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);

        // Called after the adapter is set, so the tabs are built from the adapter's pages and
        // their titles.
        tabLayout.setupWithViewPager(viewPager);
        // TIN title bar, hidden by default
        tinTitleBar = new TinTitleBarViewHolder(findViewById(R.id.check_deposit_tin_title_bar_layout));
        // This is the same view the holder wraps. It starts hidden, and its clicks are routed
        // through a dispatcher built with this activity.
        View tinTitleBarRoot = findViewById(R.id.check_deposit_tin_title_bar_layout);
        tinTitleBarRoot.setVisibility(View.GONE);
        tinTitleBarRoot.setOnClickListener(new ViewClickDispatcher(this, 0));

        // On recreation the fragment manager restores the tab fragments itself, so they are
        // registered again under their tab ids instead of being rebuilt. On a first launch the
        // list is not scanned.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CheckDepositFragment) {
                    addFragment((BaseActivity) fragment, R.id.deposit_fragment_id);
                } else if (fragment instanceof RDCCheckHistoryFragment) {
                    addFragment((BaseActivity) fragment, R.id.checkhistory_fragment_id);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the tracking that onResume starts, so tracking runs only while the screen is in
        // the foreground.
        AnalyticsTracker.stopTracking();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.startTracking(this);

        AppSession appSession = AppSession.getInstance();
        // Both conditions are needed. Without the bma flag, or with null TIN data, the title bar
        // is left as it was.
        if (appSession.bma && appSession.tinAccountsData != null) {
            tinTitleBar.bind(appSession.tinAccountsData.getSelectedTINAccountForRDCIndexed());
        }
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        return AppSession.getInstance().bma ? StaticNavigationItem.BMA_RDC : StaticNavigationItem.RDC;
    }

    @Override
    public final void onDepositCompleted() {
        // Only fragments the manager holds at this moment are reached. If the history page has not
        // been created yet, nothing is refreshed.
        Collection<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (Fragment fragment : fragments) {
            if (fragment instanceof RDCCheckHistoryFragment) {
                // Each history fragment found is registered again and then asked to reload its
                // transaction history.
                addFragment((BaseActivity) fragment, R.id.checkhistory_fragment_id);
                ((RDCCheckHistoryFragment) fragment).requestTransactionHistory();
            }
        }
    }

    @Override
    public final boolean isBillPay() {
        return true;
    }
}
