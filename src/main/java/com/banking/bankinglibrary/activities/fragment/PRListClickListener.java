package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class PRListClickListener implements View.OnClickListener
{

    public final PRListFragment fragment;

    public PRListClickListener(PRListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the sort options, dialog 2001 of the fragment's onCreateDialog.
        fragment.showDialog(2001);
    }
}
