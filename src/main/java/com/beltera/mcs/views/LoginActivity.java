/*
 * Drives the login screen's work after sign-in, and helpers for fingerprint, session and layout.
 * The path is checkProvisioningStatus, then showPasscodeOrContinue, then
 * proceedAfterMigrationCheck, which ends either at the LandingPageDecider or at
 * UserMigrationSetup. Server calls go through one lazily created McsResponseController shared by
 * several methods. Boolean fields record fingerprint state between resumes, and static accessors
 * let outside callbacks reach private members and methods.
 */
package com.beltera.mcs.views;

import android.app.Activity;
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

/**
 * Acts as its own click listener and biometric callback, so fingerprint results and view clicks
 * come back into this instance.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,BiometricCallback {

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
        showLoading((Activity) this);
        LandingPageDecider decider = LandingPageDecider.create(ApiClient.getInstance());
        decider.navigate(this, true, new MultiCallbackHandler(this));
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
                (Integer.parseInt("0") != 0 ? null : getPermissionHelper()).startForResult(intent, 1007, this);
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
                            } catch (LoginActivity.NullPointerException ignored) {
                            }
                        }

                        @Override public void onError(CardAppError error) {
                            try {
                                LoginActivity.callShowPasscodeOrContinue(LoginActivity.this); //show Passcode or proceed normally if passcode set
                            } catch (LoginActivity.NullPointerException ignored) {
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
        if ((Integer.parseInt("0") != 0 ? 0 : keyboardHeight) > (Integer.parseInt("0") != 0 ? 0 : dpToPx((Integer.parseInt("0") != 0 ? null : this), 200.00f))) {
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
        activity.attemptLogin();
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
}
