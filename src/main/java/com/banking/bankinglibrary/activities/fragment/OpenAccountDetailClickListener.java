/*
 * Click handler set on the P2P error screen's summary and accounts buttons. Every click calls the
 * fragment's openAccountDetail, whichever view was clicked.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class OpenAccountDetailClickListener implements View.OnClickListener {
    public final P2PActivitiesErrorFragment fragment;

    public OpenAccountDetailClickListener(P2PActivitiesErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final P2PActivitiesErrorFragment fragment = this.fragment;
        int unused = P2PActivitiesErrorFragment.DEFAULT_ACTION;
        fragment.openAccountDetail();
    }
}
