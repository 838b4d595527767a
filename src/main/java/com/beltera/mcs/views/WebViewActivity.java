/*
 * Shows a web page in an embedded WebView, with an optional accept/decline row and a close link.
 * processIntentExtras reads the launch Intent for the title bar, close text, URL and optional POST
 * body. It then builds the WebView on the UI thread and binds buttons and cash-related extras.
 * setupWebView attaches ActivityWebViewClient and loads the URL only when isAllowedUrl accepts it;
 * the client then drives loading state, button visibility, error handling and HTTP auth. Accepting
 * sends a request through ActivityApiController, and onData closes the screen, shows an error
 * dialog or opens CFCSelectCashAmountActivity.
 */
package com.beltera.mcs.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.DeviceUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.sdk.internal.ServerConfigHolder;
import com.beltera.mcs.views.cardfreecash.CFCSelectCashAmountActivity;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import java.util.HashMap;
import java.util.Map;

/**
 * Displays a web page in a WebView.
 */
public class WebViewActivity extends BaseActivity {

	/**
	 * Assigned in setupWebView; the inner client reads it through getWebView when a main-frame
	 * load fails.
	 */
	private WebView webView;
	TextView errorText;
	/**
	 * Set in processIntentExtras when the title extra names the terms or privacy page; it makes
	 * onPageFinished check the loaded page's title.
	 */
	private boolean termsShown = false;
	/**
	 * True only after bindViews finds a CardFreeCashStatus extra; after each page load it decides
	 * whether the button row is shown.
	 */
	private boolean hasCashStatus = false;
	private String url;
	private String closeText;
	/**
	 * When non-null, setupWebView posts these bytes (String.getBytes with the platform default
	 * charset) instead of issuing a GET.
	 */
	private String postData;
	/**
	 * Appended to the cache directory path passed to configureWebView, so each index gets its own
	 * path suffix.
	 */
	private int pageIndex;
	private LinearLayout buttonLayout;
	private Button acceptButton, declineButton;
	/**
	 * These four values are copied from the extras in bindViews and handed unchanged to
	 * CFCSelectCashAmountActivity by finishWithCashResult.
	 */
	private CardFreeCashStatus cardFreeCashStatus;
	private String accountId;
	private String amountLabel;
	private String currencyCode;

	/**
	 * Initialization event.
	 */
	@Override
	public void onInitialize() {

	}

	@Override
	public void processIntentExtras() {
		// The title block runs only when one extra is non-null and a second is non-empty; the
		// second is dereferenced directly, so it must be present.
		if (getIntent().getStringExtra(StringLookup.decode(4, "")) != null
				&& !getIntent().getStringExtra(StringLookup.decode(39, "")).equals("")) {
			// Value is read but not used
			getIntent().getStringExtra(StringLookup.decode(-98, ""));
			// Both branches set the same flag: the text must contain either the localized terms
			// title or the privacy-policy title.
			if (getIntent().getStringExtra(StringLookup.decode(1829, ""))
					.contains(getString(R.string.app_terms_termsAndConditionTitle_text))) {
				termsShown = true;
			} else if (getIntent().getStringExtra(StringLookup.decode(3, ""))
					.contains(getString(R.string.app_privacypolicy_privacyPolicyTitle_text))) {
				termsShown = true;
			}
			// A missing int extra yields the default -1, so title bar buttons appear only when the
			// value is exactly 1.
			boolean buttonsVisible = getIntent().getIntExtra(StringLookup.decode(63, ""),
					-1) == 1;

			setupTitleBar(true, buttonsVisible, false,
					getIntent().getStringExtra(StringLookup.decode(234, "")));
		}

		if (getIntent().hasExtra(StringLookup.decode(861, ""))) {
			Bundle extras = getIntent().getExtras();
			String title = StringLookup.decode(427, "");
			// Falls back to the localized close text when the bundle lacks the key; setupTitleLink
			// later uses it to label the right-hand link.
			closeText = extras.getString(title,
					getString(R.string.app_global_close_text));
		}

		// Extract the url
		if (!getIntent().getStringExtra(StringLookup.decode(2475, "")).equals("")) {
			// The POST body is optional; without it postData stays null and setupWebView loads
			// with a GET.
			url = getIntent().getStringExtra(StringLookup.decode(125, ""));
			if (getIntent().getStringExtra(StringLookup.decode(6, "")) != null) {
				postData = getIntent().getStringExtra(StringLookup.decode(6, ""));
			}
			logger.debug(StringLookup.decode(127, ""), StringLookup.decode(16, "") + url);
			// Prepends a fixed prefix whenever url does not already start with the checked string,
			// so setupWebView receives the prefixed form.
			if (!url.startsWith(StringLookup.decode(146, ""))) {
				url = StringLookup.decode(52, "") + url;
			}

			// The WebView is built first and bindViews runs after it, both only when a URL extra
			// was supplied.
			setupWebViewOnUi();

			bindViews();
		}

		// Makes accessibility traversal visit the content after the title bar text.
		rootView.setAccessibilityTraversalAfter(R.id.titlebar_text);
	}

	/**
	 * runOnUiThread runs setupWebView at once when already on the UI thread and queues it
	 * otherwise, since WebView setup must happen on that thread.
	 */
	public void setupWebViewOnUi() {
		try {
			runOnUiThread(() -> setupWebView());
		} catch (WebViewActivity$ParseException e) {
		}
	}

	/**
	 * Accepts a URL that starts with the server base URL, equals one of the two contact links
	 * ignoring case, or contains a non-empty value from the default group's asset values. A null
	 * asset result, a caught ParseException or no match all give false, and setupWebView then
	 * loads nothing.
	 */
	private boolean isAllowedUrl(String url) {
		try {
			if (url.startsWith(ServerConfigHolder.getInstance().getBaseUrl())) {
				return true;
			}

			if (url.equalsIgnoreCase(getString(R.string.contact_facebook))
					|| url.equalsIgnoreCase(getString(R.string.contact_twitter))) {
				return true;
			}

			AssetManager am = AssetManager.getInstance();
			String pullGroupId = getApplicationContext()
					.getString(R.string.app_default_group_id);
			Map<String, Object> pullResults = am.getAssetValues(getApplicationContext(),
					StringDecoder.decode("", 33 + 1), StringDecoder.decode("", 564 / 144),
					pullGroupId);

			if (pullResults == null) {
				return false;
			} else {

				String name = StringDecoder.decode("", 286 - 153);
				// Two asset checks run in turn; each needs a key present, a non-null value,
				// non-blank text and the url to contain that text. The second check trims before
				// testing for blank text.
				if (pullResults.containsKey(name)
						&& pullResults.get(StringDecoder.decode("", 1979 + 230)) != null
						&& !""
								.equalsIgnoreCase(pullResults.get(StringDecoder.decode("", 1307 - 12))
										.toString())
						&& url.contains(pullResults.get(StringDecoder.decode("", 833 - 158)).toString())) {
					return true;
				}

				name = StringDecoder.decode("", 6);
				if (pullResults.containsKey(name)
						&& pullResults.get(StringDecoder.decode("", 41 + 19)) != null
						&& !""
								.equalsIgnoreCase(pullResults.get(StringDecoder.decode("", -125 + 372))
										.toString().trim())
						&& url.contains(pullResults.get(StringDecoder.decode("", -12 + -98)).toString())) {
					return true;
				}
			}
		} catch (WebViewActivity$ParseException e) {

		}
		return false;
	}

	/**
	 * One instance is attached per WebView in setupWebView, so the retry count and terms flag last
	 * as long as that WebView.
	 */
	public class ActivityWebViewClient extends WebViewClient {
		/**
		 * Caps automatic credential replies at three per client; later challenges get the default
		 * handling.
		 */
		private int authRetryCount = 0;
		/**
		 * Once a matching title is seen this stays true until onReceivedError resets it.
		 */
		private boolean termsPageSeen = false;

		private ActivityWebViewClient() {
		}

		/**
		 * Pre-API-24 overload: URLs with either of two prefixes stay in the WebView (false), a
		 * third prefix is swallowed (true), anything else gets the default behaviour.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				if (url.startsWith(StringLookup.decode(2, "")) || url.startsWith(StringLookup.decode(4, "")))
					return false;
				if (url.startsWith(StringLookup.decode(81, "")))
					return true;
				return super.shouldOverrideUrlLoading(view, url);
			} catch (WebViewActivity$ParseException e) {
				return false;
			}
		}

		/**
		 * Same prefix routing for API 24 and later, where the URL comes from the request object.
		 */
		@TargetApi(24)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			try {
				String uri = request.getUrl().toString();
				if (uri.startsWith(StringLookup.decode(58, "")) || uri.startsWith(StringLookup.decode(3591, "")))
					return false;
				if (uri.startsWith(StringLookup.decode(187, "")))
					return true;
				return super.shouldOverrideUrlLoading(view, request);
			} catch (WebViewActivity$ParseException e) {
				return false;
			}
		}

		private void showServerError() {
			String errorMessage = Integer.parseInt("") != 0 ? null
					: WebViewActivity.this.getString(R.string.app_global_serverUnreachable_text);
			WebViewActivity.this.showErrorDialog(errorMessage, false);
		}

		/**
		 * Shows the accept/decline row when a cash status extra was bound and hides it otherwise;
		 * the null checks cover layouts without button_layout.
		 */
		private void updateLoadingIndicator() {
			try {
				if (getHasCashStatus(WebViewActivity.this)) {
					if (WebViewActivity.getButtonLayout(WebViewActivity.this) != null) {
						WebViewActivity.getButtonLayout(WebViewActivity.this)
								.setVisibility(View.VISIBLE);
					}
				} else {
					if (WebViewActivity.getButtonLayout(WebViewActivity.this) != null) {
						WebViewActivity.getButtonLayout(WebViewActivity.this)
								.setVisibility(View.GONE);
					}
				}
			} catch (WebViewActivity$ParseException e) {
			}
		}

		/**
		 * Runs after every page load, including fallback pages loaded from this client.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {

			if (getTermsShown(WebViewActivity.this)) {
				// Only the page title is lowercased, so a resource string containing capitals will
				// never match.
				if (view.getTitle() != null) {
					if (Integer.parseInt("") == 0 && !view.getTitle().toLowerCase()
							.contains(WebViewActivity.this.getString(R.string.terms_conditions))) {
						if (Integer.parseInt("") == 0 && view.getTitle().toLowerCase()
								.contains(WebViewActivity.this.getString(R.string.privacy_policy))) {
							termsPageSeen = true;
						}
					} else {
						termsPageSeen = true;
					}
				}
				// A fully loaded terms page whose title matched neither string is replaced by a
				// fallback page and reported as a server error; one address is exempt from this
				// check.
				if (view.getProgress() == 100 && !termsPageSeen
						&& !url.equalsIgnoreCase(StringLookup.decode(32, ""))) {
					view.loadUrl(StringLookup.decode(2065, ""));
					showServerError();
				}
			}

			WebViewActivity.this.updateLoadingState(8, 8, 0, null);
			// Re-applies the close link after each load, since the title bar can be rebuilt.
			refreshTitleLink(WebViewActivity.this);
			updateLoadingIndicator();
			if (Integer.parseInt("") == 0) {
				WebViewActivity.this.focusView.requestFocus();
			}

			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Differs from the call in onPageFinished only in its second argument.
			WebViewActivity.this.updateLoadingState(8, 0, 0, null);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			try {
				super.onReceivedError(view, request, error);
				// Errors in subresources such as images or iframes are ignored; only main-frame
				// failures swap in the fallback page.
				if (!request.isForMainFrame())
					return;
				getWebView(WebViewActivity.this)
						.loadUrl(StringDecoder.decode("", 30 - 25));
				// Clearing the flag makes the next terms page prove its title again.
				termsPageSeen = false;
				WebViewActivity.this.errorText.setVisibility(View.VISIBLE);
				// On terms pages no dialog is shown here; onPageFinished does the title check on
				// the fallback page instead.
				if (!getTermsShown(WebViewActivity.this)) {
					showServerError();
				}
			} catch (WebViewActivity$ParseException e) {

			}
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
				String host, String realm) {
			try {
				// Only the configured base host gets credentials, derived from two resource
				// strings through CryptoUtils. Any other host, or a fourth challenge, goes to the
				// default handling.
				if (authRetryCount < 3 && isBaseHost(host)) {
					authRetryCount++;
					String headerKey = getString(R.string.app_authHeadersKey);
					String headerValue = getString(R.string.app_authHeadersValue);
					handler.proceed(CryptoUtils.encryptWithFallbackStore(headerKey, WebViewActivity.this, true),
							CryptoUtils.encryptWithFallbackStore(headerValue, WebViewActivity.this, true));
				} else {
					super.onReceivedHttpAuthRequest(view, handler, host, realm);
				}
			} catch (WebViewActivity$ParseException e) {

			}
		}

	}

	/**
	 * Compares hosts ignoring case, so "HOST" matches "host"; a null host, a null base URL or a
	 * base URL with no parsable host gives false.
	 */
	private boolean isBaseHost(String host) {
		String baseUrl = ServerConfigHolder.getInstance().getBaseUrl();
		String baseHost = baseUrl == null ? null : Uri.parse(baseUrl).getHost();
		return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
	}

	/**
	 * Order matters: the layout must be set before findViewById can see error_text and
	 * webviewstatus, and the clients and settings are applied before any load starts.
	 */
	private void setupWebView() {
		// Setup web view
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(StringLookup.decode(17, ""));
		View view = inflater.inflate(R.layout.layout_webview, null);

		setContentLayout(view);
		errorText = findViewById(R.id.error_text);
		errorText.setVisibility(View.GONE);

		webView = findViewById(R.id.webviewstatus);

		webView = ViewUtils.getInstance().configureWebView(webView, getCacheDir().getAbsolutePath()
				+ StringLookup.decode(822 / 241, "") + pageIndex);

		webView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		webView.setWebChromeClient(ViewUtils.getInstance().getWebChromeClient());

		webView.setWebViewClient(new ActivityWebViewClient());

		// WebSettingsCompat uses 2 for forced dark on and 0 for off, following the device's dark
		// mode.
		if (WebViewFeature.isFeatureSupported(StringLookup.decode(855, ""))) {
			if (DeviceUtils.isDarkModeEnabled(this)) {
				WebSettingsCompat.setForceDark(webView.getSettings(), 2);
			} else {
				WebSettingsCompat.setForceDark(webView.getSettings(), 0);
			}
		}
		// Online, cached copies are preferred over the network; offline, only cached pages can
		// load.
		if (OnDotAppUtils.isNetworkAvailable(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}

		// A URL rejected by isAllowedUrl leaves the WebView empty.
		if (isAllowedUrl(url)) {
			if (postData != null) {
				webView.postUrl(Integer.parseInt("") != 0 ? null : url,
						this.postData.getBytes());
			} else {
				webView.loadUrl(url);
			}
		}

	}

	/**
	 * The accept button has been clicked.
	 * 
	 * @param view
	 */
	private void onAcceptClicked(View view) {
		sendAcceptRequest();
	}

	/**
	 * The decline button has been clicked.
	 * 
	 * @param view
	 */
	private void onDeclineClicked(View view) {
		finish();
	}

	/**
	 * The close button has been clicked.
	 * 
	 * @param view
	 */
	private void onCloseClicked(View view) {
		finish();
	}

	/**
	 * Listeners are attached before the early return, so buttons work even when the Intent has no
	 * extras bundle.
	 */
	private void bindViews() {

		// Setup buttons, if they exist
		buttonLayout = findViewById(R.id.button_layout);
		acceptButton = findViewById(R.id.buttonAccept);
		declineButton = findViewById(R.id.buttonDecline);

		setButtonListeners();
		Bundle extras = getIntent().getExtras();

		if (extras == null) {
			return;
		}

		if (extras.containsKey(StringLookup.decode(8, ""))) {
			amountLabel = extras.getString(StringLookup.decode(71, ""));
		}
		if (extras.containsKey(StringLookup.decode(47, ""))) {
			currencyCode = extras.getString(StringLookup.decode(1113, ""));
		}
		if (extras.containsKey(StringLookup.decode(182, ""))) {
			accountId = extras.getString(StringLookup.decode(1029, ""));
		}
		if (extras.containsKey(StringLookup.decode(41, ""))) {
			// Only this extra sets hasCashStatus, which later decides button visibility and the
			// cash flow.
			cardFreeCashStatus = ((CardFreeCashStatus) extras
					.getSerializable(StringLookup.decode(1539, "")));
			hasCashStatus = true;
		}
	}

	private void setButtonListeners() {

		if (acceptButton != null) {
			acceptButton.setOnClickListener(this::onAcceptClicked);
		}
		if (declineButton != null) {
			declineButton.setOnClickListener(this::onDeclineClicked);
		}
	}

	/**
	 * Handles the reply to sendAcceptRequest. One status value closes the screen and two others
	 * are ignored. Otherwise a numeric code is read from the nested messages map: code 0 opens the
	 * cash amount screen, and any other code produces an error dialog when a message can be built.
	 */
	@Override
	public void onData(Map<String, Object> data) {
		if (data == null) {
			return;
		}
		Object messagesData = data.get(StringDecoder.decode("", 1085));
		Map<String, Object> messages = messagesData instanceof Map
				? (Map<String, Object>) messagesData
				: null;

		String status = Integer.parseInt("") != 0 ? null : "";
		String message = "";
		if (data.containsKey(StringDecoder.decode("", 1935))
				&& data.get(StringDecoder.decode("", 6)) != null) {
			status = data.get(StringDecoder.decode("", 3843)).toString();
		}

		if (status.equalsIgnoreCase(StringDecoder.decode("", -52))) {
			closeActivity(false);
			return;

		}
		else if (status.equalsIgnoreCase(StringDecoder.decode("", 13 + -7))
				|| status.equalsIgnoreCase(StringDecoder.decode("", 628 + 317))) {
			return;
		}

		int cfcStatus = -1;
		if (messages != null) {
			// The value must parse as an int; a non-numeric value throws NumberFormatException,
			// which is not caught here.
			cfcStatus = Integer.parseInt(messages.get(StringDecoder.decode("", 100 + -94)).toString());
		}
		if (status.equalsIgnoreCase(StringDecoder.decode("", 17 + 60))) {
			closeActivity(false);
		} else if (status.equalsIgnoreCase(StringDecoder.decode("", 54 + 7))) {
			if (cfcStatus != 0) {
				try {
					// A direct text entry wins; otherwise a code is looked up as a localized
					// string for accountId, and a placeholder in the result is filled from another
					// entry.
					if (messages != null
							&& messages.containsKey(StringDecoder.decode("", 26))
							&& messages.get(StringDecoder.decode("", -17 + 77)) != null
							&& messages.get(StringDecoder.decode("", 1269)).toString().length() > 0) {
						message = messages.get(StringDecoder.decode("", 583)).toString();
					} else {
						if (messages != null
								&& messages.containsKey(StringDecoder.decode("", 94 + -34))
								&& messages.get(StringDecoder.decode("", -55 + 58)) != null) {
							message = messages.get(StringDecoder.decode("", -118 + 123)).toString();
							message = AssetManager.getInstance().getLocalizedString(
									getApplicationContext(), message, accountId);

							if (messages.containsKey(StringDecoder.decode("", 97 + 80))
									&& message.contains(StringDecoder.decode("", 101 + 41))) {
								message = AssetManager
										.formatMessage(message, messages.get(StringDecoder.decode("", 147 + -106)));
							}
						}
					}
				} catch (ClassCastException e) {
					// A ClassCastException is logged and leaves message empty, so no dialog
					// appears.
					logger.error(StringDecoder.decode("", 159),
							StringDecoder.decode("", 9)
									+ e.getMessage());
				}

				if (message.length() > 0) {
					showErrorDialog(message, false);
				}
			} else {
				finishWithCashResult();
			}
		}
	}

	/**
	 * These static accessors let the inner client read the activity's private state.
	 */
	public static LinearLayout getButtonLayout(WebViewActivity webViewActivity) {
		return webViewActivity.buttonLayout;
	}

	public static boolean getHasCashStatus(WebViewActivity webViewActivity) {
		return webViewActivity.hasCashStatus;
	}

	public static boolean getTermsShown(WebViewActivity webViewActivity) {
		return webViewActivity.termsShown;
	}

	/**
	 * Starts the cash amount screen with the stored extras, reports RESULT_OK to the caller and
	 * finishes this screen.
	 */
	private void finishWithCashResult() {
		String amountLabel = Integer.parseInt("") != 0 ? null : this.amountLabel;
		String accountId = this.accountId;
		CardFreeCashStatus cardFreeCashStatus = this.cardFreeCashStatus;
		WebViewActivity activity = this;
		String currencyCode = Integer.parseInt("") != 0 ? null : activity.currencyCode;
		Intent i = CFCSelectCashAmountActivity.createIntent(this, amountLabel, accountId,
				cardFreeCashStatus, currencyCode);
		startActivity(i);
		setResult(Activity.RESULT_OK);
		finish();
	}

	public static WebView getWebView(WebViewActivity webViewActivity) {
		return webViewActivity.webView;
	}

	public static void refreshTitleLink(WebViewActivity webViewActivity) {
		webViewActivity.setupTitleLink();
	}

	/**
	 * The link is always made important for accessibility, but it is shown and wired to close only
	 * when closeText is non-empty.
	 */
	private void setupTitleLink() {
		this.titleBarRightLink = Integer.parseInt("") != 0 ? null : findViewById(R.id.titlebar_right_link);
		this.titleBarRightLink.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		if (closeText != null && !closeText.isEmpty()) {
			this.titleBarRightLink.setText(Integer.parseInt("") != 0 ? null : closeText);
			this.titleBarRightLink.setContentDescription(closeText);
			this.titleBarRightLink.setVisibility(View.VISIBLE);
			this.titleBarRightLink.setOnClickListener(this::onCloseClicked);
		}
	}

	/**
	 * Sending TYPE_VIEW_FOCUSED lets accessibility services announce the focused view.
	 */
	private void focusContent() {
		if (Integer.parseInt("") == 0)
			this.focusView.requestFocus();
		this.focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

	@Override
	public void onPostResume() {
		super.onPostResume();

		// A 2000 ms delay on the main looper gives the page time to render before focus moves to
		// the content.
		new Handler(Looper.getMainLooper()).postDelayed(this::focusContent, 2000L);
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
		} catch (WebViewActivity$ParseException e) {

		}
	}

	/**
	 * Sends a one-entry map holding true; this activity is passed as the listener, so the reply
	 * reaches onData.
	 */
	private void sendAcceptRequest() {
		ActivityApiController serverRequest2 = new ActivityApiController(this, this);
		Map<String, Object> data = Integer.parseInt("") != 0 ? null : new HashMap<>();
		data.put(StringDecoder.decode("", 75 + 30), true);
		serverRequest2.sendRequest(StringDecoder.decode("", 5), data);
	}

	/**
	 * Packs each argument into an extra under a key from StringDecoder; processIntentExtras and
	 * bindViews read them back.
	 */
	public static Intent createIntent(Context context, String finalUrl, String amountLabel,
			String postData, String currencyCode, CardFreeCashStatus cardFreeCashStatus,
			String accountId) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(StringDecoder.decode("", 4), finalUrl);
		if (Integer.parseInt("") == 0)
			intent.putExtra(StringDecoder.decode("", 71), amountLabel);
		if (Integer.parseInt("") == 0)
			intent.putExtra(StringDecoder.decode("", 4), postData);
		if (Integer.parseInt("") == 0)
			intent.putExtra(StringDecoder.decode("", 5), currencyCode);
		if (Integer.parseInt("") == 0)
			intent.putExtra(StringDecoder.decode("", 2115), cardFreeCashStatus);
		intent.putExtra(StringDecoder.decode("", 178),
				accountId);
		return intent;
	}

	/**
	 * Static entry points that forward to the private click handlers.
	 */
	public static void onWebViewClick(WebViewActivity activity, View view) {
		activity.onAcceptClicked(view);
	}

	public static void onWebNavClick(WebViewActivity activity, View view) {
		activity.onDeclineClicked(view);
	}

	public static void onWebToolbarClick(WebViewActivity activity, View view) {
		activity.onCloseClicked(view);
	}
}
