package com.banking.bankinglibrary.activities.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.exceptions.AppPropertyException;

import events.AppSession;
import events.IntraFIAddSuccessEvent;

import java.util.HashMap;

/**
 * Loads the intra FI add recipient page in a web view and posts the outcome
 * as a {@link IntraFIAddSuccessEvent} on the event bus.
 */
public class AddIntraFIRecipientFragment extends BaseBankingFragment
{

	/**
	 * Initial state set when the view is created.
	 */
	public static final int defaultResult = 0;

	/**
	 * Resets the view state, sets up the WebView and loads the add-recipient URL with SSO headers.
	 * Setup stops early if either header exception is thrown.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
    {
		super.onActivityCreated(savedInstanceState);

		this.setViewState(defaultResult);

		WebView webView = (WebView) findViewById(R.id.add_recipient_view);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);
		// With false, only the in-memory resource cache is cleared, not files on disk.
		webView.clearCache(false);
		HashMap<String, String> headers = null;

		try
		{
			headers = RequestHeaders.buildSsoHeaders();
		}
		catch (GWSecurityException e)
		{
            e.getMessage();
            Utils.logDebug();
            // Posted once the screen is resumed, as it registers for the event only then.
            new Handler().post(() -> Utils.getEventBus().post(new IntraFIAddSuccessEvent(false, null)));
            return;
		}
		catch (AppPropertyException e)
		{
            e.getMessage();
            Utils.logDebug();
            // Same deferred failure as for GWSecurityException, and for the same reason.
            new Handler().post(() -> Utils.getEventBus().post(new IntraFIAddSuccessEvent(false, null)));
            return;
		}

		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);

		// Cookies are accepted so the page's cookies persist, and onPageFinished syncs them.
		CookieManager.getInstance().setAcceptCookie(true);

		WebViewClient webClient = new IntraFIWebViewClient();
		webView.setWebViewClient(webClient);

		webView.setWebChromeClient(new WebChromeClient());

		String url = IntraFIRecipientsUtils.INSTANCE.getIntraFIAddRecipientURL();
		if (TextUtils.isEmpty(url))
		{
			// Without a URL, failure is reported and the WebView loads nothing.
			Utils.getEventBus().post(new IntraFIAddSuccessEvent(false, null));
		}
		else
		{
            Utils.logDebug();
			// The SSO headers are sent with this initial load.
			webView.loadUrl(url, headers);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated against the container without attaching to it, so the container's
		// layout params apply to the root view.
		this.rootView =  inflater.inflate(R.layout.add_intra_fi_recipient_layout, container, false);
		return rootView;
	}

	/**
	 * Shows progress dialog 102 while each page loads, and turns the page's callback URLs into
	 * events or a delayed return to login.
	 */
	public final class IntraFIWebViewClient extends WebViewClient
    {
		/**
		 * Login intent extra set when the user was locked out.
		 */
		private final static String TooManyTries = "too_many_attempts";

		/**
		 * Login intent extra set when the service was stopped.
		 */
		private final static String ServiceStopped = "service_stopped";

		/**
		 * Login intent extra set when the user is on hold.
		 */
		private final static String UserHold = "user_on_hold";

		/**
		 * After a delay, sends the user back to login with the given key set
		 * to true on the login intent.
		 *
		 * @param key
		 *            Name of the boolean extra to set on the login intent.
		 */
		public final void handleResponse(final String key)
		{
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Nothing happens unless a session exists or the app is in pre-login. If the
					// session is still active, the fragment navigates to login first, and then the
					// app is restarted either way.
					if (AppSession.getSessionState().hasSession || BaseLoginFragment.isPreLogin)
					{
						// Go back and log in.
						AddIntraFIRecipientFragment.this.loginIntent = new Intent(AddIntraFIRecipientFragment.this.appContext, LoginActivity.class);
						AddIntraFIRecipientFragment.this.loginIntent.putExtra(key, true);
						if (BaseBankingFragment.isSessionActive())
						{
							AddIntraFIRecipientFragment.this.navigateToLogin(true, true);
						}
						AddIntraFIRecipientFragment.this.restartApp();
					}
				}
			}, Utils.getIntegerResource(R.integer.mfa_dialog_duration));
		}

        @Override
        public final void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            CookieSyncManager.getInstance().sync();
            Utils.logDebug();
            removeDialog(102);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            Utils.logDebug();
            showDialog(102);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookies = cookieManager.getCookie(url);
            Utils.logDebug();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Utils.logDebug();
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            super.onReceivedSslError(view, handler, error);
            error.toString();
            Utils.logDebug();
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Utils.logDebug();
            
            if (!TextUtils.isEmpty(url))
            {
            	String[] splitURL = TextUtils.split(url, "[?=&]");
            	if (0 < splitURL.length && "cma://addRecipient".equalsIgnoreCase(splitURL[0]))
            	{
            		// Only the first five pieces are checked, so any parameters after the id are
            		// ignored.
            		if (5 <= splitURL.length 
            				&& "success".equalsIgnoreCase(splitURL[1])
            				&& "true".equalsIgnoreCase(splitURL[2])
            				&& "id".equalsIgnoreCase(splitURL[3])
            				&& !TextUtils.isEmpty(splitURL[4]))
            		{
            			String payeeId = splitURL[4];
            			Utils.logDebug();
            			Utils.getEventBus().post(new IntraFIAddSuccessEvent(true, payeeId));
            		}
            		else
            		{
            			Utils.logDebug();
            			Utils.getEventBus().post(new IntraFIAddSuccessEvent(false, null));
            		}
            		return true;
            	}
            }

            try
            {
                if (url.startsWith("cma://?response="))
                {
                    // Drop the "cma://?response=" prefix
                    String errorKey = url.substring(16);
                    if (errorKey.startsWith("lockout"))
                    {
                        handleResponse(TooManyTries);
                    }
                    else if (errorKey.startsWith("stopped"))
                    {
                        handleResponse(ServiceStopped);
                    }
                    else if (errorKey.startsWith("userHold"))
                    {
                        handleResponse(UserHold);
                    }
                    return true;
                }
            }
            catch (Throwable error)
            {
            	// If anything here throws, for example a null url, the WebView loads the URL
            	// itself.
            	return false;
            }

            // Other URLs get the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
