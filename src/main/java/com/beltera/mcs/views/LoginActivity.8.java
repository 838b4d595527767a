package com.beltera.mcs.views;

import static com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.l_2;
import callbacks.BiometricCallback;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoUtils;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener, BiometricCallback {

    // ── State ────────────────────────────────────────────────────────────────
    private boolean loading;
    private boolean fingerprintChecked;
    private String cachedLoginId = null;
    private String pendingMessage = null;
    private boolean loginPending = false;
    private boolean skipCredentialSave = false;
    private boolean biometricPending = false;

    private CheckBox rememberCheckBox, fingerprintCheckBox;
    private TextView fingerprintLabel;
    private TextInputLayout usernameLayout;

    SharedPreferences preferences;
    HashMap<String, Object> loginParams = new HashMap<>();

    @Override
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
            if (!getBiometricHelper().hasEnrolledBiometrics()) {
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
}
