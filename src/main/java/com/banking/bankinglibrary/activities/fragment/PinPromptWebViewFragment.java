package com.banking.bankinglibrary.activities.fragment;

import android.annotation.SuppressLint;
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

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment2;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatus;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;
import org.greenrobot.eventbus.Subscribe;
import helpers.DialogHelper;
import helpers.PostLoginConditionHelper;
import host.FullscreenHost;
import host.PostLoginHost;
import tracking.AnalyticsTracker;

import java.net.URL;
import java.util.Map;

public class PinPromptWebViewFragment extends BaseBankingFragment
{
    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onActivityCreated and null before that.
     */
    public WebView webView;
    public LinearLayout errorView;

    /**
     * Sign-out does not leave at once; it asks first through showStartOverDialog.
     */
    public final View.OnClickListener logoutClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            showStartOverDialog();
        }
    };

    /**
     * Returns true so the back press is consumed here and answered with the start-over dialog.
     */
    @Override
    public final boolean onBackPressed()
    {
        showStartOverDialog();
        // Don't allow going back on this fragment
        return true;
    }

    @Override
    @SuppressLint("InflateParams")
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.pin_prompt_webview_fragment_layout, container, false);
        return rootView;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is handled the same way as onBackPressed; every other key goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showStartOverDialog();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        webView = (WebView) findViewById(R.id.pin_prompt_web_view);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        // These settings are applied before loadUrl so they hold for the first page: JavaScript
        // on, built-in zoom off, images loaded automatically, form data not saved.
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webView.setWebViewClient(new PinPromptWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        Button signOutButton = (Button) findViewById(R.id.sso_logout_button);
        signOutButton.setOnClickListener(logoutClickListener);

        errorView = (LinearLayout) findViewById(R.id.pin_prompt_error_view);

        // The page address is the remedy URL for the HOST profile status with remedy type
        // STANDALONE_SSO.
        URL pinPromptUrl = PostLoginConditionHelper.getRemedyUrl(ProfileStatus.ProfileStatusType.HOST,
                ProfileStatus.Remedy.RemedyType.STANDALONE_SSO);

        // If the URL is not valid, nothing is loaded and the error view stays hidden.
        if (Utils.isValidUrl(pinPromptUrl))
        {
            Map<String, String> headers = RequestHeaders.buildDefaultHeaders();
            webView.loadUrl(pinPromptUrl.toString(), headers);
        }
    }

    /**
     * Any DialogConfirmationEvent posted while this fragment is registered lands here, not only
     * one from the start-over dialog. It sends the user to login and closes the fragment.
     */
    @Subscribe
    public void onConfirmationEvent(DialogConfirmationEvent event)
    {
        navigateToLogin(false, false);
        finish();
    }

    /**
     * Cancelling the start-over dialog leaves the user on the page.
     */
    @Subscribe
    public void onRejectionEvent(DialogRejectionEvent event)
    {
        // Nothing to do
    }

    /**
     * Used by the URL handler, onReceivedError and onPinUpdateResult. It calls dismissDialog and
     * then swaps the web view for the error layout.
     */
    public final void showErrorView()
    {
        dismissDialog();
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public final void showStartOverDialog()
    {
        // The confirm and cancel buttons are given a DialogConfirmationEvent and a
        // DialogRejectionEvent, the two event types this fragment subscribes to.
        DialogFragment df = ConfirmDialogFragment2.newInstance(Utils.getString(R.string.AlertTitle_Are_you),
                Utils.getString(R.string.mfa_start_over_msg),
                Utils.getString(R.string.mfa_start_over),
                new DialogConfirmationEvent(),
                Utils.getString(R.string.ActionSheetButton_Cancel),
                new DialogRejectionEvent());

        df.setCancelable(true);
        df.show(getFragmentManager(), getClass().getName());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackState(IfsAppState.TRACK_PIN_PROMPT);

        // Only a FullscreenHost gets a host config, and only when arguments exist. The condition
        // type is null if POST_LOGIN_CONDITION_TYPE is absent from them.
        if (getActivity() instanceof FullscreenHost)
        {
            Bundle args = getArguments();
            if (args != null)
            {
                PostLoginCondition.PostLoginConditionType postLoginConditionType =
                        (PostLoginCondition.PostLoginConditionType) args.getSerializable("POST_LOGIN_CONDITION_TYPE");
                ((FullscreenHost) getActivity()).setHostConfig(PostLoginConditionHelper.getHostConfig(postLoginConditionType));
            }
        }
    }

    @Override
    public final void onResume()
    {
        // Registering in onResume and unregistering in onPause means dialog events posted while
        // the fragment is paused never reach it.
        Utils.getEventBus().register(this);
        super.onResume();
    }

    @Override
    public final void onPause()
    {
        Utils.getEventBus().unregister(this);
        super.onPause();
    }

    /**
     * Catches the two result URL forms, and shows dialog id 102 while each page loads.
     */
    public final class PinPromptWebViewClient extends WebViewClient
    {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url)
        {
            final String ssoResponse = "response";
            final String ssoReason = "reason";
            if (url.startsWith("cma://?"))
            {
                String res[] = url.substring(7).split("=");
                if (ssoResponse.equals(res[0]))
                {
                    onPinUpdateResult(PinPromptWebViewFragment.this, res[1]);
                }
                else
                {
                    showErrorView();
                }
                return true;
            }
            else if (url.startsWith("https://cma/?"))
            {
                String res[] = url.substring(13).split("=");
                if (ssoReason.equals(res[0]))
                {
                    onPinUpdateResult(PinPromptWebViewFragment.this, res[1]);
                }
                else
                {
                    showErrorView();
                }
                return true;
            }
            else
            {
                // Any other URL loads normally in the WebView.
                return false;
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            showDialog(102);
        }

        @Override
        public final void onPageFinished(WebView view, String url)
        {
            removeDialog(102);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // A load error clears the session as well as tracking the failure and showing the
            // error view.
            Utils.clearSession();
            AnalyticsTracker.trackEvent(IfsAppEvent.PIN_PROMPT_UPDATE_FAILURE);

            showErrorView();
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // cancel stops the load at once. The alert's button then dismisses itself, sends the
            // user to login and closes this fragment.
            handler.cancel();
            DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener()
            {
                @Override
                public final void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    navigateToLogin(false, false);
                    finish();
                }
            };

            DialogHelper.showAlert(getActivity(), R.string.AlertTitle_Sorry, R.string.AlertMessage_SSOCertError, positiveButtonListener);
            AnalyticsTracker.trackEvent(IfsAppEvent.PIN_PROMPT_UPDATE_FAILURE);
        }
    }

    /**
     * Maps the page's result string to a code: success 0, failure 1, stop 2, timeout 3, anything
     * else -1. Only code 0 counts as success. For example, timeout gives 3, which tracks a failure
     * and shows the error view.
     */
    public static void onPinUpdateResult(PinPromptWebViewFragment fragment, String result)
    {
        int code;
        switch (result)
        {
        case "success":
            code = 0;
            break;
        case "timeout":
            code = 3;
            break;
        case "failure":
            code = 1;
            break;
        case "stop":
            code = 2;
            break;
        default:
            code = -1;
            break;
        }

        if (code != 0)
        {
            AnalyticsTracker.trackEvent(IfsAppEvent.PIN_PROMPT_UPDATE_FAILURE);
            fragment.showErrorView();
        }
        else
        {
            AnalyticsTracker.trackEvent(IfsAppEvent.PIN_PROMPT_UPDATE_SUCCESS);
            // On success with a host that is not a PostLoginHost, only the success event is
            // tracked.
            if (fragment.getActivity() instanceof PostLoginHost)
            {
                ((PostLoginHost) fragment.getActivity()).onConditionHandled(PostLoginCondition.PostLoginConditionType.PIN);
            }
        }
    }
}
