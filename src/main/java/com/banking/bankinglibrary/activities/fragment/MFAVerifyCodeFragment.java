/*
 * Drives the verification-code step of multi-factor sign-in. The user types a code of up to six
 * characters, and the verify listener packages it with the stored TOTP token id and hands it on.
 * The outcome comes back either as an error container read by handleErrorContainer, or as an MFA
 * status read in onResume and routed through handleMfaStatus. The static requestType links these
 * steps: it is set when the screen starts fresh or a code is sent, it selects which session
 * container is inspected, and it returns to -1 once a status is handled or the session is cleared.
 * The verify button stays disabled from a submit until an error path enables it again.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAOOBStatusActivity;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.PhoneNumberEditText;
import com.banking.bankinglibrary.controller.BackStackActivity;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialSuccessDC;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import tracking.AnalyticsTracker;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;
import listeners.MfaStatusListener;
import events.AppSession;

public class MFAVerifyCodeFragment extends BaseLoginFragment implements MfaStatusListener {
    public PhoneNumberEditText codeEditText;
    public final VerifyClickListener clickListener = new VerifyClickListener();
    /**
     * Static, so every instance shares it. -1 means no request is pending; any other value is the
     * request id whose session container onResume and handleErrorContainer inspect.
     */
    public static int requestType = -1;
    public Button verifyButton;

    @Override
    public final void clearSession() {
        // Reset before the superclass clears the session, so a later onResume finds no pending
        // request and does nothing.
        requestType = -1;
        super.clearSession();
    }

    @Override
    public final void handleSessionTimeout() {
        // currentRequestId takes a string resource id before each showDialog(102) in this class.
        this.currentRequestId = R.string.Please_wait;
        this.showDialog(102);
        super.handleSessionTimeout();
    }

    @Override
    public final void handleMfaStatus(String mfaStatus) {
        // A null status is ignored and leaves requestType unchanged. Every non-null status clears
        // requestType at the end, including one that matches no branch.
        if (mfaStatus != null) {
            if (mfaStatus.equalsIgnoreCase("ACCEPTED")) {
                this.currentRequestId = R.string.Please_wait;
                this.showDialog(102);
                // ACCEPTED puts up the please-wait dialog first, then hands off to restartMfaFlow.
                restartMfaFlow();
            } else if (mfaStatus.equalsIgnoreCase("DENIED")) {
                // DENIED and EXCEEDED take the same route: the raw status string goes to the
                // status screen under mfaKeySuccess, and this screen finishes.
                Intent i = new Intent(appContext, MFAOOBStatusActivity.class);
                i.putExtra("mfaKeySuccess", mfaStatus);
                startActivityAndFinish(i);
            } else if (mfaStatus.equalsIgnoreCase("EXCEEDED")) {
                Intent i = new Intent(appContext, MFAOOBStatusActivity.class);
                i.putExtra("mfaKeySuccess", mfaStatus);
                startActivityAndFinish(i);
            } else if (mfaStatus.equalsIgnoreCase("TIMEDOUT")) {
                // TIMEDOUT shows the alert built in onCreateDialog for id 1001. Its try-again
                // button has no listener, so tapping it only closes the alert.
                showDialog(1001);
            } else if (mfaStatus.equalsIgnoreCase("INVALID")) {
                String errorMsg = Utils.getString(R.string.mfa_invalid_code_error_message);
                // INVALID shows the invalid-code title and message with an OK button, and this
                // screen stays open.
                setErrorStatusWithCode(R.string.mfa_invalid_code_error_title, R.string.AlertButton_OK, errorMsg);
            }
            requestType = -1;
        }
    }

    @Override
    public final boolean handleErrorContainer() {
        // Looks up the error for whichever request requestType currently names. A missing
        // container, or one with no error code, falls through to the default at the end.
        ErrorDataContainer errorDataContainer = AppSession.getInstance().getContainerForRequest(requestType);
        if (errorDataContainer != null && errorDataContainer.getErrorCode() != null) {
            // The trimmed code is used only for the localized message lookup; the comparisons
            // below use the code as stored.
            final String errorCode = errorDataContainer.getErrorCode().trim();
            if (errorDataContainer.getErrorCode().equalsIgnoreCase(Utils.getString(R.string.multiple_attempts_error_code))) {
                // Too many attempts: after the mfa_dialog_duration delay, the code checks whether
                // a session is active or the user is pre-login. If so, it builds a login intent
                // flagged with too_many_attempts and the localized message, navigates to login
                // only when the base class reports an active session, and clears the session.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        String errorMsgKey = getLocalizedErrorMessage(errorCode);
                        if (AppSession.getInstance().sessionActive || BaseLoginFragment.isPreLogin) {
                            loginIntent = new Intent(appContext, LoginActivity.class);
                            loginIntent.putExtra("too_many_attempts", true);
                            loginIntent.putExtra("too_many_attempts_error", errorMsgKey);
                            if (BaseBankingFragment.isSessionActive()) {
                                navigateToLogin(true, true);
                            }
                            clearSession();
                        }
                    }
                }, Utils.getInteger(R.integer.mfa_dialog_duration));
                // False marks errors this method deals with itself; true is returned only on the
                // fall-through path at the end.
                return false;
            }
            // Invalid, empty and (below) over-length codes all end the same way after the delay:
            // the progress dialog closes, the invalid-code error shows, and the verify button is
            // enabled again for another try.
            if (errorDataContainer.getErrorCode().equalsIgnoreCase(Utils.getString(R.string.invalid_code_error_code)) || errorDataContainer.getErrorCode().
                    equalsIgnoreCase(Utils.getString(R.string.invalid_empty_code_error_code))) {
                final String errorMessage = Utils.getString(R.string.mfa_invalid_code_error_message); // Invalid Code Error.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissDialog();
                        setErrorStatusWithCode(R.string.mfa_invalid_code_error_title, R.string.AlertButton_OK, errorMessage);
                        verifyButton.setEnabled(true);
                    }
                }, Utils.getInteger(R.integer.mfa_dialog_duration));
                return false;
            } else if (errorDataContainer.getErrorCode().equalsIgnoreCase(Utils.getString(R.string.exceed_max_length_error_code))) {
                final String errorMessage = Utils.getString(R.string.mfa_invalid_code_error_message); // Invalid Code Error.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissDialog();
                        setErrorStatusWithCode(R.string.mfa_invalid_code_error_title, R.string.AlertButton_OK, errorMessage);
                        verifyButton.setEnabled(true);
                    }
                }, Utils.getInteger(R.integer.mfa_dialog_duration));
                return false;
            }
        }
        // Any other error code, or no error at all, enables the verify button again at once.
        verifyButton.setEnabled(true);
        return true;
    }

    @Override
    public final void handleBackPress() {
        // Reopens the intent on top of the shared back stack, if there is one, then finishes this
        // screen in every case.
        if (!BackStackActivity.backStack.isEmpty()) {
            startActivity(BackStackActivity.backStack.pop());
        }
        finish();
    }

    @Override
    public final void setRequestType(int reqType) {
        requestType = reqType;
    }

    @Override
    public final void onRequestCompleted(int requestId) {
        // Only request id 101 reaches the base handling; completions for every other id are
        // ignored here.
        if (requestId == 101) {
            super.onRequestCompleted(requestId);
        }
    }

    @Override
    public final void onEmptyRefresh() {

    }

    @Override
    public final Dialog onCreateDialog(int id) {
        // Any open dialog is closed before a new one is built or delegated.
        dismissDialog();
        if (id == 1001) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.mfa_alert_title_sorry);
            builder.setMessage(R.string.mfa_didnt_get_respose_in_time);
            builder.setPositiveButton(Utils.getString(R.string.mfa_try_again), null);
            return builder.create();
        } else {
            return super.onCreateDialog(id);
        }
    }

    @Override
    public final void onFlowComplete() {
        // The success container is removed before dialog 1028 is shown, so a later onResume cannot
        // find it and treat the flow as ACCEPTED again.
        AppSession.getInstance().removeContainer(ClientCredentialSuccessDC.class.getName());
        AppSession.getInstance().showDialog(1028, null);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        verifyButton = (Button) findViewById(R.id.btn_verify_code);
        verifyButton.setOnClickListener(this.clickListener);
        setViewState(0);

        isLoadingVisible = false;

        FISpecificConfiguration configParser = (FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
        String phoneNumber = configParser.getPhone().getPhoneNumber();
        TextView phoneTextView = (TextView) findViewById(R.id.txt_phnum);
        // The help phone number comes from the institution configuration. A null or empty number
        // hides both the number row and its divider line.
        if (phoneNumber != null && phoneNumber.length() > 0) {
            phoneTextView.setText(Utils.formatPhoneNumber(phoneNumber));
            // Only make the number tappable when the device can place calls
            if (DeviceFeatures.hasTelephony()) {
                phoneTextView.setOnClickListener(new CallPhoneClickListener2(this));
            } else {
                // Without telephony the number stays visible, but it is shown in black and has no
                // click handler.
                phoneTextView.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            LinearLayout numberLayout = (LinearLayout) findViewById(R.id.layout_number);
            ((ImageView) findViewById(R.id.img_line)).setVisibility(View.GONE);
            numberLayout.setVisibility(View.GONE);
        }

        this.codeEditText = (PhoneNumberEditText) findViewById(R.id.edit_code);
        // A length filter caps the code field at six characters, so longer input is cut off while
        // typing.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(6);
        this.codeEditText.setFilters(FilterArray);
        // Only a fresh start sets requestType to 1028. On recreation the static value is kept, so
        // onResume picks up whatever request was pending.
        if (savedInstanceState == null) {
            requestType = 1028;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = wrapInflater(inflater).inflate(R.layout.mfa_verify_code_layout, null);
        return rootView;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 5 the pending-permission flag is cleared. If every permission was
        // granted, the configured number is called; otherwise a dialog explains that the
        // phone-call permission was denied.
        if (requestCode == 5) {
            PermissionHelper.permissionRequested = false;
            if (PermissionHelper.isAllGranted(grantResults)) {
                FISpecificConfiguration configParser = (FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
                String phoneNumber = configParser.getPhone().getPhoneNumber();
                Utils.callPhoneNumber(phoneNumber);
            } else {
                PermissionHelper.showPermissionDeniedDialog(getActivity(),
                        R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppSession appSession;
        appSession = AppSession.getInstance();
        ClientCredentialDataContainer clientContainer = null;
        // The container for requestType is used only if it is a ClientCredentialDataContainer; the
        // success container is looked up by class name instead.
        if (appSession.getContainerForRequest(requestType) instanceof ClientCredentialDataContainer) {
            clientContainer = (ClientCredentialDataContainer) appSession.getContainerForRequest(requestType);
        }
        ClientCredentialSuccessDC successContainer = (ClientCredentialSuccessDC) appSession.getContainer(ClientCredentialSuccessDC.class.getName());
        // When a request is pending, a success container wins and is treated as ACCEPTED.
        // Otherwise a client container with attemptCount above zero counts as an invalid code and
        // is tracked, and with zero attempts its own MFA status is passed on. Example:
        // attemptCount 2 gives INVALID even if the container's status is DENIED.
        if (requestType != -1) {
            if (successContainer != null) {
                handleMfaStatus("ACCEPTED");
            } else if (clientContainer != null) {
                if (clientContainer.getAttemptCount() > 0) {
                    handleMfaStatus("INVALID");
                    AnalyticsTracker.track(IfsAppState.MFA_INVALID_RESPONSE);
                } else {
                    handleMfaStatus(clientContainer.getMFAStatus());
                }
            }
        }
    }

    @Override
    public final void cleanUp() {
        // Runs the flow-complete step (container removal and dialog 1028) before the base
        // clean-up.
        onFlowComplete();
        super.cleanUp();
    }

    /**
     * Submits the typed code as a client credential request.
     */
    private class VerifyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The verifying dialog goes up before the request is built, so it covers the whole
            // submit.
            currentRequestId = R.string.mfa_verifying;
            showDialog(102);
            final String code = codeEditText.getText().toString();
            MFADataContainer mfaDataContainer = (MFADataContainer) AppSession.getInstance().getContainer(MFADataContainer.class.getName());
            ClientCredentialInfoObj clientCred = new ClientCredentialInfoObj();
            clientCred.setTotpTokenId(mfaDataContainer.getTotpTokenId());
            clientCred.setOneTimePasscode(code);
            // requestType takes the id the credential object reports, so onResume and
            // handleErrorContainer look at this request's container.
            requestType = clientCred.getRequestType();
            applyBaseInfo(clientCred, true);
            // Stays disabled until an error path in handleErrorContainer enables it again, which
            // blocks a second submit while one is pending.
            verifyButton.setEnabled(false);
        }
    }

}
