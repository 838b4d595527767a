package com.banking.bankinglibrary.activities.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;
import com.banking.bankinglibrary.model.JSON.PageLink;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;
import app.banking.helpers.CredentialLoginHelper;
import app.banking.helpers.CryptoUtils;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.SessionTimer;
import com.banking.bankinglibrary.services.NetworkService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class RegistrationFragment extends BaseLoginFragment {

	public WebView webView;

	@Override
	public final void handleSessionTimeout() {

		// Dispatches on the current AppSession status code: 1025 continues with the MFA step, and
		// 1028 starts the login service.
		switch (AppSession.getCurrent().statusCode) {
			case 1025:
				try {
					// The session is restored from the intent with the stored credentials before
					// the MFA data is read; a false result stops the flow with a server error.
					if(!CredentialLoginHelper.restoreSession(getIntent(), mUsername, mPassword)) {
						this.showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
						return;
					}

					handleMfaResponse();
					return;
				} catch (com.di.mobilesdk.exceptions.SecurityException e) {
					e.getMessage();
					Utils.logDebug();
					this.showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
					return;
				}
			case 1028:
				final Intent afterLogin = new Intent();
				// save_credentials holds whatever the last login call set; only then does the
				// intent carry the username, decrypted with CryptoUtils.decryptWithDeviceId, and
				// the password.
				if (save_credentials) {
					afterLogin.putExtra("username", CryptoUtils.decryptWithDeviceId(mUsername));
					afterLogin.putExtra("password", mPassword);
				}
				startLoginService(afterLogin);
				break;
			default:
				break;
		}
	}

	@Override
	public final void handleErrorMessage(Message msg) {

		switch (AppSession.getCurrent().statusCode) {
			case 1025:
				// Only a server error whose code matches errorcode_nomfa, ignoring case and
				// surrounding spaces, skips MFA and logs in with the credentials saved.
				if (msg.arg1 == NetworkService.STATUS_SERVER_ERROR) {
					ErrorDataContainer errorDataContainer = (ErrorDataContainer) AppSession.getCurrent().getError(msg.arg2);

					// no MFA required for this user: log in directly
					if (errorDataContainer != null &&
							errorDataContainer.getErrorCode() != null &&
							errorDataContainer.getErrorCode().trim().equalsIgnoreCase(Utils.getString(R.string.errorcode_nomfa))) {

						login(mUsername, mPassword, true);
						return;
					}
				}
			// There is no break above, so any other 1025 error falls through to the base handling.
			default:
				super.handleErrorMessage(msg);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
    @Override
	public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        webView = (WebView) findViewById(R.id.registration_view);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript is on for the registration site; the app links it triggers are handled in
        // shouldOverrideUrlLoading.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webClient = new RegistrationWebClient();
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new WebChromeClient());

        FISpecificConfiguration fiSpecificConfiguration =
                (FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
        String url = fiSpecificConfiguration.getMobileRegistration().getUrl();

        // With custom login enabled, a registerLinkLabel entry among the login page links replaces
        // the configured URL; if several entries match, the last one wins.
        if (Utils.isCustomLoginEnabled()) {
            LoginPageConfiguration config =
                    (LoginPageConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(LoginPageConfiguration.class);
            if (config != null) {
                for (PageLink link : config.getLoginPageLinks()) {
                    if ("registerLinkLabel".equals(link.getPropertyName())) {
                        url = link.getLink();
                    }
                }
            }
        }

        // An empty URL leaves the WebView blank. Otherwise the host is kept for
        // isRegistrationPage, and source=android plus the current locale's language code, for
        // example en, are appended as query parameters.
        if (!TextUtils.isEmpty(url)) {
            registrationHost = Uri.parse(url).getHost();
            Uri.Builder uri = Uri.parse(url).buildUpon();
            uri.appendQueryParameter("source", "android");
            uri.appendQueryParameter("locale", Utils.getLocale().getLanguage());
            webView.loadUrl(uri.toString());
        }
    }

	/**
	 * mUsername holds the username as encrypted by loginWithCredentials; both fields are nulled at
	 * the end of handleMfaResponse.
	 */
	public String mUsername;
	public String mPassword;

	/**
	 * Set by login from its isNomfa argument, and read again by handleSessionTimeout for status
	 * 1028.
	 */
	public boolean save_credentials;

	public static final int NONE = 0;
	/**
	 * Number from the last tel: link, kept so that onRequestPermissionsResult can call it once the
	 * permission is granted.
	 */
	public String newNumber;

	private String registrationHost;

	private RegistrationWebClient webClient;

	/**
	 * True only when the page now shown has the same host as the registration URL, compared
	 * ignoring case; false when either is unknown.
	 */
	private boolean isRegistrationPage(WebView view) {
		final String current = view.getUrl();
		if (current == null || registrationHost == null) {
			return false;
		}
		return registrationHost.equalsIgnoreCase(Uri.parse(current).getHost());
	}


    /**
     * Shows dialog 102, stores the username encrypted with the device's ANDROID_ID along with the
     * password, then hands the result of CredentialLoginHelper.loginWithCredentials to
     * loadBaseInfo. A SecurityException removes the dialog and shows a server error.
     */
    public static void loginWithCredentials(RegistrationFragment fragment, final String username, final String password) {
        try {
            fragment.showDialog(102);
            fragment.mUsername = CryptoUtils.encryptAesWithKey(username,
                    Settings.Secure.getString(Utils.appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            fragment.mPassword = password;

            Context context = fragment.appContext;
            fragment.getIntent();
            fragment.loadBaseInfo(CredentialLoginHelper.loginWithCredentials(
                    context, fragment.mUsername, fragment.mPassword));
        } catch (com.di.mobilesdk.exceptions.SecurityException e) {
            e.getMessage();
            Utils.logDebug();
            fragment.removeDialog(102);
            fragment.showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
        }
    }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = wrapInflater(inflater).inflate(R.layout.registration_fragment_layout, container, false);
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Pending timer work is dropped before the WebView is destroyed, so nothing posted by
		// onPageStarted runs afterwards.
		webClient.timeoutHandler.removeCallbacksAndMessages(null);
		webView.removeAllViews();
		webView.destroy();
	}

	public final class RegistrationWebClient extends WebViewClient {
	    /**
	     * True between onPageStarted and onPageFinished of an ordinary page; onLoadTimeout acts
	     * only while it is set.
	     */
	    public boolean mLoading = false;
	    public final Handler timeoutHandler = new Handler();

		/**
		 * A page still loading a minute after it started: the loading dialog goes and the user is
		 * told the page could not be reached.
		 */
		public final void onLoadTimeout() {
			if (mLoading) {
				mLoading = false;
				removeDialog(102);
				showLocalizedError(R.string.AlertMessage_NetworkErrorInternet, R.string.AlertTitle_Sorry);
			}
		}

		@Override
        public final void onPageFinished(WebView wv, String url) {
            if (!url.startsWith("sampleapp://")) {
                mLoading = false;
                removeDialog(102);
            }
        }

		@Override
        public final void onPageStarted(WebView wv, String url, Bitmap favicon) {
            if (!url.startsWith("sampleapp://")) {
                showDialog(102);
                mLoading = true;

                // Any earlier pending task is removed first, so only the latest page's 60000 ms
                // timer is pending.
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler.postDelayed(new WebScreenDelayedTask(this, 3), 60000L);
            }
        }

		@Override
        public final void onReceivedError(WebView view, int errorCode,
                final String description, final String failingUrl) {
            if (failingUrl.startsWith("sampleapp://")) {
                setErrorStatusMessage(R.string.Dialog_Error_Msg_Title, description);
            }
        }

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {


			Utils.logDebug();
			final Uri uri = Uri.parse(url);
			final String scheme = uri.getScheme();

			// app links have the form scheme://action/arguments
			if (url.startsWith("sampleapp://")) {

				url = url.substring(12);
				String action = null;
				if (url.contains("/")) {
					action = url.substring(0, url.indexOf("/"));
					url = url.substring(url.indexOf("/") + 1);
				} else {
					action = url;
				}
				// Unknown actions do nothing, but the link is still consumed.
				switch (action) {
					case "showLogin":
						// Each navigation action starts its screen and closes this one.
						Intent i = new Intent(appContext, LoginActivity.class);
						startActivity(i);
						finish();
						break;
					case "showContact":
						Intent n = new Intent(appContext, MoreOptionsActivity.class);
						startActivity(n);
						finish();
						break;
					case "showATM":
						Intent j = new Intent(appContext, LocationActivity.class);
						startActivity(j);
						finish();
						break;
					case "showMFA":
						// Credentials are acted on only while the WebView shows a page on the
						// registration host.
						if (!isRegistrationPage(view)) {
							break;
						}
						try {
							final String[] info = url.split("/");
							// Fewer than two segments means there is no password, so nothing
							// happens. Only the password is URL-decoded: alice/p%40ss gives
							// username alice and password p@ss, and any segments after the second
							// are ignored.
							if (info.length < 2) {
								break;
							}
							info[1] = URLDecoder.decode(info[1], StandardCharsets.UTF_8.name());
							final String username = info[0];
							final String password = info[1];
							loginWithCredentials(RegistrationFragment.this, username, password);
						} catch (UnsupportedEncodingException e) {
							Utils.logDebug();
						}
						break;
				}
				// Returning true stops the WebView from trying to load the custom URL itself.
				return true;
			} else if (url.startsWith("tel:")) {
				// Without telephony the tel: link is consumed with no effect.
				if (DeviceFeatures.hasTelephony()) {
					newNumber = Uri.parse(url.replace("tel:", "")).toString();
					// The permission is requested only when no request is flagged and it is
					// currently denied; otherwise the number is called at once. The answer to a
					// request comes back in onRequestPermissionsResult with code 5.
					if (!PermissionHelper.permissionRequested
							&& PermissionHelper.isPermissionDenied(getContext(), android.Manifest.permission.CALL_PHONE)) {
						PermissionHelper.requestPermissionFromFragment(5, RegistrationFragment.this, android.Manifest.permission.CALL_PHONE);
					} else {
						Utils.callNumber(newNumber);
					}
				}
				return true;
			} else if ("mailto".equalsIgnoreCase(scheme)) {
				Utils.sendMail(getActivity(), url);
				return true;
			} else if ("geo".equalsIgnoreCase(scheme)) {
				final FragmentActivity fragmentActivity = getActivity();
				final Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
				// ACTION_VIEW starts only when some activity can handle the geo URI; otherwise the
				// link is consumed silently.
				if (mapIntent.resolveActivity(fragmentActivity.getPackageManager()) != null) {
					mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					fragmentActivity.startActivity(mapIntent);
				}
				return true;
			}

			// The WebView loads any other URL itself.
			return false;
		}
	}

	/**
	 * Handles the result of the call phone permission request: calls the pending
	 * number when granted, otherwise explains why the call is not possible.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 5) {
			// While permissionRequested is true, a tel: link skips the request and calls directly;
			// resetting the flag here reopens the request path.
			PermissionHelper.permissionRequested = false;
			if (PermissionHelper.isAllGranted(grantResults)) {
				Utils.callNumber(newNumber);
			} else {
				PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied,true);
			}
		}
	}

	public final void handleMfaResponse() {
		final MFADataContainer mfaDataContainer = (MFADataContainer) AppSession.getCurrent().getContainer(MFADataContainer.class.getName());

		// Only SECONDARY_AUTHENTICATION goes through the MFA screens; any other type logs in at
		// once, with the credentials not saved.
		if (mfaDataContainer.getMFAType().equalsIgnoreCase("SECONDARY_AUTHENTICATION")) {
			PrefsStore.putBoolean("rememberDevice", true);
			final String mfaStatus = mfaDataContainer.getMFAStatus();

			if (mfaStatus.equalsIgnoreCase("SECONDARY_AUTHENTICATION_REQUIRED")) {
				dismissDialog();

				// With no numbers on file the user goes to add a channel; otherwise to confirm
				// identity with one of the listed numbers.
				if (mfaDataContainer.getDisplayNumberList() == null
						|| mfaDataContainer.getDisplayNumberList().size() <= 0) {
					final Intent addTwoStepMFAIntent = new Intent(appContext, MFAAddChannelActivity.class);
					navigateTo(addTwoStepMFAIntent, false, false);
				} else {
					final Intent addMFAIntent = new Intent(appContext, MFAConfirmIdActivity.class);
					navigateTo(addMFAIntent, false, false);
				}

				stopMfaService(false);
				mPassword=null;

				// restart the session timer for the second authentication step
				appSession.timeout = SessionTimer.MFA_SESSION_TIMEOUT;
				// lastActivity and elapsed are zeroed so that the MFA timeout counts from this
				// moment.
				appSession.lastActivity = 0L;
				appSession.elapsed = 0L;
				appSession.startTimer();

				BaseLoginFragment.isPreLogin = true;
			} else if (mfaStatus.equalsIgnoreCase("ACCEPTED") || mfaStatus.equalsIgnoreCase("OK")) {
				// ACCEPTED or OK, in any case, restarts the MFA flow; other statuses do nothing
				// apart from the clearing below.
				restartMfaFlow();
			}
		} else {

			login(mUsername, mPassword, false);

		}

		// Reached after every branch above, including the direct login.
		mUsername=null;
		mPassword=null;

	}

	/**
	 * Login attempt.
	 *
	 * @param isNomfa whether the credentials are passed on to the login
	 */
	public final void login(final String username, final String password, boolean isNomfa) {
		// save_credentials also decides what handleSessionTimeout passes on for status 1028.
		save_credentials = isNomfa;
		try {
			getIntent();
			// A valid secure vault goes straight to the login service; otherwise the session is
			// restored first and the credential info is applied to the base info.
			if (CredentialLoginHelper.isSecureVaultValid(username, password)) {
				Intent afterLogin = new Intent();
				if (save_credentials) {
					afterLogin.putExtra("username", CryptoUtils.decryptWithDeviceId(username));
					afterLogin.putExtra("password", password);
				}
				startLoginService(afterLogin);
			} else {
				if(!CredentialLoginHelper.restoreSession(getIntent(), username, password)) {
					this.showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
					return;
				}

				ClientCredentialInfoObj info = new ClientCredentialInfoObj();
				if (save_credentials) {
					info.setUserName(CryptoUtils.decryptWithDeviceId(username));
					info.setPassword(password);
				}
				applyBaseInfo(info, true);
			}
		} catch (com.di.mobilesdk.exceptions.SecurityException e) {
			e.getMessage();
			Utils.logDebug();
			this.showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
		}
	}
}
