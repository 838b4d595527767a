/*
 * Runs the username-and-password login screen: it builds the form from either the static layout or
 * a dynamic login-page configuration, reads and encrypts the credentials, and starts the login
 * request. It then reacts to what the session reports back, such as status codes, server error
 * codes and MFA results, by showing dialogs, retrying with stored credentials or moving to the MFA
 * screens. The credentials and login flags are static fields, so every path that reads them
 * (timeout handling, MFA, error retries) depends on performLogin having filled them first and on
 * onFlowComplete clearing them. Stored users, saved-ID flags and temporary backups are kept
 * through PrefsStore and CryptoUtils.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ActionBarClickListener;
import com.banking.bankinglibrary.activities.AppState;
import com.banking.bankinglibrary.activities.ForgotPasswordActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheet;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.components.EditTextMasking;
import com.banking.bankinglibrary.controller.BackStackActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.epoxylogin.LoginPageType;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.ibm.trusteer.TasDraException;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.DemoConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.TasConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.di.httpsim.Parser;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import tracking.AnalyticsTracker;
import app.banking.helpers.LoginPreferenceKeys;
import app.banking.helpers.ConfigurationProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.content.ContextCompat;
import compat.FilePathBuilder;
import dra.RiskAssessment;
import events.AppSession;
import app.fingerprint.FingerPrintController;
import handlers.PostedAction;
import app.banking.helpers.AppNameProvider;
import app.banking.helpers.CredentialLoginHelper;
import app.banking.helpers.CryptoUtils;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PreferenceStore;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.SessionTimer;
import app.banking.helpers.ViewEnabler;
import com.banking.bankinglibrary.services.NetworkService;
import logging.AppLogger;

import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.spec.IvParameterSpec;

public class LoginFragment extends BaseLoginFragment {
    public static final String TAG = LoginFragment.class.getSimpleName();
    public final ActionBarClickListener loginClickListener = new ActionBarClickListener(this, 3);
    public final View.OnClickListener forgotLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String forgotLoginUrl;
            // With dynamic configuration the forgot-login URL comes from the login-page
            // configuration; otherwise the library's default URL is used.
            if (Utils.isDynamicConfigurationEnabled()) {
                LoginPageConfiguration loginPageConfiguration = null;
                // loginPageType is set to RETAIL in onActivityCreated, so in practice the
                // configuration is looked up whenever dynamic configuration is on; for any other
                // page type Utils.getForgotLoginUrl receives null.
                if(loginPageType.equals(LoginPageType.RETAIL)) {
                    loginPageConfiguration = (LoginPageConfiguration) ConfigurationProvider.getConfiguration(LoginPageConfiguration.class);
                }
                forgotLoginUrl = Utils.getForgotLoginUrl(loginPageConfiguration);
            } else {
                forgotLoginUrl = Utils.getDefaultForgotLoginUrl();
            }
            // openWebUrl ignores an empty or null URL, so a missing configuration value makes the
            // button do nothing rather than open a blank page.
            openWebUrl(forgotLoginUrl);
        }
    };
    public Button forgotLoginButton;
    public EditTextMasking userIdField;
    public EditText passwordField;
    /**
     * Static, so the encrypted user id is shared by every instance and outlives the fragment;
     * performLogin sets it, and handleSessionTimeout, handleMfaResponse and handleErrorMessage
     * read it back to retry or continue the login.
     */
    public static String encryptedUsername;
    /**
     * Plain-text password held statically between performLogin and the end of the flow;
     * onFlowComplete and the MFA-required path set it back to null.
     */
    public static String password;
    /**
     * Set by attemptLogin from its useIntentCredentials argument so a later status-1028 timeout
     * knows whether to put the username and password into the login service intent.
     */
    public static boolean hasCredentials;
    /**
     * True from the moment a login request is sent until an error, a timeout or Back resets it.
     */
    public static boolean loginInProgress;
    public SwitchMaterial saveUserIdSwitch;
    public Button loginButton;
    public TextInputLayout passwordLayout;
    public LoginFragmentListener listener;
    public LoginPageType loginPageType;

    /**
     * Set by prepareLoginState; once true, performLogin returns without doing anything, so the
     * form stays locked for the life of this instance.
     */
    public boolean suppressLogin = false;
    public boolean isLoginEnabled = true;

    public final EnterKeyListener passwordKeyListener = new EnterKeyListener(this, 0);
    public ImageButton switchUserButton;
    /**
     * Built lazily by showChooseUserDialog and dropped in onPause, so each resume rebuilds it from
     * the users stored at that moment.
     */
    public ChooseUserBottomSheet chooseUserDialog;
    public final View.OnClickListener passwordIconClickListener = new ViewClickListener(this, 4);
    /** The password shows as dots until its end icon is pressed; each press turns it over. */
    public boolean isPasswordHidden = true;

    public final BroadcastReceiver forgotPasswordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Temporary credentials from the forgot-password flow arrive as a local broadcast; the
            // fields are filled first because performLogin reads them, not the intent.
            try {
                String tempUserName = intent.getStringExtra("KEY_TEMP_USERNAME");
                String tempPassword = intent.getStringExtra("KEY_TEMP_PASSWORD");
                userIdField.setMaskedText(tempUserName);
                passwordField.setText(tempPassword);
                performLogin();
            } catch (com.di.mobilesdk.exceptions.SecurityException ex) {
                // performLogin disables the login button before it can throw, so the button is
                // turned back on here to let the user retry.
                loginButton.setEnabled(true);
                showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry );
            }
        }
    };

    @Override
    public final void handleSessionTimeout() {
        // Any timeout ends the current attempt, so the button and the in-progress flag are reset
        // before the status code decides what happens next.
        loginButton.setEnabled(true);
        loginInProgress = false;

        switch (AppSession.getInstance().statusCode) {
            case 1028:
                Intent mfaIntent = new Intent();
                // The credentials are added only when the previous attempt was made with them
                // (attemptLogin with useIntentCredentials true); the username is decrypted with
                // the device id because it is stored encrypted.
                if(hasCredentials) {
                    mfaIntent.putExtra("username", CryptoUtils.decryptWithDeviceId(encryptedUsername));
                    mfaIntent.putExtra("password", password);
                }
                startLoginService(mfaIntent);
                break;
            case 1025:
                try {
                    // On status 1025 the session is restored from the stored credentials; only
                    // when that succeeds is the saved-ID choice persisted and the MFA response
                    // handled.
                    if (CredentialLoginHelper.restoreSession(getIntent(), encryptedUsername, password)) {
                        String userId = userIdField.getUnmaskedText();
                        if (saveUserIdSwitch.isChecked()) {
                            // The unmasked user id is stored encrypted when the save switch is on;
                            // storing null otherwise drops any previously saved id, so the next
                            // launch starts with an empty field.
                            CryptoUtils.storeEncryptedValue(LoginPreferenceKeys.getLoginIdKey(), userId);
                        } else {
                            CryptoUtils.storeEncryptedValue(LoginPreferenceKeys.getLoginIdKey(), null);
                        }
                        handleMfaResponse();
                    } else {
                        showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry );
                    }
                } catch (com.di.mobilesdk.exceptions.SecurityException ex) {
                    //ignore this
                }
                break;
        }
    }

    @Override
    public final void onSessionExpired(){
        // Statuses 1028 and 1025 call onAppCheck with false and every other status with true; the
        // same two codes get their own branches in handleSessionTimeout.
        switch (AppSession.getInstance().statusCode) {
            case 1028:
            case 1025:
                onAppCheck(false);
                break;
            default:
                onAppCheck(true);
                break;
        }
    }
    @Override
    public final void handleErrorMessage(Message errorMessage) {
        loginButton.setEnabled(true);
        loginInProgress = false;
        try {
            // the bank's errors of the auth token are read below, and so are those of the access
            // token (1013) asked for after a new device's client credentials (status 1028)
            if (AppSession.getInstance().statusCode != 1025 && errorMessage.arg2 != 1013 || errorMessage.arg1 != NetworkService.STATUS_SERVER_ERROR) {
                if (errorMessage.arg1 == NetworkService.STATUS_SERVICE_UNAVAILABLE) {
                    showLocalizedError(R.string.AlertMessage_ServiceUnavailable,
                            R.string.AlertTitle_Sorry);
                } else if (errorMessage.arg1 == 2017 && errorMessage.arg2 == 1022) {
                    showLocalizedError(R.string.AlertMessage_MobileAccessRequired,
                            R.string.AlertTitle_MobileAccessRequired);
                } else {
                    showLocalizedError(R.string.AlertMessage_ServiceUnavailable,
                            R.string.AlertTitle_Sorry);
                }
            } else {
                // The error container is looked up by the request id in arg2; when it or its code
                // is missing, control falls through to the base class handler.
                ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(errorMessage.arg2);
                if(errorContainer != null && errorContainer.getErrorCode() != null) {
                    String errorCode = errorContainer.getErrorCode().trim();
                    // The no-MFA code retries at once with the stored credentials, with
                    // useIntentCredentials true so the username and password are sent explicitly.
                    if (errorCode.equalsIgnoreCase(Utils.getString(R.string.errorcode_nomfa))) {
                        attemptLogin(encryptedUsername, password, true);
                        return;
                    } else if (errorCode.equalsIgnoreCase(Utils.getString(R.string.multiple_invalid_login_attempts))) {
                        // Each special-code branch dismisses the progress dialog first, so the
                        // error dialog is not hidden behind it.
                        dismissDialog();
                        String errorMsg = getLocalizedErrorMessage(errorCode);
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getLockedUserMessage();
                        }
                        // Dialog type 0 is matched again in onConfirmationEvent, where confirming
                        // opens the forgot-login page.
                        showErrorDialog(0, errorMsg, Utils.getString(R.string.unlock_login_label));
                        return;
                    } else if (errorCode.equalsIgnoreCase(Utils.getString(R.string.temporary_password_expired_error_code))) {
                        dismissDialog();
                        String errorMsg = getLocalizedErrorMessage(errorCode);
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getTemporaryPasswordMessage(true);
                        }
                        // Dialog type 1 also leads to the forgot-login page when confirmed,
                        // through the same event handler as type 0.
                        showErrorDialog(1, errorMsg, Utils.getString(R.string.forgot_login_label));
                        return;
                    } else if (errorCode.equalsIgnoreCase(Utils.getString(R.string.temporary_password_expired_legacy_user_error_code))) {
                        dismissDialog();
                        String errorMsg = getLocalizedErrorMessage(errorCode);
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getTemporaryPasswordMessage(false);
                        }
                        // Unlike the two cases above, this one shows a plain status message with a
                        // Close button, because the legacy user has no online unlock path;
                        // getTemporaryPasswordMessage(false) never picks an unlock wording.
                        setErrorStatusWithCode(R.string.AlertTitle_Sorry, R.string.close, errorMsg);
                        return;
                    } else if ((errorCode.equalsIgnoreCase("AUTH_10083")
                            || errorCode.equalsIgnoreCase("27069"))
                            && Utils.isMultiUserEnabled() && Utils.isDynamicConfigurationEnabled()) {

                        // Undoes backupTempCredentials: the saved-ID flag and username copied to
                        // the temporary keys are put back under the stored-user key, the user is
                        // marked as a BMA user, and the login is sent again.
                        PrefsStore.putBoolean(LoginPreferenceKeys.getSaveUserIdKey(),
                                PrefsStore.getBoolean("ConsumerTempSavedKey"));
                        CryptoUtils.storeEncryptedValue(LoginPreferenceKeys.getStoredUserKey(false),
                                CryptoUtils.decryptStoredValue("ConsumerTempUserNameSavedKey"));
                        AppSession.getInstance().isBmaUser = true;
                        PrefsStore.putBoolean("BmaCurrentUser", true);
                        // performLogin reads the form fields again, so this retry uses whatever
                        // the fields still hold.
                        performLogin();
                        return;
                    }
                }
                // Every server error code not matched above is left to the base class.
                super.handleErrorMessage(errorMessage);
            }
        } catch (com.di.mobilesdk.exceptions.SecurityException ex) {
            //ignore this
        }
    }

    @Override
    public final void onFlowComplete() {
        // Clearing both statics and the field ends the credential lifetime, so later timeouts or
        // retries cannot resend an old password.
        password = null;
        encryptedUsername = null;
        passwordField.setText("");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // The new intent's extras are processed with a null bundle, so the session is always
        // marked inactive again, exactly as on a fresh start.
        super.onNewIntent(intent);
        handleIntentExtras(intent, null);
        onFlowComplete();
        dismissDialog();
        // Clearing the back stack and resetting rememberDevice make a relaunch start a clean login
        // rather than resume an earlier MFA step.
        BackStackActivity.backStack.clear();
        if(loginButton != null){
            loginButton.setEnabled(true);
        }
        PrefsStore.putBoolean("rememberDevice", false);
        // Same temporary-credential login as forgotPasswordReceiver, but delivered through the
        // activity intent instead of a local broadcast.
        if(intent != null && intent.hasExtra("KEY_LOGIN_WITH_TEMP_CREDENTIALS")) {
            try {
                String tempUserName = intent.getStringExtra("KEY_TEMP_USERNAME");
                String tempPassword = intent.getStringExtra("KEY_TEMP_PASSWORD");
                userIdField.setMaskedText(tempUserName);
                passwordField.setText(tempPassword);
                performLogin();
            } catch (com.di.mobilesdk.exceptions.SecurityException ex) {
                loginButton.setEnabled(true);
                showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry );
            }
        }
    }

    public final void showChooseUserDialog() {
        // The sheet is given the two stored users, decrypted from the stored-user keys for false
        // and true, and two callbacks that fill the user field and switch the user.
        if (chooseUserDialog == null) {
            chooseUserDialog = new ChooseUserBottomSheet(CryptoUtils.decryptStoredValue(LoginPreferenceKeys.getStoredUserKey(false)), CryptoUtils.decryptStoredValue(LoginPreferenceKeys.getStoredUserKey(true)),
                    new SetMaskedTextCallback(this), new UserToggleCallback(LoginFragment.this));
        }
        // The sheet is shown only when areLabelsBlank() reports true; onResume relies on this
        // method having created chooseUserDialog before it checks the same flag.
        if (chooseUserDialog.areLabelsBlank())
            chooseUserDialog.show(requireActivity().getSupportFragmentManager(), "ChooseUserBottomSheetDialogFragment");
    }

    public final void prepareLoginState() {
        // Setting this first blocks any login that a key press or a broadcast would start while
        // the views are being disabled.
        suppressLogin = true;
        // Disables the fragment's own views and then the activity's login parent view, where the
        // locations link is passed through as well, using ViewEnabler.disableChildrenExcept.
        ViewEnabler.disableChildrenExcept(getView(), 1);
        LoginActivity loginActivity = (LoginActivity)getActivity();
        if (loginActivity != null) {
            ViewEnabler.disableChildrenExcept(loginActivity.loginParentView, 1, R.id.locations_link);
        }
        // Fingerprint login is turned off and any running fingerprint prompt is cancelled, so the
        // locked screen cannot be bypassed by a fingerprint.
        FingerPrintController.getInstance().enabled = false;

        FingerPrintController.cancelAuthentication();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        switchUserButton = (ImageButton) findViewById(R.id.switch_user);
        // The page type is fixed to RETAIL here, so the RETAIL checks below and in the
        // forgot-login listener always pass.
        loginPageType = LoginPageType.RETAIL;
        LoginPageConfiguration loginPageConfig = null;
        if(Utils.isDynamicConfigurationEnabled() && loginPageType.equals(LoginPageType.RETAIL)) {
            loginPageConfig = (LoginPageConfiguration) ConfigurationProvider.getConfiguration(LoginPageConfiguration.class);
        }
        View loginBox = findViewById(R.id.login_box);
        loginBox.setBackgroundColor(ContextCompat.
                getColor(requireActivity(),R.color.white));

        saveUserIdSwitch = (SwitchMaterial) findViewById(R.id.login_save_userid_switch);
        // The listener pads the user id field so its text does not run under the switch; it needs
        // the switch's measured width, which only exists after layout.
        saveUserIdSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new SwitchPaddingListener(saveUserIdSwitch));
        // The switch starts from the saved preference and is later corrected by
        // restoreSavedUsername, which turns it off when no username is stored.
        saveUserIdSwitch.setChecked(PrefsStore.getBoolean(LoginPreferenceKeys.getSaveUserIdKey()));
        if(Utils.isDynamicConfigurationEnabled() && loginPageConfig != null && loginPageConfig.isRememberMeEnabled()){
            saveUserIdSwitch.setVisibility(View.VISIBLE);
            String displaySaveUserIdText = loginPageConfig.getRememberMeLinkLabelMap().getStringForLocale(Utils.getLocale());
            if(displaySaveUserIdText != null) {
                // Long labels are split onto two lines by insertLineBreaks, for example at the
                // second space of a three-word label.
                saveUserIdSwitch.setText(insertLineBreaks(displaySaveUserIdText));
            }
        }
        // doubleBackToExitEnabled is set to true here, on the login screen.
        doubleBackToExitEnabled = true;
        // The keyRestartGroup extra clears the back stack.
        if(getIntent().hasExtra("keyRestartGroup")){
            BackStackActivity.backStack.clear();
        }
        userIdField = (EditTextMasking) findViewById(R.id.Edt_UserId);
        userIdField.setHint(Utils.getString(R.string.Username));
        passwordField = (EditText) findViewById(R.id.Edt_Password);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());

        // The password length cap comes from a string resource; a value that is not a number makes
        // Integer.parseInt throw here.
        String maxLength = Utils.getString(R.string.default_password_maxlength);
        if (maxLength != null) {
            int maxLengthInt = Integer.parseInt(maxLength);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLengthInt);
            passwordField.setFilters(FilterArray);
        }
        // Both listeners are attached so that the keyboard's action key and a hardware Enter key
        // are each handled.
        passwordField.setOnEditorActionListener(new EnterKeyDismissListener(this));
        passwordField.setOnKeyListener(passwordKeyListener);
        passwordField.setHint(R.string.Password_hint);
        TextView saveUserIdTextView = (TextView) findViewById(R.id.login_save_userid_text);
        if (saveUserIdTextView != null) {
            saveUserIdTextView.setText(Utils.getFormattedString(R.string.save_userid,Utils.getString(R.string.Username)));
            saveUserIdTextView.setContentDescription(saveUserIdTextView.getText());
        }

        loginButton = (Button) findViewById(R.id.Btn_Login);
        loginButton.setOnClickListener(loginClickListener);
        forgotLoginButton = (Button) findViewById(R.id.forgot_login_btn);
        passwordLayout = (TextInputLayout) findViewById(R.id.Edt_Password_layout);
        // The dynamic configuration overrides the static labels set above, and only in this case
        // is the show-password end icon added.
        if(Utils.isDynamicConfigurationEnabled() && loginPageConfig != null){
            loginButton.setText(loginPageConfig.getLoginButtonLabelsMap().getStringForLocale(Utils.getLocale()));
            passwordLayout.setEndIconContentDescription(R.string.password_show_hide_toggle);
            passwordField.setHint(loginPageConfig.getPasswordLabelsMap().getStringForLocale(Utils.getLocale()));
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The end icon is a custom toggle only when the configuration allows showing the
            // password; END_ICON_NONE hides it otherwise.
            passwordLayout.setEndIconMode(loginPageConfig.isShowPasswordEnabled() ? TextInputLayout.END_ICON_CUSTOM:TextInputLayout.END_ICON_NONE);
            passwordLayout.setEndIconDrawable(R.drawable.login_page_show_password_toggle);
            userIdField.setHint(loginPageConfig.getUserNameLabelMap().getStringForLocale(Utils.getLocale()));
            userIdField.setContentDescription(loginPageConfig.getUserNameLabelMap().getStringForLocale(Utils.getLocale()));
            LocalizationLabel forgotLoginButtonText = loginPageConfig.getForgotLoginData().getLoginPageLinkLabel();
            // The default button text from the layout is kept when the configured label is missing
            // or empty.
            if (forgotLoginButtonText != null && !forgotLoginButtonText.isEmpty()) {
                forgotLoginButton.setText(forgotLoginButtonText.getStringForLocale(Utils.getLocale()));
            }
            passwordLayout.setEndIconOnClickListener(passwordIconClickListener);
        }
        // The forgot-login button stays in its layout state unless the feature is enabled, and it
        // is only clickable in that case.
        if (Utils.isForgotLoginEnabled()) {
            forgotLoginButton.setVisibility(View.VISIBLE);
            forgotLoginButton.setOnClickListener(forgotLoginClickListener);
        }
        // Runs after the fields exist, because handleIntentExtras fills the user id field and
        // focusEmptyField reads both fields.
        handleIntentExtras(getIntent(), savedInstanceState);
        focusEmptyField();

        Intent intent = getIntent();
        // The startup error is shown only on first creation; after a rotation savedInstanceState
        // is non-null, so the dialog is not shown twice.
        if (savedInstanceState == null && intent != null && intent.hasExtra("KEY_ERROR_ON_UNSECURED_CONFIG")) {
            Message errorMessage = (Message) intent.getParcelableExtra("KEY_ERROR_ON_UNSECURED_CONFIG");
            if (errorMessage != null) {
                switch(errorMessage.arg1) {
                    case NetworkService.STATUS_SERVICE_UNAVAILABLE:
                        showLocalizedError(R.string.AlertMessage_ServiceUnavailable,
                                R.string.AlertTitle_Sorry);
                        break;
                    case NetworkService.STATUS_NO_NETWORK:
                        showLocalizedError(R.string.AlertMessage_NetworkErrorInternet,
                                R.string.AlertTitle_Sorry);
                        break;
                    case NetworkService.STATUS_SERVER_ERROR:
                        // For a server error, only a USER_ERROR container whose code equals the
                        // app-update or OS-update code shows its update dialog; other codes show
                        // nothing.
                        ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(errorMessage.arg2);
                        if(errorContainer != null && "USER_ERROR".equalsIgnoreCase(errorContainer.getErrorType())) {
                            String errorCode = errorContainer.getErrorCode();
                            if (errorCode.equals(getResources().getString(R.string.app_update_error_code))) {
                                showDialog(UPDATE_APP_DIALOG);
                            } else if (errorCode.equals(getResources().getString(R.string.os_update_error_code))) {
                                showDialog(OS_UPDATE_DIALOG);
                            }
                        }
                }
            }
        }
        // rememberDevice is reset on a fresh start and set to true again only by handleMfaResponse
        // on secondary authentication.
        if (savedInstanceState == null) {
            PrefsStore.putBoolean("rememberDevice", false);
        }
        // Registered here and unregistered in onDestroy, so temporary credentials are accepted for
        // the whole life of the fragment, including while paused.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(forgotPasswordReceiver, new IntentFilter("FORGOT_PASSWORD_ACTION"));
    }

    /**
     * Breaks a label at its second space, or at every space if there is only one. For "Remember my
     * user ID" the spaces are at 8 and 11, so it returns "Remember my" and "user ID" on two lines;
     * "Save username" has one space and becomes "Save" and "username".
     */
    private String insertLineBreaks(String textString) {
        // Labels shorter than 10 characters are returned unchanged.
        if (textString.length() < 10) return textString;
        int firstIndex = textString.indexOf(' ');
        // If the only space is the last character, its own index is kept; otherwise the next space
        // after it is searched, giving -1 when there is no second space.
        firstIndex = firstIndex == -1? -1: firstIndex == textString.length()-1? firstIndex: textString.indexOf(' ', firstIndex + 1);
        if (firstIndex == -1) {
            // With no space at all the replace changes nothing, so the text is returned as it came
            // in.
            return textString.replace(" ", "\n");
        } else {
            firstIndex = textString.indexOf(' ');
            firstIndex = firstIndex == -1? -1: firstIndex == textString.length()-1? firstIndex: textString.indexOf(' ', firstIndex + 1);
            return  textString.substring(0, firstIndex) + "\n" + textString.substring(firstIndex + 1);
        }
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is set only when the host activity implements LoginFragmentListener;
        // otherwise it stays null.
        if(activity instanceof LoginFragmentListener) {
            listener = (LoginFragmentListener) activity;
        }
    }

    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent dialogConfirmationEvent) {
        // Types 0 and 1 are the locked-user and expired-temporary-password dialogs from
        // handleErrorMessage; both open the default forgot-login URL, not the configured one.
        if(dialogConfirmationEvent.type == 0 ||
                dialogConfirmationEvent.type == 1) {
            String url = Utils.getDefaultForgotLoginUrl();
            openWebUrl(url);
        }
    }

    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    public interface LoginFragmentListener {
        void onLoginEvent();

        /** A saved user was chosen: the login screen is set up for that user. */
        default void onUserSelected() {
            onLoginEvent();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dynamic layout and the static layout are both expected to contain the view ids that
        // onActivityCreated looks up.
        if (Utils.isDynamicConfigurationEnabled()) {
            rootView = wrapInflater(inflater).inflate(R.layout.epoxy_login_fragment_layout, container,
                    false);
        } else {
            rootView = wrapInflater(inflater).inflate(R.layout.login_layout, container, false);
        }
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onActivityCreated.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(forgotPasswordReceiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The event bus is registered only between onResume and onPause, so dialog confirmations
        // are handled only while the screen is in front.
        Utils.getEventBus().unregister(this);
        if (chooseUserDialog != null) {
            chooseUserDialog.dismiss();
            // Dropping the instance makes the next showChooseUserDialog build a new sheet from the
            // users stored at that time.
            chooseUserDialog = null;
        }

    }
    @Override
    public final void onResume(){
        super.onResume();
        // The current-menu preference is set to the drawable id of the login icon.
        PrefsStore.putInt(R.drawable.icon_log, "currentSelectedMenuId");
        Utils.getEventBus().register(this);
        // The BMA flag from the last session is restored only when no stored user exists under the
        // non-BMA key; otherwise the flag is cleared.
        if (PrefsStore.containsKey("BmaCurrentUser") && CryptoUtils.decryptStoredValue(LoginPreferenceKeys.getStoredUserKey(false)) == null) {
            AppSession.getInstance().isBmaUser = PrefsStore.getBoolean("BmaCurrentUser");
        } else {
            AppSession.getInstance().isBmaUser = false;
        }
        // Both saved-user flags must be set and the switch button must exist for the user chooser
        // to appear; showChooseUserDialog has to run before chooseUserDialog is read on the next
        // line.
        if (PrefsStore.getBoolean(LoginPreferenceKeys.getUserSavedKey(true)) && PrefsStore.getBoolean(LoginPreferenceKeys.getUserSavedKey(false)) && switchUserButton != null) {
            restoreSavedUsername();
            showChooseUserDialog();
            // The switch button is shown and wired only when the same condition that showed the
            // sheet holds, so the user can open it again later.
            if (chooseUserDialog.areLabelsBlank()) {
                switchUserButton.setVisibility(View.VISIBLE);
                switchUserButton.setOnClickListener(view -> showChooseUserDialog());
            } else {
                switchUserButton.setVisibility(View.GONE);
            }
        } else {
            // With a single saved user id, the field is restored and the switch button is hidden;
            // without one, the field is cleared.
            if (PrefsStore.getBoolean(LoginPreferenceKeys.getSaveUserIdKey())) {
                restoreSavedUsername();
                if (switchUserButton != null) switchUserButton.setVisibility(View.GONE);
            } else {
                userIdField.setUnmaskedText(null);
                if (switchUserButton != null) switchUserButton.setVisibility(View.GONE);
            }
        }

        // The password is always cleared when the screen comes back, so a stored password is never
        // shown again after a pause.
        passwordField.setText("");
        focusEmptyField();
        // To check if the risk analysis action has to be performed depending on the configuration file
        boolean isTasCheckPerformed = false;
        // The Trusteer check runs only when both the build resource and the TAS configuration
        // enable it; any exception while reading the configuration is logged and the check is
        // skipped.
        try {
            TasConfiguration tasConfiguration = (TasConfiguration) ConfigurationProvider.getConfiguration(TasConfiguration.class);
            if (Utils.getBoolResource(R.bool.ibm_trusteer_enabled) &&  tasConfiguration.getEnabled()){
                isTasCheckPerformed = true;
            }
        } catch (Exception e) {
            e.getMessage();
            Utils.logError();
        }
        if (isTasCheckPerformed) {
            TasConfiguration tasConfiguration = (TasConfiguration) ConfigurationProvider.getConfiguration(TasConfiguration.class);
            tasConfiguration.getTasClientInfoObj();
            getApplicationContext();
            int riskThreshold = tasConfiguration.getRiskThreshold();
            // Compares the collected risk assessments against the configured threshold
            boolean addRiskInfo = false;
            boolean riskCheckFailed = false;
            try {
                RiskAssessment[] assessments = new ArrayList<RiskAssessment>().toArray(new RiskAssessment[0]);
                for (RiskAssessment assessment : assessments) {
                    if (riskThreshold < 0) {
                        addRiskInfo = true;
                    }
                }
            } catch (TasDraException e) {
                e.getMethodName();
                e.getReturnCode();
                riskCheckFailed = true;
            }
            // A risk result locks the form through prepareLoginState and shows the configured
            // message; a failed risk check locks it too, but shows the generic backend error.
            if (addRiskInfo) {
                prepareLoginState();
                String errorMessage = tasConfiguration.getDisplayErrorMessage().getString();
                setErrorStatusMessage(R.string.AlertTitle_Sorry, errorMessage);
            } else if (riskCheckFailed) {
                prepareLoginState();
                showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry );
            }

        }
    }

    /**
     * Chooses between four messages from two switches. With forgot-login enabled and contact info
     * present the message offers both unlock and contact; with neither, the generic message is
     * used.
     */
    public final String getLockedUserMessage() {
        if (Utils.isForgotLoginEnabled()) {
            if (Utils.hasFiContactInfo()) {
                return getResources().getString(R.string.locked_user_alert_message_with_unlock_and_fi_contact_info);
            } else {
                return getResources().getString(R.string.locked_user_alert_message_with_unlock_option_only);
            }
        } else if (Utils.hasFiContactInfo()) {
            return getResources().getString(R.string.locked_user_alert_message_with_fi_contact_info_only);
        } else {
            return getResources().getString(R.string.locked_user_alert_message_generic);
        }
    }

    /**
     * The unlock wordings are offered only when forgot-login is enabled and isOnLine is true; with
     * isOnLine false the choice is between the contact-info and generic messages.
     */
    public final String getTemporaryPasswordMessage(boolean isOnLine) {
        if (Utils.isForgotLoginEnabled() && isOnLine) {
            if (Utils.hasFiContactInfo()) {
                return getResources().getString(R.string.temporary_password_alert_message_with_unlock_and_fi_contact_info);
            } else {
                return getResources().getString(R.string.temporary_password_alert_message_with_unlock_option_only);
            }
        } else if (Utils.hasFiContactInfo()) {
            return getResources().getString(R.string.temporary_password_alert_message_with_fi_contact_info_only);
        } else {
            return getResources().getString(R.string.temporary_password_alert_message_generic);
        }
    }

    /**
     * Reads the MFA container that the session filled from the last response, so it must be called
     * after the login response has been processed.
     */
    public final void handleMfaResponse() throws com.di.mobilesdk.exceptions.SecurityException {
        MFADataContainer mfaDataContainer = (MFADataContainer) AppSession.getInstance().getDataContainer(MFADataContainer.class.getName());
        if (mfaDataContainer.getMFAType().equalsIgnoreCase("SECONDARY_AUTHENTICATION")) {
            // Marks the device for remembering once secondary authentication is in play;
            // onActivityCreated and onNewIntent reset it.
            PrefsStore.putBoolean("rememberDevice", true);
            String status = mfaDataContainer.getMFAStatus();
            if (status.equalsIgnoreCase("SECONDARY_AUTHENTICATION_REQUIRED")) {
                    dismissDialog();

                    List<String> displayNumberList = mfaDataContainer.getDisplayNumberList();
                    // Users with phone numbers on file go to confirm one of them; users with none
                    // are sent to add a channel, and that case is also tracked for analytics.
                    if (displayNumberList != null && !displayNumberList.isEmpty()) {
                        navigateTo(new Intent(appContext, MFAConfirmIdActivity.class),
                                false, false);
                    } else {
                        AnalyticsTracker.setActivity(getActivity());
                        AnalyticsTracker.trackState(IfsAppState.MFA_NO_PHONE);
                        navigateTo(new Intent(appContext, MFAAddChannelActivity.class), false, false);
                    }
                    // After leaving for MFA the password is wiped and the session timer restarts
                    // from zero with the MFA timeout, while isPreLogin records that the user is
                    // not fully logged in yet.
                    stopMfaService(false);
                    passwordField.setText("");
                    password = null;
                    appSession.timeout = SessionTimer.MFA_SESSION_TIMEOUT;
                    appSession.startTime = 0L;
                    appSession.elapsed = 0L;
                    appSession.startTimer();
                    isPreLogin = true;
                } else if (status.equalsIgnoreCase("ACCEPTED") || status.equalsIgnoreCase("OK")) {
                    // An ACCEPTED or OK status restarts the MFA flow; any other status does
                    // nothing here.
                    restartMfaFlow();
                }
            } else {
                // When the response is not secondary authentication, the login continues with the
                // stored credentials without sending them explicitly.
                attemptLogin(encryptedUsername, password, false);
            }
    }

    /**
     * The username argument is the encrypted id from performLogin; it is decrypted with
     * CryptoUtils.decryptWithDeviceId only when it must be placed into a request.
     */
    public final void attemptLogin(String username, String password, boolean useIntentCredentials)
            throws com.di.mobilesdk.exceptions.SecurityException {
        // Recorded statically so that a later status-1028 timeout resends the credentials in the
        // same way.
        LoginFragment.hasCredentials = useIntentCredentials;
        getIntent();

        // With a valid secure vault the login service is started directly; otherwise the session
        // is restored from the intent and the credentials are sent through applyBaseInfo.
        if (CredentialLoginHelper.isSecureVaultValid(username, password)) {
            Intent serviceIntent = new Intent();
            if (useIntentCredentials) {
                serviceIntent.putExtra("username", CryptoUtils.decryptWithDeviceId(username));
                serviceIntent.putExtra("password", password);
            }
            startLoginService(serviceIntent);
        } else {
            Intent restoreSessionIntent = getIntent();

            if (CredentialLoginHelper.restoreSession(restoreSessionIntent, username, password)) {
                ClientCredentialInfoObj clientCredentialInfoObj = new ClientCredentialInfoObj();
                if (useIntentCredentials) {
                    clientCredentialInfoObj.setUserName(CryptoUtils.decryptWithDeviceId(username));
                    clientCredentialInfoObj.setPassword(password);
                }
                applyBaseInfo(clientCredentialInfoObj, true);
            } else {
                // Neither path worked, so the user sees a backend error; the button is not
                // re-enabled here.
                showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry );
            }
        }
    }

    public final void openWebUrl(String forgotLoginUrl) {
        // Nothing happens for a null or empty URL.
        if(!TextUtils.isEmpty(forgotLoginUrl)) {
            final Activity activity = requireActivity();

            HashMap<String, String> headers = new HashMap<>();
            // The app's offering id is passed as a request header to the web view.
            headers.put("offering_id", AppNameProvider.getBankingAppName());
            Intent passwordIntent = new Intent(activity, ForgotPasswordActivity.class);
            passwordIntent.putExtra("WEBVIEW_REQUEST_URL", forgotLoginUrl);
            passwordIntent.putExtra("KEY_WEBVIEW_REQUEST_HEADER", headers);
            activity.startActivity(passwordIntent);
        }
    }

    /**
     * Copies the current saved-ID flag and login id to temporary keys before logging in as a
     * non-BMA user, so the AUTH_10083 and 27069 branch of handleErrorMessage can put them back.
     */
    public final void backupTempCredentials(){
        View invalidSessionView = getWindow().getDecorView().findViewById(android.R.id.content);
        try {
            // The content view is made unclickable while performLogin runs to block a second tap,
            // and made clickable again afterwards.
            if(invalidSessionView != null) {
                invalidSessionView.setClickable(false);
            }
            AppSession.getInstance().isBmaUser = false;
            PrefsStore.putBoolean("ConsumerTempSavedKey", PrefsStore.getBoolean(
                    LoginPreferenceKeys.getSaveUserIdKey()));
            CryptoUtils.storeEncryptedValue("ConsumerTempUserNameSavedKey", CryptoUtils.
                    decryptStoredValue(LoginPreferenceKeys.getLoginIdKey()));
            PrefsStore.putBoolean("BmaCurrentUser", false);
            performLogin();
            if(invalidSessionView != null) {
                invalidSessionView.setClickable(true);
            }
        } catch (Exception ex) {
            ex.toString();
        }

    }



    public final void performLogin()
            throws com.di.mobilesdk.exceptions.SecurityException {
        // prepareLoginState sets suppressLogin, so after a risk or security lock every login path
        // through this method stops here.
        if (!suppressLogin) {
            AnalyticsTracker.startSession();
            // The login mode is recorded as username login before any check, even if the fields
            // turn out to be empty.
            PrefsStore.putString(LoginPreferenceKeys.getLoginModeKey(), "username_login");
            loginButton.setEnabled(false);
            String userId = userIdField.getUnmaskedText();
            IvParameterSpec iv = CryptoUtils.zeroIv;
            // The user id is encrypted with a key taken from the device's ANDROID_ID; the result
            // is also used below to name that user's preference file.
            encryptedUsername = CryptoUtils.encryptAesWithKey(userId,
                    Settings.Secure.getString(Utils.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            password = passwordField.getText().toString();
            // The save-ID switch is persisted on every attempt, including attempts rejected for
            // empty fields.
            PrefsStore.putBoolean(LoginPreferenceKeys.getSaveUserIdKey(), saveUserIdSwitch.isChecked());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
            // An empty field re-enables the button, brings the keyboard back and focuses the first
            // missing field; the username is checked before the password.
            if (TextUtils.isEmpty(userId)) {
                loginButton.setEnabled(true);
                imm.toggleSoftInputFromWindow(userIdField.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                userIdField.requestFocus();
            } else if (TextUtils.isEmpty(password)) {
                loginButton.setEnabled(true);
                imm.toggleSoftInputFromWindow(passwordField.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                passwordField.requestFocus();
            } else {
                // check for demo mode and login
                DemoConfiguration demoConfig = (DemoConfiguration) ConfigurationProvider.getConfiguration(DemoConfiguration.class);
                // Demo mode is cleared on every login and turned on only when the demo
                // configuration is enabled and the user id matches its pattern.
                Utils.setDemoMode(false);
                AppState.isDemoMode = false;
                if(demoConfig.isEnabled() && userId.matches(demoConfig.getUserIdPattern())) {
                    // Utils.setDemoMode receives Utils.isDemoModeAllowed().
                    Utils.setDemoMode(Utils.isDemoModeAllowed());
                    String demoResponses;
                    try {
                        Context demoContext = AppState.appContext;
                        if (demoContext != null) {
                            AssetManager assets;
                            // The whole asset is read in one go, using stream.available() as its
                            // size; try-with-resources closes the stream.
                            try (DataInputStream stream = new DataInputStream((assets = demoContext.getAssets()) != null
                                    ? assets.open("httpsim-demo-responses.cfg") : null)) {
                                byte[] bytes = new byte[stream.available()];
                                stream.readFully(bytes);
                                demoResponses = new String(bytes, kotlin.text.Charsets.UTF_8);
                            }
                        } else {
                            demoResponses = "";
                        }
                    } catch (Exception e) {
                        AppLogger.instance.log(FilePathBuilder.appendExceptionMessage(e,
                                new StringBuilder("NetworkUtils::initDemoConfiguration: Failed to read http sim response ")));
                        // On any read failure the parser receives an empty string.
                        demoResponses = "";
                    }
                    // AppState.isDemoMode takes the value returned by parsing the simulated
                    // responses.
                    AppState.isDemoMode = Parser.getInstance().parse(demoResponses);
                }
                // Moves the preferences stored under the plain user id to the encrypted user id
                String oldPrefsName = Utils.getPreferencesName(userId);
                String newPrefsName = Utils.getPreferencesName(encryptedUsername);
                String prefsDir = Utils.applicationContext.getFilesDir().getParentFile().getPath() + "/shared_prefs/";
                // The labelled block lets a successful rename skip the copy and the delete,
                // because the old file no longer exists after a rename.
                migrate: {
                    if (PreferenceStore.fileExists(prefsDir, oldPrefsName)) {
                        File oldPrefsFile = new File(FilePathBuilder.concat(prefsDir, oldPrefsName, ".xml"));
                        // If a preference file for the encrypted id already exists, nothing is
                        // copied and the old file is only deleted, so the newer data wins.
                        if (!PreferenceStore.fileExists(prefsDir, newPrefsName)) {
                            SharedPreferences oldPrefs = Utils.applicationContext.getSharedPreferences(oldPrefsName, Context.MODE_PRIVATE);
                            Map<String, ?> all = oldPrefs.getAll();
                            // An empty old file is not copied; it falls through to the delete
                            // below.
                            if (!all.isEmpty()) {
                                if (oldPrefsFile.renameTo(new File(FilePathBuilder.concat(prefsDir, newPrefsName, ".xml")))) {
                                    break migrate;
                                }
                                // When the rename fails, each entry is copied into the new file by
                                // its type, and the old preferences are cleared and committed so
                                // the in-memory copy is empty as well.
                                SharedPreferences.Editor editor = Utils.applicationContext.getSharedPreferences(newPrefsName, Context.MODE_PRIVATE).edit();
                                for (Map.Entry<String, ?> entry : all.entrySet()) {
                                    if (entry.getValue().getClass().equals(String.class)) {
                                        editor.putString(entry.getKey(), (String) entry.getValue());
                                    } else if (entry.getValue() instanceof Boolean) {
                                        editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
                                    } else if (entry.getValue() instanceof Integer) {
                                        editor.putInt(entry.getKey(), (Integer) entry.getValue());
                                    } else if (entry.getValue() instanceof Long) {
                                        editor.putLong(entry.getKey(), (Long) entry.getValue());
                                    } else if (entry.getValue() instanceof Float) {
                                        editor.putFloat(entry.getKey(), (Float) entry.getValue());
                                    } else if (entry.getValue() instanceof Set) {
                                        @SuppressWarnings("unchecked")
                                        Set<String> values = (Set<String>) entry.getValue();
                                        editor.putStringSet(entry.getKey(), values);
                                    }
                                }
                                editor.commit();
                                SharedPreferences.Editor oldEditor = oldPrefs.edit();
                                oldEditor.clear();
                                oldEditor.commit();
                            }
                        }
                        // A failed delete is only logged; the login still goes ahead.
                        if (!oldPrefsFile.delete()) {
                            Utils.logError();
                        }
                    }
                }
                Context mAppContext = appContext;
                getIntent();
                // The request is built from the encrypted username and the plain password, and the
                // in-progress flag is set only after it has been handed to loadBaseInfo.
                AuthTokenInfoObj loginRequest = CredentialLoginHelper.loginWithCredentials(mAppContext, encryptedUsername, password);
                loadBaseInfo(loginRequest);
                loginInProgress = true;
            }
        }
    }
    /**
     * The switch follows whether a username was actually restored, so a saved flag without a
     * stored name turns the switch off.
     */
    public final void restoreSavedUsername() {
        // Restore the username
        String btUserName = CryptoUtils.decryptStoredValue(LoginPreferenceKeys.getLoginIdKey());
        if ((btUserName == null) || btUserName.equals("")) {
            saveUserIdSwitch.setChecked(false);
        } else {
            userIdField.setMaskedText(btUserName);

            saveUserIdSwitch.setChecked(true);
        }
    }
    public final void focusEmptyField() {
        // Put focus to the password field:
        // 1. if a username has been restored
        // 2. the Save user ID button is in pressed state
        // otherwise put focus to the username field
        if ((!TextUtils.isEmpty(userIdField.getUnmaskedText())) && saveUserIdSwitch.isChecked()) {
            passwordField.requestFocus();
        } else {
            userIdField.requestFocus();
        }
    }

    /**
     * Called from onActivityCreated with the saved state and from onNewIntent with null; the
     * session is marked inactive only when there is no saved state.
     */
    public final void handleIntentExtras(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            AppSession.getInstance().setSessionActive(false);
        }
        // The window's soft input mode is set to 241.
        getWindow().setSoftInputMode(241);
        // Try load cached username
        String restoredUserId = CryptoUtils.decryptStoredValue(LoginPreferenceKeys.getLoginIdKey());
                // The stored username is shown only when the save-ID preference is on; otherwise
                // the field is cleared.
                if (userIdField != null) {
                    if (PrefsStore.getBoolean(LoginPreferenceKeys.getSaveUserIdKey()) && restoredUserId != null) {
                        userIdField.setMaskedText(restoredUserId);
                    } else {
                        userIdField.setUnmaskedText(null);
                    }
                }

        isPreLogin = false;
        // Check for session timeout
        if (intent != null && intent.getBooleanExtra("timeout", false)) {
            intent.removeExtra("timeout");
            Handler sessionTimeout = new Handler();
            sessionTimeout.postAtFrontOfQueue(new SessionTimeoutNoticeTask(this, 7));
            // Timeout, too many attempts, a stopped service and a user on hold all clear the back
            // stack and reset FORCE_LOGOUT; the mobile-app-required notice does neither.
            BackStackActivity.backStack.clear();
            PrefsStore.putBoolean("FORCE_LOGOUT", false);
        }
        if (intent != null && intent.hasExtra("mobileAppRequired") && intent.getBooleanExtra("mobileAppRequired", false)) {
            intent.removeExtra("mobileAppRequired");
            Handler config = new Handler();
            config.postAtFrontOfQueue(new UpdateRequiredNoticeTask(this, 4));
        }

        if (intent != null && intent.getBooleanExtra("too_many_attempts", false)) {
            intent.removeExtra("too_many_attempts");
            Handler handler = new Handler();
            // DispatchRunnable receives the intent along with the fragment.
            handler.postAtFrontOfQueue(new DispatchRunnable(0, this, intent));
            BackStackActivity.backStack.clear();
            PrefsStore.putBoolean("FORCE_LOGOUT", false);
        }
        if (intent != null && intent.getBooleanExtra("service_stopped", false)) {
            intent.removeExtra("service_stopped");
            Handler handler = new Handler();
            handler.postAtFrontOfQueue(new ServiceStoppedNoticeTask(this, 5));
            BackStackActivity.backStack.clear();
            PrefsStore.putBoolean("FORCE_LOGOUT", false);
        }
        if (intent != null && intent.getBooleanExtra("user_on_hold", false)) {
            intent.removeExtra("user_on_hold");
            Handler handler = new Handler();
            handler.postAtFrontOfQueue(new PostedAction(this, 2));
            BackStackActivity.backStack.clear();
            PrefsStore.putBoolean("FORCE_LOGOUT", false);
        }
    }

    /**
     * Back only ends the current attempt and clears the credentials.
     */
    @Override
    public final boolean onBackPressed() {
        loginButton.setEnabled(true);
        loginInProgress = false;
        onFlowComplete();
        return true;
    }

    /** The message of a locked login when the server sent none. */
    public final String getDefaultErrorMessage() {
        return getLockedUserMessage();
    }

    /**
     * Passes its arguments straight to showErrorDialog.
     */
    public final void showLoginError(int dialogConfirmationEvent, String dialogMessage, String positiveDialogMessage) {
        showErrorDialog(dialogConfirmationEvent, dialogMessage, positiveDialogMessage);
    }

    public final void showErrorDialog(int dialogConfirmationEvent, String dialogMessage, String positiveDialogMessage) {
        ConfirmDialogFragment2 dialog;
        // With forgot-login enabled the dialog carries the given positive label, a Close button
        // and an event of the given type, which onConfirmationEvent receives; without it there is
        // a single button and no event.
        if (Utils.isForgotLoginEnabled()) {
            ConfirmDialogFragment2.Builder builder =
                    new ConfirmDialogFragment2.Builder(dialogMessage);
            builder.title = Utils.getString(R.string.AlertTitle_Sorry);
            DialogConfirmationEvent confirmationEvent = new DialogConfirmationEvent(dialogConfirmationEvent);
            builder.positiveText = positiveDialogMessage;
            builder.event = confirmationEvent;
            builder.negativeText = Utils.getString(R.string.close);
            builder.callback = null;
            dialog = builder.build();
        } else {
            ConfirmDialogFragment2.Builder builder =
                    new ConfirmDialogFragment2.Builder(dialogMessage);
            builder.title = Utils.getString(R.string.AlertTitle_Sorry);
            builder.positiveText = Utils.getString(R.string.dialog_fragment_positive_button);
            builder.event = null;
            dialog = builder.build();
        }
        // The fragment's class name is used as the dialog tag.
        dialog.show(requireActivity().getSupportFragmentManager(), LoginFragment.class.getSimpleName());
    }

    /**
     * Widens the user id field's right padding so its text stays clear of the save-ID switch
     * beside it.
     */
    public final class SwitchPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

        public final View switchView;
        public SwitchPaddingListener(SwitchMaterial switchView) {
            this.switchView = switchView;
        }

        @Override
        public final void onGlobalLayout() {
            boolean inForeground = IFSActivityController.inForeground;
            // The offset is 16 on tablets and 12 otherwise, converted by Utils.dpToPx; for example
            // a 150-pixel switch and a 24-pixel offset give a right padding of 174.
            int switchOffsetRaw = DeviceFeatures.isTablet()? 16: 12;
            int horizontalPadding = Utils.dpToPx(switchOffsetRaw);
            userIdField.setPadding(userIdField.getPaddingLeft(), userIdField.getPaddingTop(), switchView.getWidth() + horizontalPadding, userIdField.getPaddingBottom());
            // The listener removes itself after the first layout, so the padding is set once and
            // later layouts do not change it again.
            switchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
