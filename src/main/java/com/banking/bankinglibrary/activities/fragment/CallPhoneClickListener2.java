/*
 * Calls the institution's configured phone number when clicked, but first asks for the CALL_PHONE
 * permission once if it is currently denied.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import app.banking.helpers.PermissionHelper;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;
import app.banking.helpers.ConfigurationProvider;

public final class CallPhoneClickListener2 implements View.OnClickListener {

    public final MFAVerifyCodeFragment fragment;

    public CallPhoneClickListener2(MFAVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The request goes out only while the shared PermissionHelper.permissionRequested flag is
        // false. After the first request, every later click goes straight to dialing. Request code
        // 5 identifies this request in the fragment's permission result.
        if (!PermissionHelper.permissionRequested && PermissionHelper.isPermissionDenied(fragment.getContext(), "android.permission.CALL_PHONE"))
            PermissionHelper.requestPermissionFromFragment(5, fragment, "android.permission.CALL_PHONE");
        else {
            // The number comes from the FISpecificConfiguration looked up through
            // ConfigurationProvider.
            Utils.dialPhone(((FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)).getPhone().getPhoneNumber());
        }
    }
}
