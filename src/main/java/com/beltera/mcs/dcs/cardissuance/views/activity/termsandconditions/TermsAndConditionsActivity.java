/*
 * Shows terms-and-conditions content in a web view and passes the user's answer on through a
 * controller. initialize wires everything in a fixed order: it creates the controller, inflates
 * and installs the layout, binds views, reads item ids from the intent and requests content for
 * the first id. Content comes back through onTextEntered and is rendered in the web view. Accept
 * submits choice 1, decline opens a dialog, and either back view calls onBackPressed.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.termsandconditions;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.controller.TermsAndConditionsController;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DismissCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.TextInputCallback;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.widgets.AutoResizeTextView;

import java.util.ArrayList;

public class TermsAndConditionsActivity extends DcsBaseActivity implements TextInputCallback, View.OnClickListener,
        DismissCallback {

    /**
     * Built in initialize with this activity passed as both arguments.
     */
    private TermsAndConditionsController controller;

    private WebView webView;
    private Button acceptButton;
    private Button declineButton;

    /**
     * Null when the intent is missing or has no such extra; loadFirstItem handles null and empty
     * the same way.
     */
    private ArrayList<Integer> itemIds;

    @Override
    public void initialize() {
        controller = new TermsAndConditionsController(TermsAndConditionsActivity.this, TermsAndConditionsActivity.this);
        // The service name comes from a decoded string, and the cast assumes that service is a
        // LayoutInflater.
        final LayoutInflater layoutInflaterService =
                (LayoutInflater) getSystemService(XorStringDecoder.decryptString("mczkprXaglgmyk}", 289));

        View mView = layoutInflaterService.inflate(R.layout.activity_terms_conditions, null);
        setContentLayout(mView);

        setHeader(getString(R.string.tnc_page_title), DCS_DISCARD_POPUP.ENABLED);
        setBackButtonVisible(true);

        // Views are bound before the load starts, so webView is already set when content reaches
        // onTextEntered.
        bindViews();
        readItemIdsFromIntent();
        loadFirstItem();
    }

    private void readItemIdsFromIntent() {
        if (getIntent() != null) {
            // Only element 0 of this list is read in this class.
            itemIds = (ArrayList) getIntent().getSerializableExtra(IntKeyXorDecoder.decryptStringWithKey(6, "c\u007f|{kTob`{u\u007ffL}qI{qjn"));
        }
    }

    @Override
    public void onTextEntered(final String string) {
        // Null content is ignored, which leaves whatever the web view already shows.
        if (string != null) {
            // With a null base URL, relative links in the content have nothing to resolve against;
            // the MIME type and encoding also come from decoded strings.
            webView.loadDataWithBaseURL(
                    null, string,
                    IntKeyXorDecoder.decryptStringWithKey(5, "qc\u007f|&b\u007faa5/sysagpb*mm|6$"),
                    IntKeyXorDecoder.decryptStringWithKey(18, "GGR8."), null);
        }

    }

    @Override
    public void onTextCleared() {
        try {
            CardIssuanceManager.getInstance().hideJourneyDialog(TermsAndConditionsActivity.this, this);
        } catch (TermsAndConditionsActivity$IOException e) {
            // ignore
        }

    }

    private void loadFirstItem() {
        try {
            // For ids [7, 9], the progress dialog opens and loadContent(7) runs; for null or [],
            // only the error dialog appears and no request is made.
            if (itemIds != null && !itemIds.isEmpty()) {
                showProgressDialog(TermsAndConditionsActivity.this);
                controller.loadContent(itemIds.get(0));
            } else {
                OnDotDialogUtils.showDialog(this, getString(R.string.dcs_error_dialog_title), getString(R.string.dcs_content_list_is_empty));
            }
        } catch (TermsAndConditionsActivity$IOException e) {
            // ignore
        }
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.terms_conditions_webview);
        acceptButton = (Button) findViewById(R.id.button_terms_conditions_accept);
        declineButton = (Button) findViewById(R.id.button_terms_conditions_decline);
        ImageView back = (ImageView) findViewById(R.id.imageBack);
        AutoResizeTextView title = findViewById(R.id.txtBack);
        // Scripts inside the loaded content run only because this is enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        acceptButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        back.setOnClickListener(this);
        title.setOnClickListener(this);

        // The back icon is hidden from accessibility services, but the txtBack label next to it
        // still triggers the same back action.
        back.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void onClick(View v) {
        try {
            // The buttons are matched by reference and the back views by id.
            if (v == acceptButton) {
                submitChoice(1);
            } else if (v == declineButton) {
                showDeclineDialog(TermsAndConditionsActivity.this);
            } else if (v.getId() == R.id.txtBack || v.getId() == R.id.imageBack) {
                onBackPressed();
            }
        } catch (TermsAndConditionsActivity$IOException e) {
            // ignore
        }

    }

    private void submitChoice(int choice) {
        try {
            // The progress dialog opens before the request so it covers the whole controller call.
            showProgressDialog(TermsAndConditionsActivity.this);
            controller.submitResponse(choice);
        } catch (TermsAndConditionsActivity$IOException e) {
            // ignore
        }

    }

    @Override
    public void onDismiss() {
        // Clears the loading view once the issuance manager's dialog is dismissed.
        dismissDcsLoadingView();
    }
}
