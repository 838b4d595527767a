package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.AppNameProvider;
import app.banking.helpers.CredentialLoginHelper;
import app.banking.helpers.CryptoUtils;
import app.banking.helpers.DeviceFeatures;
import helpers.DialogHelper;
import app.banking.helpers.PermissionHelper;
import app.banking.helpers.PrefsStore;
import app.theme.ColorResources;
import com.banking.bankinglibrary.services.NetworkService;
import events.AppSession;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;

import javax.crypto.spec.IvParameterSpec;

public class AdaptiveConversionFragment extends BaseLoginFragment

{

    public static final int    defaultResult   = 0;
    /** The state a dialog action starts from. */
    public static final int    DEFAULT_STATE   = 0;

    /**
     * Looked up in onActivityCreated. loadPage, onSaveInstanceState and onDestroy all use it after
     * that.
     */
    public WebView webView;

    /**
     * First holds the session user name as returned by decryptWithDeviceId, for the POST body.
     * After startConversion it holds the AES-encrypted id used for login and session restore.
     */
    public String              encryptedUserId = "";

    /**
     * The session's stored password, which is posted to the page and passed to the credential
     * login. It is also used when the page returns an empty password field.
     */
    public String              encryptedPassword = "";

    /**
     * Stays empty when the configuration gives no URL, and in that case loadPage posts nothing and
     * the WebView stays hidden.
     */
    public String              urlString = "";
    /**
     * The tel: link is kept here across the CALL_PHONE permission request, so
     * onRequestPermissionsResult can dial it once permission is granted.
     */
    public String              dialUri;

    
    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
    	
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        inflater = wrapInflater(inflater);
        rootView =  inflater.inflate(R.layout.adaptive_conversion_layout, null);
        return rootView;
    }

	@Override
    public final void onPause() 
	{
		super.onPause();
	}
	 
    @Override
    public final void onResume()
    {
    	super.onResume();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
    }
    

       
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) 
    {
    	super.onActivityCreated(savedInstanceState);
    	// The action bar is optional in the layout. When present, it is tinted only if an
    	// application context is available.
    	RelativeLayout actionBarLayout = (RelativeLayout) findViewById(R.id.sso_browser_action_bar);
    	if (actionBarLayout != null)
    	{
    		if (getApplicationContext() != null)
    		{
    			actionBarLayout.setBackgroundColor(ColorResources.getActionBarColor());
    		}
    	}
    	
    	
		// The WebView starts GONE and becomes visible only after loadPage restores a saved state
		// or posts the form.
		webView = (WebView) findViewById(R.id.sso_browser);
    	 webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
         webView.setScrollbarFadingEnabled(true);
    	  WebSettings webSettings = webView.getSettings();
          webSettings.setBuiltInZoomControls(true);
          webSettings.setLoadsImagesAutomatically(true);
          webSettings.setJavaScriptEnabled(true);
          webSettings.setSavePassword(false);
         
          WebViewClient webClient = new AdaptiveWebViewClient();
          webView.setWebViewClient(webClient);
          webView.setVisibility(View.GONE);
         
    	  // Passing the saved bundle lets loadPage restore the earlier page instead of posting the
    	  // credentials again.
    	  loadPage(savedInstanceState);      
	
    }

   

	/**
	 * Restores the WebView from a bundle when one is given. Otherwise it builds a URL-encoded form
	 * body from the session credentials and POSTs it to the adaptive conversion URL.
	 * handleErrorMessage calls this with null to force a fresh POST.
	 */
	public final void loadPage(final Bundle savedInstanceState)
	{
		 if (savedInstanceState != null)
		{ 
             // Restore the WebView's state and display it
			 webView.restoreState(savedInstanceState);
			 webView.setVisibility(View.VISIBLE);

              
        } else
        {
	        Context context = Utils.appContext;
	        // The URL comes from the FI-specific configuration. A null URL leaves urlString at its
	        // current value, which starts empty.
	        URL baseUrl = ((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class))
	                .getAdaptiveConversion().getUrl();

	        if (null != baseUrl)
	        {
	            urlString = baseUrl.toString();
	        }

	        Utils.logDebug();

	        if (!TextUtils.isEmpty(urlString))
	        {
	        	// This replaces the client set in onActivityCreated with a new one before the
	        	// post.
	        	WebViewClient webClient = new AdaptiveWebViewClient();
	            webView.setWebViewClient(webClient);

	            encryptedUserId = CryptoUtils.decryptWithDeviceId(AppSession.getSessionState().userName);
	            encryptedPassword = AppSession.getSessionState().password;

	            try 
	    		{
	              	String encodedUserId = URLEncoder.encode(encryptedUserId, "UTF-8");
	              	String encodedPassword = URLEncoder.encode(encryptedPassword, "UTF-8");
		              // Example: user id "a b" and password "p&q" give userid=a+b&password=p%26q,
		              // then appId and overrideLanguage. Only the id and password are URL-encoded.
		              // The app name and the language's English display name, such as "English",
		              // are appended as returned.
		              String postData = "userid=" 					//Fixed key name
		            		  + encodedUserId 
		            		  + "&password=" 					//Fixed key name
		            		  + encodedPassword
		            		  + "&appId=" 						//Fixed key name			            		  
		            		  + AppNameProvider.getAppName()
		            		  + "&overrideLanguage=" 			//Fixed key name
			        		  + Utils.getLocale().getDisplayLanguage(Locale.US);

	                java.util.Objects.requireNonNull(postData, "Input");
	              
	                byte[] bytes;
	              
	                // UTF-8 is a charset every Java platform must support, so the fallback to the
	                // default charset is not expected to run.
	                try 
	                {
	                    bytes = postData.getBytes("UTF-8");
	                }
	                catch (UnsupportedEncodingException error)
	                {
	                    bytes = postData.getBytes();
	                }
	              
	                // postUrl sends the bytes as an application/x-www-form-urlencoded POST body.
	                // The page is shown as soon as the request starts.
	                webView.postUrl(urlString, bytes);
	                webView.setVisibility(View.VISIBLE);
	    		}
	    		catch (UnsupportedEncodingException error)
	    		{
	    		}
	        } 
        }
	}
	
    /**
     * Reads the MFA container from the session. For a SECONDARY_AUTHENTICATION challenge it
     * records rememberDevice and then either opens a screen to confirm an existing number or opens
     * channel registration. If the status is ACCEPTED or OK, it restarts the MFA flow instead. It
     * then clears both stored credentials.
     */
    public final void handleMfaResult()
    {
        MFADataContainer mfaChallengeData = (MFADataContainer) AppSession.getSessionState().getContainer(MFADataContainer.class.getName());

        if (mfaChallengeData.getMFAType().equalsIgnoreCase("SECONDARY_AUTHENTICATION"))
        {
            // This is stored before the status is checked, so it is kept even when the status
            // matches neither branch.
            PrefsStore.putBoolean("rememberDevice", true);

            String newMfaStatus = mfaChallengeData.getMFAStatus();
            if(newMfaStatus.equalsIgnoreCase("SECONDARY_AUTHENTICATION_REQUIRED"))
            {
                // The progress dialog is dismissed before leaving for an MFA screen.
                dismissDialog();

                // Numbers already on file: confirm one of them
                if (mfaChallengeData.getDisplayNumberList() != null && mfaChallengeData.getDisplayNumberList().size() > 0)
                {
                    Intent mfaLoginIntent = new Intent(appContext, MFAConfirmIdActivity.class);
                    navigateTo(mfaLoginIntent, false, false);
                }
                //Navigate to the registration screen for MFA.
                else
                {
                    Intent mfaRegistrationIntent = new Intent(appContext, MFAAddChannelActivity.class);
                    navigateTo(mfaRegistrationIntent, true, false);
                }

            }
            else if(newMfaStatus.equalsIgnoreCase("ACCEPTED") || newMfaStatus.equalsIgnoreCase("OK"))
            {
                restartMfaFlow();
            }
        }

        // Both fields are null from here on, so any later passThrough callback, empty-password
        // success or session restore sees null until startConversion sets them again.
        encryptedUserId = null;
        encryptedPassword = null;
    }
	
	/**
	 * Saves the WebView's state so that loadPage restores the same page instead of posting the
	 * credentials again.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) 
	{
       super.onSaveInstanceState(outState);

       // Serialize the WebView's state and put it into a Bundle
       webView.saveState(outState);
	}
 
    /**
     * Shows progress dialog 102 while each page loads, and turns the page's callback URLs into app
     * actions.
     */
    public final class AdaptiveWebViewClient extends WebViewClient
    {
    	@Override
    	public final void onPageFinished(WebView view, String url)
    	{
    		// Once a page has loaded, cookies are flushed to storage and the progress dialog shown
    		// in onPageStarted is removed.
    		CookieSyncManager.getInstance().sync();
    		Utils.logDebug();
    		removeDialog(102);
    	}
    	
    	@Override
    	public final void onPageStarted(WebView view, String url, Bitmap favicon)
    	{
    		Utils.logDebug();
    		showDialog(102);
    		CookieManager cookieManager = CookieManager.getInstance();
    		String cookies = cookieManager.getCookie(url);
    		Utils.logDebug();
    	}
    	
    	@Override
    	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    	{
    		// A certificate error ends the flow. After the user taps the alert, the fragment opens
    		// LoginActivity and finishes.
    		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    Intent i = new Intent(AdaptiveConversionFragment.this.appContext, LoginActivity.class);

                    AdaptiveConversionFragment.this.startActivity(i);
                    AdaptiveConversionFragment.this.finish();
                }
            };

    		DialogHelper.showAlert(
                    AdaptiveConversionFragment.this.getActivity(),
                    R.string.AlertTitle_Sorry,
                    R.string.AlertMessage_SSOCertError,
                    clickListener);
    	}

    	@Override
    	public final boolean shouldOverrideUrlLoading(WebView view, String url)
    	{
    		// tel: links never load in the WebView. On devices without telephony they are consumed
    		// and do nothing.
    		if (url.startsWith("tel:"))
    		{
    			if (DeviceFeatures.hasTelephony())
    			{
    				dialUri = Uri.parse(url).toString();
    				// Dials at once when a request is already pending or the permission is not
    				// denied. Otherwise it asks for CALL_PHONE with request code 5, and
    				// onRequestPermissionsResult finishes the call.
    				if (PermissionHelper.permissionRequested || !PermissionHelper.isPermissionDenied(getContext(), Manifest.permission.CALL_PHONE))
    				{
    					Utils.dial(dialUri);
    				} 
    				else
    				{
    					PermissionHelper.requestPermissionFromFragment(5, AdaptiveConversionFragment.this, Manifest.permission.CALL_PHONE);
    				}
    			}
    			return true;			
    		}
    		else if (url.startsWith("cma://usp-adaptive-conversion/") == true)
    		{
    			// Drop the "cma://usp-adaptive-conversion/" prefix
    			String response = url.substring(30);

    			if (response.startsWith("success") == true)
    			{	
    				// Skip "success" and the separator after it
    				response = response.substring(8);
    				try
    				{
    					// Continuing the example, the response becomes "jdoe&p%40ss" and splits
    					// into id and password. The limit of -1 keeps a trailing empty field, so
    					// "jdoe&" still yields an empty second element.
    					String[] credentials = response.split("&", -1);
    					// When the password field is empty, the stored encryptedPassword is used
    					// as is, without URL-decoding. Only the id is decoded.
    					if (credentials[1].length() == 0)
    					{
    						credentials[0] = URLDecoder.decode(credentials[0], "UTF-8");
    						credentials[1] = encryptedPassword;
    					}
    					else
    					{
    						credentials[0] = URLDecoder.decode(credentials[0], "UTF-8");
    						credentials[1] = URLDecoder.decode(credentials[1], "UTF-8");
    					}
    					startConversion(AdaptiveConversionFragment.this, credentials[0], credentials[1]);
    				}
    				catch (UnsupportedEncodingException error)
    				{
    				}
    			}
    			else if (response.equalsIgnoreCase("timeout") == true)
    			{
                    // When the page reports a timeout, the timeout handler runs with argument 1
                    // and the app is restarted.
                    handleSessionTimeout(1);
                    restartApp();
    			}
    			// Every URL under this prefix is consumed, including responses the code does not
    			// recognise.
    			return true;
    		}
    		else if (url.startsWith("https://usp-adaptive-conversion/") == true)
    		{
    			// Drop the "https://usp-adaptive-conversion/" prefix
    			String response = url.substring(32);
    		
    			if(response.equalsIgnoreCase("passThrough"))
    			{
    				// passThrough logs in with the credentials already held in the fragment, not
    				// values from the page.
    				startConversion(AdaptiveConversionFragment.this, encryptedUserId, encryptedPassword);
    			}
				return true;    			
    		}

            // Any other URL loads normally in the WebView.
            return false;
    	}
    }

	/**
	 * Shows progress dialog 102 and, when a session is already logged in, stores the plain user
	 * id. It then AES-encrypts the id with the device's ANDROID_ID as key into encryptedUserId and
	 * keeps the password as given. Finally it passes the credential login result to loadBaseInfo.
	 * A SecurityException hides the dialog and shows a backend server error.
	 */
	public static void startConversion(AdaptiveConversionFragment fragment, String userId, String password)
	{
		try 
		{
			fragment.showDialog(102);

			// Save the encrypted user id. We need it for refresh.
            AppSession.getSessionState();
            if (AppSession.isLoggedIn())
            {
                // The value stored is the userId argument before encryption.
                CryptoUtils.storeEncryptedValue(app.banking.helpers.LoginPreferenceKeys.getLoginIdKey(), userId);
            }

            IvParameterSpec ivSpec = CryptoUtils.zeroIv;
			fragment.encryptedUserId = CryptoUtils.encryptAesWithKey(userId, Settings.Secure.getString(Utils.appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
			fragment.encryptedPassword = password;
			
			Context context = fragment.appContext;
			fragment.getIntent();
			
			fragment.loadBaseInfo(CredentialLoginHelper.loginWithCredentials(context, fragment.encryptedUserId, fragment.encryptedPassword));
		}
		catch (com.di.mobilesdk.exceptions.SecurityException e)
		{
			fragment.removeDialog(102);
			fragment.showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
		}
	}

	@Override
	public final void handleErrorMessage(Message msg)
    {
        dismissDialog();
		// Only arg2 1025 gets its own handling here. Every other code goes to the base class.
		if (msg.arg2 == 1025)
        {
            // This is the default message body. It is replaced only for the no-phone-destinations
            // user error.
            String messageBody = Utils.getString(R.string.ER25002);

            if (msg.arg1 == NetworkService.STATUS_SERVER_ERROR)
            {
                //extract the variables
                ErrorDataContainer errorData = AppSession.getSessionState().getErrorContainer(msg.arg2);
                // A missing container or field becomes an empty string, which matches no case and
                // keeps the default message.
                String errorType = errorData != null && errorData.getErrorType() != null ? errorData.getErrorType().toUpperCase() : "";
                String errorCode = errorData != null && errorData.getErrorCode() != null ? errorData.getErrorCode().toUpperCase() : "";

                //switch on the error type
                switch (errorType){
                    case "USER_ERROR":
                        if (errorCode.equalsIgnoreCase(Utils.getString(R.string.legacy_user_error_code)))
                        {
							// The legacy user error reposts the credentials to the page instead of
							// showing an alert. The null bundle forces a fresh POST.
							loadPage(null);
							return;
                        }
                        else if (errorCode.equalsIgnoreCase(Utils.getString(R.string.no_phone_destinations_error_code)))
                        {
                            messageBody = Utils.getString(R.string.no_phone_destinations_error_message);
                        }
                        break;
                }
            }

            //create dialogbuilder and display
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            // The alert cannot be cancelled by back or an outside touch, so its OK button, handled
            // by LogoutDialogListener, is the only way out.
            alertDialogBuilder.setMessage(messageBody)
                    .setTitle(Utils.getString(R.string.AlertTitle_Sorry))
                    .setPositiveButton(R.string.AlertButton_OK, new LogoutDialogListener(this));
            Dialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
		else{
			super.handleErrorMessage(msg); 
		}
	}

	/**
	 * Acts only when the session status code is 1025. It restores the session with the stored id
	 * and password, shows a backend error if the restore fails or throws, and otherwise continues
	 * into handleMfaResult.
	 */
	@Override
	public final void handleSessionTimeout()
	{
		if(AppSession.getSessionState().statusCode == 1025){
			
			try
			{
				if(!CredentialLoginHelper.restoreSession(getIntent(), encryptedUserId, encryptedPassword)){
					showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
					return;
				}
				handleMfaResult();
			}
			catch (com.di.mobilesdk.exceptions.SecurityException e)
			{
				showLocalizedError(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_Sorry);
			}
		}
		
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{  
	    // Back always opens LoginActivity and consumes the event. This screen is not finished.
	    if((event.getKeyCode() == KeyEvent.KEYCODE_BACK))
	    {
		    Intent intent = new Intent(appContext, LoginActivity.class);
	        startActivity(intent);
	        return true;
	    }    
	     return super.onKeyDown(keyCode, event);
	} 

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 5 matches the request made in shouldOverrideUrlLoading. Resetting the flag
		// makes the next tel: link check the permission state again.
		if (requestCode == 5) {
			PermissionHelper.permissionRequested = false;
			if (PermissionHelper.isAllGranted(grantResults)) {
				Utils.dial(dialUri);
			} else {
				PermissionHelper.showPermissionDeniedDialog(getActivity(),
						R.string.phonecall_permission_explanation_title,
						R.string.error_phonecall_permission_denied,
						true);
			}
		}
	}
}
