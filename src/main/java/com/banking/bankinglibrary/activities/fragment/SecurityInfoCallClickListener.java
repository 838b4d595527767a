/*
 * Dials the phone number from the institution's configuration when clicked on the MFA security
 * info screen. Like the other call listeners here, it asks for CALL_PHONE only while
 * PermissionHelper.permissionRequested is false and the permission is denied.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.view.View;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.PermissionHelper;

/**
 * Calls the phone number from the financial institution's configuration.
 */
public final class SecurityInfoCallClickListener implements View.OnClickListener {

    /**
     * Instance of {@link MFASecurityInfoFragment} fragment.
     */
    public final MFASecurityInfoFragment fragment;

    /**
     * Constructor.
     *
     * @param fragLoadView Instance of {@link MFASecurityInfoFragment} fragment.
     */
    public SecurityInfoCallClickListener(final MFASecurityInfoFragment fragLoadView) {
        fragment = fragLoadView;
    }

    @Override
    public void onClick(View v) {
        // Request code 5 marks the permission result for the fragment. Once a request was made or
        // the permission is granted, the click dials at once.
        if (!PermissionHelper.permissionRequested
                && PermissionHelper.isPermissionDenied(fragment.getContext(), Manifest.permission.CALL_PHONE)) {
            PermissionHelper.requestPermissionFromFragment(5, fragment, Manifest.permission.CALL_PHONE);
        } else {
            // The configuration must hold a phone entry, because getPhone() is dereferenced
            // without a check.
            String phoneNumber = ((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class))
                    .getPhone().getPhoneNumber();
            Utils.callPhoneNumber(phoneNumber);
        }
    }

}
