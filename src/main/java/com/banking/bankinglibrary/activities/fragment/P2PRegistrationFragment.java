package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.P2PRegistrationErrorActivity;
import com.banking.bankinglibrary.model.JSON.userConfiguration.P2PConfiguration;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;
import permission.CallCapabilityCheck;
import app.banking.helpers.PermissionHelper;
import app.banking.helpers.ViewFinder;
import navigation.DefaultRouter;
import routing.RouterInterface;

import java.util.HashMap;

public class P2PRegistrationFragment extends RegistrationHiltFragment
{

	public WebView webView;
	public RouterInterface registrationState = new DefaultRouter();
	/**
	 * Sent as both the newUser and deferred query parameters. It becomes "false" only when the
	 * launch asked for AGREEMENT_NOT_ACCEPTED, and it survives recreation through the saved state.
	 */
	public String newUserParam = "true";
	/**
	 * Set on each tel: tap and read again when the permission result arrives, so the dial after a
	 * grant uses the last tapped number.
	 */
	public String pendingPhoneNumber;

	public final class RegistrationWebViewClient
			extends
			WebViewClient
	{
		@Override
		public final void onPageFinished(final WebView view, final String url)
		{
			// Flushes cookies set by the page to storage each time a page finishes loading.
			CookieSyncManager.getInstance().sync();

			Utils.logDebug();

			removeDialog(102);
		}

		@Override
		public final void onPageStarted(final WebView view, final String url,
				final Bitmap favicon)
		{
			Utils.logDebug();

			// Dialog 102 is shown at every page start and removed at every page finish, so it
			// stays up for the duration of each load.
			showDialog(102);

			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.getCookie(url);

			Utils.logDebug();
		}

		@Override
		public final boolean shouldOverrideUrlLoading(final WebView view,
				final String url)
		{
			// Returning true tells the WebView the app handled the URL and the WebView must not
			// load it. Any URL other than the two handled prefixes returns false and loads
			// normally.
			boolean result = false;

			Utils.logDebug();

			String telPrefix = "tel:";
			if (url.startsWith(telPrefix))
			{
				// Without telephony the tel: link is still consumed, so the tap does nothing and
				// the page does not navigate.
				boolean hasTelephony = CallCapabilityCheck.canMakeCalls();
				if(hasTelephony)
				{
					// Every "tel:" occurrence is stripped, so "tel:123" leaves "123" for dialing.
					pendingPhoneNumber = Uri.parse(url.replace(telPrefix, "")).toString();
					//ask for the call permission unless a request is already pending
					if (!PermissionHelper.permissionRequested
							&& PermissionHelper.isPermissionDenied(getContext(),
									Manifest.permission.CALL_PHONE))
					{
						//permission has not been granted
						PermissionHelper.requestPermissionFromFragment(5,
								P2PRegistrationFragment.this,
								Manifest.permission.CALL_PHONE);
					}
					else
					{
						Utils.dialPhoneNumber(pendingPhoneNumber);
					}
				}

				result = true;
			}
			else if (url.startsWith("cma://P2PReg-"))
			{
				String workflow = url.substring(13);
				Utils.logDebug();

				if (workflow.equalsIgnoreCase("Fail"))
				{
					String debugMessage = "Inside Fail workflow " + workflow;
					Utils.logDebug();

					doFailWorkflow();
				}
				else if (workflow.equalsIgnoreCase("Success"))
				{
					String debugMessage = "Inside success workflow " + workflow;
					Utils.logDebug();

					doSuccessWorkflow();
				}
				else if (workflow.equalsIgnoreCase("Cancel"))
				{
					String debugMessage = "Inside Cancel workflow " + workflow;
					Utils.logDebug();

					doCancelWorkflow();
				}
				result = true;
			}

			return result;
		}
	}

	protected void doFailWorkflow()
	{
		Utils.logDebug();

		// The error screen is started before this one finishes, so the user lands on it directly.
		startActivity(new Intent(appContext, P2PRegistrationErrorActivity.class));

		finish();
	}

	protected void doSuccessWorkflow()
	{
		AppSession.getInstance().removeContainer(
				P2PUserDataContainer.class.getName());

		Intent intent = new Intent(appContext, P2PActivity.class);

		// Any value other than "false" (case ignored) adds the extra. With the default "true" the
		// extra is set; after AGREEMENT_NOT_ACCEPTED it is not.
		if (!newUserParam.equalsIgnoreCase("false"))
		{
			intent.putExtra("P2P_REGISTERED_USER", true);
		}

		startActivity(intent);

		finish();
	}

	protected void doCancelWorkflow()
	{
		showDialog(DIALOG_REGISTRATION_CANCEL);
	}

	protected static final int DIALOG_REGISTRATION_SUCCESS = 1001;
	protected static final int DIALOG_REGISTRATION_CANCEL = 1002;

	@Override
	public final Dialog createDialog(final int id)
	{
		// dismissDialog runs before either dialog is built. Ids other than 1001 and 1002 fall
		// through to the base class.
		dismissDialog();

		if (id == DIALOG_REGISTRATION_SUCCESS)
		{
			Utils.logDebug();

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setMessage(
					Utils.getString(R.string.p2p_registration_success_message))
					.setTitle(Utils.getString(R.string.terminal_success_screen_title))
					.setPositiveButton(R.string.AlertButton_OK,
							new RegistrationSuccessListener(this));

			return builder.create();
		}
		else if (id == DIALOG_REGISTRATION_CANCEL)
		{
			Utils.logDebug();

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setMessage(
					Utils.getString(R.string.p2p_registration_cancel_message))
					.setTitle(Utils.getString(R.string.AlertTitle_Are_you))
					.setNegativeButton(R.string.ActionSheetButton_Cancel,
							new CancelDismissListener(this))
					.setPositiveButton(R.string.AlertButton_OK,
							new CancelConfirmListener(this));

			return builder.create();
		}

		return super.createDialog(id);
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Back first walks the WebView's page history. Only when there is no earlier page does the
		// key go to the base handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		setViewState(0);

		webView = (WebView) findViewById(
				R.id.p2p_registration_view);

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);

		// These headers travel only with the initial loadUrl request; pages the user follows
		// inside the WebView are fetched without them.
		HashMap<String, String> requestHeaders = RequestHeaders
				.buildDefaultHeaders();

		requestHeaders.entrySet().iterator();

		WebSettings webSettings = webView.getSettings();

		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);

		webView.setWebViewClient(new RegistrationWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());

		P2PConfiguration config = (P2PConfiguration) ViewFinder
				.getConfiguration(P2PConfiguration.class);

		String url = config.getRegistration().getUrl();

		// An empty or null configured URL sends the user straight to the error screen instead of
		// loading anything.
		if (!TextUtils.isEmpty(url))
		{
			// Parameters are appended after any query the configured URL already has. With
			// newUserParam "true" the added part reads
			// source=ANDROID&newUser=true&productName=pop_money&deferred=true&locale= followed by
			// the language code.
			Uri.Builder queryBuilder = Uri.parse(url).buildUpon();

			queryBuilder.appendQueryParameter("source", "ANDROID");
			queryBuilder.appendQueryParameter("newUser", newUserParam);
			queryBuilder.appendQueryParameter("productName", "pop_money");
			queryBuilder.appendQueryParameter("deferred", newUserParam);
			queryBuilder.appendQueryParameter("locale", Utils.getLocale().getLanguage());

			String finalUrl = queryBuilder.toString();

			Utils.logDebug();

			webView.loadUrl(finalUrl, requestHeaders);
		}
		else
		{
			Utils.logDebug();

			startActivity(new Intent(appContext,
					P2PRegistrationErrorActivity.class));

			finish();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = wrapInflater(inflater).inflate(
				R.layout.p2p_registration_fragment_layout, null);

		// The intent is read only on first creation. On recreation newUserParam comes back from
		// the saved state.
		if (savedInstanceState == null)
		{
			// Only a REGISTRATION_TYPE of AGREEMENT_NOT_ACCEPTED changes the flag. A missing
			// intent, a missing extra or any other value keeps "true".
			Intent caller = getIntent();

			if ((caller != null)
					&& (caller.getStringExtra(
							"REGISTRATION_TYPE") != null))
			{
					/*
					 * When the P2P agreement is not accepted yet, newUser and
					 * deferred are passed as false
					 */

				if (caller.getStringExtra(
						"REGISTRATION_TYPE")
						.equalsIgnoreCase(
								"AGREEMENT_NOT_ACCEPTED"))
				{
					newUserParam = "false";
				}

				Utils.logDebug();
			}
		}
		else
		{
			// If the key is absent, the current value is kept as the default.
			newUserParam = savedInstanceState.getString("KEY_NEW_USER_PARAM", newUserParam);
		}

		return rootView;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stored under the same key that onCreateView reads back, so a recreated fragment keeps
		// sending the same newUser and deferred values.
		outState.putString("KEY_NEW_USER_PARAM", newUserParam);
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();

		// The WebView is torn down after the base destroy and must not be used after this point.
		webView.removeAllViews();
		webView.destroy();
	}

	@Override
	public final void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults)
	{
		switch (requestCode)
		{
			case 5:
			{
				// Clears the shared flag that the tel: handling checks before asking, so the next
				// tap can request the permission again.
				PermissionHelper.permissionRequested = false;
				if (PermissionHelper.isAllGranted(grantResults))
				{
					// Dials the number saved from the tel: link that led to this request.
					Utils.dialPhoneNumber(pendingPhoneNumber);
				}
				else
				{
					PermissionHelper.showPermissionDeniedDialog(getActivity(),
							R.string.phonecall_permission_explanation_title,
							R.string.error_phonecall_permission_denied, true);
				}
			}
		}
	}
}
