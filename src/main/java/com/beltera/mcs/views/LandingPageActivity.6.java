package com.beltera.mcs.views;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.gms.security.ProviderInstaller;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.database.FiAssetIdProvider;

import compat.ColorCompat;

public class LandingPageActivity extends BaseActivity implements ViewSwitcher.ViewFactory, View.OnClickListener,
		ProviderInstaller.ProviderInstallListener {
	private Button actionButton;
	private Button loginButton;
	SharedPreferences preferences;
	private LinearLayout bottomBarLayout;
	private LinearLayout bottomLayout;
	private TextView connectingText;
	boolean bottomBarShown;
	boolean awaitingRetry;

	boolean allowOfflineLogin = true;

	@Override
	public void onCreate2() {
		registerReceiver(broadcastReceiver, new IntentFilter(StringDecoder.decode("", -61)), getPackageName() + StringDecoder.decode("", 86), null);
		LayoutInflater se = (LayoutInflater) this.getSystemService(StringDecoder.decode("", -73));
		initLanguage();
		View landingView = se.inflate(R.layout.layout_landing_page, null);
		setContentLayout(landingView);
		this.setNavigating(false);
		// The query result is not used; the cursor is closed right away
		Cursor cursor = getContentResolver().query(FiAssetIdProvider.contentUri, null, null, null, null);
		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		preferences = getSharedPreferences(StringDecoder.decode("", 73), Context.MODE_PRIVATE);
		if(isAppLaunched) {
			handleLaunchIntent();
		}
		allowOfflineLogin = true;

		actionButton = (Button) landingView.findViewById(R.id.button_landing_login);
		actionButton.setContentDescription(getString(R.string.app_landing_login_button));
		actionButton.setText(getString(R.string.app_global_login_text));
		actionButton.setOnClickListener(this);

		loginButton = (Button) landingView.findViewById(R.id.app_landingpage_newUser_text);
		loginButton.setContentDescription(getString(R.string.app_landing_signup_button));
		loginButton.setOnClickListener(this);

		bottomBarLayout = (LinearLayout) findViewById(R.id.undefiend_server_panel);
		bottomLayout = findViewById(R.id.layout_login);
		bottomBarLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		bottomBarShown = false;
		connectingText = findViewById(R.id.connecting_to_server);
		connectingText.setVisibility(View.VISIBLE);

		Button retryButton = findViewById(R.id.Retry);
		retryButton.setContentDescription(getString(R.string.app_landing_retry_button));
		retryButton.setOnClickListener(this::updateBottomBar);

		//disable if there's a 404
		if(getIntent().getIntExtra(StringDecoder.decode("", -84), 0) == 404) {
			setBottomBarVisible(false);
			setStatusBarColor(ColorCompat.getColor(this, R.color.app_landingpage_bottomBar_color));
			awaitingRetry = true;
			allowOfflineLogin = false;
			if(getIntent().getExtras() != null) {
				if(getIntent().getExtras().getBoolean(StringDecoder.decode("", 232)) && isAppLaunched) {
					if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(StringDecoder.decode("", 6))) {
						if(!getIntent().getExtras().getString(
								StringDecoder.decode("", 4)).equalsIgnoreCase("")) {
							return;
						}
					}
					preferences.getBoolean(StringDecoder.decode("", 202), false);
					SharedPreferences tweaker = preferences;
					tweaker.edit().putBoolean(StringDecoder.decode("", 35), false).commit();
				}
			}

			// Message from intent, shown in a dialog
			if(getIntent().getStringExtra(StringDecoder.decode("", 39)) != null) {
				String dialogText = getIntent().getStringExtra(StringDecoder.decode(
						"", 39));
				if(dialogText.length() > 0) {
					showDialog((DialogCallback) null, getResources().getString(R.string.app_appName_value),
							dialogText,
							getString(R.string.app_global_ok_text), null, null);
				}
			}
			// Message from intent, passed to showMessage
			if(getIntent().getStringExtra(StringDecoder.decode("", 5)) != null) {
				String messageText = getIntent().getStringExtra(StringDecoder.decode(
						"", 5));
				if(messageText.length() > 0) {
					showMessage(messageText, false, true);
				}
			}
		}
		else if(isAppLaunched) {
			handleEulaVersion();
		}

		if(getResources().getBoolean(R.bool.app_landingpage_animation_enabled)) {
			loadAnimationImages();
		}
		actionButton.requestFocus();
		actionButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
	}


}
