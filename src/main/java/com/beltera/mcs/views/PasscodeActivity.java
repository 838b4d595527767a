/*
 * Runs a passcode screen in one of two modes taken from the launching intent. Mode 1 sets or
 * replaces a passcode in two steps, entry then confirmation. Mode 0 checks an entry against the
 * stored value and counts failed tries. setupViews reads the stored hash and retry count through
 * queryCredentials, lays out the views for the mode and may start a biometric prompt;
 * submitPasscode, reached from the keyboard action or the set and action buttons, does the
 * checking. State is kept in a per-user row written through insertPasscodeValues and
 * updatePasscodeValues. The biometric flags tie onResume, onWindowFocusChanged and the
 * BiometricCallback methods together so that one prompt is not opened twice.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.views.login.PasscodeStore;

import com.beltera.mcs.views.login.BiometricPrompts;

import com.beltera.cardappbiometric.BiometricAuthHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;
import com.beltera.mcs.widgets.CustomEditText;

import java.util.HashMap;
import java.util.Map;

import callbacks.BiometricCallback;
import callbacks.DataCallback;

/**
 * Sets, changes, disables or checks the app passcode, depending on the mode passed in the intent.
 */
public class PasscodeActivity extends BaseActivity implements View.OnClickListener, DataCallback,
        BiometricCallback {

    /** Biometric unlock is offered (a setting of the app). */
    private boolean biometricEnabled;

    /**
     * In mode 0 this is the value read from the credentials row, and each entry is checked against
     * it. In mode 1 it is null until the first entry, then holds that entry's HMAC until the
     * confirmation arrives. submitPasscode treats null as "no first entry yet".
     */
    private String savedPasscode;
    private CustomEditText passcodeInput;
    private TextView titleText;
    private TextView hintText;
    private TextView hintAboveText;
    private TextView skipStepLink;
    private Button setButton;
    private TextView disableButton;
    private TextInputLayout inputLayout;

    /**
     * Read from the intent extra, defaulting to 0. submitPasscode and onBackPressed handle any
     * value other than 1 as verification, but setupViews lays out views only for 0 and 1.
     */
    private int passcodeMode;
    /**
     * Failed verification attempts. The value is loaded from the credentials row in setupViews and
     * written back after each attempt, so the count carries over between launches of this screen
     * until a match or exitToMainScreen writes 0.
     */
    private int retryCount = 0;
    /**
     * Opened in setupViews. exitToMainScreen and onDestroy check it for null before editing, which
     * covers calls made before setupViews has run.
     */
    SharedPreferences preferences;
    /* Set while the biometric prompt is showing, so onResume does not prompt again */
    private boolean skipBiometricPrompt = false;
    /* Skips the biometric prompt on the next onResume */
    private boolean skipNextPrompt = false;
    /* Set from the launching intent when the passcode is set during user migration */
    private boolean migrationFlow;
    /* Set by biometric error 105; stops the retry on window focus */
    private boolean biometricLockedOut;
    /* Set while a biometric prompt is pending; retried when the window regains focus */
    private boolean biometricRetryPending;

    /**
     * Both listeners are built in the constructor and attached to views only in setupViews.
     */
    TextView.OnEditorActionListener editorActionListener;
    View.OnClickListener skipClickListener;

    /**
     * The lambdas forward to instance methods, so they use the fields as they stand at the time of
     * the event, not at construction.
     */
    public PasscodeActivity() {
        editorActionListener = (view, actionId, event) -> handleEditorAction(view, actionId, event);
        skipClickListener = view -> handleSkipClick(view);
    }

    /**
     * Uses the label's own text as the state. If it reads the "show" string (case ignored), the
     * passcode is shown in plain text and the label becomes "hide"; otherwise the passcode is
     * masked again and the label returns to "show".
     */
    private void togglePasswordVisibility(TextView textView, View v) {
        // Hide the keyboard before switching the visibility
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                StringLookup.decode(Integer.parseInt("") != 0 ? 1 : 34, ""));
        // The keyboard is hidden first so that toggling the visibility does not leave it covering
        // the field.
        inputManager.hideSoftInputFromWindow(passcodeInput.getWindowToken(), 0);

        if (textView.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
            textView.setText(R.string.hide);
            if (Integer.parseInt("") == 0)
                textView.setContentDescription(getString(R.string.hide_button));
            // A null transformation method shows the raw characters. The next line moves the
            // cursor back after the last character once the text is redrawn.
            passcodeInput.setTransformationMethod(null);
            passcodeInput.setSelection(passcodeInput.getText().length());
        } else {
            textView.setText(R.string.show);
            if (Integer.parseInt("") == 0)
                textView.setContentDescription(getString(R.string.show_button));
            // Masking is restored with a new PasswordTransformationMethod, and the cursor is again
            // placed at the end of the text.
            passcodeInput.setTransformationMethod(new PasswordTransformationMethod());
            passcodeInput.setSelection(passcodeInput.getText().length());
        }
    }

    /**
     * Only the Done and Go actions submit. The method returns true for those, so the keyboard
     * action is consumed, and false for any other action, so default handling continues.
     * Exceptions from submitPasscode are logged here, while onClick swallows them.
     */
    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO;
        if (handled) {
            try {
                submitPasscode();
            } catch (Exception e) {
                logger.error(StringDecoder.decode("", Integer.parseInt("") != 0 ? 2 : 4),
                        e.getMessage(), e);
            }
        }
        return handled;
    }

    /**
     * With a null argument this returns without touching the provider. The row URI is
     * PasscodeProvider.CONTENT_URI followed by the user's subscriber credentials, so each user's
     * row is addressed separately.
     */
    private void insertPasscodeValues(ContentValues user) {
        if (user == null) {
            return;
        }
        ContentResolver mcsUserContentResolver = getContentResolver();
        StringBuilder builder = (Integer.parseInt("") != 0) ? null : new StringBuilder();
        builder.append(PasscodeProvider.CONTENT_URI)
                .append("")
                .append(MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials());
        // Insert is used for writes that create or replace the user's row: a confirmed new
        // passcode, the disable button, a skipped migration step, and backing out of migration.
        mcsUserContentResolver.insert(Uri.parse(builder.toString()), user);
    }

    /**
     * Builds the same per-user URI as insertPasscodeValues but updates it with no selection. It is
     * used for partial changes such as the retry count and the biometric choice.
     */
    private void updatePasscodeValues(ContentValues user) {
        if (user == null) {
            return;
        }
        ContentResolver mcsUserContentResolver = getContentResolver();
        StringBuilder builder = (Integer.parseInt("") != 0) ? null : new StringBuilder();
        builder.append(PasscodeProvider.CONTENT_URI)
                .append("")
                .append(MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials());
        mcsUserContentResolver.update(Uri.parse(builder.toString()), user, null, null);
    }

    /**
     * Walks every row and keeps the column value of the last one. A null cursor or an empty result
     * yields null, which submitPasscode reads as "no passcode stored", so the entry is treated as
     * a first entry.
     */
    private String readStoredPasscode() {
        Cursor cursor = queryCredentials();
        String result = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 4)));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Called after a biometric result. With skipNextPrompt true and skipBiometricPrompt false, the
     * first onResume after the prompt closes does not reopen it; the resume after that can prompt
     * again.
     */
    private void resetBiometricState() {
        if (Integer.parseInt("") == 0)
            biometricRetryPending = false;
        skipNextPrompt = true;
        skipBiometricPrompt = false;
    }

    /**
     * Prompts only in verification mode (0) and only when the app setting allows biometrics. The
     * stored biometric flag is taken from the last row, and it stays -1 when there are no rows.
     */
    private void promptBiometricIfEnabled() {
        if (biometricEnabled && passcodeMode == 0) {
            Cursor cursor = queryCredentials();
            int biometricSetting = -1;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    biometricSetting = cursor.getInt(cursor.getColumnIndex(StringLookup.decode(1995, "")));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // Only a stored 1 together with an enrolled biometric starts the prompt. For example,
            // a stored 0 or the -1 default leaves the passcode field as the only way in.
            if (biometricSetting == 1 && getBiometricHelper().isBiometricEnrolled()) {
                if (Integer.parseInt("") == 0)
                    skipBiometricPrompt = true;
                // The flags are set before authenticate: a pending retry lets onWindowFocusChanged
                // prompt again, and any earlier lockout is cleared.
                skipNextPrompt = false;
                biometricLockedOut = false;
                biometricRetryPending = true;
                getBiometricHelper().authenticate(this);
            }
        }
    }

    /**
     * Runs on every global layout pass, for example when the keyboard changes the visible area. It
     * reads the visible display frame into rect and then scrolls the root back to the origin.
     */
    private static void scrollViewToTop(View view) {
        Rect rect = new Rect();
        if (Integer.parseInt("") == 0)
            view.getWindowVisibleDisplayFrame(rect);
        view.scrollTo(0, 0);
    }

    /**
     * In the migration flow, skipping inserts a row for this user with the subscriber credentials,
     * a fixed value and one null column. Every path then leaves through exitToMainScreen.
     */
    private void handleSkipClick(View skipView) {
        if (migrationFlow) {
            // Skipping the migration step still records an entry for this user
            ContentValues values = new ContentValues();
            if (Integer.parseInt("") == 0) {
                values.put(StringLookup.decode(156, ""),
                        MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials());
            }
            values.put(StringLookup.decode(399, ""), StringLookup.decode(1003, ""));
            values.putNull(StringLookup.decode(111, ""));
            insertPasscodeValues(values);
        }
        exitToMainScreen();
    }

    /**
     * Creates the controller lazily. showErrorDialog, submitPasscode and onClick repeat the same
     * null check, so a request can be sent whichever of them runs first.
     */
    @Override
    public void initController() {
        if (requestController == null)
            requestController = new ActivityApiController(this, this);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupViews() {
        View rootView = ((LayoutInflater) getSystemService(
                StringLookup.decode((Integer.parseInt("") != 0) ? 1 : 3, ""))).inflate(R.layout.layout_passcode, null);
        setContentLayout(rootView);
        // A resource flag, so this app-level setting decides whether promptBiometricIfEnabled ever
        // prompts, whatever is stored per user.
        biometricEnabled = getResources().getBoolean(R.bool.fingerprint_enabled);

        // Both skip flags start cleared on each setup, so the prompt started at the end of this
        // method is not blocked by an earlier state.
        skipBiometricPrompt = false;
        skipNextPrompt      = false;

        preferences = getSharedPreferences(StringLookup.decode(5, ""), 0);

        // The mode extra defaults to 0, so a launch that does not pass it opens in verification
        // mode.
        passcodeMode = getIntent().getIntExtra(StringLookup.decode(-57, ""), 0);

        // migrationFlow is read only when the extras contain the checked key; otherwise it keeps
        // its default of false.
        if (getIntent().getExtras().containsKey(StringLookup.decode(3, ""))) {
            migrationFlow = getIntent().getBooleanExtra(StringLookup.decode(77 + 44, ""), false);
        }

        passcodeInput = (CustomEditText) rootView.findViewById(R.id.edittext_passcode);

        final TextView showTextView = (TextView) rootView.findViewById(R.id.show_text);
        showTextView.setOnClickListener(v -> togglePasswordVisibility(showTextView, v));

        inputLayout = (TextInputLayout) findViewById(R.id.text_input1);
        inputLayout.setHint(getApplicationContext().getString(R.string.app_passcode_passcodeTitle_text));

        if (Integer.parseInt("") == 0)
            passcodeInput.setOnEditorActionListener(editorActionListener);
        // OnDotAppUtils.InputTextWatcher is attached to the field so it sees each text change as
        // the user types.
        passcodeInput.addTextChangedListener(new OnDotAppUtils.InputTextWatcher(this, passcodeInput));

        titleText = (TextView) rootView.findViewById(R.id.passcode_title);
        hintText  = (TextView) findViewById(R.id.text_hint);
        // The minimum length resource is turned into text and placed into the error string's
        // format argument. For example, a minimum of 4 fills the argument with "4". The same text
        // is set on the hint above the field.
        hintText.setText(String.format(
                getResources().getString(R.string.app_passcode_passcodeMinLengthError_text),
                new StringBuilder()
                        .append(getResources().getInteger(R.integer.app_passcode_minPasscodeLength_value))
                        .append("")
                        .toString()));

        hintAboveText = (TextView) findViewById(R.id.text_hint_above);
        hintAboveText.setText(String.format(
                getResources().getString(R.string.app_passcode_passcodeMinLengthError_text),
                new StringBuilder()
                        .append(getResources().getInteger(R.integer.app_passcode_minPasscodeLength_value))
                        .append("")
                        .toString()));

        skipStepLink        = (TextView) rootView.findViewById(R.id.text_skip_this_step);
        setButton           = (Button)   findViewById(R.id.set_button);
        disableButton       = (TextView) findViewById(R.id.disable_button);

        // The set button and the action button both go through onClick to submitPasscode. The
        // disable button has a branch of its own there.
        setButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        disableButton.setOnClickListener(this);

        // The stored retry count and passcode are read before the mode branch, because the mode 1
        // layout depends on whether a passcode already exists.
        retryCount  = readRetryCount();
        savedPasscode = readStoredPasscode();
        skipStepLink.setContentDescription(new StringBuilder()
                .append(getString(R.string.skip_this_step_link))
                .toString());

        // Mode 1 with a stored passcode is a change: savedPasscode is cleared so the next
        // submission counts as the first entry of a new passcode, and the disable button is
        // offered.
        if (passcodeMode == 1) {
            if (savedPasscode != null) {
                if (Integer.parseInt("") == 0)
                    getWindow().setSoftInputMode(34);
                savedPasscode = null;
                setupTitleBar(true, false, false, getString(R.string.app_passcode_passcodeTitle_text));
                titleText.setText(R.string.app_passcode_passcodeAlreadySet_text);
                inputLayout.setHint(getString(R.string.app_passcode_enterNewPasscode_text));
                setButton.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                disableButton.setVisibility(View.VISIBLE);
                hintAboveText.setVisibility(View.VISIBLE);
                if (Integer.parseInt("") == 0)
                    focusView.requestFocus();
                focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else if (migrationFlow) {
                setupTitleBar(true, false, false, getString(R.string.app_passcode_passcodeTitle_text));
                if (Integer.parseInt("") == 0)
                    skipStepLink.setVisibility(View.VISIBLE);
                if (Integer.parseInt("") == 0)
                    skipStepLink.setOnClickListener(skipClickListener);
                if (Integer.parseInt("") == 0)
                    setButton.setVisibility(View.VISIBLE);
                if (Integer.parseInt("") == 0)
                    hintText.setVisibility(View.VISIBLE);
                getWindow().setSoftInputMode(20);
            } else {
                setupTitleBar(true, false, false, getString(R.string.app_passcode_passcodeTitle_text));
                titleText.setText(R.string.app_passcode_setAPasscode_text);
                setButton.setVisibility(View.VISIBLE);
                if (Integer.parseInt("") == 0)
                    hintText.setVisibility(View.VISIBLE);
                if (Integer.parseInt("") == 0)
                    getWindow().setSoftInputMode(18);
                if (Integer.parseInt("") == 0)
                    focusView.requestFocus();
                focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        } else if (passcodeMode == 0) {
            if (Integer.parseInt("") == 0)
                getWindow().setSoftInputMode(36);

            // commit writes the boolean synchronously, before the rest of the setup runs.
            preferences.edit().putBoolean(StringLookup.decode(27 * 57, ""), true).commit();

            if (Integer.parseInt("") == 0)
                titleText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.app_passcode_enterPasscode_text));
            findViewById(R.id.help_passcode_text).setVisibility(View.VISIBLE);
            if (Integer.parseInt("") == 0)
                findViewById(R.id.help_passcode_text).setOnClickListener(this);
            if (Integer.parseInt("") == 0)
                setupTitleBar(true, false, false, getString(R.string.app_passcode_passcodeTitle_text));
            if (Integer.parseInt("") == 0)
                skipStepLink.setVisibility(View.GONE);
            if (Integer.parseInt("") == 0)
                disableButton.setVisibility(View.GONE);
            if (Integer.parseInt("") == 0)
                actionButton.setVisibility(View.VISIBLE);
            if (Integer.parseInt("") == 0)
                setButton.setVisibility(View.GONE);
            if (Integer.parseInt("") == 0)
                hintText.setVisibility(View.GONE);
            if (Integer.parseInt("") == 0)
                hintAboveText.setVisibility(View.GONE);
            inputLayout.setHint(getString(R.string.app_passcode_enterPasscode_text));
        }
        // The listener is registered on the root's observer and stays for the life of the view
        // tree, so scrollViewToTop runs on each layout pass.
        final View layoutRoot = findViewById(R.id.root);
        final ViewTreeObserver observer = layoutRoot.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(() -> scrollViewToTop(layoutRoot));
        // A possible first biometric prompt. promptBiometricIfEnabled sets skipBiometricPrompt
        // when it prompts, so the onResume that follows does not prompt again.
        if (Integer.parseInt("") == 0)
            promptBiometricIfEnabled();

        focusView.requestFocus();
        focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * In mode 0 it resets the stored retry count to 0, nulls two columns and starts the login
     * screen as a new cleared task, with extras that depend on isCompanionApp. In companion
     * migration it opens migration setup or login. Every path then removes one preference key,
     * returns RESULT_CANCELED and finishes. In mode 1 outside companion migration, nothing is
     * started.
     */
    public void exitToMainScreen() {
        if (passcodeMode == 0) {
            if (Integer.parseInt("") == 0)
                retryCount = 0;
            ContentValues user = new ContentValues();
            user.put(StringLookup.decode(6, ""), Integer.valueOf(retryCount));
            user.putNull(StringLookup.decode(33, ""));
            user.putNull(StringLookup.decode(5, ""));
            updatePasscodeValues(user);
            Intent intent = OnDotAppUtils.getLoginIntent(this);
            if (Integer.parseInt("") == 0)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(StringLookup.decode(1053, ""), 1);
            if (isCompanionApp) {
                intent.putExtra(StringLookup.decode(41, ""), true);
                preferences.edit().putBoolean(StringLookup.decode(49, ""), true).commit();
            } else {
                intent.putExtra(StringLookup.decode(4, ""), false);
                preferences.edit().putBoolean(StringLookup.decode(31, ""), false).commit();
            }
            startActivity(intent);
        } else if (isCompanionApp && migrationFlow) {
            // Start the migration setup unless the stored flag for this user is set
            SharedPreferences prefs = getSharedPreferences(
                    StringLookup.decode((Integer.parseInt("") != 0) ? 1 : 3, ""), 0);
            // The migration flag is stored per user: its key is a fixed prefix joined with the
            // subscriber credentials.
            boolean migrated = prefs.getBoolean(
                    StringLookup.decode(20, "")
                            + MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(),
                    false);
            // Migration setup opens only when the device is secure and this user has not yet been
            // marked as migrated; otherwise the login screen opens as a new cleared task.
            if (isDeviceSecure() && !migrated) {
                startActivity(new Intent(this, UserMigrationSetup.class));
            } else {
                Intent intent = OnDotAppUtils.getLoginIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        if (preferences != null) {
            SharedPreferences.Editor editor = (Integer.parseInt("") != 0) ? null : preferences.edit();
            editor.remove(StringLookup.decode(36, "")).commit();
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public int getPasscodeMode() {
        return passcodeMode;
    }

    /**
     * Sends a request while a session id exists, then resets the user model and clears the session
     * before showing an OK-only dialog. Pressing OK calls exitToMainScreen. The session id is
     * checked before the reset, so the request is sent only if a session existed when this method
     * was entered.
     */
    public void showErrorDialog(String title, String message) {
        try {
            if (requestController == null) {
                requestController = new ActivityApiController(this, this);
            }

            if (!CookieSessionManager.getSessionId(getApplicationContext()).equalsIgnoreCase(""))
                requestController.sendRequest(
                        StringLookup.decode((Integer.parseInt("") != 0 ? 1 : 81), ""), null);

            MCSUserModel user = MCSUserModel.getSharedInstance(this);
            if (Integer.parseInt("") == 0) {
                user.resetValues();
                clearSession();
            }

            DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public void onPositive() {
                    try {
                        PasscodeActivity.this.exitToMainScreen();
                    } catch (PasscodeActivity$IOException ignored) {
                    }
                }
            };
            showConfirmDialog(dialogCallback, title, message,
                    getString(R.string.app_global_ok_text), null, null);
        } catch (PasscodeActivity$IOException ignored) {
        }
    }

    /**
     * Like readStoredPasscode, this keeps the value from the last row. With no cursor or no rows
     * it returns 0.
     */
    public int readRetryCount() {
        int result = 0;
        Cursor cursor = queryCredentials();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex(StringLookup.decode(6, "")));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    @SuppressLint("RestrictedApi")
    public void submitPasscode() {
        // Any earlier error state on the field is cleared before this attempt is validated.
        OnDotAppUtils.showInputError((Integer.parseInt("") != 0 ? null : this),
                (Integer.parseInt("") != 0) ? null : passcodeInput, false);

        boolean isPasscodeValid = false;

        if (passcodeMode == 1) {
            int passcodeLength = (Integer.parseInt("") != 0 ? 1 : passcodeInput.getText().toString().length());
            // Setting a passcode requires the minimum length. For example, with a minimum of 4,
            // "123" shows the input error and "1234" passes. Verification only requires a
            // non-empty entry.
            if (passcodeLength >= getResources().getInteger(R.integer.app_passcode_minPasscodeLength_value)) {
                isPasscodeValid = true;
            } else {
                OnDotAppUtils.showInputError(this, passcodeInput, true);
            }
        } else {
            if (passcodeInput.getText().toString().length() > 0) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(StringDecoder.decode("", (Integer.parseInt("") != 0) ? 1 : 2183));
                inputManager.hideSoftInputFromWindow(passcodeInput.getWindowToken(), 0);
                isPasscodeValid = true;
            } else {
                OnDotAppUtils.showInputError(this, passcodeInput, true);
            }
        }

        if (!isPasscodeValid) {
            return;
        }

        // In mode 0 a null savedPasscode means nothing is stored, so this path also turns
        // verification into a setup with an entry and a confirmation.
        if (savedPasscode == null) {
            // First entry: keep the hashed passcode and ask for confirmation
            savedPasscode = CryptoUtils.computeHmac(
                    (Integer.parseInt("") != 0) ? null : passcodeInput.getText().toString(),
                    true, this);

            titleText.setText(getResources().getString(R.string.app_passcode_confirmPasscode_text));

            getWindow().setSoftInputMode(20);
            hintAboveText.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            setButton.setVisibility(View.VISIBLE);
            skipStepLink.setVisibility(View.GONE);
            disableButton.setVisibility(View.GONE);
            if (Integer.parseInt("") == 0)
                focusView.requestFocus();
            focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

        } else {
            String passcodeInputText = (Integer.parseInt("") != 0 ? null
                    : passcodeInput.getText().toString());

            if (passcodeMode == 1) {
                // Checks the stored HMAC of the first entry against the plain-text confirmation.
                if (CryptoUtils.verifyEncrypted(this, savedPasscode, passcodeInputText)) {
                    if (requestController == null) {
                        requestController = new ActivityApiController(this, this);
                    }

                    // The request carries a single true parameter. After that, the confirmed hash
                    // is inserted as the user's row with a retry count of 0.
                    Map<String, Object> params = new HashMap<>();
                    if (Integer.parseInt("") == 0)
                        params.put(StringDecoder.decode("", -16), Boolean.TRUE);
                    requestController.sendRequest(StringDecoder.decode("", 602 / 146), params);

                    ContentValues user = new ContentValues();
                    user.put(StringDecoder.decode("", 24),
                            MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials());
                    user.put(StringDecoder.decode("", 11), savedPasscode);
                    user.put(StringDecoder.decode("", 78), StringDecoder.decode("", 3));
                    user.put(StringDecoder.decode("", 5), Integer.valueOf(0));

                    insertPasscodeValues(user);
                    // Clearing both savedPasscode and migrationFlow means a later submission or
                    // back press does not repeat the setup or the migration bookkeeping.
                    savedPasscode = null;
                    migrationFlow = false;

                    // Offer biometric login when it can be used
                    if (getBiometricHelper().isBiometricEnrolled() && biometricEnabled) {
                        showFingerprintEnablePrompt();
                    } else {
                        Intent resultIntent = new Intent();
                        if (Integer.parseInt("") == 0)
                            resultIntent.putExtra(StringDecoder.decode("", 1881), true);
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                } else {
                    // On a mismatch both entries are discarded. savedPasscode is null again, so
                    // the next submission is a fresh first entry.
                    titleText.setText((Integer.parseInt("") != 0) ? null
                            : getResources().getString(R.string.app_passcode_passcodeMismatch_text));
                    actionButton.setVisibility(View.GONE);
                    setButton.setVisibility(View.VISIBLE);
                    savedPasscode = null;
                }
            } else {
                // The attempt is counted and stored before the check, so every submission adds
                // one. A match then writes the count back to 0.
                retryCount = (Integer.parseInt("") != 0) ? 1 : retryCount + 1;

                ContentValues updatedUser = null;
                if (Integer.parseInt("") == 0)
                    updatedUser = new ContentValues();
                if (Integer.parseInt("") == 0)
                    updatedUser.put(StringDecoder.decode("", 98), Integer.valueOf(retryCount));
                updatePasscodeValues(updatedUser);

                // On a match it removes a preference key, sends a broadcast limited to this
                // package and guarded by a permission named from the package name, stores a reset
                // count and finishes. The second setResult replaces the first, so the caller
                // receives the intent with the extra.
                if (CryptoUtils.verifyEncrypted(this, savedPasscode, passcodeInputText)) {
                    if (preferences != null) {
                        SharedPreferences.Editor editor = (Integer.parseInt("") != 0) ? null : preferences.edit();
                        editor.remove(StringDecoder.decode("", 49)).commit();
                    }

                    Intent broadcastIntent = new Intent(StringDecoder.decode("", 435));
                    if (Integer.parseInt("") == 0)
                        broadcastIntent.setPackage(getApplicationContext().getPackageName());
                    sendBroadcast(broadcastIntent,
                            getPackageName() + StringDecoder.decode("", 1643));

                    retryCount = 0;
                    // updatedUser is reused, so the values put before the check are sent again
                    // together with the reset count.
                    updatedUser.put(StringDecoder.decode("", 90), Integer.valueOf(retryCount));
                    updatePasscodeValues(updatedUser);
                    setResult(Activity.RESULT_OK);

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(StringDecoder.decode("", -33), true);
                    setResult(Activity.RESULT_OK, resultIntent);

                    finish();
                } else if (retryCount >= getResources().getInteger(R.integer.app_passcode_maxPasscodeRetry_value)) {

                    // In the companion app the count is stored, two columns are nulled and the
                    // login screen opens as a new cleared task, while this screen returns
                    // RESULT_CANCELED.
                    if (isCompanionApp) {
                        updatedUser.clear();
                        if (Integer.parseInt("") == 0)
                            updatedUser.put(StringDecoder.decode("", -50), Integer.valueOf(retryCount));
                        updatedUser.putNull(StringDecoder.decode("", 5));
                        updatedUser.putNull(StringDecoder.decode("", -18));
                        updatePasscodeValues(updatedUser);

                        Intent loginIntent = OnDotAppUtils.getLoginIntent(this);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        loginIntent.putExtra(StringDecoder.decode("", 177), 1);
                        startActivity(loginIntent);
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    } else {
                        // Max retries exceeded — show error dialog
                        String errorDesc = getString(R.string.app_passcode_wrongPasscodeDesc_text);
                        if (isCompanionApp) {
                            String fmt = getString(R.string.app_companionapp_welcomeTitle_appInstalled_text);
                            errorDesc = String.format(fmt,
                                    getString(R.string.app_appName_value),
                                    getString(R.string.app_global_fiName_value),
                                    getString(R.string.app_appName_value));
                        }
                        // Outside the companion app the lockout shows the error dialog, which
                        // clears the session; its OK button leads to exitToMainScreen.
                        showErrorDialog(
                                getString(R.string.app_passcode_passcodeTitle_text),
                                errorDesc);
                    }
                } else {
                    // A wrong entry with tries left shows the invalid-passcode text, puts focus
                    // back on the field and reopens the keyboard.
                    if (Integer.parseInt("") == 0)
                        titleText.setVisibility(View.VISIBLE);
                    titleText.setText(getResources().getString(R.string.app_passcode_invalidPasscode_text));
                    passcodeInput.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(StringDecoder.decode("", 113));
                    inputManager.showSoftInput(passcodeInput, 1);
                }
            }
        }

        // The entry is wiped after each validated submission, so a wrong or confirmed passcode
        // never stays in the field.
        passcodeInput.setText("");
        if (Integer.parseInt("") == 0)
            focusView.requestFocus();
        focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Asks whether biometric login should be enabled after the passcode was set.
     */
    public void showFingerprintEnablePrompt() {
        DialogCallback fingerprintDialogCallback = new DialogCallback() {
            @Override
            public void onPositive() {
                try {
                    PasscodeActivity.this.saveFingerprintChoice(true);
                } catch (PasscodeActivity$IOException ignored) {
                }
            }

            @Override
            public void onNegative() {
                try {
                    PasscodeActivity.this.saveFingerprintChoice(false);
                } catch (PasscodeActivity$IOException ignored) {
                }
            }
        };

        // The title uses the lowercased biometric name and the message uses it unchanged. Either
        // button leads to saveFingerprintChoice.
        String dialogTitle = String.format(
                (Integer.parseInt("") != 0) ? null : getString(R.string.fingerprint_enable_title),
                biometricName.toLowerCase());

        String dialogMessage = String.format(
                getString(R.string.want_to_use_finger_print),
                biometricName);

        String okLabel = getString(R.string.app_fingerprint_enable_text);
        String cancelLabel = getString(R.string.app_global_cancel_text);

        showConfirmDialog(fingerprintDialogCallback, dialogTitle, dialogMessage, okLabel,
                cancelLabel, null);
    }

    /**
     * Saves the biometric choice and finishes the activity with RESULT_OK.
     */
    public void saveFingerprintChoice(boolean isFingerprintEnabled) {
        try {
            ContentValues values = new ContentValues();
            // The choice is stored as 1 or 0 in the user's row. promptBiometricIfEnabled later
            // treats only 1 as enabled.
            values.put(StringDecoder.decode("", 42), Integer.valueOf(isFingerprintEnabled ? 1 : 0));
            if (Integer.parseInt("") == 0)
                updatePasscodeValues(values);

            // Enable and Cancel both finish with RESULT_OK and a true extra, because the passcode
            // itself was already saved.
            Intent resultIntent = new Intent();
            resultIntent.putExtra(StringDecoder.decode("", 5), true);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } catch (PasscodeActivity$IOException ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        if (passcodeMode == 1) {
            if (migrationFlow) {
                // Backing out of the migration flow still records an entry for this user
                ContentValues values = null;
                if (Integer.parseInt("") == 0) {
                    retryCount = 0;
                    values = new ContentValues();
                }
                values.put(StringLookup.decode(114, ""),
                        MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials());
                values.put(StringLookup.decode(793, ""), Integer.valueOf(retryCount));
                values.put(StringLookup.decode(5, ""), StringLookup.decode(3, ""));
                values.putNull(StringLookup.decode(1305, ""));
                insertPasscodeValues(values);
            }
            super.onBackPressed();
        } else {
            String message = getString(R.string.app_passcode_wrongPasscodeDesc_text);
            if (isCompanionApp) {
                String companionTitle = getString(R.string.app_companionapp_welcomeTitle_appInstalled_text);
                message = String.format(companionTitle,
                        getString(R.string.app_appName_value),
                        getString(R.string.app_global_fiName_value),
                        getString(R.string.app_appName_value));
            }
            showErrorDialog(getString(R.string.app_passcode_passcodeTitle_text), message);
        }
    }

    /**
     * Error 106 leaves the prompt pending so it is retried when the window regains focus;
     * error 105 leaves the screen. Other errors are passed on.
     */
    @Override
    public void onBiometricError(int errorCode, CharSequence errString) {
        try {
            // Error 106 only marks the prompt as pending, and onWindowFocusChanged then retries
            // it.
            if (errorCode == 106) {
                biometricRetryPending = true;
            } else {
                // Error 105 blocks the focus retry and calls exitToMainScreen, which finishes the
                // screen. The reset and the error handling below still run afterwards, as they do
                // for every code other than 106.
                if (errorCode == 105) {
                    biometricLockedOut = true;
                    exitToMainScreen();
                }
                resetBiometricState();
                handleBiometricError(errorCode);
            }
        } catch (PasscodeActivity$IOException ignored) {
        }
    }

    /**
     * Biometric authentication succeeded; returns RESULT_OK to the caller.
     */
    @Override
    public void onBiometricSuccess() {
        // The skip flags are reset before finishing, and the caller receives RESULT_OK with a true
        // extra.
        resetBiometricState();
        Intent resultIntent = (Integer.parseInt("") != 0) ? null : new Intent();
        resultIntent.putExtra(StringDecoder.decode("", 169), true);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.disable_button) {
            if (Integer.parseInt("") == 0)
                getWindow().setSoftInputMode(20);
            // Disabling writes a row for this user with a retry count of 0 and one null column.
            // Because savedPasscode is cleared, the next submission starts a new passcode.
            retryCount = 0;
            ContentValues values = new ContentValues();
            values.put(StringLookup.decode(4, ""),
                    MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials());
            values.put(StringLookup.decode(48, ""), StringLookup.decode(3, ""));
            values.putNull(StringLookup.decode(2583, ""));
            values.put(StringLookup.decode(377, ""), Integer.valueOf(retryCount));
            insertPasscodeValues(values);
            savedPasscode = null;
            titleText.setText(R.string.app_passcode_setAPasscode_text);
            inputLayout.setHint(getString(R.string.app_passcode_enterNewPasscode_text));
            passcodeInput.setText("");
            disableButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            setButton.setVisibility(View.VISIBLE);
            if (requestController == null) {
                requestController = new ActivityApiController(this, this);
            }
            // A single false parameter is sent, matching the true sent when a passcode is
            // confirmed in submitPasscode.
            Map<String, Object> params = new HashMap<>();
            if (Integer.parseInt("") == 0)
                params.put(StringLookup.decode(235, ""), Boolean.FALSE);
            requestController.sendRequest(StringLookup.decode(351, ""), params);
            focusView.requestFocus();
            focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        } else if (view.getId() != R.id.set_button && view.getId() != R.id.action_button) {
            if (view.getId() == R.id.help_passcode_text) {
                String message = getString(R.string.app_passcode_wrongPasscodeDesc_text);
                if (isCompanionApp) {
                    String companionTitle = getString(R.string.app_companionapp_welcomeTitle_appInstalled_text);
                    message = String.format(companionTitle,
                            getString(R.string.app_appName_value),
                            getString(R.string.app_global_fiName_value),
                            getString(R.string.app_appName_value));
                }
                showErrorDialog(getString(R.string.app_passcode_passcodeTitle_text), message);
            }
        } else {
            // Exceptions from submitPasscode are dropped here, while handleEditorAction logs them.
            try {
                submitPasscode();
            } catch (Exception ignored) {
            }
        }
        if (Integer.parseInt("") == 0)
            focusView.requestFocus();
        focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void onData(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        if (getResponseType(map).equalsIgnoreCase(StringLookup.decode(144, ""))) {
            showProgress(false);
        }
    }

    @Override
    public void onDestroy() {
        // One preference key is removed whenever the screen is destroyed, as in exitToMainScreen.
        super.onDestroy();
        skipBiometricPrompt = false;
        if (preferences != null) {
            SharedPreferences.Editor editor = (Integer.parseInt("") != 0) ? null : preferences.edit();
            editor.remove(StringLookup.decode(55 * 47, "")).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The entry is cleared on pause, so a half-typed passcode is not shown when the screen
        // returns.
        if (Integer.parseInt("") == 0)
            passcodeInput.setText("");
        focusView.requestFocus();
        focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Focus is restored only when accessibility services are on, so a screen reader announces
        // the focused view.
        if (OnDotAppUtils.isAccessibilityEnabled(getApplicationContext())) {
            focusView.requestFocus();
            focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        if (Integer.parseInt("") == 0)
            super.onReceiveActivityResult(requestCode, resultCode, data);
        // After another activity returns, the passcode container and the action button are shown
        // again.
        findViewById(R.id.set_passcode_container).setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        focusView.requestFocus();
        focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: while a prompt is showing, skipBiometricPrompt is true and nothing happens. After
        // a result, the first resume only clears skipNextPrompt, and the next resume prompts
        // again.
        if (!skipBiometricPrompt) {
            if (!skipNextPrompt) {
                promptBiometricIfEnabled();
            }
            skipNextPrompt = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Retries a pending prompt, such as one left pending by error 106, when the window regains
        // focus, unless error 105 set the lockout.
        if (hasFocus && !biometricLockedOut && biometricRetryPending) {
            promptBiometricIfEnabled();
        }
    }

    /** The biometric prompt of this screen. */
    public BiometricAuthHelper getBiometricHelper() {
        return BiometricPrompts.forScreen(this, biometricName);
    }

    /**
     * Every reader calls this: readStoredPasscode, readRetryCount and promptBiometricIfEnabled.
     * Each takes the last row and closes the cursor itself.
     */
    public Cursor queryCredentials() {
        return PasscodeStore.query(this);
    }

    /** The show/hide text beside the passcode: the passcode shows or hides. */
    public static void toggleTextVisibility(PasscodeActivity activity, TextView textView, View view) {
        // The static form lets code that only holds an activity reference run the private toggle.
        activity.togglePasswordVisibility(textView, view);
    }
}
