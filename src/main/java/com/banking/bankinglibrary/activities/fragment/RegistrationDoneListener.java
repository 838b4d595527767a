/*
 * Dialog button handler that leaves registration: it routes onward based on the fragment's
 * registrationState and then finishes the fragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import app.banking.helpers.AccountNavigation;

public final class RegistrationDoneListener implements DialogInterface.OnClickListener
{
    public final P2PRegistrationFragment fragment;

    public RegistrationDoneListener(final P2PRegistrationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // The activity is read before finish runs; the third route argument is always null here.
        AccountNavigation.route(this.fragment.registrationState, this.fragment.getActivity(), null);
        this.fragment.finish();
    }
}
