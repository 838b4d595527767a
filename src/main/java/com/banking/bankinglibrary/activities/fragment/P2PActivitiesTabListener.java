/*
 * Returns P2PPendingFragment's host to the activities tab on click, running the same three steps
 * onDataLoaded runs after a cancel.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

public final class P2PActivitiesTabListener implements View.OnClickListener {
    public final P2PPendingFragment fragment;

    public P2PActivitiesTabListener(P2PPendingFragment p2PPendingFragment) {
        this.fragment = p2PPendingFragment;
    }

    @Override
    public void onClick(View view) {
        P2PPendingFragment p2PPendingFragment = this.fragment;
        p2PPendingFragment.p2pActivity.showTabs();
        p2PPendingFragment.p2pActivity.refreshFragment();
        // The tab is picked by the p2p_activities_tab_tag string, after the tabs are shown again
        // and the fragment is refreshed.
        p2PPendingFragment.p2pActivity.getP2PFragment().tabHost.setCurrentTabByTag(Utils.getString(R.string.p2p_activities_tab_tag));
    }
}
