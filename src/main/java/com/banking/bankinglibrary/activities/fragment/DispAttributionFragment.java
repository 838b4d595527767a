/*
 * Checks whether the device can show the attribution view and, when it cannot, shows a dialog
 * saying why before leaving the screen. onActivityCreated runs the checks on first creation only,
 * choosing a dialog id in priority order. onCreateDialog turns each id into either a plain alert
 * or the Google Play services error dialog. Each exit path shown runs through exitAttribution.
 * errorDialogDismissed carries the Play services dialog's dismissal over to onResume, which then
 * exits.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BackStackActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.banking.helpers.AccountNavigation;
import device.DeviceSupport;
import events.AppSession;
import navigation.DefaultRouter;
import routing.RouterInterface;

public class DispAttributionFragment extends BaseAttributionFragment {
	public RouterInterface attribution = new DefaultRouter();
	/**
	 * Set by the Play services dialog's dismiss listener; onResume consumes it and clears it.
	 */
	public boolean errorDialogDismissed = false;

	/**
	 * Not cancelable, so its single button, which runs exitAttribution, is the only way out.
	 */
	public final AlertDialog buildAlertDialog(int title,int message){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		builder.setNeutralButton(R.string.okStatus, new NeutralDismissListener());
		builder.setTitle(title);
		builder.setMessage(message);
		return builder.create();
	}
	
	/**
	 * With intent extras, an active session routes on through the router, and no session starts
	 * the pop-or-login intent. Without extras it only finishes.
	 */
	public final void exitAttribution(){
		Bundle bundle = getActivity().getIntent().getExtras();
		if(isSessionActive() && bundle != null){
			AccountNavigation.route(attribution, getActivity(), null);
		} else if(!isSessionActive() && bundle != null){
			startActivity(BackStackActivity.popOrLoginIntent(appContext));
		}
		
		finish();
	}
	
	@Override
	public final Dialog onCreateDialog(int dialog) {
		// Ids 10 and 30 share the same alert message; 70 has its own message.
		if(dialog == 10){
			return buildAlertDialog(R.string.AlertTitle_Sorry, R.string.AlertMessage_gmapv2);
		} else if(dialog == 20 || dialog == 40 || dialog == 60 || dialog == 50){
			// The value stays 1 if the availability check throws, and is then passed to the error
			// dialog.
			int googleService = 1;
			try {
				googleService = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext);
			} catch (Exception e){
			}
			// The last argument is the request code. When no dialog is returned, the plain alert
			// is used instead.
			Dialog newDialog = GoogleApiAvailability.getInstance().getErrorDialog(this.getActivity(), googleService, 10);
			if(newDialog != null){
				newDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						errorDialogDismissed = true;
					}
				});
				newDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancel exits at once, while a plain dismissal exits later in onResume.
						exitAttribution();
					}
				});
				return newDialog;
			
			} else {
				return buildAlertDialog(R.string.AlertTitle_Sorry, R.string.AlertMessage_gmapv2);
			}
		} else if(dialog == 30){
			return buildAlertDialog(R.string.AlertTitle_Sorry, R.string.AlertMessage_gmapv2);
		} else if(dialog == 70){
			return buildAlertDialog(R.string.AlertTitle_Sorry, R.string.AlertMessage_google_service_invalid);
		} else {
			return super.onCreateDialog(dialog);
		}

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key code is read from the event rather than the keyCode parameter.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			exitAttribution();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final AppSession session = AppSession.getInstance();
		if(!session.viewVisible){
			setViewState(View.GONE);
		} else {
			setViewState(View.VISIBLE);
		}
		TextView view = (TextView) findViewById(R.id.attribution_text);
		boolean canUseAttribution = DeviceSupport.isSupported(appContext);

		if(canUseAttribution){
			view.setText("deprecated");
		} else if(savedInstanceState == null) {
			int googleService = 1;

			try {
				googleService = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext);
			} catch (Exception e){
			}
			boolean playServicesReady;
			try {
				playServicesReady = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS;
			} catch (Exception e){
				playServicesReady = false;
			}

			boolean openGLSupported = false;

			try {
				ActivityManager activityManager =
						(ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
				ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
				// reqGlEsVersion keeps the major version in the upper 16 bits, so this requires
				// OpenGL ES 2.0 or later.
				openGLSupported = configurationInfo.reqGlEsVersion >= 0x20000;
			} catch (Exception e){

			}

			// OpenGL wins first, then the specific Play services codes, then a generic not-ready
			// result. Example: OpenGL and Play services are fine but the device is unsupported,
			// which leads to dialog 30.
			if(!openGLSupported){
				showDialog(10);
			} else if (googleService == ConnectionResult.SERVICE_MISSING){
				showDialog(40);
			} else if (googleService == ConnectionResult.SERVICE_DISABLED){
				showDialog(60);
			} else if (googleService == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED){
				showDialog(50);
			} else if (googleService == ConnectionResult.SERVICE_INVALID){
				showDialog(70);
			} else if (!playServicesReady){
				showDialog(20);
			} else if (!canUseAttribution){
				showDialog(30);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters come from the host.
		rootView =  wrapInflater(inflater).inflate(R.layout.disp_attribution_common, null);
		return rootView;
	}

	@Override
	public final void onResume(){
		super.onResume();

		// The flag is cleared after exiting, so each dismissal triggers one exit.
		if(errorDialogDismissed){
			exitAttribution();
			errorDialogDismissed = false;
		}
	}
	
	public final class NeutralDismissListener implements DialogInterface.OnClickListener {

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			exitAttribution();
		}

	}

}
