package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.beltera.mcs.DataStoreProvider;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.BottomBarItem;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.multilingual.LocaleManager;
import com.beltera.mcs.push.view.PushViewHelper;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.widgets.LandingPageImageView;
import compat.ColorCompat;
import java.util.HashMap;

public class LandingPageActivity extends BaseActivity 
implements 
ViewSwitcher.ViewFactory, 
View.OnClickListener,
ProviderInstaller.ProviderInstallListener {

	private LinearLayout bottomLayout;
	
	private BroadcastReceiver navigationReceiver;
	
	private BroadcastReceiver connectivityReceiver = new LandingPageActivity$ConnectivityReceiver(this);

	public void installSecurityProvider() {
		try {
			int apiAside = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
			if (apiAside == ConnectionResult.SUCCESS) {
				ProviderInstaller.installIfNeededAsync(this, this);														
			}
			else {	
				showPlayServicesError(apiAside, false, false);
			}
		}  catch (LandingPageActivity$ArrayOutOfBoundsException e) {
		}
	}

	public HashMap<Integer, BottomBarItem> buildBottomBarItems() {

		HashMap<Integer, BottomBarItem> bottomBarItemsHashMap = new HashMap<Integer, BottomBarItem>();
		int counter = 0;

		// Find us section
		if (FeatureFlags.getInstance(getApplicationContext()).isEnabled(StringLookup.lookup(-79, ""))
				|| FeatureFlags.getInstance(getApplicationContext()).isEnabled(StringLookup.lookup(-22, ""))) {
			BottomBarItem findUsBottomBarItem = new BottomBarItem(R.id.button_landing_find_us_button,  
					getString(R.string.app_findus_findUsTitle_text),
					ColorCompat.getDrawable(this, R.drawable.findus_icon ),
					getString(R.string.app_findus_findUsTitle_text),
					null,
					getString(R.string.app_landing_findus_link));

			bottomBarItemsHashMap.put(counter, findUsBottomBarItem);
			counter++;	
		}

		// Contact us section
		if (FeatureFlags.getInstance(getApplicationContext()).isEnabled(StringLookup.lookup(92, ""))) {
			BottomBarItem contactUsBottomBarItem = new BottomBarItem(R.id.button_landing_contact_us_button,  
					getString(R.string.app_global_contactUs_text),
					ColorCompat.getDrawable(this, R.drawable.contactus_icon ),
					getString(R.string.app_global_contactUs_text),
					null,
					getString(R.string.app_landing_contactus_link));

			bottomBarItemsHashMap.put(counter, contactUsBottomBarItem);
			counter++;
		} 

		// 'Info' tab
		if(getResources().getBoolean(R.bool.app_allowConfigurationPage_enabled)) {
			BottomBarItem infoBottomBarItem = new BottomBarItem(R.id.button_landing_info, 
					getString(R.string.app_landing_info_text),
					ColorCompat.getDrawable(this, R.drawable.info_icon),
					getString(R.string.app_landing_info_text),
					null,
					getString(R.string.app_landing_info_link));

			bottomBarItemsHashMap.put(counter, infoBottomBarItem);
		}

		return bottomBarItemsHashMap;

	}
	
	// Startup preference, on by default
	public boolean isStartupPreferenceOn() {
		return getSharedPreferences(
				StringLookup.lookup(111, ""), 0)
				.getBoolean(StringLookup.lookup(609, ""), true);
	}

	@Override
	public View makeView() {
		LandingPageImageView imageView = new LandingPageImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 
				FrameLayout.LayoutParams.MATCH_PARENT));
		return imageView;


	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_landing_login) {
			findViewById(R.id.undefiend_server_panel).setVisibility(View.GONE);
			findViewById(R.id.layout_login).setVisibility(View.GONE);
			Button clickedBtn = (Button) v;
			String text = clickedBtn.getText().toString();

			if (text.equalsIgnoreCase(getString(R.string.app_global_login_text))) {

				Intent intentLogin = new Intent(
						getApplicationContext(),
						LoginActivity.class);

				getNavigator().launch(intentLogin, 0, this);

			} else {

				v.setVisibility(View.INVISIBLE);

				if (isPackageInstalled(getString(R.string.app_parentAppPackageName_value))) {
					if(getResources().getBoolean(R.bool.app_auto_redirect_companion_enabled)) {
						startCompanionIntro(false);					
					} else {
						showCompanionAppDialog();
					}
				} else {
					startCompanionIntro(false);
				}
			}

		} else if (v.getId() == R.id.app_landingpage_newUser_text) {

			Intent intentRegister = new Intent(
					getApplicationContext(),
					UserRegistrationActivity.class);

			getNavigator().launch(intentRegister, 0, this);
		} 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)  {
		try {
			super.onConfigurationChanged(newConfig);
		} catch (LandingPageActivity$ArrayOutOfBoundsException e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			OnDotAppUtils.applyAppSettings(this);
			super.onCreate(savedInstanceState);
			LocaleManager.getInstance().setLocaleChanged(false);

			if (skipSetup) {
				return;
			}
			if (!setupAllowed) {
				return;
			}

			DataStoreProvider.getInstance().setLoggedIn(false);
			DataStoreProvider.getInstance().setSessionActive(false);
			MCSUserModel.getSharedInstance(getApplicationContext()).setDynamicLinkWebViewInit(false);
			registerReceiver(finishReceiver, new IntentFilter(StringLookup.lookup(55, "")), getPackageName() + StringLookup.lookup(156, ""), null);

			registerReceiver(connectivityReceiver, new IntentFilter(StringLookup.lookup(5, "")), getPackageName() + StringLookup.lookup(6, ""), null);		

			if (navigationReceiver == null) {
				navigationReceiver = new BroadcastReceiver() 
				{
					@Override
					public void onReceive(Context context, Intent intent) 
					{
						try {
							LandingPageActivity.handleNavigationEventUpdates(LandingPageActivity.this, intent);
						} catch (LandingPageActivity$ArrayOutOfBoundsException e) {
						}
					}
				};

				registerReceiver(navigationReceiver, new IntentFilter(StringLookup.lookup(212, "")), getPackageName() + StringLookup.lookup(403, ""), null);				
			}

			setBaseFlag(getResources().getBoolean(
					R.bool.app_isCompanionApp_enabled));

			if (getIntent().getIntExtra(StringLookup.lookup(2337, ""),
					0) != 404 && !BaseActivity.isAppActive) {
				PushNavHander.getSharedInstance(this).resetValues();
			}

			handleIntentExtras();

			installSecurityProvider();

			retryPendingLogin();

			new PushViewHelper().attach(this);

			completeSetup();

		} catch (LandingPageActivity$ArrayOutOfBoundsException e) {
		}
	}
}
