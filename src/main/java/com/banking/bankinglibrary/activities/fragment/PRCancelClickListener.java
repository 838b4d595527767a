/*
 * The clicked item's position, which, is passed straight to applySortOption as the sort index,
 * together with the adapter given at construction.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.adapters.PRListAdapter;

/**
 * Dialog listener of PRListFragment: applies the chosen sort option and
 * closes the dialog.
 */
public final class PRCancelClickListener implements DialogInterface.OnClickListener {

    public final PRListFragment fragment;
    public final PRListAdapter adapter;

    public PRCancelClickListener(PRListFragment fragment, PRListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PRListFragment f = fragment;
        PRListAdapter listAdapter = adapter;

        f.applySortOption(listAdapter, which);

        // Unlike dismiss, cancel also fires any cancel listener set on the dialog.
        dialog.cancel();
    }
}
