/*
 * Offers the two ways out of an application in progress. Continue shows the loading view and asks
 * the controller for the application's reference. onAppReferenceIdLoaded stores the reference and
 * hides the journey's dialog, and onDismiss then removes the loading view. Discard goes through
 * the base screen's decline dialog.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.resumemenu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dcs.cardissuance.controller.ResumeMenuController;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.AppReferenceIdCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DismissCallback;

/**
 * Shown when a card application is in progress: the user continues it (the application's
 * reference is fetched and the journey picks up at its current step) or discards it.
 */
public class ResumeMenuActivity extends DcsBaseActivity implements AppReferenceIdCallback, DismissCallback, View.OnClickListener {

    private ResumeMenuController controller;
    private Button continueButton;
    private Button discardButton;

    @Override
    public void initialize() {
        // Built before either button gets its listener, so a click always finds it.
        controller = new ResumeMenuController(this, this);
        // 16 dp in whole pixels, truncated: at density 2.75 it is 44 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(this);
        message.setText(R.string.mcs_resume_message);
        content.addView(message);

        continueButton = new Button(this);
        continueButton.setText(R.string.mcs_resume_continue);
        continueButton.setOnClickListener(this);
        content.addView(continueButton);

        discardButton = new Button(this);
        discardButton.setText(R.string.dcs_discard_my_application_text);
        discardButton.setOnClickListener(this);
        content.addView(discardButton);

        setDcsContentView(content);
        // NONE: the back key closes this screen without a dialog.
        setHeader(getString(R.string.mcs_resume_title), DCS_DISCARD_POPUP.NONE);
    }

    @Override
    public void onClick(View view) {
        if (view == continueButton) {
            showDcsLoadingView(this);
            controller.loadResumeMenu();
        } else if (view == discardButton) {
            // With the popup set to NONE, both actions of that dialog's listener discard the
            // application, because its primary action saves for later only under ENABLED.
            showDeclineDialog(this);
        }
    }

    @Override
    public void onAppReferenceIdLoaded(AppReferenceIdResponse response) {
        // Only the first entry of the answer is read. A missing entry or reference leaves the
        // stored reference as it was, and the dialog is hidden either way.
        AppReferenceIdResponse.Content content = response.getResponseDataList().get(0);
        if (content != null && content.getApplicationReferenceId() != null) {
            DcsManager.getInstance().setApplicationReferenceId(this, content.getApplicationReferenceId());
        }
        // This screen is the DismissCallback, so the loading view shown for Continue goes in
        // onDismiss.
        CardIssuanceManager.getInstance().hideJourneyDialog(this, this);
    }

    @Override
    public void onDismiss() {
        dismissDcsLoadingView();
    }
}
