/*
 * Lets a user replace a temporary password: text typed into the current, new and confirmation
 * fields drives checkmark rows and the confirm button, checked against regex validators read from
 * the credential configuration. On resume, if the configuration or validators are missing and no
 * request has been made, it registers with AppSession, shows progress dialog 102 and starts
 * UnSecuredConfigService; onResetComplete removes that dialog and rebuilds the rule rows.
 * setupPasswordRules must run before the indicator methods, because they read activeValidators and
 * index passwordRulesLayout children in the same order. A successful password update re-keys the
 * secure vault to the new password and restarts the MFA flow. Errors pick a dialog by error code,
 * and the @Subscribe handlers receive bus events only between onResume and onPause, while the
 * fragment is registered.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ForgotPasswordActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.ExitToLoginScreenEvent;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.CredentialConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultException;

import org.greenrobot.eventbus.Subscribe;
import app.banking.helpers.AppNameProvider;
import app.banking.helpers.PreferenceStore;
import com.banking.bankinglibrary.services.NetworkService;
import listeners.ServiceResponseListener;
import events.AppSession;
import securestore.SecureVaultSlot;
import locator.ServiceLocator;
import vault.SecureVaultWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PasswordResetFragment extends BaseLoginFragment implements ServiceResponseListener {

    /**
     * The Constant INITIAL_STATE.
     */
    public static final int INITIAL_STATE = 0;
    /**
     * validation rules while doing temporary password review.
     */
    public List<CredentialConfiguration.PasswordValidator> passwordValidators;
    /**
     * Indicates if the request for the unsecure config service has been made, yet, so we do not make a second time.
     */
    public boolean unsecuredConfigRequested = false;
    /**
     * The Current Password view field.
     */
    public EditText currentPasswordField;
    /**
     * The New Password view field.
     */
    public EditText newPasswordField;
    /**
     * The New Password Confirmation field.
     */
    public EditText newPasswordConfirmationField;
    /**
     * The Password Rules layout.
     */
    public LinearLayout passwordRulesLayout;
    /**
     * Validation rule set requested by server.
     */
    public CredentialConfiguration credentialConfiguration;
    /**
     * Validation rules set that will be used for validating by client while setting new password.
     */
    public ArrayList<CredentialConfiguration.PasswordValidator> activeValidators;
    /**
     * The View displaying password mismatch messages.
     */
    public TextView passwordMismatchView;
    /**
     * The Confirm Button.
     */
    public Button confirmButton;
    /**
     * Whether or not the new password meets the rules.
     */
    public boolean currentPasswordRulesMet = false;
    /**
     * Whether or not the password confirmation meets the rules.
     */
    public boolean newPasswordRulesMet = false;

    /**
     * Removes progress dialog 102, the id onResume shows before starting UnSecuredConfigService,
     * then calls setupPasswordRules so the rule rows are built from the configuration as it stands
     * now.
     */
    @Override
    public final void onResetComplete(Message msg) {

        Utils.debugLog();
        removeDialog(102);
        // Set up validation rule list
        setupPasswordRules();

    }

    /**
     * Handles an error message from the handler.
     *
     * @param msg the msg
     */
    @Override
    public final void handleErrorMessage(Message msg) {
        // Starts empty, so a missing error container or code falls through to the later branches.
        // The upper-cased copy is used only for the expired-password comparison and the localized
        // message lookup.
        String onlineBankingErrorCode = "";
        // arg2 serves as the key into the session's error containers, and it is also compared
        // against 1013 below.
        ErrorDataContainer error = AppSession.getInstance().getErrorContainer(msg.arg2);
        if (error != null
                && error.getErrorCode() != null) {
            onlineBankingErrorCode = error.getErrorCode().toUpperCase();
        }
        // Expired-temporary-password branch. The message comes from localized error text first.
        // Failing that, one of four strings is chosen by whether an unlock option and FI contact
        // info exist; for example, unlock available with no contact info gives the
        // unlock_option_only string.
        if (onlineBankingErrorCode
                .equalsIgnoreCase(Utils.getString(R.string.temporary_password_expired_error_code))) {
            dismissDialog();
            String message = getLocalizedErrorMessage(onlineBankingErrorCode);
            if (TextUtils.isEmpty(message)) {
                if (Utils.isUnlockOptionAvailable()) {
                    if (Utils.hasFiContactInfo()) {
                        message = getResources().getString(
                                R.string.temporary_password_alert_message_with_unlock_and_fi_contact_info);
                    } else {
                        message = getResources()
                                .getString(R.string.temporary_password_alert_message_with_unlock_option_only);
                    }
                } else {
                    if (Utils.hasFiContactInfo()) {
                        message = getResources().getString(
                                R.string.temporary_password_alert_message_with_fi_contact_info_only);
                    } else {
                        message = getResources().getString(R.string.temporary_password_alert_message_generic);
                    }
                }
            }
            String buttonName = Utils.getString(R.string.forgot_login_label);
            ConfirmDialogFragment2 dialogFragment;
            // With an unlock option, the positive button is the forgot-login label carrying
            // DialogConfirmationEvent type 1, which onConfirmationEvent handles by opening
            // ForgotPasswordActivity. Without one, there is only a plain positive button with no
            // event.
            if (Utils.isUnlockOptionAvailable()) {
                ConfirmDialogFragment2.Builder builder = new ConfirmDialogFragment2.Builder(message);
                builder.title = Utils.getString(R.string.AlertTitle_Sorry);
                DialogConfirmationEvent confirmationEvent = new DialogConfirmationEvent(1);
                builder.positiveText = buttonName;
                builder.event = confirmationEvent;
                builder.negativeText = Utils.getString(R.string.close);
                builder.callback = null;
                dialogFragment = builder.build();
            } else {
                ConfirmDialogFragment2.Builder builder = new ConfirmDialogFragment2.Builder(message);
                builder.title = Utils.getString(R.string.AlertTitle_Sorry);
                builder.positiveText = Utils.getString(R.string.dialog_fragment_positive_button);
                builder.event = null;
                dialogFragment = builder.build();
            }
            dialogFragment.show(getFragmentManager(), LoginFragment.class.getSimpleName());
        } else if (msg.arg2 == 1013) {
            String errorTitle = Utils.getString(R.string.AlertTitle_BackendServerError);
            String errorMessage = Utils.getString(R.string.AlertMessage_BackendServerError);
            String errorButton = Utils.getString(R.string.AlertButton_OK);
            ExitToLoginScreenEvent exitToLoginScreenEvent = new ExitToLoginScreenEvent();
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            Bundle args = new Bundle();
            args.putString("ConfirmationDialogFragment_Title", errorTitle);
            args.putInt("ConfirmationDialogFragment_Icon",
                    Utils.getResourceId(R.drawable.icon_dialog_alert_holo_light));
            args.putString("ConfirmationDialogFragment_Message", errorMessage);
            args.putParcelable("ConfirmationDialogFragment_Event", exitToLoginScreenEvent);
            args.putString("ConfirmationDialogFragment_Button", errorButton);
            alertDialogFragment.setArguments(args);
            FragmentManager fragmentManager = getFragmentManager();
            // Not cancelable, so back and outside touches cannot dismiss the alert; only its
            // button closes it.
            alertDialogFragment.setCancelable(false);
            alertDialogFragment.show(fragmentManager, getClass().getName());
        } else {
            // For the two invalid-input codes, all three fields are emptied so the user retypes
            // them. This comparison uses the raw code with equals, not the upper-cased copy. Every
            // error that is neither an expired temporary password nor 1013 then goes to the base
            // handler.
            if (null != error && error.getErrorCode() != null && (error.getErrorCode()
                    .equals(getResources().getString(R.string.invalid_password_change_error))
                    || error.getErrorCode().equals(getResources().getString(R.string.invalid_params_error)))) {
                // Reset password fields for new input
                currentPasswordField.getText().clear();
                newPasswordField.getText().clear();
                newPasswordConfirmationField.getText().clear();
            }
            super.handleErrorMessage(msg);
        }
    }

    @Override
    public final void handleBackPress() {
        // A back press shows dialog 113 instead of leaving the screen directly.
        showDialog(113);
    }

    /**
     * Check new password rules.
     *
     * @param s the 's'
     */
    public final void checkNewPasswordRules(CharSequence s) {
        // With no validator list, newPasswordRulesMet keeps its previous value, and
        // updateConfirmButtonState then ignores both rule flags.
        if (activeValidators == null) {
            // Invalid response from server. Don't display any active rules.
            return;
        }
        // Starts true and is cleared only by a failing validator, so an empty list counts as met.
        // find() accepts a match anywhere in the text: pattern [0-9] passes for abc1 unless the
        // pattern is itself anchored. Patterns are recompiled on each call; setupPasswordRules has
        // already dropped any that fail to compile.
        newPasswordRulesMet = true;
        for (int i = 0; i < activeValidators.size(); ++i) {
            Pattern pattern = Pattern
                    .compile(activeValidators.get(i).getPattern());
            if (!pattern.matcher(s.toString()).find()) {
                newPasswordRulesMet = false;
            }
        }
    }

    @Override
    public final void handlePasswordUpdate(Message msg) {
        if (msg.arg1 == NetworkService.STATUS_SUCCESS) {
            SecureVaultSlot vaultSlot = ServiceLocator.get(SecureVaultSlot.class);
            String userId = AppSession.getInstance().userId;
            String newPassword = newPasswordField.getText().toString();
            // The vault slot is the lock for the whole rebuild, so other code synchronizing on the
            // same object waits until reset, re-keying and replay are done.
            synchronized (vaultSlot) {
                try {
                    // The vault is rebuilt only when the user has a preferences file, a non-empty
                    // userLoginPreference and a non-empty userKey. Otherwise the existing vault is
                    // left as it is.
                    if (PreferenceStore.hasPrefsFile(userId)) {
                        String sessionUserId = AppSession.getInstance().userId;
                        Context context = Utils.applicationContext;
                        String preferencesName = Utils.getUserPreferencesName(sessionUserId);
                        String loginPreference = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                                .getString("userLoginPreference", null);
                        String userKey = androidx.core.view.x0_2.w(userId);
                        if (!TextUtils.isEmpty(userKey) && !TextUtils.isEmpty(loginPreference)) {
                            // Rebuild the secure vault with the new password and copy the previous entries back
                            String[][] entries = vaultSlot.secureVault.e(null);
                            SecureVaultWrapper.reset(vaultSlot.context);
                            SecureVaultWrapper.initialize(vaultSlot.context);
                            // The key is built from the new password text and userKey, so the
                            // rebuilt vault follows the password just accepted by the server.
                            String vaultKey = androidx.core.view.x0_2.y(newPassword, userKey);
                            com.intuit.security.a_2.a(vaultSlot.context, vaultKey, loginPreference);
                            vaultSlot.storeLogin(vaultKey, loginPreference);
                            if (entries != null && entries.length > 0) {
                                for (int i = 0; i < entries.length; i++) {
                                    vaultSlot.secureVault.i(entries[i][1], entries[i][2]);
                                    Utils.debugLog();
                                }
                            }
                        }
                    }
                } catch (SecureVaultException e) {
                    // A vault failure is only logged. The pending update is still cleared and the
                    // MFA flow still restarts.
                    Utils.debugLog();
                }
            }
            // Runs on every success path, including when the vault step was skipped or threw.
            AppSession.getInstance().pendingUpdate = null;
            restartMfaFlow();
        } else {
            // Non-success statuses are left entirely to the base handler.
            super.handlePasswordUpdate(msg);
        }
    }

    /**
     * Determine if the confirm button should be enabled or disabled, and correctly set its state.
     */
    public final void updateConfirmButtonState() {
        // Disabled when the current or new field is empty, or when new and confirmation differ;
        // for example, new abc1 with confirmation abc2 shows checkmark_off on the mismatch view.
        // Enabling needs matching, non-empty texts plus both rule flags. When activeValidators is
        // null, the rules are not enforced at all.
        if (TextUtils.isEmpty(newPasswordField.getText().toString())
                || TextUtils.isEmpty(currentPasswordField.getText().toString())
                || !newPasswordField.getText().toString()
                .equals(newPasswordConfirmationField.getText().toString())) {
            confirmButton.setEnabled(false);
            passwordMismatchView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.checkmark_off, 0, 0, 0);
            newPasswordField.performClick();
        } else {
            passwordMismatchView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.checkmark_on, 0, 0, 0);
            if ((currentPasswordRulesMet && newPasswordRulesMet)
                    || activeValidators == null) {
                confirmButton.setEnabled(true);
            }
        }
    }

    /**
     * Handle ExitToLoginScreenEvent events.
     *
     * @param event the event
     */
    @Subscribe
    public void onCancelPasswordReset(final ExitToLoginScreenEvent event) {
        // Clears the session first, then opens LoginActivity and finishes this screen.
        clearSession();
        startActivity(new Intent(appContext, LoginActivity.class));
        finish();
    }

    /**
     * Handle DialogConfirmationEvent events.
     *
     * @param event the event
     */
    @Subscribe
    public void onConfirmationEvent(final DialogConfirmationEvent event) {

        // Only type 1 does anything; that is the forgot-login choice from the
        // expired-temporary-password dialog. Other types are ignored.
        switch (event.eventType) {

            case 1: {
                String url = Utils.getForgotLoginUrl();
                // With no forgot-login URL, nothing is opened.
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("offering_id", AppNameProvider.getBankingAppName());
                    Intent intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
                    intent.putExtra("WEBVIEW_REQUEST_URL", url);
                    intent.putExtra("KEY_WEBVIEW_REQUEST_HEADER", headers);
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (getApplicationContext() != null) {
                        getApplicationContext().startActivity(intent);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViewState(INITIAL_STATE);
        // The soft keyboard is hidden when the window gains focus, so it does not open over the
        // form on its own.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = wrapInflater(inflater).inflate(
                R.layout.password_reset_fragment, null);

        currentPasswordField = rootView.findViewById(R.id.input_current_password);
        // ConfirmButtonWatcher is attached to all three fields. The new and confirmation fields
        // each also carry their own watcher.
        currentPasswordField.addTextChangedListener(new ConfirmButtonWatcher(this));

        newPasswordField = rootView.findViewById(R.id.input_new_password);
        // The restore path below calls updatePasswordRuleIndicators with this field's text, which
        // sets currentPasswordRulesMet and the checkmark rows.
        newPasswordField.addTextChangedListener(new PasswordRuleIndicatorWatcher(this));
        newPasswordField.addTextChangedListener(new ConfirmButtonWatcher(this));

        newPasswordConfirmationField = rootView
                .findViewById(R.id.input_new_password_confirmation);
        // The restore path runs checkNewPasswordRules on this confirmation field's text, so
        // newPasswordRulesMet reflects the confirmation field.
        newPasswordConfirmationField.addTextChangedListener(new NewPasswordRulesWatcher(this));
        newPasswordConfirmationField.addTextChangedListener(new ConfirmButtonWatcher(this));

        confirmButton = rootView.findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(new PasswordResetClickListener(this));

        passwordRulesLayout = rootView.findViewById(R.id.passwordRules);
        passwordMismatchView = rootView
                .findViewById(R.id.password_mismatch);
        // Setup password rules and rule display layout
        setupPasswordRules();
        // Keys match onSaveInstanceState. Restoring unsecuredConfigRequested keeps onResume from
        // starting a second configuration request after recreation. The three calls that follow
        // recompute both rule flags and the button state from the restored text; they run after
        // setupPasswordRules so the rule rows already exist.
        if (savedInstanceState != null) {
            currentPasswordField.setText(savedInstanceState
                    .getString("CURRENT_PASSWORD_FIELD_KEY"));
            newPasswordField.setText(savedInstanceState.getString("PASSWORD_FIELD_KEY"));
            newPasswordConfirmationField.setText(savedInstanceState
                    .getString("PASSWORD_FIELD_CONFIRMATION_KEY"));
            unsecuredConfigRequested = savedInstanceState
                    .getBoolean("UNSECURE_CONFIG_CALL_KEY");
            updatePasswordRuleIndicators(newPasswordField.getText().toString());
            checkNewPasswordRules(newPasswordConfirmationField.getText().toString());
            updateConfirmButtonState();
        }

        return rootView;
    }

    @Override
    public final void onPause() {
        // Unregistering here means the @Subscribe handlers run only while the fragment is resumed.
        Utils.getBus().unregister(this);

        super.onPause();
    }

    @Override
    public final void onResume() {
        Utils.getBus().register(this);

        super.onResume();
        // Requests configuration only when it is missing and no request was made yet. The flag is
        // set before the service starts and is not cleared anywhere in this class, so at most one
        // request is made per saved state.
        if ((credentialConfiguration == null || passwordValidators == null)
                && !unsecuredConfigRequested) {
            Utils.debugLog();
            AppSession.getInstance().registerListener(AppConstants.CALLER_PASSWORD_RESET, this);
            unsecuredConfigRequested = true;
            showDialog(102);
            startService(new Intent(appContext,
                    UnSecuredConfigService.class));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle out) {
        // These keys are read back in onCreateView.
        out.putString("CURRENT_PASSWORD_FIELD_KEY", currentPasswordField.getText().toString());
        out.putString("PASSWORD_FIELD_KEY", newPasswordField.getText().toString());
        out.putString("PASSWORD_FIELD_CONFIRMATION_KEY", newPasswordConfirmationField.getText()
                .toString());
        out.putBoolean("UNSECURE_CONFIG_CALL_KEY", unsecuredConfigRequested);
        super.onSaveInstanceState(out);
    }

    /**
     * Display the indicator for which password rules have been met.
     *
     * @param s the password
     */
    public final void updatePasswordRuleIndicators(CharSequence s) {
        if (activeValidators == null) {
            // Invalid response from server. Don't display any active rules.
            return;
        }
        currentPasswordRulesMet = true;
        for (int i = 0; i < activeValidators.size(); ++i) {
            Pattern pattern = Pattern
                    .compile(activeValidators.get(i).getPattern());
            TextView textView = (TextView) passwordRulesLayout.getChildAt(i);
            if (pattern.matcher(s.toString()).find()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.checkmark_on, 0, 0, 0);
            } else {
                currentPasswordRulesMet = false;
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.checkmark_off, 0, 0, 0);
            }
        }
    }

    /**
     * Input response from server to populate the password rules layout.
     */
    public final void setupPasswordRules() {
        // When the configuration is null, passwordValidators keeps whatever it held before (null
        // on the first call). When the configuration exists, getPassword() must be non-null.
        credentialConfiguration = (CredentialConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(
                CredentialConfiguration.class);
        if (credentialConfiguration != null) {
            passwordValidators = credentialConfiguration.getPassword()
                    .getPasswordValidators();
        }

        if (passwordValidators == null) {
            // Something went wrong with getting the rules from the server.
            return;
        }

        // A validator is kept only if its pattern compiles and its label string is non-empty. For
        // example, from three validators where one pattern is [a-z and one label is empty, only
        // one remains active.
        activeValidators = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < passwordValidators.size(); ++i) {
            try {
                Pattern.compile(passwordValidators.get(i).getPattern());
                // Add validator with valid pattern and label
                if (!passwordValidators.get(i).getLabel().getString().isEmpty()) {
                    activeValidators.add(
                            (CredentialConfiguration.PasswordValidator) passwordValidators.get(i));
                }

            } catch (PatternSyntaxException e) {
                // Skip invalid pattern
                passwordValidators.get(i).getPattern();
                // An invalid pattern is only logged and skipped, so one bad rule does not stop the
                // rest from being shown.
                Utils.debugLog();
                e.toString();
                Utils.debugLog();
            }
        }

        if (activeValidators == null) {
            return;
        }

        // One row per active validator, in list order, so child i of passwordRulesLayout matches
        // activeValidators index i, which updatePasswordRuleIndicators relies on. Every row starts
        // with checkmark_off.
        for (int i = 0; i < activeValidators.size(); ++i) {
            TextView tv = new TextView(getActivity());
            LocalizationLabel label = activeValidators.get(i).getLabel();
            tv.setText(label.getString());
            tv.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.checkmark_off, 0, 0, 0);
            tv.setCompoundDrawablePadding(10);
            // The visible text uses getString(), while the content description uses the label for
            // the current locale.
            tv.setContentDescription(label.getStringForLocale(Utils.getCurrentLocale()));
            tv.setLayoutParams(params);
            passwordRulesLayout.addView(tv);
        }

        // The layout is made visible only when at least one row exists; otherwise its visibility
        // is left as the layout defines it.
        if (passwordRulesLayout.getChildCount() > 0) {
            passwordRulesLayout.setVisibility(View.VISIBLE);
        }

    }

}
