/*
 * Click handler that closes its P2PFragment's error dialog through the fragment's static helper,
 * whatever view was clicked.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class P2PFragmentActionListener implements View.OnClickListener {
        public final P2PFragment fragment;

        public P2PFragmentActionListener(P2PFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            P2PFragment.dismissErrorDialog(fragment);
        }
}
