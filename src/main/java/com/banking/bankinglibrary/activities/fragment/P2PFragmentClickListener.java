/*
 * Click handler that starts a phone call through P2PFragment's static helper, whatever view was
 * clicked.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class P2PFragmentClickListener implements View.OnClickListener  {
    public final P2PFragment fragment;

    public P2PFragmentClickListener(P2PFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        P2PFragment.startPhoneCall(fragment);
    }
}
