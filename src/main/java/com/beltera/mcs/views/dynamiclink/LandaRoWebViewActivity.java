/*
 * Shows a web page in a WebView that the whole app shares through AppInitializer, and connects
 * that page to native screens and features. initViews reads the intent extras and sets up the
 * optional close link. It then moves the shared view out of any former parent into this screen and
 * hooks this activity in as the view's client callback and response listener; onDestroy unhooks
 * both again. Calls on the listener methods start the card workflow, registration, camera, scanner
 * or contact flows, and DynamicLinkProcessor encodes their results before sendToJs pushes them to
 * the page. When the page opens a popup window, a second WebView covers the shared one and
 * replaces it as the target of sendToJs and of lifecycle events until it closes.
 */
package com.beltera.mcs.views.dynamiclink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.MultiCallbackListener;
import com.beltera.mcs.AppInitializer;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.api.ResponseForwarder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.assets.CardDataProvider;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.dynamicworkflow.core.WorkflowEngine;
import com.beltera.mcs.dynamicworkflow.core.model.DynamicWorkflowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.interfaces.DynamicLinkListener;
import com.beltera.mcs.model.DigitalCardInfo;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.sdk.internal.McsSdk;
import com.beltera.mcs.utils.BitmapLoadTask;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.DeviceUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.UserRegistrationActivity;
import com.beltera.mcs.views.WebViewActivity;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkWebView;
import com.beltera.mcs.views.dynamiclink.uicomponent.JsEventHandler;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkWebViewCallback;
import com.beltera.mcs.views.scancard.ScanCardController;
import com.beltera.mcs.views.scancard.ScanResult;
import com.beltera.mcs.views.viewdigitalcard.ViewDigitalCardActivity;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Map;

/**
 * Relies on BaseActivity for setContentLayout, setupTitleBar, showDialog, hideProgress,
 * dismissDialog and getNavigator.
 */
public class LandaRoWebViewActivity extends BaseActivity implements DynamicLinkListener {
    /**
     * Read from the intent in initViews. When false, no title bar is set up and webContainer loses
     * its padding.
     */
    private boolean showCloseButton;
    /**
     * Only passed to setupTitleBar, and only when the close link shows. It is null when the intent
     * lacks the extra.
     */
    private String linkUrl;
    /**
     * When it contains a marker string from StringDecoder, back closes the screen at once instead
     * of asking the page.
     */
    private String returnUrl;
    /**
     * Handed back to the caller as the result extra in setCloseResult; null if the intent carried
     * none.
     */
    private DynamicLink dynamicLink;
    /**
     * Holds the shared web view; it is hidden while a popup covers the screen.
     */
    private LinearLayout webViewContainer;
    private LinearLayout progressLayout;
    private TextView errorText;
    /**
     * A null or empty value falls back to the default close text in initViews.
     */
    private String closeButtonText;
    /**
     * Created on the first openCardRegistration and reused after that. It receives the token the
     * registration screen returns.
     */
    private GooglePayWalletHelper resultDispatcher;
    /**
     * The card last passed to openCardRegistration; its fields fill the registration intent.
     */
    private OndotCard selectedCard;
    /**
     * Holds the popup WebView, next to webViewContainer.
     */
    private LinearLayout webContainer;
    /**
     * Bridge of the popup, made by configureWebView. It is not cleared when the popup closes, so
     * each user also checks webView != null before choosing it over the shared view's bridge.
     */
    private DynamicLinkJavaScriptInterface javaScriptInterface;
    /**
     * Made lazily by getScanCardHelper, so all scan requests, results and permission answers go to
     * one controller.
     */
    private ScanCardController scanCardHelper;
    // Popup window opened by the page; null while no popup is shown
    private WebView webView;

    /**
     * Set on the shared view by attachWebViewToLayout and taken off in releaseWebView, so it only
     * reacts while this screen holds the view.
     */
    private final DynamicLinkWebViewCallback webViewClientCallback = new DynamicLinkWebViewCallback() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of sub-resources such as images or scripts are ignored; only a failed main
            // document shows the error.
            if (!request.isForMainFrame()) {
                return;
            }
            progressLayout.setVisibility(View.GONE);
            // While the error is visible, onBackPressed closes the screen directly instead of
            // involving the page.
            errorText.setVisibility(View.VISIBLE);

            // The shared view and any open popup load an address from StringLookup in place of the
            // failed page.
            if(AppInitializer.getInstance().getDynamicLinkView() != null) {
                AppInitializer.getInstance().getDynamicLinkView()
                    .loadUrl(StringLookup.lookup(-45, ""));
            }

            if (webView != null) {
                webView.loadUrl(StringLookup.lookup(39, ""));
            }
        }

        @Override
        public void onPageProgress(int newProgress) {
        }

        @Override
        public void onUnhandledKeyEvent(View view) {
            setViewVisible(true, view);
        }

        @Override
        public void onPageStarted() {
        }

        @Override
        public void onCreateWindow(Message dialogMsg) {
            // Forwards the page's request for a new window to the activity, which builds the
            // popup.
            LandaRoWebViewActivity.this.onCreateWindow(dialogMsg);
        }
    };

    /**
     * Set from the registration screen's result for request 200; it stays empty until then.
     */
    String resultToken = "";

    /**
     * Builds the layout, reads the intent extras into fields and only then attaches the shared web
     * view. The order matters because the attached callback uses errorText and progressLayout.
     */
    @Override
    public void initViews() {
        // The service name passed to getSystemService comes from StringDecoder, and the result is
        // cast to LayoutInflater.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 46));
        View rootView = inflater.inflate(R.layout.dynamic_link_detail_webview, null);
        setContentLayout(rootView);

        webContainer = (LinearLayout) rootView.findViewById(R.id.user_container);
        errorText = (TextView) findViewById(R.id.error_text);
        errorText.setVisibility(View.GONE);
        // The layout's own web view stays hidden; the shared view is shown in
        // layout_landaro_webview instead.
        rootView.findViewById(R.id.dynamic_link_detail_webView).setVisibility(View.GONE);
        webViewContainer = (LinearLayout) rootView.findViewById(R.id.layout_landaro_webview);

        Intent intent = getIntent();
        // Each field keeps its default (null or false) when the intent lacks the extra checked for
        // it.
        if (intent.hasExtra(StringDecoder.decode("", 6))) {
            linkUrl = getIntent().getExtras().getString(
                    StringDecoder.decode("", 6), null);
        }

        if (getIntent().hasExtra(StringDecoder.decode("", -94))) {
            returnUrl = getIntent().getExtras().getString(
                    StringDecoder.decode("", -12), null);
        }

        if (getIntent().hasExtra(StringDecoder.decode("", 759))) {
            showCloseButton = getIntent().getExtras().getBoolean(
                    StringDecoder.decode("", 213), false);
        }

        if (getIntent().hasExtra(StringDecoder.decode("", 8))) {
            // Bundle.getString with a default never returns null, but an empty text can still come
            // back; the check below catches it.
            closeButtonText = getIntent().getExtras().getString(
                StringDecoder.decode("", 43), getString(R.string.app_global_close_text));
        }

        if (getIntent().hasExtra(StringDecoder.decode("", 3))) {
            dynamicLink = (DynamicLink) getIntent().getSerializableExtra(StringDecoder.decode("", 435));
        }

        // With the close link, the title bar is set up and its right link closes the screen with
        // the result from setCloseResult.
        if (showCloseButton) {
            setupTitleBar(true, false, false, linkUrl);

            titleBarRightLink = ((TextView) findViewById(R.id.titlebar_right_link));
            titleBarRightLink.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (closeButtonText != null && !closeButtonText.isEmpty()) {
                titleBarRightLink.setText(closeButtonText);
                titleBarRightLink.setContentDescription(closeButtonText);
            } else {
                titleBarRightLink.setText(getString(R.string.app_global_close_text));
                titleBarRightLink.setContentDescription(getString(R.string.app_global_close_text));
            }
            titleBarRightLink.setVisibility(View.VISIBLE);
            titleBarRightLink.setOnClickListener(v -> onCloseClicked(v));
        } else {
            // Without a title bar, the container's padding is cleared so the page fills the
            // screen.
            webContainer.setPaddingRelative(0, 0, 0, 0);
        }

        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

        // Runs after progressLayout is set, because attaching installs webViewClientCallback,
        // which uses progressLayout on a load error. runOnUiThread runs the attach at once when
        // already on the UI thread and posts it otherwise.
        runOnUiThread(() -> attachWebView());
    }

    /**
     * Unhooks this screen's callback and listener before detaching the view. The shared view is
     * still held by AppInitializer, and this way it no longer reports to a destroyed screen.
     */
    private void releaseWebView() {
        ((DynamicLinkWebView) AppInitializer.getInstance().getDynamicLinkView())
                .setWebViewClientCallBack(null);

        ((DynamicLinkWebView) AppInitializer.getInstance().getDynamicLinkView())
                .setWebViewResponseListener(null);

        // This also drops any other child of the container.
        webViewContainer.removeAllViews();
    }

    /**
     * Moves the shared view into this screen: it clears the container, hooks in this screen's
     * callback and listener, drops the view's back history and re-parents the view to fill the
     * container. It returns without any change when initViews has not set the container.
     */
    private void attachWebViewToLayout() {
        if (webViewContainer == null) {
            return;
        } else {
            webViewContainer.removeAllViews();
            webViewContainer.setVisibility(View.VISIBLE);
            ((DynamicLinkWebView) (AppInitializer.getInstance().getDynamicLinkView()))
                .setWebViewClientCallBack(webViewClientCallback);

            ((DynamicLinkWebView) (AppInitializer.getInstance().getDynamicLinkView()))
                .setWebViewResponseListener(this);
            // Drops the back history of pages loaded for earlier screens.
            AppInitializer.getInstance().getDynamicLinkView().clearHistory();

            View view =
                AppInitializer.getInstance().getDynamicLinkView();
            // A view can have only one parent, and addView throws IllegalStateException otherwise.
            // So the view is first taken out of the layout of the screen that showed it last.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            webViewContainer.addView(view, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Null or empty codes are ignored.
     */
    @Override
    public void onDigitalCardCode(String link) {
        if(!TextUtils.isEmpty(link)) openDigitalCard(link);
    }

    /**
     * Looks the code up as a card id and does nothing for unknown codes. For a known card it fills
     * a DigitalCardInfo from the card and creates a workflow engine whose entry page is the code
     * and whose screens are ViewDigitalCardActivity. It then starts the engine and flags the next
     * resume to be skipped.
     */
    private void openDigitalCard(String barcodeText) {
        // A workflow that is still running is reset first, so the new one replaces it.
        if (WorkflowEngine.isRunning()) WorkflowEngine.reset();
        OndotCard card = DynamicLinkDataHelper.findCardById(barcodeText);

        if (card != null) {
            DigitalCardInfo info = new DigitalCardInfo(null, card.getcardId(), "", "",
                    "", "");

            info.setShowDigitalCardInfo(true);
            // The time of opening, in milliseconds since the epoch.
            info.setVisibleTimeStamp(new Date().getTime());
            info.setCardType(card.getcardType());
            info.setGroupId(card.getCardGroupId());
            info.setUserName(card.getcardUserName());
            info.setCardBinId(card.getCardBinId());
            info.setCardStateCommonCode(card.getCardStateCommonCode());

            // The tenant and organization ids come from StringDecoder, the environment from a
            // string resource, and both tokens from the SDK configuration.
            WorkflowEngine.create(
                            getApplication(),
                            this,
                            DynamicWorkflowConfig
                                    .builder(this)
                                    .withTenantId(StringDecoder.decode("", 729))
                                    .withOrganizationId(StringDecoder.decode("", 4))
                                    .withEnvironment(getString(R.string.app_default_group_id))
                                    .appToken(McsSdk.getInstance().getConfiguration().getAppToken())
                                    .fiToken(McsSdk.getInstance().getConfiguration().getFiToken())
                                    .withPageClass(ViewDigitalCardActivity.class)
                                    .withEntryPage(barcodeText)
                                    .withDigitalCardInfo(info)
                                    .build(),
                            new ResponseForwarder(LandaRoWebViewActivity.this, ApiClient.getInstance()),
                            new CardDataProvider(LandaRoWebViewActivity.this,
                                    AssetStore.getInstance()),
                            new WorkflowCallback() {
                                // A successful result needs no handling here.
                                @Override
                                public void onResponse(Map<String, Object> result) {

                                }

                                // Any failure closes the progress through showError.
                                @Override
                                public void onError(McsApiResponse<?> response) {
                                    showError();
                                }

                                @Override
                                public void onError(int resCode, String result) {
                                    showError();
                                }

                                @Override
                                public void progressedToNextState(String state) {
                                    // Reaching the state named by this string leaves the progress
                                    // as it is; any other state, compared ignoring case, closes
                                    // it. For example, when the two match, showError is not
                                    // called.
                                    String targetState = StringDecoder.decode("", 5);
                                    if (! targetState.equalsIgnoreCase(state)) showError();
                                }
                            })
                    .start(null);
            // Sets skipNextResume, so coming back from the workflow screen neither re-attaches the
            // web view nor sends the resume event.
            onWorkflowStarted(this);
        }
    }

    /**
     * DynamicLinkHandler handles the url and reports back through a WebCallbackAdapter bound to
     * this screen.
     */
    @Override
    public void launchUrl(String url) {
        DynamicLinkHandler.getInstance().handleLink(this, url,
            new WebCallbackAdapter(this));
    }

    @Override
    public void navigateTo(String url) {
        handleUrl(url);
    }

    /**
     * Answers the caller with RESULT_OK and the dynamic link. Every path in this class that closes
     * the screen calls it first.
     */
    private void setCloseResult() {
        Intent intent = new Intent();
        intent.putExtra(StringLookup.lookup(231, ""), dynamicLink);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Starts WebViewActivity with the url, title and embedded flag under keys from StringLookup;
     * this screen stays open below it.
     */
    private void openWebView(String url, String title, boolean embedded) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(StringLookup.lookup(1 + 2 + 1, ""), url);
        intent.putExtra(StringLookup.lookup(3339, ""), title);
        intent.putExtra(StringLookup.lookup(9 + 1 - 4, ""), embedded);
        startActivity(intent);
    }

    private void onCloseClicked(View v) {
        setCloseResult();
        finish();
    }

    private void attachWebView() {
        attachWebViewToLayout();
    }

    /**
     * Closes the popup view and shows the shared one again. Nulling webView makes sendToJs and the
     * lifecycle events go back to the shared view's bridge.
     */
    private void removeWebViewFromContainer() {
        webContainer.removeView(webView);
        webViewContainer.setVisibility(View.VISIBLE);
        AppInitializer.getInstance()
            .getDynamicLinkView().setVisibility(View.VISIBLE);
        webView = null;
    }

    private void hideProgressLayout() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Dialogs are closed and the result is set in every case. The screen finishes only when
     * closeActivity is true and the application instance exists.
     */
    @Override
    public void onCloseRequested(boolean closeActivity) {
        closeDialogs();
        setCloseResult();
        if (closeActivity && MCSApplicationInstance.getInstance() != null) {
            setCloseResult();
            finish();
        }
    }

    /**
     * Checks run in this order. A visible error, or a return url with the marker, closes the
     * screen. Otherwise an open popup is closed. Otherwise the page gets a dismiss event, and only
     * when there is no bridge does the screen close.
     */
    @Override
    public void onBackPressed() {
        boolean isErrorVisible = errorText.getVisibility() == View.VISIBLE;
        if (isErrorVisible) {
            setCloseResult();
            super.onBackPressed();
            return;
        }

        if (returnUrl != null && returnUrl.contains(StringDecoder.decode("", -52))) {
            setCloseResult();
            super.onBackPressed();
            return;
        }

        // The cast requires the shared view to be a DynamicLinkWebView; the bridge it returns may
        // be null.
        DynamicLinkJavaScriptInterface jsInterface = ((DynamicLinkWebView) AppInitializer.getInstance()
                .getDynamicLinkView()).getJavaScriptInterface();

        // Sending the dismiss event leaves this screen open.
        if (webView != null)
            removeWebViewFromContainer();
        else if (jsInterface != null)
            jsInterface.send(jsInterface.dismissEvent());
        else {
            setCloseResult();
            super.onBackPressed();
        }
    }

    /**
     * Assigned in the constructor, so it is already set when onCreate registers it with
     * DynamicLinkProcessor. It forwards each link to postDynamicLinkBody.
     */
    protected JsEventHandler javaScriptListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DynamicLinkProcessor processor = DynamicLinkProcessor.getInstance();
        processor.register(javaScriptListener);
    }

    /**
     * Set before starting a flow whose return must leave the page alone. The next onPostResume
     * consumes it and skips once.
     */
    boolean skipNextResume;

    /**
     * Only acts after postDynamicLinkBody has posted a body. The flag is cleared first, so a
     * second result changes nothing, and the processing dialog is closed through showError.
     */
    @Override
    public void onResultReady(Map result) {
        if (pendingPostResult) {
            pendingPostResult = false;
            showError();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        boolean skipRefresh = skipNextResume;

        if (skipRefresh) {
            // Reset here so that only one resume is skipped.
            skipNextResume = false;
            return;
        }

        refreshWebView();
        DynamicLinkJavaScriptInterface jsInterface = ((DynamicLinkWebView) AppInitializer.getInstance()
                .getDynamicLinkView()).getJavaScriptInterface();

        if (webView != null && javaScriptInterface != null) {
            javaScriptInterface.send(javaScriptInterface
                .encodeEvent(DynamicLinkJavaScriptInterface.NativeEvents.RESUME.getValue()));
        } else if (jsInterface != null) {
            jsInterface.send(jsInterface
                .encodeEvent(DynamicLinkJavaScriptInterface.NativeEvents.RESUME.getValue()));
        }
    }

    @Override
    public void refreshWebView() {
        reloadWebContent();
    }

    /**
     * Sets up a popup WebView: JavaScript, DOM storage and new windows on, zoom off, its own link
     * handling and a bridge object, which is kept in javaScriptInterface.
     */
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        // Cached resources are used even when expired; the network is used only when nothing is
        // cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.clearHistory();

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The popup carries the page's bridge: a site of another host than the page's opens outside the app
                String pageUrl = AppInitializer.getInstance().getDynamicLinkView().getUrl();
                // Sub-frame loads, and main-frame loads on the same host as the shared view's
                // page, stay in the popup (false). If the shared view has no url, every main-frame
                // load goes out. For example, a popup navigating to a host other than the page's
                // is handed to launchUrlInternal, and true stops the popup from loading it.
                if (!request.isForMainFrame() || pageUrl != null
                        && TextUtils.equals(Uri.parse(pageUrl).getHost(), request.getUrl().getHost())) {
                    return false;
                }
                launchUrlInternal(request.getUrl().toString());
                return true;
            }
        });

        // Replaces any former popup bridge, so later events go to this popup.
        javaScriptInterface = new DynamicLinkJavaScriptInterface(webView, this);
        // The page sees the bridge under a name from StringLookup.
        webView.addJavascriptInterface(javaScriptInterface, StringLookup.lookup(
            70 + 1, ""));

        // The feature name checked comes from StringLookup. Without that support, the force-dark
        // setting is left untouched.
        if (androidx.webkit.WebViewFeature.isFeatureSupported(StringLookup.lookup(2804 + 1, ""))) {
            // Tablets get FORCE_DARK_ON (2); other devices get FORCE_DARK_OFF (0).
            if(DeviceUtils.isTablet(this)) {
                androidx.webkit.WebSettingsCompat.setForceDark(webView.getSettings(), 2);
            }
            else {
                androidx.webkit.WebSettingsCompat.setForceDark(webView.getSettings(), 0);
            }
        }
    }

    /**
     * Builds a popup for a page's window request. The new WebView is set up, covers the shared
     * view and is passed back through the message's WebViewTransport. Messages that are null or
     * carry no transport are ignored.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreateWindow(Message dialogMsg) {
        if (dialogMsg == null) return;
        Object messageObject = dialogMsg.obj;
        if (! (messageObject instanceof WebView.WebViewTransport)) return;

        WebView.WebViewTransport transport = (WebView.WebViewTransport) messageObject;

        this.webView = new WebView(this);
        this.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        configureWebView(this.webView);
        this.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onCloseWindow(WebView window) {
                    // When the page closes its window, the popup is removed and the shared view is
                    // shown again.
                    super.onCloseWindow(window);
                    removeWebViewFromContainer();
                }
            });
        webContainer.addView(webView);
        webViewContainer.setVisibility(View.GONE);
        AppInitializer.getInstance().getDynamicLinkView().setVisibility(View.GONE);
        // The transport must carry the new view before sendToTarget returns the message to the
        // opening WebView, which then loads the window's content into it.
        transport.setWebView(webView);
        dialogMsg.sendToTarget();
    }

    /**
     * Picks a suffix by the OCR resource flag and joins a base, that suffix and a third piece from
     * StringLookup. DynamicLinkProcessor.process then encodes the payload with the type and that
     * string, and the result is logged and returned for sendToJs.
     */
    public String buildJsPayload(String type, String payload) {
        boolean ocrEnabled = getResources().getBoolean(R.bool.app_ocr_enabled);
        String sdkSuffix = ocrEnabled ? StringLookup.lookup(6, "") : StringLookup.lookup(-51, "");
        StringBuilder logBuilder = new StringBuilder();

        String baseUrl = StringLookup.lookup(73, "");
        logBuilder.append(baseUrl);
        logBuilder.append(sdkSuffix);

        String logMessage = logBuilder.append(StringLookup.lookup(5, "")).toString();
        String encodedData = DynamicLinkProcessor.getInstance().process(payload, type, logMessage);

        String logMessage2 = new StringBuilder()
            .append(StringLookup.lookup(6, ""))
            .append(encodedData)
            .toString();

        // The encoded result is written through logError after a prefix.
        DynamicLinkLog.logError(logMessage2);
        return encodedData;
    }

    /**
     * Flags the next resume to be skipped, so that returning from the scanner does not disturb the
     * page. It then sends the scanned card number encoded with the app key.
     */
    private void submitScanResult(ScanResult result) {
        skipNextResume = true;
        String yCode = DynamicLinkProcessor.getInstance().encode(OnDotAppUtils.getAppKey(),
                StringDecoder.decode("", 3), result.getCardNumber());

        sendToJs(yCode);
    }

    /**
     * Opens the url outside the app; the overload below opens it in WebViewActivity instead.
     */
    void openUrlFrom(String url) {
        launchUrlInternal(url);
    }

    void openUrlFrom(String url, String text, boolean embedded) {
        openWebView(url, text, embedded);
    }

    void onContactsSelected(String[] names, String[] phones, String emails, String addresses) {
        handleContacts(names, phones, emails, addresses);
    }

    /**
     * Unhooks the shared view before the base class tears the screen down. unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered; that exception is
     * caught and logged.
     */
    @Override
    public void onDestroy() {
        releaseWebView();

        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        } catch (Exception ex) {
            DynamicLinkLog.logError(ex.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Refreshes the session, with false, only when shouldRefreshSession says it is due.
     */
    @Override
    public void onAppForeground() {
        if (OnDotAppUtils.shouldRefreshSession()) {
            refreshSession(false);
        }
    }

    BroadcastReceiver broadcastReceiver = null;

    /**
     * Opens UserRegistrationActivity in its REGISTER state as request 200, with the card's fields
     * under keys from StringLookup. onReceiveActivityResult then hands any token to
     * resultDispatcher and finishes this screen.
     */
    @Override
    public void openCardRegistration(OndotCard card) {
        if (resultDispatcher == null)
            resultDispatcher = new GooglePayWalletHelper(this);

        selectedCard = card;
        Intent regIntent = new Intent(this, UserRegistrationActivity.class);
        regIntent.putExtra(StringLookup.lookup(4, ""),
            UserRegistrationActivity.RegistrationState.REGISTER);
        regIntent.putExtra(StringLookup.lookup(42 - 15, ""), selectedCard.getcardId());
        regIntent.putExtra(StringLookup.lookup(2 * 8, ""), selectedCard.getCrdNo());
        regIntent.putExtra(StringLookup.lookup(-32, ""), selectedCard.getPno());
        regIntent.putExtra(StringLookup.lookup(-200 + 190, ""), selectedCard.getcardType());
        regIntent.putExtra(StringLookup.lookup(35, ""), selectedCard.getcardUserName());
        regIntent.putExtra(StringLookup.lookup(22 - 17, ""), selectedCard.getCardGroupId());
        // The request code 200 must match the branch in onReceiveActivityResult.
        getNavigator().startForResult(regIntent, 200, this);
    }

    /**
     * The token is encoded with a key and type from StringDecoder and sent to the page.
     */
    @Override
    public void sendTokenPayload(String token) {
        String yCode = DynamicLinkProcessor.getInstance().encode(StringDecoder.decode("", 517),
                StringDecoder.decode("", -29), token);
        sendToJs(yCode);
    }

    @Override
    public void onRefreshRequested() {
        hideProgress();
    }

    /**
     * Views may only be touched on the UI thread, so the hiding is posted there.
     */
    @Override
    public void hideProgressAsync(boolean hide) {
        runOnUiThread(() -> hideProgressLayout());
    }

    @Override
    public void onDismiss() {

    }

    /**
     * The listener is assigned here, before onCreate registers it, so the registration never
     * receives null.
     */
    public LandaRoWebViewActivity() {
        super();
        javaScriptListener = link -> postDynamicLinkBody(link);
    }

    /**
     * Null pictures are ignored. The picture is compressed to JPEG at quality 80 and turned into
     * Base64 without line breaks (NO_WRAP). It is then encoded with the app key and a type from
     * StringDecoder and sent to the page.
     */
    private void uploadBitmap(Bitmap bitmap) {
        if(bitmap == null) return;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] yCode = byteArrayOutputStream.toByteArray();

        String yCode22 = Base64.encodeToString(yCode, Base64.NO_WRAP);
        String yCode23 = DynamicLinkProcessor.getInstance().encode(OnDotAppUtils.getAppKey(),
            StringDecoder.decode("", 875), yCode22);

        sendToJs(yCode23);
    }

    /**
     * Request codes are 200 for registration, 10003 for a camera picture, those the scan
     * controller claims, and 2 for a token result. 200 and 10003 are tested before the scan
     * controller, so it never sees them.
     */
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 200) {
            // Only this request is passed on to the base class.
            super.onReceiveActivityResult(requestCode, resultCode, data);
            if(resultCode == RESULT_OK && data != null) {
                resultToken = data.getStringExtra(StringDecoder.decode("", 7));
                if(resultDispatcher != null)
                    resultDispatcher.selectTokenFor(resultToken, null, this);
            }
            // The screen finishes after registration whether it succeeded or was cancelled.
            setCloseResult();
            finish();
        } else if (requestCode == 10003) {
            // The picture path is the last one the app stored; when there is none, nothing
            // happens.
            String imagePath = OnDotAppUtils.getLastImagePath();

            if(TextUtils.isEmpty(imagePath)) return;

            BitmapLoadTask bitmapLoaderTask = new BitmapLoadTask(this, new MultiCallbackListener(this, 0));
            bitmapLoaderTask.execute(imagePath);
        } else if(getScanCardHelper(this).isScanRequest(requestCode)) {
            // The scan controller reads the result and hands the card to submitScanResult.
            getScanCardHelper(this).launchForResult(requestCode, data,
                scanResult -> submitScanResult(scanResult));
        } else if( requestCode == 2 && resultCode == RESULT_OK ) {
            // Only an OK result is read. The returned text is trimmed, with null becoming empty,
            // and goes to the page as a token.
            skipNextResume = true;
            String result = data.getStringExtra(StringDecoder.decode("", 765));
            sendTokenPayload(parseResult(result));
        }
    }

    /**
     * Requests 10006 and 10003 show a dialog for each permission denied with "don't ask again".
     * Every other code, 10006 included, also goes to the scan controller.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Enters when the result is empty or the first permission was not granted. For example,
        // with two permissions and the first denied, each denied one that the system will not ask
        // for again gets its own dialog.
        if (requestCode == 10006
                && (permissions.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            for (int i = 0; i < permissions.length; i++) {
                // Denied and the system will no longer ask
                if (grantResults[i] == PackageManager.PERMISSION_DENIED
                        && !shouldShowRequestPermissionRationale(permissions[i])) {
                    OnDotDialogUtils.showMessageDialog(this,
                            getString(R.string.contact_permission_denied_always_title),
                            getResources().getString(R.string.contact_permission_denied_always));
                }
            }
        }
        if (requestCode == 10003) {
            if (permissions.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED
                            && !shouldShowRequestPermissionRationale(permissions[i])) {
                        OnDotDialogUtils.showMessageDialog(this,
                                getString(R.string.camera_permission_denied_always_title),
                                getResources().getString(R.string.camera_permission_denied_always));
                    }
                }
            }
        } else {
            getScanCardHelper(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Mirrors onPostResume: the stop event goes to the popup's bridge while a popup is open,
     * otherwise to the shared view's.
     */
    @Override
    public void onStop() {
        super.onStop();
        DynamicLinkJavaScriptInterface jsInterface = ((DynamicLinkWebView) AppInitializer.getInstance()
                .getDynamicLinkView()).getJavaScriptInterface();

        if (webView != null && javaScriptInterface != null) {
            javaScriptInterface.send(javaScriptInterface
                .encodeEvent(DynamicLinkJavaScriptInterface.NativeEvents.STOP.getValue()));
        } else if (jsInterface != null) {
            jsInterface.send(jsInterface
                .encodeEvent(DynamicLinkJavaScriptInterface.NativeEvents.STOP.getValue()));
        }
    }

    private ScanCardController getScanCardHelper(Activity activity) {
        if (scanCardHelper == null) scanCardHelper = new ScanCardController(activity);
        return scanCardHelper;
    }

    @Override
    public void onUrlLoaded(String url) {
    }

    /**
     * True from posting a body until onResultReady closes its dialog.
     */
    boolean pendingPostResult = false;

    /**
     * Sends the link's POST parameters, read with the platform's default charset, to the page
     * through the shared view's bridge, and opens the processing dialog. Null or empty data sends
     * nothing and opens nothing.
     */
    private void postDynamicLinkBody(DynamicLink link) {
        byte[] inData = link.getPostParams();
        if (inData != null && inData.length > 0) {
            final String data = new String(inData);
            if (!TextUtils.isEmpty(data)) {
                pendingPostResult = true;
                showDialog(LandaRoWebViewActivity.this,
                    getString(R.string.app_dialog_loading_processing), false);
                ((DynamicLinkWebView) AppInitializer.getInstance()
                        .getDynamicLinkView()).getJavaScriptInterface().postBody(data);
            }
        }
    }

    /**
     * Encodes the data with encodeParam and wraps it. It goes to the popup's bridge while a popup
     * is open, otherwise to the shared view's; with neither bridge, the data is dropped.
     */
    public void sendToJs(String data) {
        DynamicLinkWebView dynamicWebView = (DynamicLinkWebView) AppInitializer.getInstance()
                .getDynamicLinkView();
        // Fetched first, even when the popup's bridge ends up being used.
        DynamicLinkJavaScriptInterface javaScriptInterface = dynamicWebView.getJavaScriptInterface();

        if (webView != null && this.javaScriptInterface != null) {
            this.javaScriptInterface.send(this.javaScriptInterface.wrap(DynamicLinkProcessor.getInstance().encodeParam(data, false)));
            return;
        }

        if (javaScriptInterface != null) {
            javaScriptInterface.send(javaScriptInterface.wrap(DynamicLinkProcessor.getInstance().encodeParam(data, false)));
        }
    }

    /** A request of the page ended (or failed): the progress closes. */
    void showError() {
        hideProgress();
    }

    /** The workflow opened its first screen: coming back from it leaves the page as it was. */
    private void onWorkflowStarted(Activity activity) {
        skipNextResume = true;
    }

    /** Loads the url in the page's web view. */
    private void handleUrl(String url) {
        WebView view = AppInitializer.getInstance().getDynamicLinkView();
        if (view != null && !TextUtils.isEmpty(url)) {
            view.loadUrl(url);
        }
    }

    /** Closes the message and progress dialogs of the screen. */
    private void closeDialogs() {
        dismissDialog();
        hideProgress();
    }

    /** The page's web view is shared: shown again, it comes back into this screen if another screen took it. */
    private void reloadWebContent() {
        View view = AppInitializer.getInstance().getDynamicLinkView();
        // For example, after returning from a screen that showed the shared view itself, the view
        // is re-parented here; when it is still here, nothing happens.
        if (view != null && view.getParent() != webViewContainer) {
            attachWebViewToLayout();
        }
    }

    /** Opens the url outside the app. */
    private void launchUrlInternal(String url) {
        // Null or empty urls do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            // When no app can open the url, the error is only logged.
            DynamicLinkLog.logError(e.getMessage());
        }
    }

    /** The contacts the user picked go to the page. */
    private void handleContacts(String[] names, String[] phones, String emails, String addresses) {
        // Null name or phone arrays become empty JSON arrays. org.json's put with a null value
        // removes the key, so null emails or addresses leave their key out.
        org.json.JSONObject contacts = new org.json.JSONObject();
        try {
            contacts.put("names", names == null ? new org.json.JSONArray() : new org.json.JSONArray(java.util.Arrays.asList(names)));
            contacts.put("phones", phones == null ? new org.json.JSONArray() : new org.json.JSONArray(java.util.Arrays.asList(phones)));
            contacts.put("emails", emails);
            contacts.put("addresses", addresses);
        } catch (org.json.JSONException e) {
            // After an error, the object built so far is still sent.
            DynamicLinkLog.logError(e.getMessage());
        }
        sendToJs(DynamicLinkProcessor.getInstance().encode(OnDotAppUtils.getAppKey(), "contacts", contacts.toString()));
    }

    /** The value a screen started for the page sent back (as it is). */
    private String parseResult(String result) {
        // For example, " 1234 " gives "1234".
        return result == null ? "" : result.trim();
    }

    /** As the web view's listener, the page's request to be enabled asks for the screen to close. */
    @Override
    public void setEnabled(boolean enabled) {
        // true closes the screen; false only closes dialogs and sets the result.
        onCloseRequested(enabled);
    }

    // ---- as the shared callbacks and click listeners call them ----

    /** The picture the user took was read: it goes to the page. */
    public static void onBitmapLoaded(LandaRoWebViewActivity activity, Bitmap bitmap) {
        activity.uploadBitmap(bitmap);
    }

    /** The title bar's link: the page closes. */
    public static void onNextClicked(LandaRoWebViewActivity activity, View view) {
        activity.onCloseClicked(view);
    }

    /** The title bar's close link, as the shared view click dispatcher calls it: the page closes. */
    public static void onViewClick(LandaRoWebViewActivity activity, View view) {
        activity.onCloseClicked(view);
    }
}
