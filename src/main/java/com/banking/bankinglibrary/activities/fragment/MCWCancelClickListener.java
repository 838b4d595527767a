/*
 * Forwards a cancel button tap, together with the clicked view, to MCWFragment.onMCWCancel.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class MCWCancelClickListener implements View.OnClickListener
{

    public final MCWFragment fragment;

    public MCWCancelClickListener(MCWFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.onMCWCancel(v);
    }
}
