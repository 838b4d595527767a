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
        // Only shows progress. A later hide has to use the same id 2001.
        fragment.showProgress(2001);
    }
}
