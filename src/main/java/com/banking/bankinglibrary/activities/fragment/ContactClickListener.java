/*
 * Click listener holding a P2P activities error fragment. Its click handler has an empty body.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class ContactClickListener implements View.OnClickListener {

    public final P2PActivitiesErrorFragment fragment;

    public ContactClickListener(P2PActivitiesErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
