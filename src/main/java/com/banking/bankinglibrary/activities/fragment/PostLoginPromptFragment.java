package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import helpers.DialogHelper;
import helpers.PostLoginConditionHelper;
import app.banking.helpers.CryptoUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;

import host.FullscreenHost;
import host.PostLoginHost;
import tracking.AnalyticsTracker;

import java.net.URL;
import java.util.Arrays;
import java.util.Optional;

public class PostLoginPromptFragment extends BaseBankingFragment {
    /**
     * Set in onCreate only when the host is a FullscreenHost and arguments exist; otherwise it
     * stays null. It selects the remedy URL, the tracked screen state and the analytics events a
     * callback produces.
     */
    public PostLoginCondition.PostLoginConditionType loginConditionType;
    public WebView webView;

    public static final int DEFAULT_CODE;
    public LinearLayout errorView;
    public final StartOverClickListener startOverListener = new StartOverClickListener();

    /**
     * specialized listener for the Start Over button
     */
    private final class StartOverClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            showStartOverDialog();
        }
    }

    /**
     * Basic WebView client for the prompt browser.
     */
    public final class PromptWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(final WebView view, final String url) {
            removeDialog(102);
        }

        @Override
        public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            showDialog(102);
        }

        @Override
        public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            // The load is cancelled instead of continuing over the failed certificate. The alert's
            // button then dismisses the alert, returns to login and closes this screen.
            handler.cancel();
            final DialogInterface.OnClickListener returnToClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    navigateToLogin(false, false);
                    finish();
                }
            };

            DialogHelper.showAlert(getActivity(), R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, returnToClickListener);
            AnalyticsTracker.trackEvent(IfsAppEvent.EMAIL_PROMPT_UPDATE_FAILURE);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if (url.startsWith("cma://?")) {
                handleCallbackUrl(PostLoginPromptFragment.this, url, "cma://?");
                return true;
            } else if (url.startsWith("https://cma/?")) {
                handleCallbackUrl(PostLoginPromptFragment.this, url, "https://cma/?");
                return true;
            }
            return false;
        }
    }

    public static void handleCallbackUrl(final PostLoginPromptFragment fragment, final String url, final String prefixToStrip) {
        final String truncatedUrl = url.substring(prefixToStrip.length());
        final String[] args = truncatedUrl.split("&");
        if (args.length > 0) {
            final String[] pair = args[0].split("=");
                // A first key other than response or reason ends the call with no error view and
                // no analytics. A bare key such as response also does nothing, because pair then
                // has one element.
                if (pair.length > 0 && !("response".equals(pair[0]) || "reason".equals(pair[0]))) {
                    // nothing to see here
                    return;
                }
                if (pair.length > 1) {
                    PostLoginCondition.PostLoginConditionType storedConditionType = fragment.loginConditionType;
                    PostLoginCondition.PostLoginConditionType emailType = PostLoginCondition.PostLoginConditionType.EMAIL;
                    PostLoginCondition.PostLoginConditionType loginIdType = PostLoginCondition.PostLoginConditionType.LOGINID;
                    PostLoginCondition.PostLoginConditionType tcpaType = PostLoginCondition.PostLoginConditionType.TCPA;
                    switch (pair[1]) {
                        case "success":
                            if (storedConditionType == emailType) {
                                AnalyticsTracker.trackEvent(IfsAppEvent.EMAIL_PROMPT_UPDATE_SUCCESS);
                            } else if (storedConditionType == loginIdType) {
                                AnalyticsTracker.trackEvent(IfsAppEvent.TRACK_LOGIN_ID_PROMPT_UPDATE_SUCCESS);

                                // The login id comes from the first argument that
                                // UpdatedUsernamePredicate accepts, keeping only the text after
                                // its first sixteen characters. A 20-character match keeps its
                                // last 4 characters; a match of 16 characters or fewer, or no
                                // match, gives an empty id.
                                Optional<String> optLoginId = Arrays.stream(args).filter(new UpdatedUsernamePredicate(fragment)).findFirst();
                                String loginIdArg = optLoginId.orElse("");
                                String loginId = loginIdArg.length() > 15 ? loginIdArg.substring(16) : "";

                                // Stored encrypted under the login-id preference key, even when
                                // the value is empty.
                                CryptoUtils.storeEncryptedValue(app.banking.helpers.LoginPreferenceKeys.getLoginIdKey(), loginId);

                            } else if (storedConditionType == tcpaType) {
                                // A TCPA success reads a second parameter such as action=accepted
                                // or action=declined and tracks the matching event; any other
                                // action value tracks nothing. With no second parameter the error
                                // view is shown, and the host is still told below that the
                                // condition was handled.
                                if (args.length > 1) {
                                    final String[] actionPair = args[1].split("=");
                                    if (actionPair.length > 0) {
                                        if ("action".equals(actionPair[0]) && actionPair.length > 1) {
                                            switch (actionPair[1]) {
                                                case ("accepted"):
                                                    AnalyticsTracker.trackEvent(IfsAppEvent.TCPA_DISCLOSURE_ACCEPT);
                                                    break;
                                                case ("declined"):
                                                    AnalyticsTracker.trackEvent(IfsAppEvent.TCPA_DISCLOSURE_DECLINED);
                                                    break;
                                            }
                                        }
                                    }
                                } else {
                                    fragment.showErrorView();
                                }
                            }

                            // Every success value reaches this point, whichever branch ran above.
                            // The host is notified with the current condition type only when the
                            // activity implements PostLoginHost.
                            if (fragment.getActivity() instanceof PostLoginHost) {
                                ((PostLoginHost)fragment.getActivity()).onConditionHandled(fragment.loginConditionType);
                            }
                            break;

                        // The three failure values share one path: an analytics event for the
                        // email, TCPA or login-id type, then the error view. A null type tracks
                        // nothing.
                        case "timeout":
                        case "stopped":
                        case "failure":
                            if (storedConditionType == emailType) {
                                AnalyticsTracker.trackEvent(IfsAppEvent.EMAIL_PROMPT_UPDATE_FAILURE);
                            } else if (storedConditionType == tcpaType) {
                                AnalyticsTracker.trackEvent(IfsAppEvent.TCPA_DISCLOSURE_FAILURE);
                            } else if (storedConditionType == loginIdType) {
                                AnalyticsTracker.trackEvent(IfsAppEvent.TRACK_LOGIN_ID_PROMPT_UPDATE_FAILURE);
                            }
                            fragment.showErrorView();
                            break;

                        // Any other value, such as response=pending, shows the error view without
                        // tracking anything.
                        default:
                            fragment.showErrorView();
                    }
                }
            } else {
            fragment.showErrorView();
        }
    }

    @Override
    public final boolean onBackPressed() {
        showStartOverDialog();
        return true;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.email_prompt_webview_fragment_layout, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        webView = (WebView) findViewById(R.id.email_prompt_web_view);

        // setup our web view
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        // setup our web view settings
        final WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);

        webView.setWebViewClient(new PromptWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        Button startOverButton = (Button)findViewById(R.id.sso_logout_button);
        startOverButton.setOnClickListener(startOverListener);

        errorView = (LinearLayout)findViewById(R.id.email_prompt_error_view);

        URL url;

        // The final branch covers TCPA and also a null condition type, so a fragment started
        // without arguments loads the TCPA remedy URL.
        if (loginConditionType == PostLoginCondition.PostLoginConditionType.EMAIL) {
            url = PostLoginConditionHelper.getRemedyUrl(ProfileStatus.ProfileStatusType.EMAIL, ProfileStatus.Remedy.RemedyType.STANDALONE_SSO);
        } else if (loginConditionType == PostLoginCondition.PostLoginConditionType.LOGINID) {
            url = PostLoginConditionHelper.getRemedyUrl(ProfileStatus.ProfileStatusType.LOGINID, ProfileStatus.Remedy.RemedyType.STANDALONE_SSO);
        } else {
            url = PostLoginConditionHelper.getRemedyUrl(ProfileStatus.ProfileStatusType.TCPA, ProfileStatus.Remedy.RemedyType.STANDALONE_SSO);
        }

        // When no remedy URL is available, nothing is loaded.
        if (Utils.isNotNull(url)) {
            webView.loadUrl(url.toString(), RequestHeaders.buildDefaultHeaders());
        }
    }

    /**
     * Called by the callback handler on its failure paths. After dismissDialog it hides the web
     * view and shows the error layout in its place, so it depends on onActivityCreated having
     * bound both views.
     */
    public final void showErrorView() {
        dismissDialog();
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {

        final boolean returnValue;

        // The back key is always consumed and opens the start-over dialog, the same as
        // onBackPressed; other keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                showStartOverDialog();
                returnValue = true;
                break;
            }
            default: {
                returnValue = super.onKeyDown(keyCode, event);
            }
        }

        return returnValue;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only under a FullscreenHost, which also receives the header title for
        // the type.
        if (getActivity() instanceof FullscreenHost) {
            Bundle args = getArguments();
            if (args != null) {
                loginConditionType = (PostLoginCondition.PostLoginConditionType)args.getSerializable("POST_LOGIN_CONDITION_TYPE");
                ((FullscreenHost)getActivity()).setHeaderTitle(PostLoginConditionHelper.getHeaderTitle(loginConditionType));
            }
        }

        // One screen state is tracked for each known type; a null type tracks none.
        if (loginConditionType == PostLoginCondition.PostLoginConditionType.EMAIL) {
            AnalyticsTracker.trackState(IfsAppState.TRACK_EMAIL_PROMPT);
        } else if (loginConditionType == PostLoginCondition.PostLoginConditionType.TCPA) {
            AnalyticsTracker.trackState(IfsAppState.TRACK_TCPA_DISCLOSURE);
        } else if (loginConditionType == PostLoginCondition.PostLoginConditionType.LOGINID) {
            AnalyticsTracker.trackState(IfsAppState.TRACK_LOGIN_ID_PROMPT_LAUNCH);
        }
    }

    @Override
    public final void onPause() {
        // The bus registration is held only while the fragment is resumed, so the confirmation and
        // rejection handlers below get events only in that window. The register and unregister
        // calls must stay paired in onResume and onPause.
        Utils.getBus().unregister(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        Utils.getBus().register(this);
        super.onResume();
    }

    public final void showStartOverDialog() {
        // Each call builds a new confirm dialog with fresh DialogConfirmationEvent and
        // DialogRejectionEvent objects for its two buttons and shows it tagged with this class's
        // name.
        DialogFragment theDialog = ConfirmDialogFragment2.newInstance(Utils.getString(R.string.AlertTitle_Are_you), Utils.getString(R.string.mfa_start_over_msg), Utils.getString(R.string.mfa_start_over), new DialogConfirmationEvent(), Utils.getString(R.string.ActionSheetButton_Cancel), new DialogRejectionEvent());
        theDialog.setCancelable(true);
        theDialog.show(getFragmentManager(), this.getClass().getName());
    }

    @org.greenrobot.eventbus.Subscribe
    public void onConfirmationEvent(final DialogConfirmationEvent event) {
        // navigate to login and then finish this screen
        navigateToLogin(false, false);
        finish();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onRejectionEvent(final DialogRejectionEvent event) {
        // do nothing
    }

    static {
        DEFAULT_CODE = 0;
    }
}
