/*
 * Builds the transfer screen as ViewPager2 tabs backed by a TabFragmentStateAdapter, linked to the
 * TabLayout by a TabLayoutMediator. onActivityResult passes a newly added recipient to the
 * transfer fragment, or clears the cached recipient lists when that fragment is absent. After
 * recreation, restored fragments are registered again under the container ids used by the adapter.
 * Analytics tracking is paused and resumed with the lifecycle.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BusinessTransferFragment;
import com.banking.bankinglibrary.activities.fragment.ScheduledTransferFragment;
import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment;
import com.banking.bankinglibrary.adapters.ListenerDelegate;
import com.banking.bankinglibrary.adapters.TabFragmentStateAdapter;
import com.banking.bankinglibrary.analytics.IfsAppSection;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.intraFI.EpoxyIntraFIRecipientsResponse;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import compat.DynamicLinkEntry;
import events.AppSession;
import app.theme.ColorResources;
import tracking.AnalyticsTracker;

/**
 * Business users get a single BusinessTransferFragment. Other users get a TransferAmountFragment,
 * plus a Scheduled tab when TransferUtils.isScheduledTransferEnabled() is true.
 */
public class TransferActivity extends IFSActivityController {
    /**
     * Returns true for every user, business or not.
     */
    @Override
    public final boolean isBillPay() {
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 99 with non-null data is handled here. For example, 99 with null data
        // goes to super, while 99 with data but a result code other than 3 is consumed without
        // calling super.
        if (99 == requestCode && data != null) {
            if (3 == resultCode) {
                // getStringExtra returns null when the extra is missing; that null is wrapped in
                // the DynamicLinkEntry unchanged.
                String newRecipientId = data.getStringExtra(
                        "ADD_INTRA_FI_RECIPIENT_ID_KEY");
                DynamicLinkEntry newRecipient = new DynamicLinkEntry(
                        newRecipientId);

                TransferAmountFragment transferAmountFragment =
                        (TransferAmountFragment) getFragmentById(R.id.transfer_fragment_id);
                // With the transfer fragment present it takes the new recipient directly.
                // Otherwise the session cache entries keyed by the two recipient container class
                // names are removed.
                if (transferAmountFragment != null) {
                    transferAmountFragment.onRecipientSelected(newRecipient);
                } else {
                    AppSession.getInstance().removeCachedData(IntraFIRecipientsDataContainer.class.getName());
                    AppSession.getInstance().removeCachedData(EpoxyIntraFIRecipientsResponse.class.getName());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No fragment ids are passed here because the tab fragments are added through the pager
        // adapter below.
        setContentWithFragments(R.layout.transfer_activity, null, false);
        // Defaults to false when the extra is absent; when it is true, the back button is hidden.
        isBottomNavigationMenuItem = getIntent().getBooleanExtra(
                "IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        titleBar.showBackButton(!isBottomNavigationMenuItem);

        TabLayout tabLayout = findViewById(R.id.common_tab_layout);
        ViewPager2 viewPager2 = findViewById(R.id.transfer_view_pager);
        TabFragmentStateAdapter pagerAdapter = new TabFragmentStateAdapter(this);
        // The pay-button text, which may be null, goes only to the first tab's fragment; the
        // scheduled tab gets no arguments.
        String payText = this.getIntent().getStringExtra("pay button to Transfer");
        Bundle data = new Bundle();
        data.putString("pay button to Transfer", payText);

        if (AppSession.getInstance().isBusinessUser) {
            tabLayout.setVisibility(View.GONE);
            String title = com.banking.bankinglibrary.utils.Utils.getString(R.string.transfer_tab_title_transfers);
            pagerAdapter.addFragment(R.id.transfer_fragment_id, data, BusinessTransferFragment.class, title);
        } else if (TransferUtils.isScheduledTransferEnabled()) {
            // Selected tab text and the indicator use the action bar text color, and unselected
            // text uses the contrast color of the action bar background.
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setBackgroundColor(ColorResources.getActionBarColor());
            tabLayout.setSelectedTabIndicatorColor(ColorResources.getActionBarTextColor());
            tabLayout.setTabTextColors(Utils.getContrastColor(
                    ColorResources.getActionBarColor()), ColorResources.getActionBarTextColor());
            // The cast assumes the toolbar sits in an AppBarLayout; any other parent's params
            // would throw ClassCastException.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setScrollFlags(5);

            String title = com.banking.bankinglibrary.utils.Utils.getString(R.string.transfer_tab_title_transfers);
            pagerAdapter.addFragment(R.id.transfer_fragment_id, data, TransferAmountFragment.class, title);

            title = com.banking.bankinglibrary.utils.Utils.getString(R.string.transfer_tab_title_scheduled);
            pagerAdapter.addFragment(R.id.schedule_transfer_fragment_id, null, ScheduledTransferFragment.class, title);
            // Opens on the transfers tab, at index 0.
            viewPager2.setCurrentItem(0);
        } else {
            tabLayout.setVisibility(View.GONE);
            String title = com.banking.bankinglibrary.utils.Utils.getString(R.string.transfer_tab_title_transfers);
            pagerAdapter.addFragment(R.id.transfer_fragment_id, data, TransferAmountFragment.class, title);
        }

        // The adapter must be set before attach, because TabLayoutMediator.attach throws when the
        // ViewPager2 has no adapter.
        viewPager2.setAdapter(pagerAdapter);
        //Attach the tab layout mediator
        TabLayoutMediator tabLayoutDelegate = new TabLayoutMediator(tabLayout, viewPager2,
                new ListenerDelegate(pagerAdapter));
        tabLayoutDelegate.attach();

        // After recreation each restored TransferAmountFragment or ScheduledTransferFragment is
        // registered again under the same id the adapter uses; other fragment types are skipped.
        if (savedInstanceState != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment currFragment : fragments) {
                if (currFragment instanceof TransferAmountFragment) {
                    addFragment((BaseFragment) currFragment, R.id.transfer_fragment_id);
                } else if (currFragment instanceof ScheduledTransferFragment) {
                    addFragment((BaseFragment) currFragment, R.id.schedule_transfer_fragment_id);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker.pauseTracking();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.resumeTracking(this);
        // State and section are set again on every resume, so returning to this screen tags
        // analytics as transfers.
        AnalyticsTracker.setAppState(IfsAppState.TRANSFER_SCHEDULE);
        AnalyticsTracker.setAppSection(IfsAppSection.TRANSFERS);
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        // Business users map to the BMA transfers item; all other users map to TRANSFERS.
        if (AppSession.getInstance().isBusinessUser) {
            return StaticNavigationItem.BMA_TRANSFERS;
        } else {
            return StaticNavigationItem.TRANSFERS;
        }
    }
}
