/*
 * Dialog button listener for the location screen that dismisses the dialog and then refreshes the
 * list.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class LocationDialogClickListener implements DialogInterface.OnClickListener {

    public final LocationFragment fragment;

    public LocationDialogClickListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Item clicks are routed to the fragment only once locations have loaded. With no
        // locations, the listener is cleared.
        if (fragment.locationList != null) {
            if (fragment.locations != null) {
                fragment.locationList.setOnItemClickListener(fragment);
            } else {
                fragment.locationList.setOnItemClickListener(null);
            }
        }

        // Runs even when locationList is null.
        fragment.updateListAdapter();
    }
}
