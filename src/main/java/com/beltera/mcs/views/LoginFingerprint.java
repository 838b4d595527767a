/*
 * Offers biometric sign-in setup after a login. The screen shows a confirmation panel with a
 * biometric button and a skip link, or a web view of terms or privacy pages chosen from a data
 * map. A biometric success, skip or accept sends a request through the controller. Each reply
 * comes back in onData, which branches on the response type to store the biometric token in the
 * user model, show pages, run the login flow or navigate. Navigation ends by returning a result to
 * the caller, opening the user-migration screen, or opening the landing page picked by
 * LandingPageDecider, with SDK screen params used instead of intents where SDK navigation is
 * supported. The flags autoLoginPending, skipRequested, resumeOnFocus and fingerprintEnabled are
 * shared by the click, biometric, window-focus and response handlers, and setupViews must run
 * first because it binds every view and the preferences the other methods use.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.assets.AssetStore;

import com.beltera.mcs.utils.PreferenceListStore;

import com.beltera.mcs.views.login.BiometricPrompts;

import com.beltera.cardappbiometric.BiometricAuthHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callbacks.BiometricCallback;
import callbacks.DataCallback;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.DataStoreProvider;
import com.beltera.mcs.api.ApiProvider;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.login.LoginFlow;
import com.beltera.mcs.login.LoginNavigation;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.sdk.internal.api.request.ApiRequest;
import com.beltera.mcs.sdk.internal.helper.ProvisioningStatusHelper;
import com.beltera.mcs.sdk.internal.helper.CardAppSessionManager;
import com.beltera.mcs.sdk.internal.utils.CardAppExitHelper;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.cards.CardManager;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.multichannel.MultiChannelBitPositionProvider;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;
import com.beltera.mcs.views.usermigration.UserMigrationSetup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The activity is its own click listener, controller data callback and biometric callback, so
 * every button, every server reply and every prompt outcome arrives in the methods below.
 */
public class LoginFingerprint extends BaseActivity implements View.OnClickListener, DataCallback, BiometricCallback {
    /** The screen was opened with the launch extra (from the SDK's launcher). */
    private boolean hasLaunchExtra;
    /** The biometric prompt succeeded. */
    private boolean biometricAuthenticated;
	
    /**
     * These two buttons are reused: over a loaded policy page they read Decline and Accept, and
     * during or after a failed load they read Cancel and Refresh. onClick tells the accept
     * button's two roles apart only by its current label.
     */
    protected Button cancelButton, acceptButton;
    protected TextView skipButton;

    /**
     * Starts the biometric prompt. disableAndLogin disables it during a request, and it is enabled
     * again at the end of onData or in onError.
     */
    protected Button fingerprintButton;
    /**
     * Page type of the last group value read. showServerError uses it to pick the error message,
     * so it must be set before a page load can fail.
     */
    private String nextPageType = null;
    /**
     * Assigned in setupViews. saveFingerprintSettings writes through it, so that method must not
     * run before setupViews.
     */
    SharedPreferences preferences;
    /**
     * Taken from the launch intent. saveFingerprintSettings looks it up in the secure store and
     * encrypts it with the keystore when no token is found.
     */
    private String userIdentifier;
    /**
     * Maps page keys to resource paths that buildUrl appends to the server base URL. It is
     * replaced by the intent extra, which may be null, and later by the groups map of a server
     * reply.
     */
    private HashMap<String , Object> dataMap = new HashMap<String, Object>();
    /**
     * Sent back with the accept request. onData updates it from the page array of a reply.
     */
    private String referenceId = null;
    /**
     * autoLoginPending decides whether the confirmation panel is shown again. skipRequested stops
     * the prompt from reopening on focus and lets onData pass its first check. resumeOnFocus makes
     * onWindowFocusChanged open the prompt again.
     */
    private boolean autoLoginPending = false, skipRequested, resumeOnFocus;
    private RelativeLayout confirmationLayout;
    private LinearLayout termsLayout;
    /**
     * When set, checkNavigationState ends the screen with a result instead of navigating on.
     */
    protected boolean returnResult = false;
    /**
     * When set, a skip returns RESULT_CANCELED and a successful enrollment returns RESULT_OK to
     * the caller.
     */
    private boolean hasResultCallback = false;
    /**
     * In this flow a skip or an enrollment goes straight to navigateAfterLogin instead of sending
     * another login request.
     */
    private boolean isSecondaryFlow = false;
    /**
     * Replaced by the instance that ViewUtils returns each time a page is loaded.
     */
    private WebView webView;
    /**
     * Cleared after any biometric outcome or a skip. checkNavigationState shows the confirmation
     * panel again only while it is still true.
     */
    protected boolean fingerprintEnabled = true;

	
	/**
	 * Binds views and reads all launch extras, then picks the first panel. If the data map names a
	 * policy or terms page, that page is loaded in the web view; otherwise the confirmation panel
	 * stays shown.
	 */
	@Override
	public void setupViews(){

        // The inflater is fetched through a looked-up service name, like every other key in this
        // class.
        LayoutInflater mInflater = (LayoutInflater) getSystemService(StringLookup.lookup(9, ""));

        View mCurrentView = mInflater.inflate(R.layout.layout_login_fingerprint, null);

        setContentLayout(mCurrentView);

        setupTitleBar(false, false, false, getResources().getString(R.string.app_fingerprint_text));

        // Private preference file shared with saveFingerprintSettings.
        preferences = getSharedPreferences(StringLookup.lookup(16, ""), Context.MODE_PRIVATE);
        Intent intent = getIntent();

        // Unchecked cast. The result is null when the extra is absent, and that null selects the
        // else-if branch at the end of this method.
        dataMap =  (HashMap<String, Object>) intent.getSerializableExtra(StringLookup.lookup(230, ""));
        referenceId = getIntent().getStringExtra(StringLookup.lookup(54, ""));
        userIdentifier = getIntent().getStringExtra(StringLookup.lookup(-69, ""));
        autoLoginPending = getIntent().getBooleanExtra(StringLookup.lookup(3, ""), false);
        returnResult = getIntent().getBooleanExtra(StringLookup.lookup(5, ""), false);
        hasResultCallback = getIntent().getBooleanExtra(StringLookup.lookup(455, ""), false);
        isSecondaryFlow = getIntent().getBooleanExtra(StringLookup.lookup(29, ""), false);

        // Only the presence of the key counts, not its value. getExtras() is checked first so that
        // an intent with no extras gives false instead of throwing.
        hasLaunchExtra = getIntent().getExtras() != null && getIntent().getExtras().containsKey(StringLookup.lookup(4, "")) ;

        skipButton = (TextView) mCurrentView.findViewById(R.id.skip_finger_print);
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(this);

        fingerprintButton = (Button) mCurrentView.findViewById(R.id.button_accept_fingerprint);
        fingerprintButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);

        acceptButton = (Button) findViewById(R.id.button_login_next);
        acceptButton.setOnClickListener(this);
        ((TextView) mCurrentView.findViewById(R.id.text_fingerprint_login_description)).
                setText(String.format(getString(R.string.app_fingerprint_description_text1), biometricName)); 
        ((TextView) findViewById(R.id.fingerprint_login_title)).
                setText(String.format(getString(R.string.app_fingerprint_loginTitle_text), biometricName, getString(R.string.app_appName_value)));

        // The confirmation panel starts visible and the terms panel hidden, and the loop below may
        // swap them.
        confirmationLayout = (RelativeLayout) findViewById(R.id.confirmation_layout);
        confirmationLayout.setVisibility(View.VISIBLE);
        
        termsLayout = (LinearLayout)findViewById(R.id.layout_terms_and_conditions);
        termsLayout.setVisibility(View.GONE);
        
        webView = (WebView) findViewById(R.id.webview);

        findViewById(R.id.layoutAppNameAndLogo).setVisibility(View.GONE);

        // The icon depends on the biometric type the device offers
        updateBiometricIcon();

        loadBankLogo();

        // Each key is checked in turn. When several keys match, each one calls showPageFor, and
        // both the loaded page and nextPageType end up taken from the last match.
        if(dataMap != null) {
        	for(String key : dataMap.keySet()) {
       		 Object displayPage =  getGroupValue(key);
      		   nextPageType = getStringValue(displayPage,StringLookup.lookup(69, ""));
                String pageType = getStringValue(displayPage, StringLookup.lookup(71, ""));
                // getStringValue never returns null: a missing key gives the text "null" and a
                // value that is not a map gives "". Because of this, equalsIgnoreCase here cannot
                // throw.
                if(pageType.equalsIgnoreCase(StringLookup.lookup(975, ""))) {
               		showPageFor(key);
               	setupTitleBar(true, false, false, getResources().getString(R.string.app_privacypolicy_privacyPolicyTitle_text));
               	}else if(getStringValue(displayPage, StringLookup.lookup(68, "")).equalsIgnoreCase(StringLookup.lookup(-77, ""))) {
               		showPageFor(key);
              setupTitleBar(true, false, false, getResources().getString(R.string.app_terms_termsAndConditionTitle_text));
               	}else if(getStringValue(displayPage, StringLookup.lookup(2009, "")).equalsIgnoreCase(StringLookup.lookup(-2, ""))) {
               		showConfirmationLayout();
               	}
        	}
        }else if(autoLoginPending) {
        	showConfirmationLayout();
        }
	}

	/**
	 * Switches to the terms panel and loads the base URL followed by the path stored under key.
	 * The key must map to a non-null value, because toString() is called on it.
	 */
	private void showPageFor(String key) {
		confirmationLayout.setVisibility(View.GONE);
		findViewById(R.id.layoutAppNameAndLogo).setVisibility(View.GONE);
		termsLayout.setVisibility(View.VISIBLE);
		loadPageOnUiThread(buildUrl(dataMap.get(key).toString()));

	}

	/**
	 * Fills the message with the biometric name twice, once lower-cased and once as given. The
	 * alert has no callback, so closing it leaves the screen as it was.
	 */
	private void showNoFingerprintError() {
		String appName = getString(R.string.app_appName_value);
		String errorMessage = String.format(getString(R.string.app_global_noFingerprintAvailable_text), biometricName.toLowerCase(), biometricName);
		showAlert((DialogCallback) null, appName, errorMessage, getString(R.string.app_global_ok_text),
				(String)null,(String)null);
	}

    /**
     * Settings are saved before any request so that the token is already stored when the login
     * reply arrives. Both branches end in beginLoginRequest, and the unprovisioned branch first
     * waits for the provisioning check.
     */
    private void completeSetup() {
        saveFingerprintSettings();

        if (CardManager.isProvisioned()){
            beginLoginRequest();
        }else{
            checkProvisioning();
        }
        // In SDK mode the application is told this activity is the current one.
        if(OnDotAppUtils.isSdkMode()) {
        	MCSApplicationInstance.setCurrentActivity(this);
        }
    }

    /**
     * WebView calls must run on the UI thread, so the load is posted there.
     */
    public void loadPageOnUiThread(final String url){
        runOnUiThread(() -> loadWebPage(url));
    }

    /**
     * Sets up the web view again on each load and installs a new PageWebViewClient, which also
     * resets its auth counter. Both buttons stay hidden until the client shows them when the page
     * finishes or fails.
     */
    private void loadWebPage(String url)
    {
        WebView mWebView = ViewUtils.getInstance().configureWebView(webView, this.getCacheDir().getAbsolutePath());
        webView = mWebView;
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebChromeClient(ViewUtils.getInstance().createChromeClient());
        webView.setWebViewClient(new PageWebViewClient());

        // Online, cached content is used when present and the network otherwise. Offline, only the
        // cache is used, so an uncached page fails and the error path runs.
        if(OnDotAppUtils.isNetworkAvailable(this)) {
        	webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }else {
        	webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        
        cancelButton.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);
                	
        webView.loadUrl(url);
    }
    /**
     * Drives the button labels from the page lifecycle: a load in progress hides them, and a
     * finished load shows them as Decline/Accept or as Cancel/Refresh depending on the page title.
     */
    public class PageWebViewClient extends WebViewClient
    {
        /**
         * Counts the auth challenges answered for this client. After three, challenges fall
         * through to the default handling.
         */
        private int authAttempts = 0;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favIcon) {
            updateLoadingState(View.GONE, View.VISIBLE, 0, null);
            cancelButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
            // Labels are reset to Cancel/Refresh so that a load that never finishes still offers a
            // retry once the buttons are shown.
            cancelButton.setText(getString(R.string.app_global_cancel_text));
        	acceptButton.setText(getString(R.string.app_registration_refresh_text));
            super.onPageStarted(view, url, favIcon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page counts as loaded only if its lower-cased title contains one of the two
            // resource strings. Those strings must be lower case to match. Any other title,
            // including a missing one, is treated as a failed load and shows the server error.
            String title = null;

            if(view != null && view.getTitle() != null) {
                title = view.getTitle().toLowerCase();
            }

            if(title != null && (title.contains(getString(R.string.privacy_policy)) || title.contains(getString(R.string.terms_conditions)))) {
                cancelButton.setVisibility(View.VISIBLE);
                acceptButton.setVisibility(View.VISIBLE);
                cancelButton.setText(getString(R.string.app_registration_decline_text));
                acceptButton.setText(getString(R.string.register_button_accept));
            }else {
                cancelButton.setVisibility(View.VISIBLE);
                acceptButton.setVisibility(View.VISIBLE);
                cancelButton.setText(getString(R.string.app_global_cancel_text));
                acceptButton.setText(getString(R.string.app_registration_refresh_text));
                showServerError();
            }
            updateLoadingState(View.GONE, View.GONE, 0, null);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Answers only challenges from the host of the server base URL, taken from
            // buildUrl("") with no path. The credentials come from resource strings passed through
            // CryptoUtils. Other hosts, or more than three challenges, go to the default handling.
            if (authAttempts < 3 && host != null && host.equalsIgnoreCase(Uri.parse(buildUrl("")).getHost())) {
                authAttempts++;
                if (handler != null) {
                    handler.proceed(CryptoUtils.encryptWithFallbackStore(getString(R.string.app_authHeadersKey), getApplicationContext(), true),
                            CryptoUtils.encryptWithFallbackStore(getString(R.string.app_authHeadersValue), getApplicationContext(), true));
                }
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }

        /**
         * Shared error path: hides the loader, shows the alert and offers Cancel/Refresh.
         */
        private void showErrorState() {
            updateLoadingState(View.GONE, View.GONE, 0, null);
            showServerError();
            cancelButton.setVisibility(View.VISIBLE);
            acceptButton.setVisibility(View.VISIBLE);
            cancelButton.setText(getString(R.string.app_global_cancel_text));
        	acceptButton.setText(getString(R.string.app_registration_refresh_text));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors from images or scripts are ignored. Only a failed main document switches the
            // screen to the error state.
            if (request.isForMainFrame()) {
                showErrorState();
            }
        }

        /**
         * Starts from the generic unreachable message and replaces it when nextPageType matches
         * one of two page types. If both matched, the privacy-policy message set last would win.
         */
        private void showServerError() {
            String message = getString(R.string.app_global_serverUnreachable_text);
            if(nextPageType != null && nextPageType.equalsIgnoreCase(StringDecoder.decode("", 137))) {
                message = getString(R.string.app_registration_failedToLoadTermsAndConditions_text);
            }

            if(nextPageType != null && nextPageType.equalsIgnoreCase(StringDecoder.decode("", 63))) {
                message = getString(R.string.app_registration_failedToLoadPrivacyPolicy_text);
            }
            LoginFingerprint.this.showAlert((DialogCallback) null, getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text),
                    (String)null,(String)null);
        }

    }

    /**
     * Reads the base URL from preferences and falls back to the API's server URL, then appends the
     * resource path with no separator added. A base B and a path P give B immediately followed by
     * P, so any slash must already be in one of them.
     */
    public String buildUrl(String resourceUrl) {
        StringBuilder builder = new StringBuilder();
        SharedPreferences preferences = getSharedPreferences(StringDecoder.decode("", 56), MODE_PRIVATE);
        builder.append(preferences.getString(StringDecoder.decode("", 60), ApiProvider.getApi().getServerUrl()));
        builder.append(resourceUrl);
        return builder.toString();

    }

    /**
     * Picks the screen after login. Location onboarding comes first when needed. Next comes the
     * tabbed SDK screen. Otherwise a personal-info or landing intent is built from the stored
     * user-status bits and flags. SDK navigation sends screen params, and the non-SDK path starts
     * the intent and finishes.
     */
    private void navigateNext(LandingPageDecider.NextPage next, boolean fingerprintNeededForPayment) {

        // The onboarding handler hears of the completed login only when companion-app mode is off.
        if(!getResources().getBoolean(R.bool.app_isCompanionApp_enabled)) {
        	AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getAppContext()).handleEvent(AppLocationOnBoardingHandler.AppOnBoardingEvents.LOGIN_COMPLETED);
        }

        Intent next_page_intent = null;

        if (shouldShowLocationOnBoarding()) {
        	Context appContext = MCSApplicationInstance.getAppContext();
        	AppLocationOnBoardingHandler.getInstance(appContext).startOnBoarding();
            if(CardAppSDK.isNavigationSupported()) {
                // Screen id 3 goes to LandingPageDecider when SDK navigation is supported.
                // Otherwise the onboarding activity is started through an intent.
                CardAppScreenParams params = new CardAppScreenParams(3);
                LandingPageDecider.navigate(params);
            } else{
                next_page_intent = new Intent(this, LocationOnBoardingFragmentActivity.class);
            }
        } else {
            if (OnDotAppUtils.isTabNavigationEnabled(this) && CardAppSDK.isNavigationSupported()) {
                CardAppScreenParams params = new CardAppScreenParams(1);
                params.addParams(StringDecoder.decode("", 1575), Boolean.TRUE);
                params.addParams(StringDecoder.decode("", 3), Boolean.TRUE);
                // Tells the tabbed screen whether the decider chose the cards page.
                params.addParams(StringDecoder.decode("", 6), next == LandingPageDecider.NextPage.CARDS);
                LandingPageDecider.navigate(params);
            } else {

                SharedPreferences preferences = getSharedPreferences(StringDecoder.decode("", 127), Context.MODE_PRIVATE);
				// The user status is a bit set read from preferences, with -1 as the default when
				// nothing is stored. The credit and debit flags are single bits of it at positions
				// given by MultiChannelBitPositionProvider.
				int userStatus = preferences.getInt(StringDecoder.decode("", 6), -1);

                Context context = MCSApplicationInstance.getAppContext();
                boolean showCreditCardFlow = OnDotApiUtils.isBitSet(userStatus, MultiChannelBitPositionProvider.getInstance(context).getCreditCardBitPosition());

                context = MCSApplicationInstance.getAppContext();
                boolean showDebitCardFlow = OnDotApiUtils.isBitSet(userStatus, MultiChannelBitPositionProvider.getInstance(context).getDebitCardBitPosition());
                boolean isMultiChannelEnabled = preferences.getBoolean(StringDecoder.decode("", 188), true);
                // The stored flag defaults to true, so this stays false unless false was stored
                // explicitly.
                boolean shouldShowCCOnly = !preferences.getBoolean(StringDecoder.decode("", 15), true);

                // The personal-info screen is opened only when all of these hold together: the
                // stored flag is false, both features are enabled, a credit or debit bit is set,
                // and multi-channel is off.
                if(shouldShowCCOnly && PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringDecoder.decode("", 72))
                        && PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringDecoder.decode("", 3))
                        && (showCreditCardFlow || showDebitCardFlow) && !isMultiChannelEnabled) {
                    next_page_intent = new Intent(this, PersonalInfoScreen.class);
                    next_page_intent.putExtra(StringDecoder.decode("", 37), true);
                }else{
                    next_page_intent = OnDotAppUtils.getLandingIntent(this);

                    next_page_intent.putExtra(StringDecoder.decode("", -79), true);
                    
                    next_page_intent.putExtra(StringDecoder.decode("", 215), true);


                    next_page_intent.putExtra(StringDecoder.decode("", -44), next == LandingPageDecider.NextPage.CARDS);
                    // CLEAR_TOP removes screens above an existing landing activity instead of
                    // stacking another one.
                    next_page_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        }

        // The intent is used only without SDK navigation. Every branch on that path builds one,
        // and the SDK path has already navigated through params.
        if (!CardAppSDK.isNavigationSupported())
        	startAndFinish(next_page_intent);
        
        // In SDK mode, stored screen params are cleared unless the launcher is still in progress.
        if(OnDotAppUtils.isSdkMode() && !isLauncherInProgress()){
        	CardAppSessionManager.getInstance().setScreenParams(null);
        }
    }

    /**
     * A null intent does nothing, so the screen also stays open. After starting the intent, the
     * current subscriber is recorded as the one biometrics were offered to. That makes the
     * subscriber check in checkAutoLogin and checkNavigationState false on later visits.
     */
    private void startAndFinish(Intent intent) {
        if (intent != null) {
            startActivity(intent);
            MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAttemptedSubscriberId(MCSUserModel.getSharedInstance(getApplicationContext()).getUniqueSubscriberCredentials());
            finish();
            trackEvent(StringDecoder.decode("", 6));
            trackEvent(StringDecoder.decode("", 1927));
        }
    }


    /**
     * Decides whether to offer biometrics again or move on. Outside SDK mode, a pending auto-login
     * is flagged when the feature is enabled, a biometric is enrolled and the last attempted
     * subscriber differs from the current one. The confirmation panel then shows only while
     * fingerprintEnabled is still true.
     */
    public void checkNavigationState() {
        if (!OnDotAppUtils.isSdkMode()) {
            String subscriberId = MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
            String currentSubscriberId = MCSUserModel.getSharedInstance(this).getFingerPrintAttemptedSubscriberId();

            if (PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringLookup.lookup(3, ""))
                    && getBiometricHelper().isBiometricEnrolled()
                    && currentSubscriberId != null && !currentSubscriberId.equals(subscriberId)) {
                autoLoginPending = true;
            }
        }

        // checkAutoLogin may recompute autoLoginPending in companion-app mode and overwrite the
        // value set just above.
        if (checkAutoLogin() && fingerprintEnabled) {
            showConfirmationLayout();
        } else {
            if (returnResult) {
            	finishWithResult();
            } else {
                navigateAfterLogin();
            }
        }
    }

    /**
     * The companion-app flag is stored under a key made of a fixed prefix plus the subscriber's
     * credentials, so it is kept per subscriber. A secure device without that flag goes to user
     * migration; otherwise LandingPageDecider picks the page and passes it to navigateNext.
     */
    private void navigateAfterLogin() {
        boolean hasLaunchedCompanionApp = getSharedPreferences(StringDecoder.decode("", 1035), MODE_PRIVATE)
                .getBoolean(StringDecoder.decode("", 88) + MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(), false);

        if (isDeviceSecure() && !hasLaunchedCompanionApp) {
            startAndFinish(new Intent(this, UserMigrationSetup.class));
        } else {
            LandingPageDecider.getInstance(ApiProvider.getApi()).decide(this, true, (next, fingerprintNeededForPayment) -> navigateNext(next, fingerprintNeededForPayment));
        }
	}


	/**
	 * Resolves key inside the default asset group. Callers read the result through getStringValue,
	 * which turns any non-map result into "".
	 */
	public Object getGroupValue(String key) {
		return AssetStore.resolveText(this, key, getApplicationContext().getString(R.string.app_default_group_id));
	}

    /**
     * In companion-app mode, recomputes autoLoginPending from the feature flag, biometric
     * enrollment and a subscriber mismatch, replacing any earlier value. Otherwise it returns the
     * field unchanged.
     */
    private boolean checkAutoLogin() {
        if (getResources().getBoolean(R.bool.app_isCompanionApp_enabled) || (getResources().getBoolean(R.bool.app_isCompanionApp_enabled) && getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled))) {
        	String subscriberId = MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials();
        	String currentSubscriberId = MCSUserModel.getSharedInstance(this).getFingerPrintAttemptedSubscriberId();

        	autoLoginPending = PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringDecoder.decode("", 1845)) && getBiometricHelper().isBiometricEnrolled()
        			&& currentSubscriberId != null && !currentSubscriberId.equals(subscriberId);
		}
		return autoLoginPending;
	}

	/**
	 * Records the current subscriber as already asked, so auto-login is not offered again, and
	 * disables the biometric option and clears its token and subscriber.
	 */
	private void clearFingerprintSettings() {
		String subscriberId = MCSUserModel.getSharedInstance(getApplicationContext()).getUniqueSubscriberCredentials();
		MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAttemptedSubscriberId(subscriberId);
		MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(false);
		MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(null);
		MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(null);
	}

	/**
	 * Shows the loader and lazily creates the controller. The reply arrives in onData, or in
	 * onError on failure.
	 */
	private void beginLoginRequest() {
		showLoading(this);

        if (controller == null) {
            controller = new ActivityApiController(this, this);
        }
        controller.sendRequest(StringLookup.lookup(6, ""), null);
    }

    /**
     * True when a biometric could be used or enrolled but none is enrolled yet.
     */
    private boolean canUseFingerprint() {
        return getBiometricHelper().isBiometricAvailableOrEnrollable() && !getBiometricHelper().isBiometricEnrolled();
    }

    /**
     * True only in SDK mode while the launcher reports IN_PROGRESS.
     */
    private boolean isLauncherInProgress() {
        return OnDotAppUtils.isSdkMode() && CardAppLauncher.getInstance().getLauncherType() == CardAppLauncher.LauncherType.IN_PROGRESS;
    }

    /**
     * Sets a flag, then stores a token under a second key in the same preference file. The token
     * comes from the secure store when that store exists and has one for userIdentifier; otherwise
     * it is userIdentifier encrypted with the keystore and trimmed. commit() writes each step
     * synchronously.
     */
    private void saveFingerprintSettings() {

		SharedPreferences preferences = this.preferences;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(StringLookup.lookup(1, ""), true);
		editor.commit();

		String userToken = (DataStoreProvider.getInstance().getSecureStore(this) != null ? DataStoreProvider.getInstance().getSecureStore(this).getToken(userIdentifier) : null);
		if(userToken == null){
			userToken = CryptoUtils.encryptWithKeyStore(userIdentifier, this).trim();
		}

		SharedPreferences authenticationPreferences = this.preferences;
		SharedPreferences.Editor editor2 = authenticationPreferences.edit();
		editor2.putString(StringLookup.lookup(186, ""), userToken).commit();
	}

    /**
     * Reads the entry stored under the null key. A map that is not a HashMap gives "", and a
     * HashMap without that entry gives the text "null".
     */
    private String getStringFromMap(Map<String, Object> data){
        return getStringValue(data, null);
    }

	/**
	 * Both buttons are disabled so that repeated taps cannot send duplicate requests. The end of
	 * onData or onError enables them again.
	 */
	private void disableAndLogin() {
		if (controller == null) {
			controller = new ActivityApiController(this, this);
		}
		fingerprintButton.setEnabled(false);
		skipButton.setEnabled(false);
		controller.sendRequest(StringDecoder.decode("", 181), null);
	}

	/**
	 * Runs LoginFlow on a reply. Each state the flow reports is turned into an intent: if one
	 * exists, the screen moves there and finishes; if not, the state id and current data map are
	 * sent back to the server. Start and failure events are ignored.
	 */
	private void performLogin(Map<String, Object> responseMap) {
		final ApiRequest request = new ApiRequest(null, null, null, false);
		LoginFlow.start(this, responseMap, new LoginFlow.Callback() {
			@Override
			public void onStart() {}

			@Override
			public void onFailure(McsResponseStatus status) {}

			@Override
			public void onState(State state, McsResponseStatus status) {
				Intent intent = LoginNavigation.createIntent(LoginFingerprint.this, state, request);
				if (intent != null) {
					// checkAutoLogin may update autoLoginPending as a side effect before the extra
					// is added.
					if (checkAutoLogin()) {
						intent.putExtra(StringDecoder.decode("", 105), true);
					}
					// One page reference is handed to LandingPageDecider as screen 2 with the
					// state attached when SDK navigation is supported. Every other state starts
					// its intent directly.
					if (CardAppSDK.isNavigationSupported() && StringDecoder.decode("", -21).equalsIgnoreCase(state.getPageReference())) {
						CardAppScreenParams params = new CardAppScreenParams(2);
						params.addParams(StringDecoder.decode("", 2475), state);
						LandingPageDecider.navigate(params);
					} else {
						LoginFingerprint.this.startActivity(intent);
					}
					trackEvent(StringDecoder.decode("", 4));
					trackEvent(StringDecoder.decode("", 3));
					LoginFingerprint.this.finish();
				} else {
					// With no screen for this state, the server is asked for the next step, and
					// its reply comes back through onData.
					HashMap<String, Object> parameters = new HashMap<String, Object>();
					parameters.put(StringDecoder.decode("", 305), String.valueOf(state.getStateId()));
					parameters.put(StringDecoder.decode("", 297), dataMap);
					controller.sendRequest(StringDecoder.decode("", 425), parameters);
				}
			}
		});
	}

	/**
	 * Shows the biometric offer and hides the terms panel and the app name/logo row.
	 */
	private void showConfirmationLayout() {
		confirmationLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.layoutAppNameAndLogo).setVisibility(View.GONE);
		termsLayout.setVisibility(View.GONE);
	}

    /**
     * Sets the icon for fingerprint, face or both. Any other biometric type leaves the icon from
     * the layout.
     */
    public void updateBiometricIcon(){
        ImageView imageView = (ImageView) (findViewById(R.id.fingerprint_icon));
        OnDotAppUtils.Biometric biometric = OnDotAppUtils.getBiometricType(this);

        if(biometric == OnDotAppUtils.Biometric.FINGERPRINT){
            imageView.setImageDrawable(getDrawable(R.drawable.ic_fingerprint_id));
        } else if(biometric == OnDotAppUtils.Biometric.FACE){
            imageView.setImageDrawable(getDrawable(R.drawable.ic_face_id));
        } else if(biometric == OnDotAppUtils.Biometric.FACE_AND_FINGERPRINT){
            imageView.setImageDrawable(getDrawable(R.drawable.ic_face_and_fingerprint_id));
        }
    }

    /**
     * An empty asset path skips loading. A bitmap that cannot be decoded leaves the layout's
     * default logo in place.
     */
    public void loadBankLogo(){
        String group = getApplicationContext().getString(R.string.app_default_group_id);

        String imageFileName = AssetManager.getInstance().getAssetPath(this, getString(R.string.app_login_bankLogoImage_value), group);
        if (!imageFileName.equalsIgnoreCase("")) {
            Bitmap myImageBitmap = getBitmap(AssetManager.getInstance().getAssetPath(this, getString(R.string.app_login_bankLogoImage_value), group));

            if (myImageBitmap != null) {
                ImageView mImageView = (ImageView) findViewById(R.id.logo);
                mImageView.setImageBitmap(myImageBitmap);
            }
        }
    }

    /**
     * Does nothing unless returnResult is set. Otherwise it finishes with RESULT_OK and an extra
     * carrying that flag.
     */
    private void finishWithResult(){
		if (returnResult) {
			Intent intent = new Intent();
			intent.putExtra(StringLookup.lookup(109, ""), returnResult);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

    /**
     * Both the provisioned and the failed outcome send the login request, so provisioning changes
     * only the timing, never whether the request goes out.
     */
    private void checkProvisioning() {
        ProvisioningStatusHelper.getInstance(ApiProvider.getApi()).checkStatus(new ProvisioningStatusHelper.ProvisioningCallback() {
            @Override
            public void onProvisioned() {
                beginLoginRequest();
            }

            @Override
            public void onFailed(CardAppError e) {
                beginLoginRequest();
            }
        });
    }

    /**
     * Creates the controller once, keeping any existing one, as beginLoginRequest and
     * disableAndLogin also do.
     */
    @Override
    public void initController() {
        if (controller == null) {
            controller = new ActivityApiController(this, this);
        }
    }

    /** Asks the card server for the page's data. */
    public void requestPageData() {
        // Sent with an empty parameter map. It is only called from onData, after a reply, so the
        // controller already exists.
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        controller.sendRequest(StringDecoder.decode("", 109), parameters);
    }

    /**
     * Without a call to super, the back key never closes this screen, and the user must skip or
     * cancel.
     */
    @Override
    public void onBackPressed() {
        //empty
    }

    /**
     * Error 105 also counts as a skip, so onWindowFocusChanged will not reopen the prompt. Every
     * error other than 106 turns off fingerprintEnabled and resumeOnFocus before the base class
     * handles the code.
     */
    @Override
    public void onBiometricError(int errorCode, CharSequence errString) {
        // Error 106 keeps the prompt pending until the window regains focus
        if(errorCode == 106){
            resumeOnFocus = true;
        } else{
            if(errorCode == 105) {
                skipRequested = true;
            }
            fingerprintEnabled = false;
            resumeOnFocus = false;
            handleBiometricError(errorCode);
        }
    }

    @Override
    public void onBiometricSuccess(){
        // resumeOnFocus is cleared first so that focus returning after the prompt closes does not
        // open it again.
        resumeOnFocus = false;
        fingerprintEnabled = false;

        showLoading(this);
        biometricAuthenticated = true;
        disableAndLogin();
    }

    /**
     * Routes the four buttons. The biometric button prompts or shows an alert. Skip ends the offer
     * by the flow the screen was opened for. Cancel returns 202 and, with SDK navigation,
     * broadcasts an exit. Accept either reloads the page or sends the acceptance.
     */
    @Override
    public void onClick(View view)
    {
        if (view == fingerprintButton) {
            // When canUseFingerprint is true, the alert is shown instead of the prompt.
            if (canUseFingerprint()){
                showNoFingerprintError();
            } else{
                requestFingerprintAuth();
            }
        } else if (view == skipButton) {
            skipRequested = true;
            if(isSecondaryFlow){
                clearFingerprintSettings();
                navigateAfterLogin();
            } else{
                // The caller's result callback takes priority over logging in here.
                if(hasResultCallback){
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else{
                    clearFingerprintSettings();

                    showLoading(this);

                    fingerprintEnabled = false;

                    if (CardManager.isProvisioned()) {
                        beginLoginRequest();
                    } else {
                        checkProvisioning();
                    }
                }
            }
        } else if (view == cancelButton) {
            Intent intent = new Intent();
            setResult(202, intent);
            if(CardAppSDK.isNavigationSupported()){
                CardAppExitHelper.broadcastExit(this);
            }
            finish();
        } else if (view == acceptButton) {
            Button refreshButton = (Button) view;
            // The role is chosen by comparing the button's text with the Refresh string that
            // PageWebViewClient sets. Any other label sends the acceptance with referenceId and
            // the current data map.
            if (refreshButton.getText().toString().equalsIgnoreCase(this.getString(R.string.app_registration_refresh_text))) {
                webView.reload();
            } else {
                HashMap<String, Object> parameters = new HashMap<String, Object>();
                parameters.put(StringLookup.lookup(-91, ""), referenceId);
                parameters.put(StringLookup.lookup(1175, ""), dataMap);
                controller.sendRequest(StringLookup.lookup(4, ""), parameters);
            }
        }
    }

	@Override
	public void onData(Map<String, Object> dataMap) {
		if (canUseFingerprint() && !skipRequested) {
			showNoFingerprintError();
			return;
		}else if(dataMap != null && dataMap.size() != 0) {
			// The first branch ends the request as an error. The second continues navigation only
			// when a session id exists. The third handles biometric setup pages. The fourth stores
			// the enrollment result. The fifth goes straight to checkNavigationState.
			String answerType = getResponseType(dataMap);
            // Stays -1 unless the response carries a result code
            int resultCode = -1;
            String fingerprintType = "";

            if(answerType.equalsIgnoreCase(StringLookup.lookup(39, ""))) {
                handleResponse(false);
                return;
            } else if(answerType.equalsIgnoreCase(StringLookup.lookup(79, "")) &&
                    !CookieSessionManager.getSessionId(this).equalsIgnoreCase("")) {
                // A pending click-to-call fetches page data first. Otherwise navigation continues.
                if (ClickToCallManager.getInstance().isPending(this)) {
                    requestPageData();
                } else {
                    checkNavigationState();
                }
                hideProgress();
            } else if(answerType.equalsIgnoreCase(StringLookup.lookup(-25, ""))) {
                if(dataMap.containsKey(StringLookup.lookup(4, ""))) {
                    Map<String, Object> fingerprintMap = (Map<String, Object>) dataMap.get(StringLookup.lookup(4, ""));
                    if(fingerprintMap == null) {
                        return;
                    }

					// If the nested map has no result code, resultCode keeps its -1 default, and
					// the check below then finishes with result 101 and an empty type.
					resultCode = getResultCode(fingerprintMap);
					fingerprintType = getStringFromMap(fingerprintMap);
				}
				// Any nonzero code, including the -1 default, returns 101 with the type to the
				// caller and stops.
				if (resultCode != 0) {
					Intent intent = new Intent();
					intent.putExtra(StringLookup.lookup(135, ""), fingerprintType);
					setResult(101,intent);
					finish();
					return;
				}

				if(hasValue(dataMap, StringLookup.lookup(3, ""))) {
					ArrayList<HashMap<String, Object>> pageArray = (ArrayList<HashMap<String, Object>>)dataMap.get(StringLookup.lookup(6, ""));
					if(pageArray==null)
						return;
					for(HashMap<String, Object> pageData : pageArray) {
						if(pageData!=null && pageData.size() >0 ) {

							if (pageData.get(StringLookup.lookup(37, ""))!=null) {
								referenceId = pageData.get(StringLookup.lookup(-1, "")).toString();
							}

							if(pageData.containsKey(StringLookup.lookup(3, "")) && pageData.get(StringLookup.lookup(52, ""))!=null) {
								if(pageData.get(StringLookup.lookup(4, "")).toString().equalsIgnoreCase(StringLookup.lookup(63, ""))) {
									if(resultCode != 0){
										showPageFor(fingerprintType);
									}else{
										completeSetup();
									}
									continue;
								}
							}

							if(pageData.get(StringLookup.lookup(4, ""))!=null) {
								  Object groups = pageData.get(StringLookup.lookup(201, ""));
								  // The field is replaced with the reply's groups, so later accept
								  // requests and showPageFor lookups use these keys.
								  this.dataMap = (HashMap<String, Object>)groups;
								for (Object object : this.dataMap.entrySet()) {
									Map.Entry pairs2 = (Map.Entry)object;
									String eventId = (String) pairs2.getKey();
									Object displayPage =  getGroupValue(eventId);
				            	   	// The type of each group value decides its handling: terms or
				            	   	// privacy pages load in the web view, one type starts
				            	   	// LoginFlow with the whole reply, and another shows the
				            	   	// confirmation panel.
				            	   	nextPageType = getStringValue(displayPage, StringLookup.lookup(5, ""));
				            	   	if(nextPageType.equalsIgnoreCase(StringLookup.lookup(585, ""))) {
				            	   		showPageFor((String) pairs2.getKey());
				            	   	setupTitleBar(true, false, false, getResources().getString(R.string.app_terms_termsAndConditionTitle_text));
				            	   } else if(nextPageType.equalsIgnoreCase(StringLookup.lookup(-34, ""))) {
				            		   showPageFor((String) pairs2.getKey());

				            		   setupTitleBar(true, false, false, getResources().getString(R.string.app_privacypolicy_privacyPolicyTitle_text));
									}else if(nextPageType.equalsIgnoreCase(StringLookup.lookup(3, ""))) {
										// The whole reply, not the groups, is passed to the login
										// flow.
										performLogin(dataMap);
									}else if(nextPageType.equalsIgnoreCase(StringLookup.lookup(-62, ""))) {
										confirmationLayout.setVisibility(View.VISIBLE);
										findViewById(R.id.layoutAppNameAndLogo).setVisibility(View.GONE);
										termsLayout.setVisibility(View.GONE);
									}
								}
			            	  }
						}
					}
				}
			} else if (answerType.equalsIgnoreCase(StringLookup.lookup(3, ""))) {
                if(dataMap.containsKey(StringLookup.lookup(2295, ""))) {
                    Map<String, Object> errorMap = (Map<String, Object>) dataMap.get(StringLookup.lookup(186, ""));
                    if(errorMap != null && errorMap.get(StringLookup.lookup(3, "")) != null) {
                        // The result code is parsed only when the error map carries it. Without it
                        // resultCode stays -1, and the biometric data is cleared below.
                        resultCode = Integer.parseInt(errorMap.get(StringLookup.lookup(5, "")).toString());
					}

                }
				HashMap<String, Object> fingerprintData = null;

				ArrayList<HashMap<String, Object>> pageArray = (ArrayList<HashMap<String, Object>>) dataMap.get(StringLookup.lookup(4, ""));
				if(pageArray == null) {
					return;
				}

				// Only the last entry of the list is used
				Iterator it = pageArray.iterator();
				while (it.hasNext()) {
					fingerprintData = ((HashMap<String, Object>) it.next());
				}

                // Code 0 enables the biometric option, stores the token and subscriber from the
                // last page entry when present, and saves the local settings. Any other code
                // clears all three.
                if(resultCode == 0) {
                    MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(true);

                	if(fingerprintData == null) {return;}
                	if(fingerprintData.get(StringLookup.lookup(85, "")) != null) {
                		MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(fingerprintData.get(StringLookup.lookup(27, "")).toString());
                	}
                	if(fingerprintData.get(StringLookup.lookup(4, "")) != null) {
                		MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(fingerprintData.get(StringLookup.lookup(1485,"")).toString());
                	}
                	saveFingerprintSettings();
				}else {
					MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(false);
					MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(null);
					MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(null);
				}
				// The enrollment is settled, so the offer is not repeated for this visit.
				autoLoginPending = false;
				// The caller's result callback is used only after a successful enrollment. The
				// secondary flow navigates. Everything else, including a failed enrollment without
				// the secondary flow, goes on to another login request.
				if(hasResultCallback && resultCode == 0){
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				} else if(isSecondaryFlow){
					navigateAfterLogin();
				}else{
					if (CardManager.isProvisioned()) {
						beginLoginRequest();
					} else {
						checkProvisioning();
					}
				}
			} else if (answerType.equalsIgnoreCase(StringLookup.lookup(148, ""))) {
				checkNavigationState();
			}

			// Reached only by branches that do not return early. The branches that do return leave
			// the buttons as they were.
			skipButton.setEnabled(true);
			fingerprintButton.setEnabled(true);
		}
	}

	@Override
	public void onError() {
		// The base class handles the error first. The buttons are then enabled again, since
		// disableAndLogin may have disabled them.
		super.onError();
		fingerprintButton.setEnabled(true);
		skipButton.setEnabled(true);
        hideProgress();
	}

	@Override
	public void onPause(){
        super.onPause();
        // Hides the progress indicator whenever the screen pauses.
        hideProgress();
	}

	@Override
	public void onPostResume() {
        super.onPostResume();

        // Passes a 1000L delay to the base class's focus scheduling.
        super.scheduleFocus(1000L);
	}

	private void requestFingerprintAuth() {
		// A new prompt cancels any earlier skip, and setting resumeOnFocus before authenticate
		// makes the prompt reopen each time the window regains focus until a success or an error
		// clears the flag.
		skipRequested = false;

		updateBiometricIcon();

		resumeOnFocus = true;
		getBiometricHelper().authenticate(this);
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reopens the prompt on focus gain while it is pending and the user has not skipped.
        if(hasFocus) {
            if (!skipRequested && resumeOnFocus) {
                requestFingerprintAuth();
            }
        }
    }

	/**
	 * Only a HashMap is read. For a map {a=1}, the key a gives "1" and the key b gives "null". Any
	 * other object, including null, gives "".
	 */
	public String getStringValue(Object data,String key){
		if(data instanceof HashMap<?, ?>){
			HashMap<String, Object> dataMap = (HashMap<String, Object>)data;
			return dataMap.get(key)+"";
		}
		return "";
	}

    /** The biometric prompt of this screen. */
    public BiometricAuthHelper getBiometricHelper() {
        // Built from this activity and the biometric name that the screen texts also use.
        return BiometricPrompts.forScreen(this, biometricName);
    }

    /** The location onboarding follows the sign-in while the app may not yet read the location. */
    private boolean shouldShowLocationOnBoarding() {
        // True whenever LocationSetup reports no background location, so onboarding runs after
        // each login until it is granted.
        return !com.beltera.mcs.views.location.LocationSetup.hasBackgroundLocation(this);
    }

    /** The sign-in request answered: a failed one ends the screen's waiting state as an error. */
    private void handleResponse(boolean success) {
        // The progress indicator is always hidden, and a failure also runs onError so the buttons
        // are enabled again.
        hideProgress();
        if (!success) {
            onError();
        }
    }
}
