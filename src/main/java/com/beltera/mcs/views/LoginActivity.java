package com.beltera.mcs.views;

import com.beltera.mcs.views.login.PasscodeStore;

import com.beltera.mcs.views.login.BiometricPrompts;

import com.beltera.cardappbiometric.BiometricAuthHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import callbacks.BiometricCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.controller.McsResponseController;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.internal.helper.ProvisioningStatusHelper;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.cards.CardQueryHelper;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;
import com.beltera.mcs.widgets.CustomEditText;
import java.util.HashMap;
import java.util.Map;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import com.banking.bankinglibrary.activities.ViewClickDispatcher;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.assets.AssetStore;
import app.accounts.adapters.CardClickListener;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.CompoundButton;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.multichannel.MultiChannelBitPositionProvider;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;
import android.view.Gravity;
import android.widget.PopupMenu;
import android.content.IntentFilter;
import com.banking.bankinglibrary.activities.ActivityClickListener;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import com.banking.bankinglibrary.adapters.ActionClickListener;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.DialogActionListener;
import static com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey;
import androidx.activity.l_2;
import com.beltera.mcs.login.LoginCallbacks;
import compat.FilePathBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import callbacks.ActivityCallback;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/*
 * Drives the login screen's work after sign-in, and helpers for fingerprint, session and layout.
 * The path is checkProvisioningStatus, then showPasscodeOrContinue, then
 * proceedAfterMigrationCheck, which ends either at the LandingPageDecider or at
 * UserMigrationSetup. Server calls go through one lazily created McsResponseController shared by
 * several methods. Boolean fields record fingerprint state between resumes, and static accessors
 * let outside callbacks reach private members and methods.
 */

/**
 * Acts as its own click listener and biometric callback, so fingerprint results and view clicks
 * come back into this instance.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, BiometricCallback, ActivityCallback {
    /** The sign-in screen opens no menu drawer. */
    private boolean isDrawerEnabled;
    /** Closes the sign-in's open dialogs when another screen asks for it (registered while shown). */
    private BroadcastReceiver dialogDismissReceiver;
    /** The card data of the previous user was removed at this sign-in. */
    private boolean databaseCleared;
    /** The user signed in with the biometric, without a new server session. */
    private boolean isOffline;

    private String deviceId = "";
    private boolean fingerprintEnabled2 = false;
    private boolean passcodeShown = false;
    /**
     * Private, but readable from outside only through getPendingMessage.
     */
    private String pendingMessage = null;
    HashMap<String, Object> requestParams = new HashMap<>();
    private boolean provisioningComplete = false;
    private boolean biometricLogin = false;
    private boolean receiversRegistered = false;
    private boolean sessionChecked = false;
    private boolean migrationChecked = false;
    String pendingAction = null;
    /**
     * Together with fingerprintPrompted, decides in checkResumeState whether the fingerprint
     * prompt is set up again. Both are cleared after every check.
     */
    private boolean fingerprintAvailable = false;
    private boolean fingerprintPrompted = false;
    private String savedUsername = null;

    private LinearLayout contentLayout3;

    // Views and Values
    private View contentView;
    private EditText usernameInput;
    private CustomEditText passwordField;
    private CheckBox rememberCheckBox, fingerprintCheckBox;
    private TextView fingerprintLabel;
    private Button loginButton;

    TextView errorView;

    TextView policyLabelViewTnc;
    TextView policyLabelViewPp;

    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    SharedPreferences preferences;

    private boolean loading;

    private boolean loginPending;
    private boolean fingerprintChecked;

    /**
     * Receivers that can be registered with the system; receiversRegistered records whether they
     * currently are.
     */
    private BroadcastReceiver broadcastReceiver2, connectivityReceiver2;
    BroadcastReceiver clearFieldsReceiver;

    /**
     * When adjustForKeyboard finds this popup showing, it dismisses it and reopens it so it is
     * placed against the resized layout.
     */
    private PopupWindow popupWindow;

    // Closes this screen and sends two package broadcasts
    private void finishAndNavigate() {
        // The activity finishes first, then the two package broadcasts go out so other screens can
        // react to the hand-off.
        this.finish();
        this.sendPackageBroadcast(IntKeyXorDecoder.decryptStringWithKey(21 * 11, "!!'#8$!/!48<4$412"));
        this.sendPackageBroadcast(IntKeyXorDecoder.decryptStringWithKey(0+ 4, "blhn{afdkd`h`puv"));
    }

    /**
     * The loading indicator appears before the decider starts, because the decider picks the next
     * screen asynchronously and reports back through MultiCallbackHandler.
     */
    private void navigateToLandingPage() {
        showLoading(this);
        LandingPageDecider decider = LandingPageDecider.create(ApiClient.getInstance());
        decider.decide(this, true, new MultiCallbackHandler(this));
    }

    Map<String, Object> extras;
    /**
     * Creates the controller if needed, so it can be called before any other request has run.
     */
    private void clearFingerprintAuth() {

        if(controller == null){
            controller = new McsResponseController(this, this);
        }

        //if a fingerprint auth token exists, send it in a request before it is cleared

        if(!TextUtils.isEmpty(MCSUserModel.getSharedInstance(LoginActivity.this.getApplicationContext()).getFingerprintAuthToken())){
            // The request is sent before the local clear below because the token is read from the
            // model. Clearing first would leave nothing to send. A null or empty token skips the
            // request.
            HashMap<String,Object> dataMap = new HashMap();
            dataMap.put(XorStringDecoder.decryptString("4##0\r5093",-43),MCSUserModel.getSharedInstance(LoginActivity.this.getApplicationContext()).getFingerprintAuthToken());
            controller.request(XorStringDecoder.decryptString("aotikfnXb{lxXv",1334/227),dataMap);
        }

        //clear the data locally
        MCSUserModel.getSharedInstance(LoginActivity.this.getApplicationContext()).setFingerPrintAuthToken(null);
        // Both the token and the per-subscriber fingerprint value are cleared even when no request
        // was sent.
        MCSUserModel.getSharedInstance(LoginActivity.this.getApplicationContext()).setFingerPrintForSub(null);

    }

    /**
     * Opens the passcode screen only when no passcode hash is stored, the feature flag is on and
     * isLocked() holds. In every other case it goes straight on to the migration check.
     */
    private void showPasscodeOrContinue() {
        String passcodeHash = null;
        Cursor cursor = queryCredentials();
        if (cursor != null) {
            // Every row overwrites passcodeHash, so when the cursor has several rows the last one
            // wins. With no rows the value stays null and counts as empty.
            while (cursor.moveToNext()) {
                passcodeHash = android.support.v4.media.a_2.a(5, "ugt{jeoiR}{qeg`", cursor);
            }
        }
        // The cursor is closed even when it held no rows, so a null check alone guards the close.
        if (cursor != null) cursor.close();

        if (TextUtils.isEmpty(passcodeHash)) {
            boolean featureEnabled = (Integer.parseInt("0") != 0 ? null : PreferenceListStore.getInstance(getApplicationContext())).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(557 / 170, "SevuDgmo"));
            if (featureEnabled && isLocked()) {
                // SINGLE_TOP reuses an instance already on top instead of stacking a second
                // passcode screen. Request code 1007 lets the returned result be matched to this
                // launch.
                Intent intent = new Intent(getApplicationContext(), PasscodeActivity.class);
                (Integer.parseInt("0") != 0 ? null : intent).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                (Integer.parseInt("0") != 0 ? null : intent).putExtra(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("1") * 160, "MNFF"), 1);
                (Integer.parseInt("0") != 0 ? null : intent).putExtra(IntKeyXorDecoder.decryptStringWithKey(22 * 1, "P^JJNDHTSZ"), true);
                (Integer.parseInt("0") != 0 ? null : getNavigator()).startForResult(intent, 1007, this);
                // Returning here stops the migration check from running until the passcode flow
                // has produced its result.
                return;
            }
        }

        proceedAfterMigrationCheck();
    }

    /**
     * Sends a request with no payload through the shared controller. The response arrives through
     * the controller's callback to this activity, not as a return value.
     */
    private void fetchSession() {

        if(controller == null){
            controller = new McsResponseController(this, this);
        }

        controller.request(XorStringDecoder.decryptString("daqstm{icmc`j|b",347/104),null);
    }

    /**
     * Builds a one-element int array holding 0 and sends OnDotApiUtils.sumPowersOfTwo of it as the
     * single entry of the request data.
     */
    private void submitDeviceInfo() {

        if(controller == null){
            controller = new McsResponseController(this, this);
        }

        Map<String,Object> data = (Integer.parseInt("0") != 0 ? null : new HashMap<>());
        int[] piList = (Integer.parseInt("0") != 0 ? null : new int[1]);
        (Integer.parseInt("0") != 0 ? null : piList)[0] = 0;
        (Integer.parseInt("0") != 0 ? null : data).put(IntKeyXorDecoder.decryptStringWithKey(413, "hmzrEgweljtJ`~fm}"),OnDotApiUtils.sumPowersOfTwo(piList));

        controller.request(IntKeyXorDecoder.decryptStringWithKey(61, "z{k52'1-+ (:$+?%\" "),data);

    }
    /**
     * Sets up fingerprint login only when the feature is enabled and neither flag is set. Both
     * flags are then cleared, so the skip lasts for one check. Example: resetLoginFlags sets
     * fingerprintPrompted to true, so the next call skips setup and the call after that can set it
     * up again.
     */
    private void checkResumeState() {

        boolean featureEnabled = (Integer.parseInt("0") != 0 ? null : PreferenceListStore.getInstance(getApplicationContext())).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(1135 / 242, "Pjsd`Eelec"));
        if (featureEnabled && !(Integer.parseInt("0") != 0 ? false : fingerprintAvailable) && !(Integer.parseInt("0") != 0 ? false : fingerprintPrompted)) {
            setupFingerprintLogin();
        }
        fingerprintPrompted = false;
        fingerprintAvailable = false;
    }

    private void checkProvisioningStatus() {
        // Devices that already have cards skip the provisioning query.
        if (CardQueryHelper.hasCards()) {
            showPasscodeOrContinue();
        } else {
            // Success and error both continue to the same passcode step, so a provisioning failure
            // never blocks the login flow.
            ProvisioningStatusHelper.forClient(ApiClient.getInstance())
                    .setListener(new ProvisioningStatusHelper.ProvisioningListener() {
                        @Override public void onSuccess() {
                            try {

                                LoginActivity.callShowPasscodeOrContinue(LoginActivity.this); //show Passcode or proceed normally if passcode set
                            } catch (LoginActivity$NullPointerException ignored) {
                            }
                        }

                        @Override public void onError(CardAppError error) {
                            try {
                                LoginActivity.callShowPasscodeOrContinue(LoginActivity.this); //show Passcode or proceed normally if passcode set
                            } catch (LoginActivity$NullPointerException ignored) {
                            }
                        }
                    });
        }
    }

    /**
     * Static accessors let listeners and other classes read private fields of a given instance
     * without widening their visibility.
     */
    public static String getPendingMessage(LoginActivity activity) {
        return activity.pendingMessage;
    }
    public static CheckBox getRememberCheckBox(LoginActivity activity) {
        return activity.rememberCheckBox;
    }

    public static EditText getUsernameInput(LoginActivity activity) {
        return activity.usernameInput;
    }
    public static CustomEditText getPasswordField(LoginActivity activity) {
        return activity.passwordField;
    }

    /**
     * Setting fingerprintPrompted to true makes the next checkResumeState skip the fingerprint
     * setup once.
     */
    private void resetLoginFlags() {
        fingerprintChecked = (Integer.parseInt("0") != 0 ? false : false);
        fingerprintAvailable = false;
        fingerprintPrompted = (Integer.parseInt("0") != 0 ? false : true);
    }

    /**
     * Keyboard height is the root view height minus the visible window frame. Example: root 2000
     * px, visible 1200 px, keyboard 800 px. At a density where 200 dp is 525 px, 800 > 525, so the
     * logo block is hidden (8 is GONE). Otherwise it is shown again (0 is VISIBLE).
     */
    private void adjustForKeyboard() {
        Rect visibleArea = (Integer.parseInt("0") != 0 ? null : new Rect());
        (Integer.parseInt("0") != 0 ? null : contentView).getWindowVisibleDisplayFrame(visibleArea);
        float screenHeight = (Integer.parseInt("0") != 0 ? 0 : (Integer.parseInt("0") != 0 ? null : contentView).getRootView().getHeight());
        // Uses the frame's top and bottom rather than its height field, so a status bar offset at
        // the top is excluded.
        float visibleHeight = visibleArea.bottom - visibleArea.top;
        float keyboardHeight = screenHeight - visibleHeight;
        if ((Integer.parseInt("0") != 0 ? 0 : keyboardHeight) > (Integer.parseInt("0") != 0 ? 0 : android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 200.00f, getResources().getDisplayMetrics()))) {
            (Integer.parseInt("0") != 0 ? null : findViewById((Integer.parseInt("0") != 0 ? 0 : R.id.layoutAppNameAndLogo))).setVisibility((Integer.parseInt("0") != 0 ? 0 : 8));

            (Integer.parseInt("0") != 0 ? null : (Integer.parseInt("0") != 0 ? null : contentView)).scrollTo((Integer.parseInt("0") != 0 ? 0 : 0), (Integer.parseInt("0") != 0 ? 0 : 0));

            // Both branches reopen a showing popup anchored to the forgot_password view, so it
            // follows the layout after the logo is hidden or shown.
            if (popupWindow != null && (Integer.parseInt("0") != 0 ? true : (Integer.parseInt("0") != 0 ? false : popupWindow.isShowing()))) {
                (Integer.parseInt("0") != 0 ? null : popupWindow).dismiss();
                showLoginOptionsPopup((Integer.parseInt("0") != 0 ? null : (Integer.parseInt("0") != 0 ? null : getApplicationContext())),(Integer.parseInt("0") != 0 ? null : findViewById((Integer.parseInt("0") != 0 ? 0 : R.id.forgot_password))));

            }

        } else {
            (Integer.parseInt("0") != 0 ? null : (Integer.parseInt("0") != 0 ? null : contentView)).scrollTo((Integer.parseInt("0") != 0 ? 0 : 0), (Integer.parseInt("0") != 0 ? 0 : 0));
            (Integer.parseInt("0") != 0 ? null : findViewById((Integer.parseInt("0") != 0 ? 0 : R.id.layoutAppNameAndLogo))).setVisibility((Integer.parseInt("0") != 0 ? 0 : 0));

            if (popupWindow != null && (Integer.parseInt("0") != 0 ? true : (Integer.parseInt("0") != 0 ? false : popupWindow.isShowing()))) {
                (Integer.parseInt("0") != 0 ? null : popupWindow).dismiss();
                showLoginOptionsPopup((Integer.parseInt("0") != 0 ? null : (Integer.parseInt("0") != 0 ? null : getApplicationContext())),(Integer.parseInt("0") != 0 ? null : findViewById((Integer.parseInt("0") != 0 ? 0 : R.id.forgot_password))));

            }
        }
    }

    /**
     * Static entry points let callbacks outside this class trigger the private login and passcode
     * steps on a given instance.
     */
    public static void callAttemptLogin(LoginActivity activity) {
        activity.clickSignInButton();
    }
    /**
     * The dialog is dismissed only when hideKeyboard2 returns false. validateLoginState below
     * follows the same rule.
     */
    private void checkLoginState() {
        if (!(Integer.parseInt("0") != 0 ? false : hideKeyboard2())) {
            (Integer.parseInt("0") != 0 ? null : (Integer.parseInt("0") != 0 ? null : this)).dismissDialog();
        }
    }

    public static void callShowPasscodeOrContinue(LoginActivity activity) {
        activity.showPasscodeOrContinue();
    }

    /**
     * Unlike the other request helpers, this one does not create the controller, so the controller
     * must already exist. The request goes out before the login button is enabled again.
     */
    private void enableLoginButton() {
        String str = (Integer.parseInt("0") != 0 ? null : XorStringDecoder.decryptString("c`rr{lxbbka", 319 / 74));
        (Integer.parseInt("0") != 0 ? null : controller).request((Integer.parseInt("0") != 0 ? null : str), null);
        (Integer.parseInt("0") != 0 ? null : this).loginButton.setEnabled(true);
    }

    /**
     * Same rule as checkLoginState: the dialog is dismissed only when hideKeyboard2 returns false.
     */
    private void validateLoginState() {
        if (!(Integer.parseInt("0") != 0 ? false : hideKeyboard2())) {
            (Integer.parseInt("0") != 0 ? null : (Integer.parseInt("0") != 0 ? null : this)).dismissDialog();
        }
    }

    /**
     * The preference key appends the subscriber's unique credentials, so the "seen" flag is kept
     * per user. It defaults to false when missing, for example for a user who has not been seen
     * before.
     */
    private void proceedAfterMigrationCheck() {
        String SHARED_PREFFERENCE_FILE_NAME = (Integer.parseInt("0") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(21, "rzxzxvknxx@kdgs[jhkgne~x"));

        SharedPreferences sharedPreferences = (Integer.parseInt("0") != 0 ? null : getSharedPreferences(SHARED_PREFFERENCE_FILE_NAME, Context.MODE_PRIVATE));

        String migrationKey = (Integer.parseInt("0") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(6 - 2, "twidmzyTadi}qe{|zJ") + MCSUserModel.getSharedInstance(LoginActivity.this).getUniqueSubscriberCredentials());
        boolean hasSeenUserMigrationPasswordScreen = (Integer.parseInt("0") != 0 ? false : sharedPreferences.getBoolean((Integer.parseInt("0") != 0 ? null : migrationKey), (Integer.parseInt("0") != 0 ? false : false)));

        boolean deviceIsSecure = (Integer.parseInt("0") != 0 ? false : isDeviceSecure());

        // A device that is not secure, or a user who has already seen the migration screen, goes
        // to the landing page. Only a secure device with an unseen flag is sent to
        // UserMigrationSetup, and this screen is then finished.
        if ((Integer.parseInt("0") != 0) || (!(Integer.parseInt("0") != 0 ? false : deviceIsSecure) || (Integer.parseInt("0") != 0 ? true : hasSeenUserMigrationPasswordScreen))) {

            (Integer.parseInt("0") != 0 ? null : (Integer.parseInt("0") != 0 ? null : this)).navigateToLandingPage();

        } else {

            (Integer.parseInt("0") != 0 ? null : (Integer.parseInt("0") != 0 ? null : this)).startActivity((Integer.parseInt("0") != 0 ? null : new Intent((Integer.parseInt("0") != 0 ? null : this), UserMigrationSetup.class)));
            (Integer.parseInt("0") != 0 ? null : (Integer.parseInt("0") != 0 ? null : this)).finishAndNavigate();

        }
    }

    private boolean loginFlag;
    private String password = null;
    private boolean canRetry = false;
    private boolean autoFillDisabled = false;
    private boolean touchedByUser = false;
    private boolean deviceInfoSent = false;
    String errorMessage = null;

    /**
     * Login ID to store; derived from the username field when not set.
     */
    private String cachedLoginId = null;

    BroadcastReceiver broadcastReceiver;

    private void completeLogin()
    {
        setResult(102);
        resetLoginFlags();

        if (!deviceInfoSent)
        {
            MCSUserModel.getSharedInstance(getApplicationContext())
                    .shouldFingerprintOptionEnabled(fingerprintEnabled2);

            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean
                    (IntKeyXorDecoder.decryptStringWithKey(5, ""),
                      rememberCheckBox.isChecked()).commit();

            String loginId = this.cachedLoginId;
            if (loginId == null)
            {
                loginId = encrypt(usernameInput.getText().toString().trim());
            }

            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putString
                    (IntKeyXorDecoder.decryptStringWithKey(29, ""),
                          loginId).commit();
        }

        if (getResources().getBoolean(R.bool.app_isStubData_enabled))
        {
            CookieSessionManager.setSessionId
                    (IntKeyXorDecoder.decryptStringWithKey(-35, ""), this);
        }

        String uniqueSubscriberCredentials =
            MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
        String currentFingerPrintAttemptedSubscriberId = MCSUserModel.getSharedInstance
                                                (this).getFingerPrintAttemptedSubscriberId();

        // Check to see if we are able to add fingerprint credentials
        boolean featureEnabled = PreferenceListStore.getInstance(this).hasEnabledFeature
                (IntKeyXorDecoder.decryptStringWithKey(71, ""));

        if (featureEnabled
                && currentFingerPrintAttemptedSubscriberId != null
                && !currentFingerPrintAttemptedSubscriberId.equals(uniqueSubscriberCredentials)
                && getBiometricHelper().isBiometricEnrolled())
        {
            // Another subscriber attempted fingerprint: reset and log in again
            MCSUserModel.getSharedInstance(this).setFingerPrintAttemptedSubscriberId(null);

            SharedPreferences.Editor editor = preferences.edit();
            editor = editor.putBoolean
                    (IntKeyXorDecoder.decryptStringWithKey(119, ""), rememberCheckBox.isChecked());
            editor.commit();

            scheduleDelayedTask(usernameInput.getText().toString().trim(), password, null, 0);
        }
        else if (!fingerprintEnabled2)
        {
            clearFingerprintAuth();

            if (canRetry)
            {
                setupClickToCall();
            }
            else
            {
                controller.handleAction
                    (IntKeyXorDecoder.decryptStringWithKey(38, ""), null);
            }
        }
        else if (deviceInfoSent)
        {
            if (canRetry)
            {
                setupClickToCall();
            }
            else
            {
                controller.handleAction
                    (IntKeyXorDecoder.decryptStringWithKey(-26, ""), null);
            }
        }
        // If they have not tried the Fingerprint authentication
        else if (!autoFillDisabled
                    && (currentFingerPrintAttemptedSubscriberId == null
                            || !uniqueSubscriberCredentials
                                .equalsIgnoreCase(currentFingerPrintAttemptedSubscriberId)))
        {
            // If the subscribed company does not include this feature
            if (!PreferenceListStore.getInstance(this).hasEnabledFeature
                (IntKeyXorDecoder.decryptStringWithKey(5, "")))
            {
                if (canRetry)
                {
                    setupClickToCall();
                }
                else
                {
                    controller.handleAction
                      (IntKeyXorDecoder.decryptStringWithKey(192, ""), null);
                }
            }
            else
            {
                MCSUserModel.getSharedInstance(this).setFingerPrintAttemptedSubscriberId(null);
                scheduleDelayedTask(usernameInput.getText().toString().trim(), password, null, 0);
            }
        }
        else if (MCSUserModel.getSharedInstance(this).isFingerprintOptionEnabled())
        {
            controller.handleAction
                (IntKeyXorDecoder.decryptStringWithKey(1029, ""), null);
        }
        else if (canRetry)
        {
            setupClickToCall();
        }
        else
        {
            controller.handleAction
                (IntKeyXorDecoder.decryptStringWithKey(102, ""), null);
        }
    }

    /** The state that the sign-in workflow is in, kept while its answer is handled. */
    public static void setPendingUserId(LoginActivity activity, String stateId) {
        activity.pendingMessage = stateId;
    }

    /** The password entered, which signs in again after the workflow's step. */
    public static String getAuthToken(LoginActivity activity) {
        return activity.password;
    }

    /** The sign-in workflow was cancelled: the screen is ready for a new sign-in. */
    public static void handleSessionEvent(LoginActivity activity) {
        activity.resetLoginFlags();
    }

    public static String setPassword(LoginActivity activity, String password)
    {
        activity.password = password;
        return password;
    }

    private boolean onInputTouched(View view, MotionEvent event)
    {
        touchedByUser = true;
        return false;
    }

    private void handleLoginIntent(Intent intent)
    {
        Bundle intentExtras = intent.getExtras();
        if (intentExtras != null
                && intent.getExtras().containsKey(XorStringDecoder.decryptString("", 335 / 53)))
        {
            String groupId = getApplicationContext().getString(R.string.app_default_group_id);
            String logoPath = AssetStore.getInstance()
                    .getLocalizedText(this, getString(R.string.app_login_bankLogoImage_value), groupId);

            if (!TextUtils.isEmpty(logoPath))
            {
                Bitmap bitmap = getBitmap(logoPath);
                if (bitmap != null)
                {
                    ((ImageView) findViewById(R.id.logo)).setImageBitmap(bitmap);
                }
            }
            return;
        }

        if (extras != null)
        {
            // Process pending data once, then drop it
            try
            {
                onData(extras);
                if (isResponseFlagSet(extras))
                {
                    showPasscodeOrContinue();
                }
            }
            catch (Exception e)
            {
                logger.error(XorStringDecoder.decryptString("", 55 * 23),
                        XorStringDecoder.decryptString("", 75), e);
            }
            finally
            {
                extras = null;
            }
            return;
        }

        showPasscodeOrContinue();
    }

    /**
     * Returns the entry of the list whose resolved value matches the given value.
     */
    private String findMatchingEntry(String value, String entries)
    {
        if (entries != null && entries.length() > 0)
        {
            for (String entry : entries.split(""))
            {
                if (!TextUtils.isEmpty(entry))
                {
                    String resolved = CryptoUtils.resolveValue(null, entry, this);
                    if (!TextUtils.isEmpty(resolved) && value != null && resolved.equalsIgnoreCase(value))
                    {
                        return entry;
                    }
                }
            }
        }
        return null;
    }

    private void dismissPopup(View view)
    {
        popupWindow.dismiss();
    }

    private void onPopupItemClicked(View view)
    {
        popupWindow.dismiss();
        forgotActivity(this, view);
    }

    public static void processResponse(LoginActivity activity, String response, Map map)
    {
        activity.onLoginSuccess(response, map);
    }

    public void showLoginOptionsPopup(Context context, View usernamefield) {
		// Close the keyboard
        ((InputMethodManager) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(134, ""))).hideSoftInputFromWindow(usernamefield.getWindowToken(), 0);

        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(-4, "")));

		// Inflate the popup layout
        View insetsView = inflater.inflate(R.layout.layout_selectors_window, null);

        TextView forgotPasswordTxt = (TextView)insetsView.findViewById(R.id.forgot_password);
        forgotPasswordTxt.setContentDescription(getString(R.string.forgot_password_link));

        if (!getResources().getBoolean(R.bool.app_login_showForgotPassword_enabled))
        {
            forgotPasswordTxt.setVisibility(View.GONE);
        }
        forgotPasswordTxt.setOnClickListener(new LoginActionClickListener(this, 2));

        TextView forgotloginIdTxt = insetsView.findViewById(R.id.app_login_forgotUsername_text);

        forgotloginIdTxt.setOnClickListener(new CardClickListener(3, this, context));

		// Creating the PopupWindow
        popupWindow = new PopupWindow(insetsView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(insetsView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        // Show the popup above the username field
        insetsView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int offset = -insetsView.getMeasuredHeight() - usernamefield.getHeight();
        popupWindow.showAsDropDown(usernamefield, 0, offset);

        popupWindow.getContentView().setOnKeyListener((v, keyCode, event) -> onPopupKey(v, keyCode, event));

        popupWindow.getContentView().setOnClickListener(new ViewClickDispatcher(this,9));
    }

    private EditText editUsername;
    private boolean skipCredentialSave = false;

    public static void callHandleIntent(LoginActivity activity, Intent intent) {
        try {
            activity.handleLoginIntent(intent);
        } catch (NullPointerException e) {}
    }

    public static void callScheduleDelayedTask(LoginActivity activity, String first, String second, HashMap map, int delay) {
        try {
            activity.scheduleDelayedTask(first, second, map, delay);
        } catch (NullPointerException e) {}
    }

    public static boolean setFingerprintOptionEnabled(LoginActivity activity, boolean enabled) {
        try {
            activity.fingerprintEnabled2 = enabled;
            return enabled;
        } catch (NullPointerException e) {
            return false;
        }
    }

    private void togglePasswordVisibility(TextView toggle, View clicked) {
        String zero = "0";
        int guard = Integer.parseInt("0");
        String marker = "2";
        CustomEditText field = null;
        int step;
        String state;
        int key;
        String encoded;
        if (guard != 0) {
            step = 4;
            state = "0";
            key = 1;
            encoded = null;
        } else {
            state = "2";
            key = 1375;
            encoded = "6.177\u001b(#3 &.";
            step = 5;
        }
        int maskStep = 10;
        Object systemService;
        int counter;
        if (step != 0) {
            systemService = getSystemService(IntKeyXorDecoder.decryptStringWithKey(key, encoded));
            state = "0";
            counter = 0;
        } else {
            counter = step + 10;
            systemService = null;
        }
        int stateValue = Integer.parseInt(state);
        int unmaskStep = 13;
        int textStep;
        if (stateValue != 0) {
            textStep = counter + 13;
        } else {
            ((InputMethodManager) systemService).hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
            textStep = counter + 5;
        }
        String label = (textStep != 0 ? toggle.getText() : null).toString();
        int show = R.string.show;
        if (label.equalsIgnoreCase(getString(show))) {
            // Currently masked: reveal the password
            toggle.setText(R.string.hide);
            if (Integer.parseInt("0") != 0) {
                unmaskStep = 8;
                marker = "0";
            } else {
                toggle.setContentDescription(getString(R.string.hide_button));
            }
            CustomEditText visibleField;
            if (unmaskStep != 0) {
                visibleField = passwordField;
            } else {
                zero = marker;
                visibleField = null;
            }
            if (Integer.parseInt(zero) == 0) {
                visibleField.setTransformationMethod(null);
                visibleField = passwordField;
            }
            visibleField.setSelection(passwordField.getText().length());
        } else {
            // Currently visible: mask the password again
            toggle.setText(show);
            if (Integer.parseInt("0") != 0) {
                marker = "0";
            } else {
                toggle.setContentDescription(getString(R.string.show_button));
                maskStep = 6;
            }
            PasswordTransformationMethod method;
            if (maskStep != 0) {
                field = passwordField;
                method = new PasswordTransformationMethod();
            } else {
                zero = marker;
                method = null;
            }
            if (Integer.parseInt(zero) == 0) {
                field.setTransformationMethod(method);
                field = passwordField;
            }
            field.setSelection(passwordField.getText().length());
        }
    }

    private void onRememberCheckedChanged(CompoundButton button, boolean checked) {
        if (deviceInfoSent && fingerprintEnabled2 && !checked) {
            // Re-checks the box once the warning is acknowledged
            SimpleListenerAdapter listener = new SimpleListenerAdapter() {
                @Override
                public void onStart() {
                    try {
                        LoginActivity.getRememberCheckBox(LoginActivity.this).setChecked(true);
                    } catch (NullPointerException e) {}
                }
            };
            String zero = "0";
            int guard = Integer.parseInt("0");
            String marker = "25";
            Context context = null;
            String state;
            int step;
            int titleRes;
            Resources resources;
            if (guard != 0) {
                state = "0";
                step = 11;
                titleRes = 1;
                resources = null;
            } else {
                resources = getResources();
                titleRes = R.string.app_appName_value;
                state = "25";
                step = 12;
            }
            int index = 0;
            String title;
            int messageRes;
            Context messageContext;
            int counter;
            if (step != 0) {
                title = resources.getString(titleRes);
                messageRes = R.string.app_fingerprint_warningRememberFingerprintEnabled_text;
                messageContext = this;
                state = "0";
                counter = 0;
            } else {
                counter = step + 12;
                messageRes = 1;
                title = null;
                messageContext = null;
            }
            Object[] formatArgs;
            String message;
            if (Integer.parseInt(state) != 0) {
                counter += 15;
                message = null;
                formatArgs = null;
            } else {
                message = messageContext.getString(messageRes);
                formatArgs = new Object[2];
                counter += 9;
                state = "25";
            }
            BaseActivity base;
            int offset;
            Object[] args;
            if (counter != 0) {
                base = this;
                state = "0";
                offset = 0;
                args = formatArgs;
            } else {
                args = null;
                base = null;
                offset = counter + 12;
                index = 1;
            }
            int finalOffset;
            if (Integer.parseInt(state) != 0) {
                finalOffset = offset + 11;
                marker = state;
            } else {
                args[index] = base.biometricName;
                finalOffset = offset + 11;
                args = formatArgs;
            }
            String appId;
            if (finalOffset != 0) {
                appId = biometricName;
            } else {
                zero = marker;
                appId = null;
            }
            if (Integer.parseInt(zero) == 0) {
                args[1] = appId;
                message = String.format(message, formatArgs);
                context = this;
            }
            showConfirmDialog(listener, title, message, context.getString(R.string.app_global_ok_text), null, null);
        }
    }

    public String getStringValue(Object source, String key) {
        boolean isMap = source instanceof HashMap;
        String result = "";
        if (isMap) {
            HashMap map = (HashMap) source;
            StringBuilder builder;
            int step;
            if (Integer.parseInt("0") != 0) {
                builder = null;
                step = 8;
                map = null;
            } else {
                builder = new StringBuilder();
                step = 11;
            }
            if (step != 0) {
                builder.append("");
            }
            result = builder.append(map.get(key)).toString();
        }
        return result;
    }

    private void onLoginSuccess(String response, Map<String, Object> map) {
        boolean skip = this.skipCredentialSave;
        Handler handler = null;
        if (!skip) {
            Context applicationContext = getApplicationContext();
            int guard = Integer.parseInt("0");
            String marker = "1";
            int counter = 0;
            int step;
            String state;
            MCSUserModel model;
            boolean enabled;
            if (guard != 0) {
                step = 11;
                state = "0";
                model = null;
                enabled = false;
            } else {
                model = MCSUserModel.getSharedInstance(applicationContext);
                enabled = fingerprintEnabled2;
                state = "1";
                step = 6;
            }
            int idKeyStep = 7;
            SharedPreferences prefs;
            int offset;
            if (step != 0) {
                model.shouldFingerprintOptionEnabled(enabled);
                prefs = preferences;
                state = "0";
                offset = 0;
            } else {
                offset = step + 7;
                prefs = null;
            }
            int stateValue = Integer.parseInt(state);
            int idKeyFactor = 3;
            SharedPreferences.Editor editor;
            String rememberKey;
            int key;
            if (stateValue != 0) {
                offset += 13;
                editor = null;
                rememberKey = null;
                marker = state;
                key = 0;
            } else {
                editor = prefs.edit();
                offset += 3;
                rememberKey = "piIyp|zrTqfv";
                key = 30;
            }
            if (offset != 0) {
                key -= 5;
                rememberKey = XorStringDecoder.decryptString(rememberKey, key);
                marker = "0";
            } else {
                counter = offset + 10;
            }
            CompoundButton checkBox;
            if (Integer.parseInt(marker) != 0) {
                counter += 6;
                checkBox = null;
            } else {
                checkBox = rememberCheckBox;
                counter += 12;
            }
            if (counter != 0) {
                editor.putBoolean(rememberKey, checkBox.isChecked()).commit();
            }
            if (rememberCheckBox.isChecked()) {
                String loginId = this.cachedLoginId;
                if (loginId == null) {
                    loginId = encrypt((Integer.parseInt("0") != 0 ? null : editUsername.getText().toString()).trim());
                }
                SharedPreferences idPrefs = preferences;
                SharedPreferences.Editor idEditor;
                String idKey;
                if (Integer.parseInt("0") != 0) {
                    idKeyStep = 9;
                    idKeyFactor = 1;
                    idEditor = null;
                    idKey = null;
                } else {
                    idEditor = idPrefs.edit();
                    idKey = "x}jbxv";
                }
                idEditor.putString(idKeyStep != 0 ? XorStringDecoder.decryptString(idKey, idKeyFactor * 47) : idKey, loginId).commit();
            } else {
                editUsername.setText("");
            }
        }
        BaseController2 baseController = controller;
        if (Integer.parseInt("0") == 0) {
            ((McsResponseController) baseController).startResetPassword(response, map);
        }
        showLoading(this);
        TextView field = passwordField;
        if (field != null) {
            field.setText("");
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        NavigationRunnable runnable;
        if (Integer.parseInt("0") != 0) {
            runnable = null;
        } else {
            runnable = new NavigationRunnable(this, 2);
            handler = mainHandler;
        }
        handler.postDelayed(runnable, 50L);
    }

    private void scheduleDelayedTask(String first, String second, HashMap<String, Object> map, int delay) {
        new Handler().postDelayed(Integer.parseInt("0") != 0 ? null : new DeferredLoginRunnable(this, second, map, first), delay);
    }

    private void fingerprintActivity(String first, HashMap map, String second) {
        Intent intent = new Intent(this, LoginFingerprint.class);
        int guard = Integer.parseInt("0");
        BaseBundle extras = null;
        String state;
        int step;
        if (guard != 0) {
            state = "0";
            intent = null;
            step = 8;
        } else {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(50, "aguas^|"), first);
            step = 14;
            state = "29";
        }
        int key = 0;
        int counter;
        if (step != 0) {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(12, "~h\u007fzubfCugwzk"), map);
            state = "0";
            counter = 0;
        } else {
            counter = step + 12;
        }
        if (Integer.parseInt(state) != 0) {
            counter += 7;
        } else {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(1855, "j3$0-%(#"), second);
            counter += 8;
        }
        if (counter != 0) {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(901, "coiolx[~d`{D~W}uwzr"), fingerprintEnabled2);
        }
        if (getIntent().getExtras() != null) {
            Intent launchIntent = getIntent();
            int subtrahend;
            if (Integer.parseInt("0") != 0) {
                subtrahend = 0;
            } else {
                extras = launchIntent.getExtras();
                key = 58;
                subtrahend = -44;
            }
            if (extras.containsKey(IntKeyXorDecoder.decryptStringWithKey(key - subtrahend, "4\"/ 99-9' >\u000e1<9%:2,<>"))) {
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(123, ")9:7,r`vjkkYdgdzgiykk"), true);
            }
        }
        getNavigator().startForResult(intent, 102, this);
    }

    private void proceedAfterLogin(LandingPageDecider.NextPage page, boolean fromLogin) {
        try {
            dismissDialog();
            int guard = Integer.parseInt("0");
            Intent intent = null;
            AppLocationOnBoardingHandler handler;
            AppLocationOnBoardingHandler.AppOnBoardingEvents event;
            if (guard != 0) {
                handler = null;
                event = null;
            } else {
                handler = AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getContext());
                event = AppLocationOnBoardingHandler.AppOnBoardingEvents.LOGIN;
            }
            handler.onEvent(event);
            if (needsLocationOnBoarding()) {
                AppLocationOnBoardingHandler onBoardingHandler = AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getContext());
                if (Integer.parseInt("0") == 0) {
                    onBoardingHandler.startOnBoarding();
                    intent = new Intent(this, LocationOnBoardingFragmentActivity.class);
                }
                startActivity(intent);
            } else {
                navigateToNextPage(page);
            }
            finishAndNavigate();
        } catch (NullPointerException e) {}
    }

    private void navigateToNextPage(LandingPageDecider.NextPage page) {
        try {
            SharedPreferences prefs = preferences;
            int guard = Integer.parseInt("0");
            String marker = "39";
            boolean homeFlag = true;
            int key;
            int step;
            String state;
            if (guard != 0) {
                step = 10;
                state = "0";
                key = 1;
            } else {
                key = -121;
                step = 4;
                state = "39";
            }
            Intent intent = null;
            String bitsKey;
            if (step != 0) {
                bitsKey = IntKeyXorDecoder.decryptStringWithKey(key, "t}yzd~ykkSys}zpzUqmwzl");
                state = "0";
                step = 0;
            } else {
                step += 7;
                bitsKey = null;
            }
            int stateValue = Integer.parseInt(state);
            int keyBase = 11;
            int counter;
            int storedBits;
            if (stateValue != 0) {
                counter = step + 11;
                storedBits = 1;
            } else {
                storedBits = prefs.getInt(bitsKey, -1);
                counter = step + 11;
                state = "39";
            }
            MultiChannelBitPositionProvider provider;
            int bits;
            int offset;
            if (counter != 0) {
                provider = MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getContext());
                state = "0";
                bits = storedBits;
                offset = 0;
            } else {
                offset = counter + 11;
                bits = 1;
                provider = null;
            }
            boolean bitmaskMatch;
            if (Integer.parseInt(state) != 0) {
                offset += 11;
                bitmaskMatch = true;
            } else {
                bitmaskMatch = OnDotApiUtils.isBitSet(bits, provider.getBitmask());
                offset += 2;
                state = "39";
            }
            MultiChannelBitPositionProvider primaryProvider;
            int position;
            if (offset != 0) {
                primaryProvider = MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getContext());
                state = "0";
                position = 0;
            } else {
                storedBits = 1;
                position = offset + 11;
                primaryProvider = null;
            }
            boolean primaryMatch;
            if (Integer.parseInt(state) != 0) {
                position += 11;
                primaryMatch = true;
            } else {
                primaryMatch = OnDotApiUtils.isBitSet(storedBits, primaryProvider.getPrimaryBitmask());
                position += 9;
                state = "39";
            }
            SharedPreferences flagPrefs;
            if (position != 0) {
                flagPrefs = preferences;
                state = "0";
                position = 0;
            } else {
                position += 12;
                keyBase = 0;
                flagPrefs = null;
            }
            String encodedFlagKey;
            if (Integer.parseInt(state) != 0) {
                position += 15;
                keyBase = 1;
                encodedFlagKey = null;
            } else {
                keyBase += 79;
                position += 12;
                encodedFlagKey = ".35/:\u000f!36:\n*2.. )*8$!!";
                state = "39";
            }
            String flagKey;
            boolean flagDefault;
            if (position != 0) {
                flagKey = IntKeyXorDecoder.decryptStringWithKey(keyBase, encodedFlagKey);
                state = "0";
                flagDefault = true;
                position = 0;
            } else {
                position += 15;
                flagDefault = false;
                flagKey = null;
            }
            boolean infoShown;
            LoginActivity activity;
            if (Integer.parseInt(state) != 0) {
                position += 6;
                infoShown = true;
                activity = null;
                marker = state;
            } else {
                infoShown = flagPrefs.getBoolean(flagKey, flagDefault);
                position += 7;
                activity = this;
            }
            int keyStart;
            int keyEnd;
            SharedPreferences checkPrefs;
            if (position != 0) {
                checkPrefs = activity.preferences;
                keyStart = 60;
                keyEnd = -53;
                marker = "0";
            } else {
                keyEnd = 0;
                keyStart = 0;
                checkPrefs = null;
            }
            decide: {
                if (!checkPrefs.getBoolean(Integer.parseInt(marker) != 0 ? null
                        : IntKeyXorDecoder.decryptStringWithKey(keyEnd - keyStart, "`~]}t}{B~u|Ys}spzlRgwplh`"), true)) {
                    Context applicationContext = getApplicationContext();
                    int dividend;
                    int divisor;
                    PreferenceListStore store;
                    if (Integer.parseInt("0") != 0) {
                        dividend = 256;
                        divisor = 256;
                        store = null;
                    } else {
                        store = PreferenceListStore.getInstance(applicationContext);
                        dividend = 871;
                        divisor = 185;
                    }
                    if (store.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(dividend / divisor, "T`ttggkgEch`"))) {
                        Context featureContext = getApplicationContext();
                        int factor;
                        int multiplier;
                        PreferenceListStore featureStore;
                        if (Integer.parseInt("0") != 0) {
                            factor = 0;
                            multiplier = 0;
                            featureStore = null;
                        } else {
                            featureStore = PreferenceListStore.getInstance(featureContext);
                            factor = 29;
                            multiplier = 13;
                        }
                        if (featureStore.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(factor * multiplier, "4/7(4\u001d7aolfhDjbz}y")) && (bitmaskMatch || primaryMatch)
                                && !infoShown) {
                            intent = new Intent(this, PersonalInfoScreen.class);
                            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(2745, "piDzoqr\u001f--$-+"), true);
                            break decide;
                        }
                    }
                }
                Intent launchIntent = OnDotAppUtils.getLaunchIntent(this);
                if (Integer.parseInt("0") == 0) {
                    launchIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, "mvYh|aoyS\u007fk~"), true);
                    intent = launchIntent;
                }
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(2223, "fcNta{xI{w~su"), true);
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-16, ">0$:34\"2\f6\u000f51<0>gdf"),
                        page != LandingPageDecider.NextPage.HOME ? false : homeFlag);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);
        } catch (NullPointerException e) {}
    }

    private void forgotActivity(Context context, View view) {
        PopupWindow popup = this.popupWindow;
        int guard = Integer.parseInt("0");
        com.beltera.mcs.utils.ActivityNavigator helper = null;
        int step;
        Intent intent;
        if (guard != 0) {
            step = 9;
            intent = null;
        } else {
            popup.dismiss();
            intent = new Intent(context, ForgotLoginId.class);
            step = 11;
        }
        if (step != 0) {
            helper = getNavigator();
        } else {
            intent = null;
        }
        helper.startForResult(intent, 101, this);
    }

    private boolean onPopupKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                popupWindow.dismiss();
                return true;
            } catch (NullPointerException e) {
                return false;
            }
        }
        return false;
    }

    private boolean onHelpMenuItemClick(MenuItem item) {
        try {
            startActivity(new Intent(getApplicationContext(), UserGuideVideoPlay.class));
        } catch (NullPointerException e) {}
        return false;
    }

    public LoginActivity() {
        dialogDismissReceiver = new LoginListener(this);
        broadcastReceiver = new LoginObserver(this);
        broadcastReceiver2 = new FinishReceiver(this);
    }

    private String encrypt(String value) {
        try {
            return CryptoUtils.encryptWithKeyStore(value.trim(), this).trim();
        } catch (NullPointerException e) {
            return null;
        }
    }

    private boolean screenReady;
    HashMap<String, Object> loginParams = new HashMap<>();
    private boolean launchHandled = false;
    private boolean resumeHandled = false;

    // Moves the entries kept under the previous login key to the new one, updates the stored
    // key list and clears matching login parameters. Returns true when the credentials cursor
    // reports the expected value.
    private boolean saveLoginState(String exitingLoginId) {
        boolean isExistingUser = false;
        String enterpriseIdKey = null;
        String currentLoginId = null;

        cachedLoginId = null;
        String newLoginId = encrypt(exitingLoginId);
        cachedLoginId = newLoginId;

        String efpLoginIdKey = IntKeyXorDecoder.decryptStringWithKey(81, "");
        enterpriseIdKey = preferences.getString(efpLoginIdKey, null);
        currentLoginId = findMatchingEntry(exitingLoginId, enterpriseIdKey);
        String existingLoginId = CryptoUtils.resolveValue(null, currentLoginId, this);
        if (!TextUtils.isEmpty(existingLoginId) && exitingLoginId != null && existingLoginId.equalsIgnoreCase(exitingLoginId)
                && currentLoginId != null && !currentLoginId.equals(newLoginId)) {
            // Move the entries kept under the previous key to the new key
            StringBuilder key = new StringBuilder();
            key.append(currentLoginId);
            key.append(IntKeyXorDecoder.decryptStringWithKey(4, ""));
            boolean storedFlag = preferences.getBoolean(key.toString(), false);
            key = new StringBuilder();
            key.append(currentLoginId);
            key.append(IntKeyXorDecoder.decryptStringWithKey(29, ""));
            preferences.edit().remove(key.toString()).apply();
            preferences.edit().putBoolean(newLoginId + IntKeyXorDecoder.decryptStringWithKey(46, ""), storedFlag).apply();
            StringBuilder key2 = new StringBuilder();
            key2.append(IntKeyXorDecoder.decryptStringWithKey(1435, ""));
            key2.append(currentLoginId);
            String firstStoredValue = preferences.getString(key2.toString(), "");
            key2 = new StringBuilder();
            key2.append(IntKeyXorDecoder.decryptStringWithKey(13, ""));
            key2.append(currentLoginId);
            preferences.edit().remove(key2.toString()).apply();
            preferences.edit().putString(IntKeyXorDecoder.decryptStringWithKey(4, "") + newLoginId, firstStoredValue).apply();
            StringBuilder key3 = new StringBuilder();
            key3.append(IntKeyXorDecoder.decryptStringWithKey(6, ""));
            key3.append(currentLoginId);
            String secondStoredValue = preferences.getString(key3.toString(), "");
            key3 = new StringBuilder();
            key3.append(IntKeyXorDecoder.decryptStringWithKey(4, ""));
            key3.append(currentLoginId);
            preferences.edit().remove(key3.toString()).apply();
            preferences.edit().putString(IntKeyXorDecoder.decryptStringWithKey(51, "") + newLoginId, secondStoredValue).apply();
        }
        Cursor cursor = queryCredentials();
        String repeatExistingLoginId = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                repeatExistingLoginId = android.support.v4.media.a_2.a(4, "", cursor);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (repeatExistingLoginId != null && repeatExistingLoginId.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
            isExistingUser = true;
        } else if (repeatExistingLoginId != null) {
            repeatExistingLoginId.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(39, ""));
        }
        String trimmed = (currentLoginId != null) ? enterpriseIdKey.replace(currentLoginId, newLoginId)
                : (enterpriseIdKey == null) ? ("" + newLoginId)
                : androidx.activity.o_2.j(new StringBuilder(enterpriseIdKey), "", newLoginId);
        preferences.edit().putString(IntKeyXorDecoder.decryptStringWithKey(1365, ""), trimmed).commit();
        for (String enterpriseId : loginParams.keySet()) {
            Object pinValue = getConfigValue(enterpriseId);
            if (getStringValue(pinValue, IntKeyXorDecoder.decryptStringWithKey(125, "")).equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(63, ""))) {
                loginParams.put(enterpriseId, null);
            }
        }
        return isExistingUser;
    }

    // Static accessors that forward to instance members
    public static void handleViewClick(LoginActivity activity, View view) { activity.dismissPopup(view); }
    public static void clearPendingFields(LoginActivity activity) { activity.validateLoginState(); }
    public static void onFieldAction(LoginActivity activity, TextView textView, View view) { activity.togglePasswordVisibility(textView, view); }
    public static void applyPendingChanges(LoginActivity activity) { activity.enableLoginButton(); }
    public static void onRememberToggled(LoginActivity activity, CompoundButton button, boolean checked) { activity.onRememberCheckedChanged(button, checked); }
    public static CheckBox getRememberCheckBox2(LoginActivity activity) { return activity.fingerprintCheckBox; }
    public static boolean onTouchView(LoginActivity activity, View view, MotionEvent event) { return activity.onInputTouched(view, event); }
    public static boolean isSigningIn(LoginActivity activity) { return activity.loginPending; }
    public static void handleLoginResponse(LoginActivity activity, String first, HashMap map, String second) { activity.fingerprintActivity(first, map, second); }
    public static boolean isRememberMe(LoginActivity activity) { return activity.fingerprintEnabled2; }
    public static void handleContextView(LoginActivity activity, Context context, View view) { activity.forgotActivity(context, view); }
    public static void showLearnMenu(LoginActivity activity, View view) { activity.showLearnMorePopup(view); }
    public static void handleOptionClick(LoginActivity activity, View view) { activity.dismissPopup(view); }

    private void showLearnMorePopup(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor, Gravity.END);
        popup.getMenu().add(1, R.id.menu_learn_more, 0, getString(R.string.menu_login_learn_more));
        popup.setOnMenuItemClickListener(item -> onHelpMenuItemClick(item));
        popup.show();
    }

    public static void navigateToPage(LoginActivity activity, LandingPageDecider.NextPage nextPage, boolean flag) { activity.proceedAfterLogin(nextPage, flag); }

    TextView policyLabelView;
    private boolean popupShown = false;

    // Looks up a nested map in the response and compares one of its values with an expected flag.
    private boolean isResponseFlagSet(Map<String, Object> response) {
        boolean flagSet = false;
        try {
            Map details = (Map) response.get(IntKeyXorDecoder.decryptStringWithKey(177, ""));
            if (details.containsKey(IntKeyXorDecoder.decryptStringWithKey(213, ""))
                    && details.get(IntKeyXorDecoder.decryptStringWithKey(819, "")) != null) {
                String value = details.get(IntKeyXorDecoder.decryptStringWithKey(65, "")).toString();
                if (value.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(-16, ""))) {
                    flagSet = true;
                }
            }
        } catch (NullPointerException ignored) {
        }
        return flagSet;
    }

    private void setupClickToCall() {
        try {
            if (ClickToCallManager.getInstance().isEnabled(this)) {
                sendUsage();
            } else {
                checkProvisioningStatus();
            }

            fetchSession();
        } catch (NullPointerException ignored) {
        }
    }

    private void applyThemeColor() {
        try {
            OnDotAppUtils.setStatusBarColor(getColor(R.color.color_app_theme), this);
            initialize();
        } catch (NullPointerException ignored) {
        }
    }

    // Every receiver is registered with a broadcast permission built from the package name.
    private void registerReceivers() {
        if (connectivityReceiver2 == null) {
            connectivityReceiver2 = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    try {
                        callHandleIntent(LoginActivity.this, intent);
                    } catch (NullPointerException ignored) {
                    }
                }
            };

            registerReceiver(connectivityReceiver2, new IntentFilter(IntKeyXorDecoder.decryptStringWithKey(15, "")), getPackageName() + IntKeyXorDecoder.decryptStringWithKey(4, ""), null);
        }

        if (clearFieldsReceiver == null) {
            clearFieldsReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    if (getUsernameInput(LoginActivity.this) != null) {
                        getUsernameInput(LoginActivity.this).setText("");
                    }
                    if (getPasswordField(LoginActivity.this) != null) {
                        getPasswordField(LoginActivity.this).setText("");
                    }
                }
            };
            registerReceiver(clearFieldsReceiver, new IntentFilter(IntKeyXorDecoder.decryptStringWithKey(57, "")), getPackageName() + IntKeyXorDecoder.decryptStringWithKey(-27, ""), null);
        }

        registerReceiver(broadcastReceiver2, new IntentFilter(IntKeyXorDecoder.decryptStringWithKey(24, "")), getPackageName() + IntKeyXorDecoder.decryptStringWithKey(214, ""), null);

        if (dialogDismissReceiver != null) {
            registerReceiver(dialogDismissReceiver, new IntentFilter(IntKeyXorDecoder.decryptStringWithKey(-38, "")), getPackageName() + IntKeyXorDecoder.decryptStringWithKey(102, ""), null);
        }
    }

    private void setupPolicyLinks() {
        int policyLabelId = R.string.policy_label;
        String policyLabel = getString(policyLabelId);

        String tncUrl = getString(R.string.tnc_page_title);
        String ppUrl = getString(R.string.privacy_page_title);

        Context ctx = this;
        int andTextId = R.string.app_global_placeholderAnd_text;
        String andText = ctx.getString(andTextId);

        String privacyWord = " ";
        StringBuilder builder = new StringBuilder();
        builder.append(policyLabel);
        builder.append(privacyWord);
        builder.append(tncUrl);
        builder.append(" ");
        builder.append(andText);
        builder.append(privacyWord);
        builder.append(ppUrl);
        String policyDesc = builder.toString();
        contentLayout3.setContentDescription(policyDesc);

        policyLabelView.setText(policyLabel);
        OnDotAppUtils.setLinkText(policyLabelViewTnc, tncUrl);

        StringBuilder tncBuilder = new StringBuilder();
        tncBuilder.append(tncUrl);
        Context tncCtx = this;
        int linkTextId = R.string.link;
        tncBuilder.append(tncCtx.getString(linkTextId));
        String tncDesc = tncBuilder.toString();
        policyLabelViewTnc.setContentDescription(tncDesc);

        OnDotAppUtils.setLinkText(policyLabelViewPp, ppUrl);

        StringBuilder ppBuilder = new StringBuilder();
        ppBuilder.append(ppUrl);
        Context ppCtx = this;
        ppBuilder.append(ppCtx.getString(linkTextId));
        String ppDesc = ppBuilder.toString();
        policyLabelViewPp.setContentDescription(ppDesc);
        policyLabelViewTnc.setOnClickListener(this);
        policyLabelViewPp.setOnClickListener(this);
    }

    private void restoreSavedUsername() {
        String pref = preferences.getString(IntKeyXorDecoder.decryptStringWithKey(441, ""), "");
        if (!TextUtils.isEmpty(pref)) {
            pref = pref.trim();
        }
        pref = CryptoUtils.resolveValue(null, pref, this);
        if (!TextUtils.isEmpty(pref)) {
            if (passcodeShown) {
                passcodeShown = false;
            } else {
                usernameInput.setText(pref);
            }
            rememberCheckBox.setChecked(true);
        }
    }

    private void setupMenuButton() {
        titleBarRightIcon.setVisibility(View.VISIBLE);
        titleBarRightIcon.setFocusable(true);
        int importantForAccessContentDescription = 1;
        titleBarRightIcon.setImportantForAccessibility(importantForAccessContentDescription);
        titleBarRightIcon.setImageResource(R.drawable.sub_menu);
        titleBarRightIcon.setOnClickListener(new ActivityClickListener(this, 15));
    }

    private void showEnterCredentialsDialog() {
        try {
            OnDotDialogUtils.showAlert(this, "", getString(R.string.app_instant_view_enter_username_password_popup_text), IntKeyXorDecoder.decryptStringWithKey(21 * 7, ""));
        } catch (NullPointerException ignored) {
        }
    }

    private void setupFingerprintLogin() {
        Intent intent = getIntent();
        String enabledExtra = XorStringDecoder.decryptString("", 35 * 39);

        boolean enabled = intent.getBooleanExtra(enabledExtra, false);
        String fingerprintToken = MCSUserModel.getSharedInstance(this).getFingerprintAuthToken();
        if (!TextUtils.isEmpty(fingerprintToken) && getBiometricHelper().isBiometricEnrolled()) {
            fingerprintLabel.setVisibility(View.VISIBLE);
            fingerprintEnabled2 = true;
            if (!enabled) {
                loading = false;
                fingerprintAvailable = true;
                fingerprintPrompted = false;
                fingerprintChecked = true;
                getBiometricHelper().authenticate(this);
            }
        }
    }

    private void showPrivacyPolicy(){
        try {
            Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
            String appCode = getApplicationContext().getString(R.string.app_default_group_id);
            Map<String, Object> keyValuePairs = AssetStore.getInstance().getGroup(getApplicationContext(), IntKeyXorDecoder.decryptIntArray(-25, ""), appCode);
            if (keyValuePairs != null && keyValuePairs.containsKey(IntKeyXorDecoder.decryptIntArray(-46, ""))) {
                intent.putExtra(IntKeyXorDecoder.decryptIntArray(152, ""), getAppVersion() + keyValuePairs.get(IntKeyXorDecoder.decryptIntArray(30, "")).toString());
            } else {
                intent.putExtra(IntKeyXorDecoder.decryptIntArray(495, ""), buildRequestString(IntKeyXorDecoder.decryptIntArray(731, "")));
            }
            intent.putExtra(IntKeyXorDecoder.decryptIntArray(124, ""), getString(R.string.privacy_page_title));

            startActivity(intent);
        }catch(LoginActivity$NullPointerException ignored){

        }
    }

    private void showTermsAndConditions(){
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        String appCode = getApplicationContext().getString(R.string.app_default_group_id);
        Map<String, Object> keyValuePairs = AssetStore.getInstance().getGroup(getApplicationContext(), IntKeyXorDecoder.decryptIntArray(1, ""), appCode);
        if(keyValuePairs != null && keyValuePairs.containsKey(IntKeyXorDecoder.decryptIntArray(94, ""))){
            intent.putExtra(IntKeyXorDecoder.decryptIntArray(13, ""), getAppVersion() + keyValuePairs.get(IntKeyXorDecoder.decryptIntArray(3, "")).toString());
        }else {
            intent.putExtra(IntKeyXorDecoder.decryptIntArray(1045, ""), buildRequestString(IntKeyXorDecoder.decryptIntArray(-80, "")));
        }
        intent.putExtra(IntKeyXorDecoder.decryptIntArray(158, ""), getString(R.string.tnc_page_title));

        startActivity(intent);
    }

    private void initController3(){
        if(controller == null){
            controller = new McsResponseController(this, this);
        }
        ((McsResponseController) controller).startForgotPassword();
        showLoading(this);
    }

    public Object getConfigValue(String key){
        try{
            String appCode = getApplicationContext().getString(R.string.app_default_group_id);
            return  findMatchingEntry(key, appCode);
        }catch(LoginActivity$NullPointerException e){
            return null;
        }
    }

    @Override
    public void setupViews(){
        if(controller == null){
            controller = new McsResponseController(this, this);
        }
        errorMessage = null;
        if(!isDrawerEnabled) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(IntKeyXorDecoder.decryptIntArray(44, ""), pendingMessage);
            controller.sendRequest(IntKeyXorDecoder.decryptIntArray(-119, ""), params);
            showLoading(this);
        }
    }

    @Override
	public void initialize() {
		try {
		final LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode(6, ""));
	    pendingMessage = null;
	    View layout = inflater.inflate(R.layout.layout_login, null);
	    setContentLayout(layout);
	    autoFillDisabled = false;
	    fingerprintAvailable = false;
	    fingerprintPrompted = false;
	    this.contentView = this.findViewById(R.id.layout_login_root);
	    TextView companionAppDesc = (TextView) findViewById(R.id.companionapp_desc_text);
	    companionAppDesc.setVisibility(View.GONE);

	    ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
	    viewTreeObserver.addOnGlobalLayoutListener(() -> adjustForKeyboard());
	    loginButton = (Button) layout.findViewById(R.id.button_login_next);
	    loginButton.setOnClickListener(this);

  		loginButton.setEnabled(false);
  		loginButton.setClickable(false);

	    usernameInput = (EditText) layout.findViewById(R.id.text_login_username);
	    usernameInput.setFocusable(true);
	    usernameInput.setContentDescription(getString(R.string.username));
	    OnDotAppUtils.PasscodeTextWatcher usernameChangeWatcher = new OnDotAppUtils.PasscodeTextWatcher(this, usernameInput);
	    usernameInput.addTextChangedListener(usernameChangeWatcher);
	    // no suggestions, visible-password variation
	 	usernameInput.setInputType(524432);
	    passwordField = (CustomEditText) layout.findViewById(R.id.text_login_password);
	    passwordField.setFocusable(true);
		 passwordField.setContentDescription(getString(R.string.password_description));

		 TextView show_text = (TextView) layout.findViewById(R.id.show_text);
		 show_text.setOnClickListener(new ActionClickListener(1, this, show_text));

		 if(BaseActivity.isCompanionApp || getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)){
			 companionAppDesc.setVisibility(View.VISIBLE);
			 companionAppDesc.setText(String.format(companionAppDesc.getText().toString(),getString(R.string.app_parentAppName_value)));
		 }

	     usernameLayout = (TextInputLayout) layout.findViewById(R.id.text_input_username);

	    View.AccessibilityDelegate usernameDelegate = new View.AccessibilityDelegate() {
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
				try {
					super.onInitializeAccessibilityNodeInfo(host, info);
					info.setText(getString(R.string.username_secure_edittext));
				} catch (NullPointerException e) {
				}
			}
		};
		usernameLayout.setAccessibilityDelegate(usernameDelegate);
	    passwordLayout = (TextInputLayout) layout.findViewById(R.id.text_input_password);
	    View.AccessibilityDelegate passwordDelegate = new View.AccessibilityDelegate() {
	        @Override
	        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
	        	try {
	        		super.onInitializeAccessibilityNodeInfo(host, info);
					info.setText(getText(R.string.password_secure_edittext));
	            } catch (NullPointerException e) {
	            }
	        }
	    };
	    passwordLayout.setAccessibilityDelegate(passwordDelegate);
	    passwordField.setOnLongClickListener(view -> true);

	    OnDotAppUtils.PasscodeTextWatcher passwordChangeWatcher = new OnDotAppUtils.PasscodeTextWatcher(this, passwordField);
	    passwordChangeWatcher.setButton(loginButton);
	    passwordField.addTextChangedListener(passwordChangeWatcher);

	    rememberCheckBox = (CheckBox) layout.findViewById(R.id.remember_me);
	    fingerprintLabel = (TextView) findViewById(R.id.use_fingerprint);
	    fingerprintLabel.setText(String.format(getString(R.string.app_login_useFingerprint_text), biometricName));
	    fingerprintLabel.setContentDescription(String.format(getString(R.string.use_fingerprint_link), biometricName));
	    fingerprintCheckBox = (CheckBox) findViewById(R.id.is_fingerprint_enable);
	    fingerprintCheckBox.setText(String.format(getString(R.string.app_enable_fingerprint_text), biometricName));
	    fingerprintCheckBox.setVisibility(View.GONE);
	    if (!isDrawerEnabled) {
			if (PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringDecoder.decode(77, ""))
					&& getBiometricHelper().isBiometricEnrolled()) {
				fingerprintLabel.setVisibility(View.VISIBLE);
			}
	    }
	    Resources resources = getResources();
	    if(resources.getBoolean(R.bool.app_isCompanionApp_enabled) && !getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)){
	    	fingerprintLabel.setVisibility(View.INVISIBLE);
	    }
	    fingerprintLabel.setOnClickListener(this);
	 // forgot username section
	    TextView forgotPassword = (TextView) layout.findViewById(R.id.forgot_password);
	    TextView forgotUsername = (TextView) layout.findViewById(R.id.forgot_username);
	    PreferenceListStore preferenceList = PreferenceListStore.getInstance(getApplicationContext());
		if (preferenceList.hasEnabledFeature(StringDecoder.decode(222, ""))) {
			forgotUsername.setVisibility(View.VISIBLE);
			forgotUsername.setOnClickListener(this);
			forgotUsername.setContentDescription(getString(R.string.forgot_username_link));
		}else{
			forgotUsername.setVisibility(View.GONE);
		}
		forgotPassword.setOnClickListener(this);
	    SpannableString content = null;
	    if(getResources().getBoolean(R.bool.app_login_showForgotUserName_enabled)){
			 content = new SpannableString(getString(R.string.app_login_needHelp_text));
	    }else{
	    	 content = new SpannableString(getString(R.string.app_login_forgotPassword_text));
	    }
    	 content.setSpan(new ForegroundColorSpan(this.resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	 forgotPassword.setText(content);
		 forgotPassword.setContentDescription(getString(R.string.forgot_password_link));
    	 if(!getResources().getBoolean(R.bool.app_login_showForgotPassword_enabled)
				|| getResources().getBoolean(R.bool.app_isCompanionApp_enabled) || getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled) ){
			 forgotPassword.setVisibility(View.GONE);
		 }
	 this.preferences = this.getSharedPreferences(StringDecoder.decode(4, ""), 0);
	 contentLayout3 = (LinearLayout) layout.findViewById(R.id.layoutTncAndPrivacy);
	 contentLayout3.setVisibility(View.VISIBLE);
	 policyLabelView = errorView = (TextView) this.findViewById(R.id.policy_label_view);
	 policyLabelViewTnc = (TextView) this.findViewById(R.id.policy_label_view_tnc);
	 policyLabelViewPp = (TextView) this.findViewById(R.id.policy_label_view_pp);
	 setupPolicyLinks();

	 if(preferences.getBoolean(StringDecoder.decode(-33, ""), false)){
		 restoreSavedUsername();
	 }else if(MCSUserModel.getSharedInstance(this).isFingerprintOptionEnabled()){
	     rememberCheckBox.setChecked(true);
	 }

	 rememberCheckBox.setOnTouchListener(new TouchListenerDispatcher(this, 0));
	 rememberCheckBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));
	 setupTitleBar(true, false, true, this.getResources().getString(R.string.app_global_login_text));

	 if (PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringDecoder.decode(-73, ""))) {
		 setupMenuButton();
	 }
	 String groupId = getApplicationContext().getString(R.string.app_default_group_id);
	 if(!AssetStore.getInstance().getLocalizedText(this,this.getString(R.string.app_login_bankLogoImage_value), groupId).equalsIgnoreCase("")) {
	     Bitmap bm = this.getBitmap(AssetStore.getInstance().getLocalizedText(this,this.getString(R.string.app_login_bankLogoImage_value), groupId));
	     if(bm != null){
	    	 ImageView img = (ImageView) this.findViewById(R.id.logo);
	  	     img.setImageBitmap(bm);
	     }
	 }
	databaseCleared=false;

	if (getIntent() != null && getIntent().getExtras() != null) {
		if (getIntent().getExtras().containsKey(StringDecoder.decode(645, ""))) {
			clearFingerprintAuth();
			databaseCleared=true;
			String message = getIntent().getExtras().getString(StringDecoder.decode(57, ""));
			if (message != null && message.length() > 0) {

				if(PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringDecoder.decode(70, ""))){
					DialogActionListener onConfirmListener = new DialogActionListener(){
						@Override
						public void onAction() {
							try {
								startActivity(new Intent(getApplicationContext(), UserGuideVideoPlay.class));
							} catch (NullPointerException e) {
							}
						}
					};
					showConfirmDialog(onConfirmListener,this.getResources().getString(R.string.app_appName_value),
							message,
							getString(R.string.app_global_continue_text),
							getString(R.string.app_loging_learnMore_text),null);
				}else{
				showConfirmDialog((DialogActionListener) null,this.getResources().getString(R.string.app_appName_value),
						message,
						getString(R.string.app_global_ok_text),
						(String) null, (String) null);
				}
			}
		}
	}

	 if (getIntent() != null) {
		 if (getIntent().getBooleanExtra(StringDecoder.decode(-86, ""), false)) {
			 showEnterCredentialsDialog();
		 }

		 if (getIntent().getBooleanExtra(StringDecoder.decode(6, ""), false)) {
		 	rememberCheckBox.setChecked(true);
		 	fingerprintEnabled2 = true;
		 }
	 }
     titleText.requestFocus();
     titleBarRightIcon.setAccessibilityTraversalAfter(R.id.titlebar_text);
		} catch (Exception e) {
		}
	}

    // ── State ────────────────────────────────────────────────────────────────
    private boolean biometricPending = false;

    /** Reports the screen's use to the card server. */
    public void sendUsage() {
        l_2.g(-23, 10, "", controller, new HashMap<>());
    }

    @Override
    public void onBackPressed() {
        try {
            setResult(100);
            finish();
            super.onBackPressed();
        } catch (NullPointerException npe) {
        }
    }

    @Override
    public void onBiometricError(int errorType, final CharSequence errString) {
        if (errorType == 106) {
            fingerprintChecked = true;
        } else if (errorType == 108) {
            setupFingerprintLogin();
        } else {
            if (errorType == 105) {
                loading = true;
            }
            resetLoginFlags();
            showTooManyAttemptsDialog(errorType);
        }
    }

    @Override
    public void onBiometricSuccess() {
        resetLoginFlags();
        showLoading(this);
        isOffline = true;
        setChildrenEnabled(false);
        skipCredentialSave = true;
        HashMap<String, Object> loginSendParams = new HashMap<>();
        for (String key : loginParams.keySet()) {
            Object loginVal = getConfigValue(key);
            String loginType = getStringValue(loginVal, decryptStringWithKey(97, ""));
            if (loginType.equalsIgnoreCase(decryptStringWithKey(1767, ""))) {
                loginParams.put(key, MCSUserModel.getSharedInstance(this).getFingerprintAuthToken());
            }
        }
        loginSendParams.put(decryptStringWithKey(108, ""), pendingMessage);
        if (loginParams.containsKey(decryptStringWithKey(6, ""))
                && loginParams.containsKey(decryptStringWithKey(625, ""))) {
            loginParams.put(decryptStringWithKey(133, ""),
                    CryptoUtils.resolveValue(null,
                            preferences.getString(decryptStringWithKey(75, ""), "").trim(),
                            this));
            loginParams.put(decryptStringWithKey(689 / 153, ""), "");
        }
        if (fingerprintCheckBox.getTag() != null) {
            loginParams.put(fingerprintCheckBox.getTag().toString(),
                    decryptStringWithKey(713 / 171, ""));
        }
        loginSendParams.put(decryptStringWithKey(-50, ""),
                rememberCheckBox.isChecked() ? decryptStringWithKey(2805, "")
                        : decryptStringWithKey(1749, ""));
        loginSendParams.put(decryptStringWithKey(637, ""), loginParams);
        controller.sendRequest(decryptStringWithKey(147, ""), loginSendParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forgot_password) {
            if(this.getResources().getBoolean(R.bool.app_login_showForgotUserName_enabled)){
                showLoginOptionsPopup(this.getApplicationContext(), v);
            }else{
                initController3();
            }
        } else if (v.getId() == R.id.button_login_next) {
            showLoading(this);
            Handler loginHandler = new Handler(Looper.getMainLooper());
            loginHandler.postDelayed(this::checkLoginState, 50);

        }else if (v == fingerprintLabel) {
            if (!getBiometricHelper().isBiometricEnrolled()) {
                showConfirmDialog(null,
                        getString(R.string.app_appName_value),
                        String.format(getString(R.string.app_global_noFingerprintAvailable_text),
                                new Object[]{
                                        biometricName.toLowerCase(),
                                        biometricName}),
                        getString(R.string.app_global_ok_text),
                        null, null);
                return;
            }
            if (TextUtils.isEmpty(MCSUserModel.getSharedInstance(this).getFingerprintAuthToken())) {
                SimpleListenerAdapter listener = new SimpleListenerAdapter() {
                    @Override
                    public void onStart() {
                        LoginActivity.getRememberCheckBox(LoginActivity.this).setChecked(true);
                        LoginActivity.setFingerprintOptionEnabled(LoginActivity.this, true);
                    }

                };
                showConfirmDialog(listener,
                        getString(R.string.app_appName_value),
                        String.format(
                                getString(R.string.app_login_useFingerprintConfirmation_text),
                                new Object[]{biometricName}),
                        getString(R.string.app_global_ok_text),
                        null, null);
                return;
            }
            this.loading = false;
            this.fingerprintChecked = true;
            getBiometricHelper().authenticate(this);

        } else if (v.getId() == R.id.policy_label_view_tnc) {
            showTermsAndConditions();
        } else if (v.getId() == R.id.policy_label_view_pp) {
            showPrivacyPolicy();
        } else if (v.getId() == R.id.forgot_username) {
            initController();
        }
    }

    private boolean awaitingRetry = false;

    @Override
    public void onData(Map<String, Object> extras) {
        if(extras.containsKey(XorStringDecoder.decryptString("", -89))) {
            extras.remove(XorStringDecoder.decryptString("", 851));
            if(controller == null){
                controller = new McsResponseController(this,this);
            }

            this.extras = extras;

            controller.request(XorStringDecoder.decryptString("", 115), null);
            awaitingRetry = true;
            return;
        }

        String action = getStringValue2(extras);
        errorMessage = null;

        if (extras.containsKey(XorStringDecoder.decryptString("", 893))) {
            Map<String, Object> jsonmap = (Map<String, Object>) extras.get(XorStringDecoder.decryptString("", 64));
            int statusId = Integer.parseInt(jsonmap.get(XorStringDecoder.decryptString("", 5)).toString());

            if ((statusId != 0) && (!action.equalsIgnoreCase(XorStringDecoder.decryptString("", -63)))) {

                //clean the password field
                passwordField.setText("");

                setChildrenEnabled(true);

                if (jsonmap.containsKey(XorStringDecoder.decryptString("", 3)) && jsonmap.get(XorStringDecoder.decryptString("", 4)) != null) {

                    // true as soon as one of the four fields matches
                    boolean isDisabledLoginHistory = androidx.activity.o_2.p(671, 155, "", jsonmap.get(XorStringDecoder.decryptString("", 75)).toString());
                    if(!isDisabledLoginHistory) {
                        String isDisabledLoginHistoryForm1 = jsonmap.get(XorStringDecoder.decryptString("", 6)).toString();
                        isDisabledLoginHistory = FilePathBuilder.matches(77, 74, "", isDisabledLoginHistoryForm1);
                        if(!isDisabledLoginHistory) {
                            String isDisabledLoginHistoryForm2 = jsonmap.get(XorStringDecoder.decryptString("", 61)).toString();
                            isDisabledLoginHistory = android.support.v4.media.a_2.h(31, 23, "", isDisabledLoginHistoryForm2);
                            if(!isDisabledLoginHistory) {
                                String isDisabledLoginHistoryForm3 = jsonmap.get(XorStringDecoder.decryptString("", 136)).toString();
                                isDisabledLoginHistory = androidx.activity.o_2.p(1373, 210, "", isDisabledLoginHistoryForm3);
                            }
                        }
                    }

                    if(isDisabledLoginHistory && skipCredentialSave) {
                        if(controller == null){
                            controller = new McsResponseController(this,this);
                        }

                        if(XorStringDecoder.decryptString("", 5).equalsIgnoreCase(jsonmap.get(XorStringDecoder.decryptString("", -81)).toString())) {
                            MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(null);
                        } else {
                            HashMap<String, Object> deleteFingerprintSub = new HashMap<String, Object>();
                            deleteFingerprintSub.put(XorStringDecoder.decryptString("", -71), MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken());
                            controller.request(XorStringDecoder.decryptString("", 87), deleteFingerprintSub);
                        }
                    }

                    if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 75))) {
                        checkProvisioningStatus();
                    } else {
                        String loginMessage = AssetStore.getInstance().getMultiline(getApplicationContext(), jsonmap.get(XorStringDecoder.decryptString("", 3)).toString(), null);

                        if(jsonmap.containsKey(XorStringDecoder.decryptString("", 90)) && loginMessage.contains(XorStringDecoder.decryptString("", 975))) {
                            loginMessage = AssetStore.applyTemplate(loginMessage, jsonmap.get(XorStringDecoder.decryptString("", 1935)));
                        }

                        final String finalLoginMessage = loginMessage;

                        if(OnDotAppUtils.isBlank(jsonmap.get(XorStringDecoder.decryptString("", 57)).toString())) {
                            showConfirmDialog((SimpleListenerAdapter) null, getString(R.string.app_appName_value), finalLoginMessage, getString(R.string.app_global_ok_text), null, null);
                        } else {
                            showMessage(finalLoginMessage, false);
                        }
                    }
                } else {
                    if (hasValue(jsonmap, XorStringDecoder.decryptString("", 135))) {
                        showMessage(jsonmap.get(XorStringDecoder.decryptString("", -12)).toString(), false);
                    }
                }
            } else if ((statusId == 0) || (statusId == 4)) {
                setChildrenEnabled(true);
                if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 65)) && !CookieSessionManager.getSessionId(this).equalsIgnoreCase("")) {
                    if(awaitingRetry) {
                        awaitingRetry = false;
                        canRetry = true;
                        return;
                    }
                    setupClickToCall();
                } else if ((action.equalsIgnoreCase(XorStringDecoder.decryptString("", 1591)))
                        && statusId == 0) {
                    MCSUserModel.getSharedInstance(this).setFingerPrintAuthToken(null);
                    MCSUserModel.getSharedInstance(this).setFingerPrintForSub(null);
                } else {
                    if ((action.equalsIgnoreCase(XorStringDecoder.decryptString("", -79))) && statusId == 0) {
                        if(!fingerprintEnabled2) {
                            checkResumeState();
                        }

                        //clear params first
                        loginParams.clear();

                        LoginCallbacks.startLogin(this, extras, new LoginResultCallback(this, extras));
                    } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 87))) {

                        preferences.edit().putBoolean(XorStringDecoder.decryptString("", 35), rememberCheckBox.isChecked()).commit();
                        final String encryptName = cachedLoginId == null ? encrypt(usernameInput.getText().toString().trim()) : cachedLoginId;
                        preferences.edit().putString(XorStringDecoder.decryptString("", 102), encryptName).commit();

                        if(hasValue(jsonmap, XorStringDecoder.decryptString("", 1225))){
                            String message = AssetStore.getInstance().getMultiline(getApplicationContext(), jsonmap.get(XorStringDecoder.decryptString("", 2805)).toString(), null);

                            if(jsonmap.containsKey(XorStringDecoder.decryptString("", 65)) && message.contains(XorStringDecoder.decryptString("", 3))) {
                                message = AssetStore.applyTemplate(message, jsonmap.get(XorStringDecoder.decryptString("", 3591)));
                            }
                            String pageId = jsonmap.get(XorStringDecoder.decryptString("", 64)).toString();
                            if (FilePathBuilder.matches(61, -23, "", pageId)) {

                                showMessage(message, true);
                                loginButton.setEnabled(false);
                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.postDelayed(new LoginOrHistoryRunnable(this, 0), 800L);
                            } else {
                                controller.request(XorStringDecoder.decryptString("", -55), null);
                            }
                        }else{
                            controller.request(XorStringDecoder.decryptString("", 114), null);
                        }
                    } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 2835))) {

                        Object object = extras.get(XorStringDecoder.decryptString("", 95));
                        List <HashMap> list = null;

                        if (object instanceof Collection)
                            list = new ArrayList((Collection<? extends HashMap>) object);

                        HashMap hashMap = null;

                        // only the last entry of the list is kept
                        if(list != null) {
                            for (HashMap aList : list) {
                                hashMap = aList;
                            }
                        }

                        MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(true);

                        if (hashMap != null) {
                            if(hashMap.get(XorStringDecoder.decryptString("", -96)) != null)
                                MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(hashMap.get(XorStringDecoder.decryptString("", 943)).toString());

                            if(hashMap.get(XorStringDecoder.decryptString("", 135)) != null)
                                MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(hashMap.get(XorStringDecoder.decryptString("", 65)).toString());
                        }
                        controller.request(XorStringDecoder.decryptString("", 125), null);
                    }else if(action.equalsIgnoreCase(XorStringDecoder.decryptString("", 14))){
                        checkProvisioningStatus();
                    } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 1071))) {
                        List<Map<String, Object>> authMethods = (List<Map<String, Object>>) extras.get(XorStringDecoder.decryptString("", 2009));
                        if(authMethods != null && !authMethods.isEmpty()) {
                            for(Map<String, Object> map: authMethods) {
                                if(hasValue(map, XorStringDecoder.decryptString("", 26))) {
                                    Map<String, Object> method = (Map<String, Object>) map.get(XorStringDecoder.decryptString("", -45));
                                    if(hasValue(method, XorStringDecoder.decryptString("", 1197)) && !TextUtils.isEmpty(method.get(XorStringDecoder.decryptString("", 98)).toString())) {
                                        String push = method.get(XorStringDecoder.decryptString("", 64)).toString();
                                        preferences.edit().putString(XorStringDecoder.decryptString("", 175), push).commit();
                                    }
                                }
                            }
                        }

                        if(PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext()).hasEnabledFeature(XorStringDecoder.decryptString("", 255))) {
                            fetchSession();
                        }
                    }
                    else if(action.equalsIgnoreCase(XorStringDecoder.decryptString("", 94)) && !OnDotAppUtils.isSkipped(extras, preferences)) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put(XorStringDecoder.decryptString("", 2115), 15);
                        controller.request(XorStringDecoder.decryptString("", 28), params);
                    }
                }
            }
        }
    }

    

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // each receiver is either checked for null or wrapped in a try block that absorbs that
        // exception.
        if (connectivityReceiver2 != null) unregisterReceiver(connectivityReceiver2);
        if (clearFieldsReceiver != null) unregisterReceiver(clearFieldsReceiver);
        try {
            if (dialogDismissReceiver != null) unregisterReceiver(dialogDismissReceiver);
        } catch (IllegalArgumentException e) {
            // Receiver was not registered
        }
        try {
            unregisterReceiver(broadcastReceiver2);
        } catch (IllegalArgumentException e) {
            // Receiver was not registered
        }
        // The controller is released last, after every receiver has been detached, and only if one
        // was set.
        if (controller != null)
            controller.release();
    }

    @Override
    public void onError() {
        super.onError();

        passwordField.setText("");     // Clears the password box

        // Enabling the children again and dismissing the dialog returns the screen to an input
        // state after a failed attempt.
        setChildrenEnabled(true);
        dismissDialog();
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            passcodeShown = true;
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // The password is cleared on every returned result, whichever screen sent it.
        if(passwordField!=null)
        passwordField.setText("");
        // For request 101 with result 100, a message is shown only when the extras contain the
        // first key decoded by XorStringDecoder. The text shown is read under a second decoded
        // key.
        if (requestCode == 101 && resultCode == 100) {
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey(XorStringDecoder.decryptString("navufol", 163))) {
                    showMessage(data.getExtras().getString(XorStringDecoder.decryptString("jmzyjkh", 7)), true);
                }
            }
        } else if (requestCode == 1007) {
            // Request 1007 goes on to proceedAfterMigrationCheck whatever the result code is.
            proceedAfterMigrationCheck();
        } else if (requestCode == 102 && resultCode == 101) {
            if (data != null && data.getExtras() != null) {
                // For request 102 with result 101, the returned text is shown in a confirm dialog
                // that has only an OK button and no listener.
                if (data.getExtras().containsKey(XorStringDecoder.decryptString("{rkj{|y", 54))) {
                    String title = getString(R.string.app_appName_value);
                    String msg = data.getExtras().getString(XorStringDecoder.decryptString("-$10%\"#", 96));
                    String btnText = getString(R.string.app_global_ok_text);
                    showConfirmDialog((SimpleListenerAdapter) null, title, msg, btnText, (String) null, (String) null);
                }
            }
        } else if (requestCode == 102 && resultCode == 202) {
            // Clearing pendingMessage before setupViews means the rebuilt views start without a
            // pending message.
            pendingMessage = null;
            setupViews();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            dismissDialog();
            // Receivers are registered again on every resume, so the null checks in onDestroy
            // cover receivers that were never set.
            registerReceivers();
        } catch (NullPointerException npe) {
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            dismissDialog();
        } catch (NullPointerException npe) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !loading && fingerprintChecked) {
                setupFingerprintLogin();
        }
    }

    public boolean hideKeyboard2() {
        // The result of clickSignInButton is passed back to the caller.
        InputMethodManager imm = getSystemService(InputMethodManager.class);
        imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
        return clickSignInButton();
    }

    private View mRootView;

    private EditText mUsernameInput;

    private CustomEditText   mPasswordInput;
    private CheckBox   mRememberLogin;

    private CheckBox   mFingerPrintEnable;

    private TextInputLayout mTilUserName, mTilPassword;

    SharedPreferences mSharedPreferences;
    private boolean isLogin;
    private String android_id="";
    private boolean fingerprintEnabled=false;

    private String messageStr=null;

    HashMap<String, Object> params = new HashMap<String, Object>();
    private boolean mDisableAutofill = false;
    private boolean mNoUpdate = false;
    String mForgotPasswordErrorMsgTag = null;

    public boolean clickSignInButton() {
        mNoUpdate = false;
        mDisableAutofill = false;
        if (TextUtils.isEmpty(mUsernameInput.getText().toString())) {
            mUsernameInput.requestFocus();
            mTilUserName.setError(mTilUserName.getHint());
            mTilUserName.requestFocus();
            mTilUserName.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            mTilUserName.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            OnDotAppUtils.announceError(mTilUserName, IntKeyXorDecoder.decryptStringWithKey(795, ""));
            return false;
        }
        if (TextUtils.isEmpty(mPasswordInput.getText().toString())) {
            mPasswordInput.requestFocus();
            mTilPassword.setError(mTilPassword.getHint());
            mTilPassword.requestFocus();
            mTilPassword.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            mTilPassword.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            OnDotAppUtils.announceError(mTilPassword, IntKeyXorDecoder.decryptStringWithKey(118, ""));
            return false;
        }
        isLogin = saveLoginState(mUsernameInput.getText().toString().trim());
        if (isDrawerEnabled) {
            // inputs carrying a tag are also recorded in the shared parameters
            if (mUsernameInput.getTag() != null) {
                params.put(mUsernameInput.getTag().toString(), mUsernameInput.getText().toString());
            }
            if (mPasswordInput.getTag() != null) {
                params.put(mPasswordInput.getTag().toString(), mPasswordInput.getText().toString());
            }
            if (!OnDotAppUtils.isNetworkAvailable(LoginActivity.this)) {
                sendPackageBroadcast(IntKeyXorDecoder.decryptStringWithKey(435, ""));
                return false;
            }
            HashMap<String, Object> loginParams = new HashMap<String, Object>();
            loginParams.put(IntKeyXorDecoder.decryptStringWithKey(567, ""), mUsernameInput.getText().toString());
            loginParams.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), mPasswordInput.getText().toString());
            String isChecked;
            if (mRememberLogin.isChecked()) {
                isChecked = IntKeyXorDecoder.decryptStringWithKey(765, "");
            } else {
                isChecked = IntKeyXorDecoder.decryptStringWithKey(86, "");
            }
            loginParams.put(IntKeyXorDecoder.decryptStringWithKey(1311, ""), isChecked);
            loginParams.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), android_id);
            loginParams.put(IntKeyXorDecoder.decryptStringWithKey(145, ""), isLogin);
            controller.handleEvent(IntKeyXorDecoder.decryptStringWithKey(113, ""), loginParams);
        } else {
            if (mUsernameInput.getTag() != null) {
                params.put(mUsernameInput.getTag().toString(), mUsernameInput.getText().toString());
            }
            if (mPasswordInput.getTag() != null) {
                params.put(mPasswordInput.getTag().toString(), mPasswordInput.getText().toString());
            }
            if (mRememberLogin.getTag() != null) {
                params.put(mRememberLogin.getTag().toString(),
                        mRememberLogin.isChecked() ? IntKeyXorDecoder.decryptStringWithKey(116, "")
                        : IntKeyXorDecoder.decryptStringWithKey(-55, ""));
            }
            if (mFingerPrintEnable.getTag() != null) {
                params.put(mFingerPrintEnable.getTag().toString(),
                        fingerprintEnabled ? IntKeyXorDecoder.decryptStringWithKey(4, "") : IntKeyXorDecoder.decryptStringWithKey(6, ""));
            }
            if (!OnDotAppUtils.isNetworkAvailable(LoginActivity.this)) {
                sendPackageBroadcast(IntKeyXorDecoder.decryptStringWithKey(-38, ""));
                return false;
            }
            String value = mSharedPreferences.getString(IntKeyXorDecoder.decryptStringWithKey(51, ""), "").trim();
            String resolvedPassword = CryptoUtils.resolveValue(null, value, LoginActivity.this);

            if (fingerprintEnabled) {
                // fingerprint hardware present but nothing enrolled
                if (getBiometricHelper().isBiometricAvailableOrEnrollable() && !getBiometricHelper().isBiometricEnrolled()) {
                    showConfirmDialog((SimpleListenerAdapter) null,
                            getString(R.string.app_appName_value),
                            String.format(getString(R.string.app_global_noFingerprintAvailable_text), new Object[]{biometricName.toLowerCase(), biometricName}),
                            getString(R.string.app_global_ok_text), (String) null, (String) null);
                    return false;
                }
                if (mUsernameInput.getText().toString().equalsIgnoreCase(resolvedPassword)) {
                    mDisableAutofill = true;
                } else {
                    params.put(mFingerPrintEnable.getTag().toString(), IntKeyXorDecoder.decryptStringWithKey(74, ""));

                    String potentialFalseErrorMsg = mForgotPasswordErrorMsgTag;
                    if (potentialFalseErrorMsg != null) {
                        params.put(potentialFalseErrorMsg, null);
                    }
                }

                HashMap<String, Object> newParams = new HashMap<String, Object>();
                newParams.put(IntKeyXorDecoder.decryptStringWithKey(124, ""), messageStr);
                newParams.put(IntKeyXorDecoder.decryptStringWithKey(74, ""), params);
                newParams.put(IntKeyXorDecoder.decryptStringWithKey(158, ""), mRememberLogin.isChecked() ? IntKeyXorDecoder.decryptStringWithKey(6, "") : IntKeyXorDecoder.decryptStringWithKey(-17, ""));

                controller.handleEvent(IntKeyXorDecoder.decryptStringWithKey(6, ""), newParams);
            } else {
                HashMap<String, Object> newParams = new HashMap<String, Object>();

                newParams.put(IntKeyXorDecoder.decryptStringWithKey(148, ""), messageStr);
                newParams.put(IntKeyXorDecoder.decryptStringWithKey(2891, ""), params);

                controller.handleEvent(IntKeyXorDecoder.decryptStringWithKey(3, ""), newParams);
            }
        }
        return true;
    }

    public void setChildrenEnabled(boolean enabled) {
        try {
            OnDotAppUtils.setChildrenEnabled(enabled, (ViewGroup) mRootView);
        } catch (NullPointerException e) {
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }

    /** The biometric prompt of this screen. */
    public BiometricAuthHelper getBiometricHelper() {
        return BiometricPrompts.forScreen(this, biometricName);
    }

    public android.database.Cursor queryCredentials() {
        return PasscodeStore.query(this);
    }

    public boolean isLocked() {
        return PasscodeStore.isLocked(this);
    }

    /** The location onboarding follows the sign-in while the app may not yet read the location. */
    private boolean needsLocationOnBoarding() {
        return !com.beltera.mcs.views.location.LocationSetup.hasBackgroundLocation(this);
    }

    public static void onContextClick(LoginActivity activity, Context context, View view) {
        activity.forgotActivity(context, view);
    }
}
