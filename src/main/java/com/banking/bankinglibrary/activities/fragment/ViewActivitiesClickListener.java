package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Shows the P2P activities tab when the "View activities" button is clicked.
 *
 */
public final class ViewActivitiesClickListener implements View.OnClickListener {

    /**
     * Instance of fragment which created this listener.
     */
    public final P2PSendMoneyDetailsFragment fragment;

    /**
     * Constructor.
     *
     * @param sendMoneyDetailActivityLoadView Send money details fragment which is creating this listener.
     */
    public ViewActivitiesClickListener(final P2PSendMoneyDetailsFragment sendMoneyDetailActivityLoadView) {
        fragment = sendMoneyDetailActivityLoadView;
    }

    @Override
    public void onClick(final View widget) {
        // The details screen hid the tabs, so they are shown and refreshed before switching. The
        // tag must match the one the activities tab was added with.
        fragment.p2pActivity.showTabs();
        fragment.p2pActivity.refreshFragment();
        fragment.p2pActivity.getP2PFragment().tabHost.setCurrentTabByTag(Utils.getResString(R.string.p2p_activities_tab_tag));
    }

}
