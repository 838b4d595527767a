package com.banking.bankinglibrary.activities.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Map;

/**
 * The page of the bank's step-up authentication (the KEY_SSO_REQUEST_URL extra), shown by
 * StepUpAuthenticationActivity before a sensitive action goes on. The page answers on the
 * "cma://?response=..." callback: "success" ends the screen with {@link #RESULT_STEP_UP_DONE}, so
 * the screen that asked sends its request again; any other answer ends it with
 * {@link #RESULT_STEP_UP_FAILED}. Leaving with back gives RESULT_CANCELED.
 */
public class StepUpAuthenticationFragment extends BaseBankingFragment {

    public static final int RESULT_STEP_UP_DONE = 101;
    public static final int RESULT_STEP_UP_FAILED = 1;

    private static final String CALLBACK_PREFIX = "cma://?";

    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        rootView = webView;
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.setWebViewClient(new StepUpWebViewClient());

        String url = getIntent().getStringExtra("KEY_SSO_REQUEST_URL");
        if (Utils.isValidUrl(url)) {
            Map<String, String> headers = RequestHeaders.buildDefaultHeaders();
            webView.loadUrl(url, headers);
        } else {
            showFinishDialog(R.string.AlertMessage_BackendServerError);
        }
    }

    /** An error the page cannot recover from: OK ends the screen. */
    public final void showFinishDialog(int messageId) {
        new AlertDialog.Builder(getActivity())
                .setTitle(Utils.getString(R.string.AlertTitle_Sorry))
                .setMessage(Utils.getString(messageId))
                .setCancelable(false)
                .setPositiveButton(R.string.AlertButton_OK, new DialogClickListener(this, 2))
                .show();
    }

    /** Ends the screen with the result of the step-up. */
    public final void finishWithResult(int resultCode) {
        requireActivity().setResult(resultCode);
        finish();
    }

    public final class StepUpWebViewClient extends WebViewClient {

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(CALLBACK_PREFIX)) {
                String response = Uri.parse("https://cma/?" + url.substring(CALLBACK_PREFIX.length()))
                        .getQueryParameter("response");
                finishWithResult("success".equals(response) ? RESULT_STEP_UP_DONE : RESULT_STEP_UP_FAILED);
                return true;
            }
            return false;
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            showDialog(102);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            removeDialog(102);
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            removeDialog(102);
            showFinishDialog(R.string.AlertMessage_SSOCertError);
        }
    }
}
