package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.exceptions.AppPropertyException;
import helpers.PostLoginConditionHelper;
import events.AppSession;
import host.FullscreenHost;
import host.PostLoginHost;
import tracking.AnalyticsTracker;

public class TotpPromptFragment extends BaseBankingFragment {

	/**
	 * Passed as the flags argument to getApplicationInfo, so no extra application data is
	 * requested.
	 */
	public static final int defaultIndex = 0;
	/**
	 * Handed to the host on every exit path and to PostLoginConditionHelper for the screen id.
	 */
	public PostLoginCondition.PostLoginConditionType loginConditionType;
	/**
	 * Assigned in onActivityCreated. onSaveInstanceState dereferences it, so state must not be
	 * saved before that method has run.
	 */
	public WebView webView;

	@Override
	public final int getScreenId() {
		return 13;
	}

	public final void reloadContent() {
		navigateToLogin(false, false);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key code is read from the event, not from the keyCode parameter. The back press is
		// consumed by returning true; other keys go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Show alert dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// "Yes" is handled by ConfirmDialogClickListener with this fragment. "No" has no
			// listener, so pressing it only closes the dialog.
			builder.setMessage(Utils.getString(R.string.Exit_confirmation_temp)).setTitle(Utils.getString(R.string.AlertTitle_Confirmation))
					.setPositiveButton(R.string.AlertButton_Yes, new ConfirmDialogClickListener(TotpPromptFragment.this))
			.setNegativeButton(R.string.AlertButton_No, null);
			Dialog dialog = builder.create();
			// Both calls keep the back key and touches outside from dismissing the dialog, so the
			// user must pick a button.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		webView = (WebView) findViewById(R.id.sso_browser);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);

		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadsImagesAutomatically(true);
		// JavaScript is enabled so scripts on the prompt page can run.
		webSettings.setJavaScriptEnabled(true);

		// internal handling of urls
		webView.setWebViewClient(new TotpWebViewClient());

		// hide the webview until its loaded
		webView.setVisibility(View.GONE);

		if (savedInstanceState != null) {
			// restoreState brings back the saved history, and the view is shown at once, skipping
			// URL validation and the fresh load.
			webView.restoreState(savedInstanceState);
			webView.setVisibility(View.VISIBLE);
			return;
		}

		UserConfigurationDataContainer userConfig = (UserConfigurationDataContainer) AppSession.getSession().get(UserConfigurationDataContainer.class.getName());
		String url_str = userConfig.getTotpPromptUrl();

		Utils.logInfo();
		boolean loadPage = true;

		TotpWebViewClient webViewClient = new TotpWebViewClient();
		webView.setWebViewClient(webViewClient);

		// For example, a null or "" URL and text that Patterns.WEB_URL rejects both lead to the
		// host being notified instead of a page load.
		if (url_str == null || url_str.isEmpty()) {
			loadPage = false;
		} else if (!Patterns.WEB_URL.matcher(url_str).matches()) {
			Utils.logInfo();
			loadPage = false;
		}

		if (loadPage) {
			try {
				// If Utils.getHeaders throws AppPropertyException, the view stays hidden and the
				// host's post-login handling is called instead.
				webView.loadUrl(url_str, Utils.getHeaders());
				// Shown only after loadUrl returns without throwing.
				webView.setVisibility(View.VISIBLE);
			} catch (AppPropertyException e) {
				Utils.logInfo();
				if(getActivity() instanceof PostLoginHost){
					((PostLoginHost)getActivity()).onConditionHandled(loginConditionType);
				}
			}
		} else {
			Utils.logInfo();
			if(getActivity() instanceof PostLoginHost){
				((PostLoginHost)getActivity()).onConditionHandled(loginConditionType);
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// loginConditionType stays null when no arguments are supplied. It is passed as is to
			// PostLoginConditionHelper and to the host.
			loginConditionType = (PostLoginCondition.PostLoginConditionType) args.getSerializable("POST_LOGIN_CONDITION_TYPE");

		}
		// Runs even without arguments, in which case the screen id comes from a null condition
		// type.
		if (getActivity() instanceof FullscreenHost) {
			((FullscreenHost) getActivity()).setScreenId(PostLoginConditionHelper.toScreenId(loginConditionType));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the layout root's own layout parameters are not resolved against the
		// container.
		rootView = wrapInflater(inflater).inflate(R.layout.totp_enablement_prompt_layout, null);
		return rootView;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the WebView's back/forward state, which onActivityCreated restores on recreation.
		webView.saveState(outState);
	}

	public final class TotpWebViewClient extends WebViewClient {

		@Override
		public final void onPageFinished(WebView view, String url) {
			// The title test below runs on every finished page, and a title that merely contains
			// "404", such as "Error 404", also counts.
			Utils.logInfo();
			// a 404 page hands control back to the host activity
			if (view.getTitle() != null && view.getTitle().contains("404")) {
				Utils.logInfo();
				if (getActivity() instanceof PostLoginHost) {
					((PostLoginHost) getActivity()).onConditionHandled(loginConditionType);
				}
			} else {
				// Clears the progress dialog shown in onPageStarted for normal pages. In the 404
				// branch it is left to the host's handling.
				removeDialog(102);
			}
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			Utils.logInfo();
			// showDialog and removeDialog share id 102, so each finished page clears the indicator
			// started for it.
			showDialog(102);
		}

		@Override
		public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any SSL error ends the prompt by handing control back to the host.
			Utils.logInfo();
			if (getActivity() instanceof PostLoginHost) {
				((PostLoginHost) getActivity()).onConditionHandled(loginConditionType);
			}
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			Utils.logInfo();

			// The configuration is read again on every URL, so the authenticator URLs are current,
			// and both package names are derived before the scheme is checked.
			UserConfigurationDataContainer userConfig = (UserConfigurationDataContainer) AppSession.getSession().get(UserConfigurationDataContainer.class.getName());

			String googleAuthenticatorPackageNameUrl = userConfig.getGoogleAuthenticatorUrl();
			String microsoftAuthenticatorPackageNameUrl = userConfig.getMicrosoftAuthenticatorUrl();

			// The package name is the text after the last "=", for example
			// "...?id=com.example.app" gives "com.example.app". A URL with no "=" has lastIndexOf
			// -1, so the whole string is used.
			String googleAuthPackage = googleAuthenticatorPackageNameUrl.substring(googleAuthenticatorPackageNameUrl.lastIndexOf("=") + 1);
			String microsoftAuthPackage = microsoftAuthenticatorPackageNameUrl.substring(microsoftAuthenticatorPackageNameUrl.lastIndexOf("=") + 1);

			if (url.startsWith("cma://?response=")) {
				url = url.substring(16);
				if (url.startsWith("loadGoogleAuthenticator")) {
					boolean isPresent = true;
					try {
						// NameNotFoundException means the package is not installed, which selects
						// the store-URL branch.
						appContext.getPackageManager().getApplicationInfo(googleAuthPackage, defaultIndex);
					} catch (PackageManager.NameNotFoundException e) {
						isPresent = false;
					}

					if (isPresent) {
						// An installed app is opened through its launch intent. Otherwise the
						// configured URL is opened with ACTION_VIEW so the user can get the app.
						Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(googleAuthPackage);
						startActivity(launchIntent);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleAuthenticatorPackageNameUrl));
						startActivity(intent);
					}
				} else if (url.startsWith("loadMicrosoftAuthenticator")) {
					boolean isPresent = true;
					try {
						appContext.getPackageManager().getApplicationInfo(microsoftAuthPackage, defaultIndex);
					} catch (PackageManager.NameNotFoundException e) {
						isPresent = false;
					}

					if (isPresent) {
						Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(microsoftAuthPackage);
						startActivity(launchIntent);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(microsoftAuthenticatorPackageNameUrl));
						startActivity(intent);
					}
				} else if (url.startsWith("success")) {
					// The success event is tracked only for the TOTP_PROMPT type, but the host is
					// notified for any type.
					if(loginConditionType == PostLoginCondition.PostLoginConditionType.TOTP_PROMPT){
						AnalyticsTracker.track(IfsAppEvent.TRACK_TOTP_PROMPT_SUCCESS);
					}
					if(getActivity() instanceof PostLoginHost){
						((PostLoginHost)getActivity()).onConditionHandled(loginConditionType);
					}
				}
				// Every cma response is consumed, including unrecognised ones, which do nothing.
				// Any other URL returns false so the WebView loads it itself.
				return true;
			}
			return false;
		}
	}
}
