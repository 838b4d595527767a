package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import callbacks.BiometricCallback;
import com.banking.bankinglibrary.activities.ActivityClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, BiometricCallback {
    private LinearLayout contentLayout3;
    TextView policyLabelView;
    TextView policyLabelViewTnc;
    TextView policyLabelViewPp;
    private EditText usernameInput;
    private CheckBox rememberCheckBox;
    private TextView fingerprintLabel;
    SharedPreferences preferences;
    private BroadcastReceiver connectivityReceiver2;
    private BroadcastReceiver clearFieldsReceiver;
    private PopupWindow popupWindow;
    private boolean loading;
    private boolean fingerprintChecked;
    private boolean fingerprintEnabled2 = false;
    private boolean passcodeShown = false;
    private boolean popupShown = false;
    String errorMessage = null;
    private boolean fingerprintAvailable = false;
    private boolean fingerprintPrompted = false;
    BroadcastReceiver broadcastReceiver2;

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

            sendRefresh();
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
                        handleIntent(LoginActivity.this, intent);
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
                    if (getPasswordInput(LoginActivity.this) != null) {
                        getPasswordInput(LoginActivity.this).setText("");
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
        if (!TextUtils.isEmpty(fingerprintToken) && getBiometricHelper().isFingerprintAvailable()) {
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

}
