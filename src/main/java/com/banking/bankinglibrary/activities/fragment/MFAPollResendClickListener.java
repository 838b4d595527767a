package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj;
import com.banking.bankinglibrary.services.PollStatusService;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Timer;

/**
 * Resends the MFA code by SMS or voice when the dialog button is clicked.
 *
 */
public final class MFAPollResendClickListener implements DialogInterface.OnClickListener {

    /**
     * Fragment which is creating instance of this class.
     */
    public final MFAPollStatusFragment fragment;

    /**
     * Create this class.
     *
     * @param fragmentLoadView Fragment which wants to create this listener.
     */
    public MFAPollResendClickListener(final MFAPollStatusFragment fragmentLoadView) {
        fragment = fragmentLoadView;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        fragment.dismissDialog();
        // stop polling
        final Intent pollService = new Intent(fragment.appContext, PollStatusService.class);
        // The fragment must still be attached, because getActivity() is null otherwise. Polling
        // stops before the new request and starts again once the bank has sent it (onRetry).
        fragment.getActivity().stopService(pollService);
        // A non-null idType resends to a known destination. Otherwise the number is sent as a new
        // cell phone contact.
        if (fragment.idType != null) { // sending a text with a pin number
            final InitOOBwithDestInfoObj initOOBwithDestInfoObj = new InitOOBwithDestInfoObj();
            initOOBwithDestInfoObj.setIdType(fragment.idType);
            if (fragment.isTextProtocol) {
                initOOBwithDestInfoObj.setChannelType("SMS");
            } else {
                initOOBwithDestInfoObj.setChannelType("VOICE");
            }
            initOOBwithDestInfoObj.setContactInfo(fragment.phoneNumber);
            // The static requestId keeps the type of the last request sent, shared by every
            // instance.
            MFAPollStatusFragment.requestId = initOOBwithDestInfoObj.getRequestType();
            fragment.applyBaseInfo(initOOBwithDestInfoObj, true);
        } else {
            // send a text for new cell phone with pin number
            final ContactInfo contactInfo = new ContactInfo();
            contactInfo.setDefault(false);
            contactInfo.setActivated(false);
            contactInfo.setNickname(Utils.getResString(R.string.cellphone));
            if (fragment.isTextProtocol) {
                contactInfo.setProtocol("SMS");
            } else {
                contactInfo.setProtocol("VOICE");
            }
            contactInfo.setContactInfo(fragment.phoneNumber);
            // A leading plus is stripped, e.g. "+44" becomes "44". A null or empty code is left
            // unset.
            if (!TextUtils.isEmpty(fragment.countryCode)) {
                contactInfo.setCountryCode(fragment.countryCode.replace("+", ""));
            }
            final InitOOBwithNewDestInfoObj initOOBwithNewDestInfoObj = new InitOOBwithNewDestInfoObj();
            initOOBwithNewDestInfoObj.addContactInfo(contactInfo);
            MFAPollStatusFragment.requestId = initOOBwithNewDestInfoObj.getRequestType();
            fragment.applyBaseInfo(initOOBwithNewDestInfoObj, true);
        }
        // Cleared before updateMfaPrompt so the prompt is rebuilt without the invalid-code state.
        MFAPollStatusFragment.invalidCodeEntered = false;
        fragment.updateMfaPrompt();
        // show the progress dialog
        if (fragment.isTextProtocol) {
            // The message matches the channel chosen above and is set before
            // showDialog(102).
            fragment.currentRequestId = R.string.mfa_sending_again;
        } else {
            fragment.currentRequestId = R.string.mfa_calling_again;
        }
        fragment.showDialog(102);

        // start polling again
        // Check and initialize pollTimer if null
        if (MFAPollStatusFragment.pollTimer == null) {
            MFAPollStatusFragment.pollTimer = new Timer();
            MFAPollStatusFragment.pollTimer.schedule(new PollStatusTimerTask(fragment), Utils.getResInteger(R.integer.mfa_dialog_duration));
        }

        // dis-able the button
        ((Button) fragment.findViewById(R.id.btn_sendAgain)).setEnabled(false);
    }

}
