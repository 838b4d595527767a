package com.beltera.mcs.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import callbacks.BiometricCallback;
import com.banking.bankinglibrary.adapters.ActionClickListener;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.interfaces.DialogActionListener;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.widgets.CustomEditText;

public class LoginActivity extends BaseActivity implements View.OnClickListener, BiometricCallback {
    private LinearLayout contentLayout3;
    TextView errorView;
    TextView policyLabelViewTnc;
    TextView policyLabelViewPp;
    private Button loginButton;
    private View contentView;
    private EditText usernameInput;
    private CustomEditText passwordField;
    private CheckBox rememberCheckBox;
    private CheckBox fingerprintCheckBox;
    private TextView fingerprintLabel;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    SharedPreferences preferences;
    private boolean loading;
    private boolean fingerprintEnabled2 = false;
    private String pendingMessage = null;
    private boolean canRetry = false;
    private boolean autoFillDisabled = false;
    private boolean skipCredentialSave = false;
    String errorMessage = null;
    private boolean fingerprintAvailable = false;
    private boolean fingerprintPrompted = false;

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

		 if(BaseActivity.companionApp || getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)){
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
	    passwordField.setOnLongClickListener(BaseActivity.longClickListener);

	    OnDotAppUtils.PasscodeTextWatcher passwordChangeWatcher = new OnDotAppUtils.PasscodeTextWatcher(this, passwordField);
	    passwordChangeWatcher.setButton(loginButton);
	    passwordField.addTextChangedListener(passwordChangeWatcher);

	    rememberCheckBox = (CheckBox) layout.findViewById(R.id.remember_me);
	    fingerprintLabel = (TextView) findViewById(R.id.use_fingerprint);
	    fingerprintLabel.setText(String.format(getString(R.string.app_login_useFingerprint_text), appIdentifier));
	    fingerprintLabel.setContentDescription(String.format(getString(R.string.use_fingerprint_link), appIdentifier));
	    fingerprintCheckBox = (CheckBox) findViewById(R.id.is_fingerprint_enable);
	    fingerprintCheckBox.setText(String.format(getString(R.string.app_enable_fingerprint_text), appIdentifier));
	    fingerprintCheckBox.setVisibility(View.GONE);
	    if (!drawerEnabled) {
			if (PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringDecoder.decode(77, ""))
					&& getBiometricHelper().canAuthenticate()) {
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
	 errorView = (TextView) this.findViewById(R.id.policy_label_view);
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
}
