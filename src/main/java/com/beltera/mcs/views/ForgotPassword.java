package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgotPassword extends BaseActivity implements View.OnClickListener {

    private boolean isSubmitting;
    private EditText usernameField;
    private EditText securityTokenField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private TextView descriptionView;
    private CheckBox resetTokenCheckBox;
    private String statusMessage;

    @Override
    public void initController() {
        if (controller == null)
            controller = new ActivityApiController(this, this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("*&1&??\u0013$ )<0&6&", -58));
        View contentView = inflater.inflate(R.layout.layout_forgot_password, null);
        setContentLayout(contentView);

        final LinearLayout passwordFieldsLayout = findViewById(R.id.password_fileds_layout);
        resetTokenCheckBox = findViewById(R.id.checkbox_reset_token);
        descriptionView = findViewById(R.id.forgot_pwd_desc);

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setImageResource(R.drawable.email_send_icon);
        actionButton.setContentDescription(getResources().getString(R.string.send_security_tocken));
        actionButton.setOnClickListener(this);

        usernameField = findViewById(R.id.login_name);
        usernameField.setContentDescription(getResources().getString(R.string.username));
        usernameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        usernameField.addTextChangedListener(new OnDotAppUtils.InputTextWatcher(this, usernameField));
        securityTokenField = findViewById(R.id.reset_token);
        securityTokenField.setContentDescription(getResources().getString(R.string.security_token));
        securityTokenField.addTextChangedListener(new OnDotAppUtils.InputTextWatcher(this, securityTokenField));
        newPasswordField = findViewById(R.id.new_password);
        newPasswordField.setContentDescription(getResources().getString(R.string.new_password));
        newPasswordField.setOnLongClickListener(BaseActivity.disabledLongClickListener);
        newPasswordField.addTextChangedListener(new OnDotAppUtils.InputTextWatcher(this, newPasswordField));
        confirmPasswordField = findViewById(R.id.confirm_password);
        confirmPasswordField.setContentDescription(getResources().getString(R.string.confirm_password));
        confirmPasswordField.setOnLongClickListener(BaseActivity.disabledLongClickListener);
        confirmPasswordField.addTextChangedListener(new OnDotAppUtils.InputTextWatcher(this, confirmPasswordField));

        AssetManager assetManager = AssetManager.getInstance();
        String forgot_password_description = assetManager.getValue(getApplicationContext(),
                StringDecoder.decode("HJANFVZJ_^Y@BUMC[Y_TA", 257 / 64), null);
        if (forgot_password_description.equalsIgnoreCase("") ||
                forgot_password_description.equalsIgnoreCase(StringDecoder.decode("[W^SUCM_LSVMQ@ZVHD@IR", 151)))
            forgot_password_description = getString(R.string.app_global_enterNewPassword_text);
        ((TextView) findViewById(R.id.password_help)).setText(forgot_password_description);

        if (resetTokenCheckBox.isChecked()) {
            passwordFieldsLayout.setVisibility(View.VISIBLE);
        } else
            passwordFieldsLayout.setVisibility(View.GONE);

        resetTokenCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateResetTokenMode(passwordFieldsLayout, buttonView, isChecked));

        setupTitleBar(true, false, false, getString(R.string.app_forgot_forgotPassword_text));

        focusView.setFocusable(true);
        focusView.requestFocus();
        focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        focusView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        final TextView securityTokenShowButton = findViewById(R.id.security_token_show_text);
        securityTokenShowButton.setOnClickListener(view -> toggleSecurityTokenVisibility(securityTokenShowButton, view));

        final TextView newPasswordShowbutton = findViewById(R.id.new_password_show_text);
        newPasswordShowbutton.setOnClickListener(view -> toggleNewPasswordVisibility(newPasswordShowbutton, view));

        final TextView confirmPasswordShowbutton = findViewById(R.id.confirm_password_show_text);
        confirmPasswordShowbutton.setOnClickListener(view -> toggleConfirmPasswordVisibility(confirmPasswordShowbutton, view));

    }

    private void updateResetTokenMode(LinearLayout passwordFieldsLayout, CompoundButton buttonView, boolean isChecked) {
        usernameField.setImeOptions(EditorInfo.IME_NULL);
        if (isChecked) {
            actionButton.setImageResource(R.drawable.save_action_icon);
            statusMessage = getResources().getString(R.string.reset_tocken);
            passwordFieldsLayout.setVisibility(View.VISIBLE);
            usernameField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            confirmPasswordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            actionButton.setImageResource(R.drawable.email_send_icon);
            statusMessage = getResources().getString(R.string.send_security_tocken);
            usernameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            passwordFieldsLayout.setVisibility(View.GONE);
        }
        actionButton.setContentDescription(statusMessage);
        usernameField.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public void handleResult(int requestId, String message) {
        Intent intent = null;
        if (requestId == -1
                || requestId == 2) {
            if (message.length() > 0) {
                showDialog((DialogCallback) null, Integer.parseInt("0") == 0 ? getString(R.string.app_appName_value) : null, message, getString(R.string.app_global_ok_text), (String) null, (String) null);
            }
        } else if (requestId == 0) {
            if (resetTokenCheckBox.isChecked()) {
                intent = new Intent();
                if (Integer.parseInt("0") == 0) {
                    intent.putExtra(StringLookup.lookup(69, "(#4;(-."), message);
                }
                setResult(100, intent);
                finish();
            } else {
                if (message.length() > 0)
                    showDialog((DialogCallback) null, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), (String) null, (String) null);
                resetTokenCheckBox.setChecked(true);
            }
        }
    }

    public void submitForm() {

        boolean isValid = true;

        OnDotAppUtils.setFieldError(this, usernameField, false);
        OnDotAppUtils.setFieldError(this, securityTokenField, false);
        OnDotAppUtils.setFieldError(this, newPasswordField, false);
        OnDotAppUtils.setFieldError(this, confirmPasswordField, false);

        if (resetTokenCheckBox.isChecked()) {

            if (TextUtils.isEmpty(usernameField.getText().toString().trim())) {
                (Integer.parseInt("0") != 0 ? null : usernameField).requestFocus();
                OnDotAppUtils.setFieldError(this, usernameField, true);
                isValid = false;
            }

            // An empty security token takes the focus, otherwise the first empty password field does
            boolean focusFree = true;
            if (TextUtils.isEmpty((Integer.parseInt("0") != 0 ? null : securityTokenField.getText()).toString().trim())) {
                securityTokenField.requestFocus();
                OnDotAppUtils.setFieldError(this, securityTokenField, true);
                isValid = false;
                focusFree = false;
            }
            if (TextUtils.isEmpty(newPasswordField.getText().toString().trim())) {
                if (focusFree)
                    newPasswordField.requestFocus();
                OnDotAppUtils.setFieldError(this, newPasswordField, true);
                isValid = false;
                focusFree = false;
            }
            if (TextUtils.isEmpty(confirmPasswordField.getText().toString().trim())) {
                if (focusFree)
                    confirmPasswordField.requestFocus();
                OnDotAppUtils.setFieldError(this, confirmPasswordField, true);
                isValid = false;
            }

            if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                showMessage(getString(R.string.app_changepassword_confirmPasswordShouldBeSame_text), false);
                return;
            }

        } else {
            if (TextUtils.isEmpty(usernameField.getText().toString().trim())) {
                (Integer.parseInt("0") != 0 ? null : usernameField).requestFocus();
                OnDotAppUtils.setFieldError(this, usernameField, true);
                isValid = false;
            }
        }

        if (!isValid)
            return;

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(StringLookup.lookup(931, "jjussWdo\u007fdbj"));
        inputMethodManager.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);

        isSubmitting = (Integer.parseInt("0") == 0);

        Map<String, Object> resetParams = new HashMap<>();
        if (Integer.parseInt("0") == 0) {
            resetParams.put(StringLookup.lookup(3, "okboiFhgn"),
                    usernameField.getText().toString());
        }
        if (Integer.parseInt("0") == 0) {
            resetParams.put(StringLookup.lookup(3, "kevTb{l~_cfka"),
                    resetTokenCheckBox.isChecked());
        }

        if (resetTokenCheckBox.isChecked()) {
            if (Integer.parseInt("0") == 0) {
                resetParams.put(StringLookup.lookup(285, "o{leuVlo`h"),
                        securityTokenField.getText().toString());
            }
            resetParams.put(StringLookup.lookup(116, ":0!\u00079*),3/:"),
                    newPasswordField.getText().toString());
            resetParams.put(StringLookup.lookup(3, "qa@hsm{Zj\u007f~y`bu"),
                    confirmPasswordField.getText().toString());
        }

        controller.sendRequest(StringLookup.lookup(Integer.parseInt("0") == 0 ? 89 : 1,
                "?5);2*\u000f!214+7\""),
                resetParams);
    }

    public void setSecurityToken(String asyncToken) {
        if (securityTokenField != null) {
            securityTokenField.setText(asyncToken);
        }
        skipFieldReset = true;
    }

    @Override
    public void onData(Map<String, Object> dataMap) {

        ForgotPassword forgotPassword = this;
        if (dataMap == null)
            return;
        try {
            Map<String, Object> responseData = getResponseData(dataMap);
            String getTypeName = Integer.parseInt("0") != 0 ? null : getResponseType(dataMap);
            if (handleCommonResponse(getTypeName)) {
                return;
            }

            if (responseData == null)
                return;

            int returnStatus = getStatusCode(responseData);
            String message = Integer.parseInt("0") != 0 ? null : getMessage(responseData, (String) null);

            forgotPassword = Integer.parseInt("0") != 0 ? null : this;
            forgotPassword.handleResult(returnStatus, message);

            if (Integer.parseInt("0") == 0) {
                forgotPassword.isSubmitting = false;
            }
            if (Integer.parseInt("0") == 0) {
                forgotPassword = this;
            }
            forgotPassword.focusView.requestFocus();
        } catch (ForgotPassword$ArrayOutOfBoundsException e) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();

        if (skipFieldReset) {
            skipFieldReset = false;
        } else {
            usernameField.setText("");
            securityTokenField.setText("");
            newPasswordField.setText("");
            confirmPasswordField.setText("");

            isSubmitting = false;
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            handlePause();
        } catch (ForgotPassword$ArrayOutOfBoundsException e) {
            ;
        }

    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            super.scheduleDelayed(500L);
        } catch (ForgotPassword$ArrayOutOfBoundsException e) {
            ;
        }

    }

    @Override
    public void onError() {
        try {
            super.onError();
            isSubmitting = false;
        } catch (ForgotPassword$ArrayOutOfBoundsException e) {
            return;
        }
    }

    private void toggleSecurityTokenVisibility(TextView securityTokenShowbutton, View view) {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(StringDecoder.decode("f~aggKxscpv~", Integer.parseInt("0") != 0 ? 1 : 15));
        if (Integer.parseInt("0") == 0) {
            inputMethodManager.hideSoftInputFromWindow((Integer.parseInt("0") != 0 ? null : this.securityTokenField.getWindowToken()),
                    0);
        }

        String showHidetext = Integer.parseInt("0") != 0 ? null : securityTokenShowbutton.getText()
                .toString();
        if (Integer.parseInt("0") != 0) {
        } else if (showHidetext.equalsIgnoreCase(getString(R.string.show))) {
            if (Integer.parseInt("0") == 0) {
                securityTokenShowbutton.setText(R.string.hide);
            }
            if (Integer.parseInt("0") == 0) {
                securityTokenShowbutton.setContentDescription(getString(R.string.hide_button));
            }
            if (Integer.parseInt("0") == 0) {
                securityTokenField.setTransformationMethod(null);
            }
            if (Integer.parseInt("0") == 0) {
                securityTokenField.setSelection(securityTokenField.getText()
                        .length());
            }
        } else {
            if (Integer.parseInt("0") == 0) {
                securityTokenShowbutton.setText(R.string.show);
            }
            if (Integer.parseInt("0") == 0) {
                securityTokenShowbutton.setContentDescription(getString(R.string.show_button));
            }
            if (Integer.parseInt("0") == 0) {
                securityTokenField.setTransformationMethod(new PasswordTransformationMethod());
            }
            if (Integer.parseInt("0") == 0) {
                securityTokenField.setSelection(securityTokenField.getText()
                        .length());
            }
        }

    }

    private void toggleNewPasswordVisibility(TextView showPasswordText, View view) {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(StringLookup.lookup(Integer.parseInt("0") != 0 ? 1 : 201,
                " $;99\u0011\"5%:<0"));
        if (Integer.parseInt("0") == 0) {
            inputMethodManager.hideSoftInputFromWindow((Integer.parseInt("0") != 0 ? null : newPasswordField.getWindowToken()),
                    0);
        }

        String showHidetext = (Integer.parseInt("0") != 0 ? null : showPasswordText.getText()).toString();
        if (Integer.parseInt("0") != 0) {
        } else if (showHidetext.equalsIgnoreCase(getString(R.string.show))) {
            if (Integer.parseInt("0") == 0) {
                showPasswordText.setText(R.string.hide);
            }
            if (Integer.parseInt("0") == 0) {
                showPasswordText.setContentDescription(getString(R.string.hide_button));
            }
            if (Integer.parseInt("0") == 0) {
                newPasswordField.setTransformationMethod(null);
            }
            if (Integer.parseInt("0") == 0) {
                newPasswordField.setSelection(newPasswordField.getText()
                        .length());
            }
        } else {
            if (Integer.parseInt("0") == 0) {
                showPasswordText.setText(R.string.show);
            }
            if (Integer.parseInt("0") == 0) {
                showPasswordText.setContentDescription(getString(R.string.show_button));
            }
            if (Integer.parseInt("0") == 0) {
                newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
            }
            if (Integer.parseInt("0") == 0) {
                newPasswordField.setSelection(newPasswordField.getText()
                        .length());
            }
        }

    }

    private void toggleConfirmPasswordVisibility(TextView showPasswordText, View view) {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(StringLookup.lookup(Integer.parseInt("0") != 0 ? 1 : 3,
                "jjussWdo\u007fdbj"));
        if (Integer.parseInt("0") == 0) {
            inputMethodManager.hideSoftInputFromWindow((Integer.parseInt("0") != 0 ? null : confirmPasswordField.getWindowToken()),
                    0);
        }

        String showHidetext = (Integer.parseInt("0") != 0 ? null : showPasswordText.getText()).toString();
        if (Integer.parseInt("0") != 0) {
        } else if (showHidetext.equalsIgnoreCase(getString(R.string.show))) {
            if (Integer.parseInt("0") == 0) {
                showPasswordText.setText(R.string.hide);
            }
            if (Integer.parseInt("0") == 0) {
                showPasswordText.setContentDescription(getString(R.string.hide_button));
            }
            if (Integer.parseInt("0") == 0) {
                confirmPasswordField.setTransformationMethod(null);
            }
            if (Integer.parseInt("0") == 0) {
                confirmPasswordField.setSelection(confirmPasswordField.getText()
                        .length());
            }
        } else {
            if (Integer.parseInt("0") == 0) {
                showPasswordText.setText(R.string.show);
            }
            if (Integer.parseInt("0") == 0) {
                showPasswordText.setContentDescription(getString(R.string.show_button));
            }
            if (Integer.parseInt("0") == 0) {
                confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
            }
            if (Integer.parseInt("0") == 0) {
                confirmPasswordField.setSelection(confirmPasswordField.getText()
                        .length());
            }
        }

    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.action_button) {
            if (!(isSubmitting)) {
                submitForm();
            }
        }

    }

    // ---- the screen's show/hide links, as the shared click listeners call them ----

    public static void onTextViewClick(ForgotPassword activity, TextView showText, View view) {
        activity.toggleSecurityTokenVisibility(showText, view);
    }

    public static void onTextViewSecondaryClick(ForgotPassword activity, TextView showText, View view) {
        activity.toggleNewPasswordVisibility(showText, view);
    }

    public static void onTextViewActionClick(ForgotPassword activity, TextView showText, View view) {
        activity.toggleConfirmPasswordVisibility(showText, view);
    }
}
