/*
 * Handles a tap on a call control by dialing the phone number held in FISpecificConfiguration, or
 * asking for CALL_PHONE through the owning P2PRegistrationErrorFragment when dialing is not yet
 * allowed. Nothing happens when the number is null or empty or the device lacks telephony, and an
 * ActivityNotFoundException raised while dialing is caught inside onClick.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;

public final class CallUsClickListener implements View.OnClickListener
{
    /**
     * Passed with the permission request, so the fragment's permission result callback gets 5 back
     * as its request code.
     */
    private static final int CALL_US_REQUEST_CODE = 5;
    public final P2PRegistrationErrorFragment fragment;

    public CallUsClickListener(final P2PRegistrationErrorFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view)
    {
        try
        {
            Utils.trace();
            final String phoneNumber = ((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class))
                    .getPhone().getPhoneNumber();

            Utils.trace();
            // Both checks must pass first; an empty or null number, or a device without telephony,
            // makes the tap do nothing.
            if (!TextUtils.isEmpty(phoneNumber) && DeviceFeatures.hasTelephony())
            {
                // Dials when permissionRequested is set or CALL_PHONE is not reported as denied;
                // only a denied, unrequested permission leads to the request branch.
                if (PermissionHelper.permissionRequested
                        || !PermissionHelper.isPermissionDenied(this.fragment.getContext(), Manifest.permission.CALL_PHONE))
                {
                    Utils.dial(((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class))
                            .getPhone().getPhoneNumber());
                }
                else
                {
                    PermissionHelper.requestPermissionFromFragment(CALL_US_REQUEST_CODE, this.fragment,
                            Manifest.permission.CALL_PHONE);
                }
            }
        } catch (final ActivityNotFoundException e)
        {
            // Catching here keeps the exception from escaping onClick into the view framework.
            e.getMessage();
            Utils.trace();
        }
    }
}
