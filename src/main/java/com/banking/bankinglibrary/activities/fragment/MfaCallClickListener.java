/*
 * Click handler on an MFAOOBStatusFragment that dials the number from FISpecificConfiguration,
 * making the same permission choice as CallUsClickListener but with no empty-number check,
 * telephony check or exception handling around the dial.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.view.View;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;
import app.banking.helpers.PermissionHelper;

/**
 * Responsibility: calls the configured support number, or first requests the
 * call permission when it has been denied and not yet requested.
 */
public final class MfaCallClickListener implements View.OnClickListener
{
    public final MFAOOBStatusFragment fragment;

    public MfaCallClickListener(final MFAOOBStatusFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        // Dials when permissionRequested is set or CALL_PHONE is not reported as denied; a denied,
        // unrequested permission falls through to the request instead.
        if (PermissionHelper.permissionRequested
                || !PermissionHelper.isPermissionDenied(this.fragment.getContext(), Manifest.permission.CALL_PHONE))
        {
            Utils.dial(((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class))
                    .getPhone().getPhoneNumber());
        }
        else
        {
            // Request code 5 is the same value CallUsClickListener uses, so both listeners'
            // requests come back with one code.
            PermissionHelper.requestPermissionFromFragment(5,
                    this.fragment, Manifest.permission.CALL_PHONE);
        }
    }
}
