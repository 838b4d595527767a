/*
 * Dials the institution's P2P support number from the error screen, asking for the CALL_PHONE
 * permission once first if it is denied.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.utils.Utils;

/** Listener for calling Bank upon user click */
public final class PhoneCallClickListener implements View.OnClickListener {

    public final P2PActivitiesErrorFragment fragment;

    public PhoneCallClickListener(P2PActivitiesErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            Utils.logInfo();
            P2PFIDataContainer fiContainerLocal = fragment.getFiContainer();
            // With no FI data container loaded, the click does nothing.
            if (fiContainerLocal == null) return;
            String phoneNumber = fiContainerLocal.getPhoneNumber();
            // Both conditions must hold: an empty or null number, or a device without telephony,
            // skips the whole permission and dial branch. The permission is requested, with code
            // 5, only while PermissionHelper.permissionRequested is false.
            if (!TextUtils.isEmpty(phoneNumber) && DeviceFeatures.hasTelephony())
                if (!PermissionHelper.permissionRequested && PermissionHelper.isPermissionDenied(fragment.getContext(), "android.permission.CALL_PHONE"))
                    PermissionHelper.requestPermissionFromFragment(5, fragment, "android.permission.CALL_PHONE");
                else {
                    // Reached when the permission is not denied, or after it has already been
                    // requested once.
                    Utils.dialPhone(phoneNumber);
                }
        } catch (ActivityNotFoundException activitynotfoundexception) {
            // An ActivityNotFoundException from starting the call is caught here, so the click
            // does not crash the screen.
            activitynotfoundexception.getMessage();
            Utils.logInfo();
        }
    }
}
