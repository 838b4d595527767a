package com.beltera.mcs.views;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.widgets.CustomEditText;
import td.BiometricCallback;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener,BiometricCallback {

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
                if (getBiometricHelper().isHardwareDetected() && !getBiometricHelper().hasEnrolledFingerprints()) {
                    showConfirmDialog((SimpleListenerAdapter) null,
                            getString(R.string.app_appName_value),
                            String.format(getString(R.string.app_global_noFingerprintAvailable_text), new Object[]{appIdentifier.toLowerCase(), appIdentifier}),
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
}
