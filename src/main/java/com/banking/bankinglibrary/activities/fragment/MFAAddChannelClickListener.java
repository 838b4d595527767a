/*
 * Click handler that hides its MFAAddChannelFragment's country list, whatever view was clicked.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class MFAAddChannelClickListener implements View.OnClickListener {
    public final MFAAddChannelFragment fragment;

    public MFAAddChannelClickListener(MFAAddChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean bool = MFAAddChannelFragment.isTextMeChannel;
        fragment.hideCountryList();
    }
}
