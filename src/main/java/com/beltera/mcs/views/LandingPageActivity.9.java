package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;
import com.google.android.gms.security.ProviderInstaller;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.DefaultMcsController;
import com.beltera.mcs.http.HttpAuthModeEnum;
import com.beltera.mcs.http.HttpCache;
import com.beltera.mcs.http.NetworkUtils;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushActionHandler;
import com.beltera.mcs.sdk.internal.McsSdk;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;

import compat.ColorCompat;

import java.io.File;

public class LandingPageActivity extends BaseActivity implements
		ViewSwitcher.ViewFactory, View.OnClickListener, ProviderInstaller.ProviderInstallListener {

	private Button actionButton;
	private Button loginButton;
	private LinearLayout contentLayout;
	private LinearLayout bottomLayout;
	boolean loggedIn;
	boolean launchIntentHandled;
	private BroadcastReceiver navigationReceiver;
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(skipCleanup){return;}

		if (!receiversRegistered)
			return;

		try {
			unregisterReceiver(loginReceiver);

			unregisterReceiver(connectivityReceiver);

			if (navigationReceiver != null)
				unregisterReceiver(navigationReceiver);
		} catch (Exception anyException) {
		}
	}

	@Override
	public void onNetworkError(String message) {
		// Certificate based authentication failed: tell the user the certificate has expired
		if (HttpAuthModeEnum.CERTIFICATE.getValue() == SdkConfig.getInstance().getAuthMode().getValue()
				&& message.contains(StringLookup.decode(-34, ""))) {
			String appName = getString(R.string.app_appName_value);
			showAlert(getDialogListener(this), appName,
					String.format(getString(R.string.cert_expiry_msg), appName),
					getString(R.string.cert_expiry_button_text), null, null);
		} else {
			onError();
		}
	}

	@Override
	@SuppressLint("MissingSuperCall")
	public void onNewIntent(Intent intent) {
		setIntent(intent);

		try {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		} catch (Exception anyException) {
		} finally {
			alertDialog = null;
		}

		handleLaunchIntent();
		handleIntentExtras();
		retryPendingLogin();
	}

	@Override
	public void onProviderInstallFailed(int errorcode, final Intent recoveryintent) {
		try{
			// Gracefully handle the installation error.
			handleProviderInstallerError(errorcode, true, false);
		}catch(ArrayOutOfBoundsException e){}
	}

	@Override
	public void onProviderInstalled() {

	}

	@Override
	public void onReceiveActivityResult(int request, final int result,
			final Intent data) {

		super.onReceiveActivityResult(request, result, data);
		if (request == 102) {
			if (BaseActivity.fingerprintLogin) {
				if (result == 202) {
					NetworkUtils.clear("", this);
					MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAttemptedSubscriberId(null);
					MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(false);
					MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(null);
					MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(null);
					startCompanionIntro(false);
				} else if (data != null) {
					boolean processed = data.getBooleanExtra(StringLookup.decode(4, ""), false);
					if (processed) {
						Intent intent = new Intent(getApplicationContext(), PasscodeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra(StringLookup.decode(121, ""), 1);
						intent.putExtra(StringLookup.decode(-8, ""),true);
						getNavigator().startForResult(intent, 1007, this);

					}
				}
			}
		} else if (result == 100) {
			if (bottomLayout != null)
				bottomLayout.setVisibility(View.VISIBLE);
		} else if (result == 101) {
			if (bottomLayout != null) {
				bottomLayout.setVisibility(View.VISIBLE);
				loginButton.setVisibility(View.GONE);
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setText(getString(R.string.app_companion_get_started));
			}

		} else if (result == 1011) {

			if (this.loadingView != null) {
				this.loadingView.clearAnimation();
				this.loadingView.setVisibility(View.GONE);
			}

			// Signed out: drop the stored session and fingerprint data and reset the screen
			HttpCache.getInstance().remove(StringLookup.decode(71, ""));
			HttpCache.getInstance().remove(StringLookup.decode(60, ""));
			MCSUserModel.getSharedInstance(this).setFingerPrintAuthToken(null);
			MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(null);
			MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAttemptedSubscriberId(null);
			MCSUserModel userModel = MCSUserModel.getSharedInstance(this);
			userModel.setFiToken(McsSdk.getInstance().getSession().getFiToken());
			userModel = MCSUserModel.getSharedInstance(this);
			userModel.resetValues();
			clearCachedData();
			File appDir = new File(getFilesDir(), getResources().getString(R.string.app_appName_value));
			BaseActivity.deleteFiles(appDir, -1);
			getSharedPreferences(StringLookup.decode(21, ""), 0).edit().clear().commit();
			resetSession();
			loggedIn = false;
			contentLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			updateBottomBar(false, buildBottomBarItems(), R.style.menu_text_gray);
			setBottomBarColor(ColorCompat.getColor(this, R.color.app_landingpage_bottomBar_color));
			if (BaseActivity.fingerprintLogin && !launchIntentHandled) {
				handleLaunchIntent();
			}
			refreshLandingPage();

		} else if (result == 1012) {

			if (data.getExtras() != null) {
				String phoneNumber = data.getStringExtra(StringLookup.decode(6, ""));
				Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
				intent.putExtra(StringLookup.decode(2809, ""), true);
				intent.putExtra(StringLookup.decode(837, ""), phoneNumber);
				getNavigator().startForResult(intent, 0, this);
			}

		} else if (request == 1007) {
			
			if( PushActionHandler.getSharedInstance().isNavigatingViaPush()){
				//If navigating via push - Broadcast it
				PushActionHandler.getSharedInstance().sendBroadCast(this);
			}
			
			if (controller == null)
				controller = new DefaultMcsController(this, this);
			String authType = StringLookup.decode(215, "");

			SharedPreferences sharedPreferences = getSharedPreferences(authType,
                    0);
			boolean shouldMigrateUser = sharedPreferences.getBoolean(StringLookup.decode(1881, "") + MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(), false);

			boolean isPremiumAccount = requiresMigration();
			if (isPremiumAccount && shouldMigrateUser == false) {
				Intent intent = new Intent(LandingPageActivity.this, UserMigrationSetup.class);
				startActivity(intent);
			} else {
				Intent lastIntent = OnDotAppUtils.getHomeIntent(this);
				lastIntent.putExtra(StringLookup.decode(6, ""), BaseActivity.fingerprintLogin);
				lastIntent.putExtra(StringLookup.decode(4, ""), true);
				lastIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(lastIntent);
			}

			
			LandingPageActivity.this.finish();
			trackEvent(StringLookup.decode(5, ""));
		
		} else if (request == 6677) {
			setNavigating(false);
			if (result == Activity.RESULT_OK) {
				refreshLandingPage();
			} else {
				finish();
			}
		} else {

			if (controller == null) {
				controller = new DefaultMcsController(this, this);
			}
			if (!NetworkUtils.getToken(this).equalsIgnoreCase("")) {
				controller.execute(StringLookup.decode(6, ""), null);
			}
		}
	}

}
