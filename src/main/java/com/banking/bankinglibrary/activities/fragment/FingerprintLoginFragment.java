/*
 * Signs a user in with a fingerprint and a credential kept on the device. Authentication starts
 * from onResume, from a restored open dialog, or from the login button, and FingerPrintController
 * reports progress to onStateChanged. In state 4 that method loads the stored credential from
 * SecureStore and sends an alternate-credential login through loadBaseInfo. The server's answer
 * comes back through dispatchMessage and handleErrorMessage, which either call restartMfaFlow or
 * show dialog 9002 or 9003, both built in onCreateDialog. The hosting activity must implement
 * FingerprintListener, which decides whether authentication may start and receives invalidated-key
 * results.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import tracking.AnalyticsTracker;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SummaryClickListener;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;
import com.banking.bankinglibrary.fingerprint.FingerPrintState;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential;
import com.banking.bankinglibrary.model.request.beans.AuthTokenAlternateInfoObj;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import app.fingerprint.FingerPrintController;
import app.fingerprint.FingerPrintResult;
import app.fingerprint.FingerprintAuthenticator;
import app.banking.helpers.PrefsStore;
import com.banking.bankinglibrary.services.NetworkService;
import securestore.SecureStore;
import locator.ServiceLocator;
import events.AppSession;

public class FingerprintLoginFragment extends BaseLoginFragment implements FingerPrintController.FingerPrintCallback {

    /**
     * Disabled and detached in onResume when the controller reports fingerprint login as not
     * enabled, and disabled again on error code 7 in onStateChanged.
     */
    public Button loginButton;

    public FingerprintListener listener;
    /**
     * Saved and restored across recreation, and a restored true value restarts authentication in
     * onActivityCreated; states 0, 4 and 5 set it back to false.
     */
    public boolean dialogOpen = false;
    public String dialogMessage = "";
    /**
     * Created with the fragment, so the same listener instance is attached to the login button
     * each time the activity is created.
     */
    public final SummaryClickListener loginClickListener = new SummaryClickListener(this, 3);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a recreated fragment has a bundle; a fresh one starts with dialogOpen false and
        // waits for onResume or the button.
        if (savedInstanceState != null) {
            dialogOpen = savedInstanceState.getBoolean("KEY_FP_DIALOG_OPEN", false);
            dialogMessage = savedInstanceState.getString("KEY_FP_DIALOG_MESSAGE", "");
            if (dialogOpen) {
                startFingerprintAuth();
            }
        }
        loginButton = (Button) findViewById(R.id.fingerprint_login);
        loginButton.setOnClickListener(loginClickListener);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_FP_DIALOG_OPEN", dialogOpen);
        outState.putString("KEY_FP_DIALOG_MESSAGE", dialogMessage);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FingerprintListener: a failed cast is only logged,
        // leaving listener unset, and onResume calls listener.isActive() without a null check.
        try {
            listener = (FingerprintListener) activity;
        } catch (ClassCastException e) {
            e.getMessage();
            Utils.log();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = wrapInflater(inflater).inflate(R.layout.fingerprint_login_layout, container, false);
        return rootView;
    }

    /**
     * Handles the result of the login request.
     *
     * @param message the message sent from the server.
     */
    @Override
    public final void dispatchMessage(Message message) {
        int messageId = message.arg1;
        message.toString();
        Utils.log();

        // Any status other than the three named ones is handled like a plain failure and shows
        // dialog 9002.
        switch (message.arg1) {
            case NetworkService.STATUS_SUCCESS:
                // On success, record the login event.
                AnalyticsTracker.logEvent(IfsAppEvent.FINGER_PRINT_LOGIN_SUCCESS);
                restartMfaFlow();
                break;
            case NetworkService.STATUS_FAIL:
                Utils.log();
                showDialog(9002);
                break;
            case NetworkService.STATUS_SERVER_ERROR:
                handleErrorMessage(message);
                break;
            default:
                showDialog(9002);
                break;
        }
    }

    @Override
    public final void onResume() {
        // Reads the login type saved for the master and for the alternate profile; a missing value
        // compares as not fingerprint login.
        boolean fingerprintMasterEnabled = "fingerprint_login".equals(PrefsStore.getStringOr(app.banking.helpers.LoginPreferenceKeys.getLoginTypeKey(false), null));
        boolean fingerprintAlternateEnabled = "fingerprint_login".equals(PrefsStore.getStringOr(app.banking.helpers.LoginPreferenceKeys.getLoginTypeKey(true), null));

        // The exclusive or starts authentication only when exactly one profile uses fingerprint
        // login: master fingerprint with a non-fingerprint alternate gives true, while both
        // fingerprint or neither gives false. The host must also report itself active.
        if (listener.isActive() && (fingerprintMasterEnabled ^ fingerprintAlternateEnabled)) {
            startFingerprintAuth();
        }

        // Runs even after authentication was started above, so an unavailable controller still
        // leaves the button inert.
        if (!FingerPrintController.getInstance().enabled) {
            loginButton.setEnabled(false);
            loginButton.setOnClickListener(null);
        }

        super.onResume();
    }

    /**
     * Starts a controller session when a fingerprint is enrolled, passing this fragment both as
     * the host and as the callback. Without one, it builds an AUTHENTICATION_KEY_INVALIDATED
     * result with error code -1 and feeds it to onStateChanged, so that path is handled exactly
     * like a state reported by the controller.
     */
    public final void startFingerprintAuth() {
        if (FingerprintAuthenticator.getInstance().isFingerprintEnrolled()) {
            FingerPrintController.getInstance().startAuthentication(this, getApplicationContext(), this);
        } else {
            FingerPrintResult result = new FingerPrintResult(null, null, null, FingerPrintState.AUTHENTICATION_KEY_INVALIDATED, null, -1);
            onStateChanged(result);
        }
    }

    @Override
    public final void onStateChanged(FingerPrintResult result) {
        // Branches by the position of the state in FingerPrintState
        switch (result.state.ordinal()) {
            // Reordering or inserting FingerPrintState constants moves states between these cases;
            // state 0 closes the prompt and shows dialog 9002.
            case 0:
                dialogOpen = false;
                showDialog(9002);
                break;
            case 4:
                dialogOpen = false;
                // Attempt to retrieve user data
                ServiceLocator.init(appContext);
                SecureStore secureStore = ServiceLocator.get(SecureStore.class);
                final String username = PrefsStore.getString(app.banking.helpers.LoginPreferenceKeys.getUuidHashKey());
                // With no stored user hash the case ends silently: no request is sent and no
                // dialog is shown.
                if (TextUtils.isEmpty(username)) {
                    break;
                }
                final String seed = PrefsStore.getString(app.banking.helpers.LoginPreferenceKeys.getDeviceKeyKey());
                // The stored value is read only when the secure store confirms the device key
                // against the stored user hash; a mismatch or an empty stored value shows dialog
                // 9002 instead of sending a request.
                if (secureStore.matches(seed, username)) {
                    final String password = secureStore.read(app.banking.helpers.LoginPreferenceKeys.getFailCounterKey());
                    if (!TextUtils.isEmpty(password)) {
                        // Each fingerprint login starts a new session id, set on AppSession and on
                        // the analytics tracker before the request is built.
                        AppSession.getInstance().sessionId = Utils.generateSessionId();
                        AnalyticsTracker.setSessionId(AppSession.getInstance().sessionId);
                        AlternateCredential credential = new AlternateCredential();
                        /** AlternateCredential type */
                        String credentialType = BiometricUtils.getAlternateCredentialType(requireContext()).name();
                        credential.setType(credentialType);
                        credential.setValue(password);
                        AuthTokenAlternateInfoObj infoObj = new AuthTokenAlternateInfoObj();
                        // Unlike the raw resource, the fiid is passed through Utils.formatFiid
                        // before it goes into the request.
                        infoObj.setFiId(Utils.formatFiid(Utils.getString(R.string.fiid)));
                        infoObj.setType(credentialType);
                        infoObj.setValue(credential.getValue());

                        // Demo mode
                        if (!Utils.demoMode && Utils.getString(R.string.demo_user_alternate_credential).equals(credential.getValue())) {
                            Utils.demoMode = Utils.enableDemoMode();
                        }
                        loadBaseInfo(infoObj);
                    } else {
                        Utils.log();
                        showDialog(9002);
                    }
                } else {
                    Utils.log();
                    showDialog(9002);
                }
                break;
            // State 5 only clears the open flag, with no dialog and no request.
            case 5:
                dialogOpen = false;
                break;
            case 6:
                // Only error code 7 cancels the session and disables the button; other error codes
                // in this state are ignored here.
                if (result.errorCode == 7) {
                    FingerPrintController.cancelAuthentication();
                    loginButton.setEnabled(false);
                }
                break;
            case 9:
                // Picks the message by whether any fingerprint is still enrolled, then hands the
                // result to the host.
                if (FingerprintAuthenticator.getInstance().isFingerprintEnrolled()) {
                    result.message = Utils.getString(R.string.fingerprint_authentication_key_invalidated_new_enroll);
                } else {
                    result.message = Utils.getString(R.string.fingerprint_authentication_key_invalidated_none);
                }
                listener.onFingerprintState(result);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the hosting activity: isActive gates automatic authentication in onResume,
     * and onFingerprintState receives results whose message was set in onStateChanged.
     */
    public interface FingerprintListener {
        void onFingerprintState(FingerPrintResult state);

        boolean isActive();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void handleErrorMessage(Message message) {
        // Any open dialog is closed first, so the next dialog or the base class handling starts
        // with none showing.
        dismissDialog();
        int messageId = message.arg1;
        message.toString();
        Utils.log();


        int errorCode = message.arg2;
        // The error looked up by arg2 can be null; the first two checks receive it as is, while
        // the code comparisons below guard against null.
        ErrorDataContainer error = AppSession.getInstance().getError(errorCode);
        // Order matters: a demo-mode no-MFA error continues with an empty ClientCredentialInfoObj
        // before revocation is considered, and only errors matching none of the branches fall to
        // dialog 9002.
        if (Utils.demoMode && isNoMfaError(error)) {
            ClientCredentialInfoObj credentialInfo = new ClientCredentialInfoObj();
            applyBaseInfo(credentialInfo, true);
        } else if (Utils.isCredentialRevoked(error)) {
            Utils.log();
            showDialog(9003);
        } else if (error != null && error.getErrorCode().equals(getResources().getString(R.string.api_inaccessible_during_fi_downtime_error))) {
            super.handleErrorMessage(message);
        } else if (error != null && error.getErrorCode().equals("25108")) {
            super.handleErrorMessage(message);
        } else {
            Utils.log();
            // The login failed.
            showDialog(9002);
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        Dialog dialog;
        AlertDialog.Builder builder;

        switch (id) {
            // 9002 is the general verification failure; its OK is handled by FragmentClickListener
            // with code 1.
            case 9002:
                // Dismiss any pre-existing dialogs.
                dismissDialog();

                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Utils.getString(R.string.fingerprint_authentication_error))
                        .setMessage(Utils.formatString(R.string.fingerprint_verification_error_message, BiometricUtils.getBiometricTitle(getApplicationContext())))
                        /**
                         * Set up the ok button.
                         */
                        .setPositiveButton(R.string.AlertButton_OK, new FragmentClickListener(this, 1));

                dialog = builder.create();
                // Set not cancelable on outside clicks.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            // 9003 follows a revoked credential and inserts the biometric title twice into its
            // message; its OK goes to DialogClickListener with code 1 rather than
            // FragmentClickListener.
            case 9003:
                // Dismiss any pre-existing dialogs.
                dismissDialog();

                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Utils.getString(R.string.fingerprint_authentication_error))
                        .setMessage(Utils.formatString(R.string.fingerprint_verification_error_message_remove_fingerprint, BiometricUtils.getBiometricTitle(getApplicationContext()), BiometricUtils.getBiometricTitle(getApplicationContext())))
                        /**
                         * Set up the ok button.
                         */
                        .setPositiveButton(R.string.AlertButton_OK, new DialogClickListener(this, 1));

                dialog = builder.create();
                // Set not cancelable on outside clicks.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            default:
                // Other ids, including dialogs the base class shows, are built there.
                return super.onCreateDialog(id);
        }

    }
}
