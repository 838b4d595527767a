/*
 * Builds its view in code instead of from a layout: a vertical column with the web view taking all
 * spare height, then the submit and done buttons. The views live in a public Binding from
 * onCreateView until onDestroyView. The two buttons report clicks through ClickDispatcher and
 * ViewClickListener, each with its own number. The completion listener is held through a
 * WeakReference, so this fragment does not keep that screen reachable.
 */
package com.banking.bankinglibrary.billpay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ClickDispatcher;
import com.banking.bankinglibrary.activities.fragment.ViewClickListener;

import java.lang.ref.WeakReference;

/**
 * A biller's own bill pay page (the "url" argument) in a web view. Submit asks the page to submit
 * its form (its handleSubmit() script, answered to BillPayScriptCallback); Done tells the listener
 * that the step is complete.
 */
public class BillPayFragment extends Fragment {

    /** The views of the page. */
    public static final class Binding {
        public final LinearLayout root;
        public final WebView webView;
        public final Button submitButton;
        public final Button doneButton;

        Binding(LinearLayout root, WebView webView, Button submitButton, Button doneButton) {
            this.root = root;
            this.webView = webView;
            this.submitButton = submitButton;
            this.doneButton = doneButton;
        }
    }

    /**
     * This is null before onCreateView and after onDestroyView, so a callback that uses it must
     * check for null first.
     */
    public Binding binding;
    /** The screen told when the page is done, or fails. */
    public WeakReference<? extends EBillEnrollmentListener> completionListener = new WeakReference<>(null);

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(inflater.getContext());
        // JavaScript must stay enabled, because the submit step runs a script in the page and
        // reads back its result.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, pages the site navigates to load inside this web view
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 makes the web view fill whatever height the two buttons
        // leave.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button submit = new Button(inflater.getContext());
        submit.setText(R.string.bill_pay_web_submit);
        submit.setOnClickListener(new ClickDispatcher(this, 3));
        root.addView(submit);
        Button done = new Button(inflater.getContext());
        done.setText(R.string.bill_pay_web_done);
        done.setOnClickListener(new ViewClickListener(this, 5));
        root.addView(done);
        binding = new Binding(root, webView, submit, done);
        Bundle args = getArguments();
        // Without a "url" argument the web view stays blank, but both buttons are still added and
        // active.
        if (args != null && args.getString("url") != null) {
            webView.loadUrl(args.getString("url"));
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Clearing the binding lets the destroyed views be garbage-collected while the fragment
        // object itself may still be kept.
        binding = null;
        super.onDestroyView();
    }
}
