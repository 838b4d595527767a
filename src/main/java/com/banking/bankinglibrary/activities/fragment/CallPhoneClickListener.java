/*
 * Dials the phone number of the financial institution tied to the payment shown in
 * P2PPaymentDetailFragment. On click it reads the institution container from the fragment. If a
 * number exists and the device has telephony, it either asks for the CALL_PHONE permission or
 * places the call. The permission branch uses the shared PermissionHelper.permissionRequested
 * flag, so the permission is asked for at most once while that flag is set.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Calls the phone number of the contact's financial institution.
 *
 */
public final class CallPhoneClickListener implements View.OnClickListener {

    /**
     * Fragment which owns that listener.
     */
    public final P2PPaymentDetailFragment fragment;

    /**
     * Which creates that listener as parameter.
     *
     * @param fragmentLoadView Fragment which creates that listener.
     */
    public CallPhoneClickListener(final P2PPaymentDetailFragment fragmentLoadView) {
        fragment = fragmentLoadView;
    }

    @Override
    public void onClick(final View v) {
        // An ActivityNotFoundException raised anywhere in this block is caught and only logged, so
        // the click ends quietly.
        try {
            Utils.logDebug();
            final P2PFIDataContainer extFi = fragment.getFiContainer();

            // With no institution container the click does nothing.
            if (extFi != null) {
                final String phoneNumberWithoutPlus = extFi.getPhoneNumber();
                // An empty or null number, or a device without telephony, also makes the click do
                // nothing, with no message shown.
                if (!TextUtils.isEmpty(phoneNumberWithoutPlus) && DeviceFeatures.hasTelephony()) {
                    // Request code 5 identifies the permission result for the fragment. If the
                    // request was already made or the permission is granted, the else branch dials
                    // directly.
                    if (!PermissionHelper.permissionRequested
                            && PermissionHelper.isPermissionDenied(fragment.getContext(), Manifest.permission.CALL_PHONE)) {
                        PermissionHelper.requestPermissionFromFragment(5, fragment, Manifest.permission.CALL_PHONE);
                    } else {
                        Utils.callPhoneNumber(phoneNumberWithoutPlus);
                    }
                }
            }
        } catch (final ActivityNotFoundException anf) {
            anf.getMessage();
            Utils.logDebug();
        }
    }

}
