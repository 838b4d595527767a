/*
 * Shows the agreement details for one selected signature item. initialize() creates the
 * controller, inflates and binds the layout, reads the item index and header title from the
 * launching intent, and then asks the controller for the agreement. The controller answers through
 * the SignatureCallback methods, and only onSignatureCaptured acts, by loading the text into the
 * web view. itemIndex is shared state: loadFromIntent must set it before requestAgreement reads
 * it.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.signature;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.controller.SignatureAgreementController;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureItem;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.SignatureCallback;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.widgets.AutoResizeTextView;

import java.util.ArrayList;

/**
 * Acts as its own click listener and as the callback handed to the controller.
 */
public class SignatureAgreementDetailsActivity extends DcsBaseActivity implements SignatureCallback, View.OnClickListener {

    private WebView agreementWebView;
    private Button acceptButton;

    private SignatureAgreementController controller;
    /**
     * Defaults to 0 when the extra is absent, and 0 is treated as having no content.
     */
    private int itemIndex;

    private void finishScreen() {
        finish();
    }

    private void loadFromIntent() {
        // Back navigation is always enabled in the header, and the second title argument is always
        // null.
        boolean backAvailable = true;
        if (getIntent() != null) {
            itemIndex = getIntent().getIntExtra(XorStringDecoder.decryptString("bp}xjSnaadt|gK|r",29 * 19), 0);
            String title = null;
            setupHeader(backAvailable, false, getIntent().getStringExtra(XorStringDecoder.decryptString("f|qtfWjeexh`{Oe{gxp",-17-(-20))), title, null);
        }
    }

    private void requestAgreement() {
        try {
            // With no intent or no index extra, itemIndex stays 0, so the empty-content alert is
            // shown and no request or progress indicator is started.
            if (itemIndex == 0) {
                String title = null;
                if (Integer.parseInt("0") == 0) {
                    title = this.getString(R.string.dcs_error_dialog_title);
                }
                OnDotDialogUtils.showAlert(this, title, this.getString(R.string.dcs_content_list_is_empty));
                return;
            }

            // The progress indicator is shown before the request is sent.
            showProgress(this);
            controller.requestAgreementDetails(itemIndex);
        } catch (ArrayIndexOutOfBoundsException e) {
            // skip
        }
    }

    private void bindViews() {
        agreementWebView = (WebView) findViewById(R.id.signature_agreement_webview);
        acceptButton = (Button) findViewById(R.id.button_signature_agreement_accept);
        ImageView backButton = (ImageView) findViewById(R.id.imageBack);
        AutoResizeTextView txtBack = (AutoResizeTextView) findViewById(R.id.txtBack);
        WebSettings settings = agreementWebView.getSettings();
        // Lets scripts inside the loaded agreement content run.
        settings.setJavaScriptEnabled(true);
        acceptButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        // the back text already announces the action, so the icon is skipped by screen readers
        backButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void onLoadingFinished() {

    }

    @Override
    public void initialize() {
        controller = new SignatureAgreementController(this, this);
        // The inflated view has no parent and is installed with setContentLayout before bindViews,
        // whose lookups need that content in place.
        Object findService = getSystemService(IntKeyXorDecoder.decryptStringWithKey(-36, "0<'055\u001d**#*&<,8"));
        View rootActivityView = ((LayoutInflater) findService).inflate(R.layout.activity_signature_agreement_details, null);
        setContentLayout(rootActivityView);
        bindViews();

        // Runs before requestAgreement so that itemIndex is already set.
        loadFromIntent();
        requestAgreement();
    }

    @Override
    public void onSignatureCaptured(String agreement) {
        // A null agreement leaves the web view unchanged.
        if(agreement != null) {
            String mimeType = XorStringDecoder.decryptString("*:85m+0(*|h*\"*>>+;m$&5ym", -34);
            String encoding = XorStringDecoder.decryptString("TVE)=",1);
            // Passes null for both the base URL and the history URL.
            agreementWebView.loadDataWithBaseURL(null, agreement, mimeType, encoding, null);
        }
    }

    @Override
    public void onSignatureCleared() {

    }

    @Override
    public void onSignaturesSubmitted(String mainSig, String witnessSig, ArrayList<SignatureItem> list) {

    }

    @Override
    public void onClick(View v) {
        // The accept button and both back controls close the screen from here.
        if (v == acceptButton || v.getId() == R.id.imageBack || v.getId() == R.id.txtBack) {
            finishScreen();
        }
    }
}
