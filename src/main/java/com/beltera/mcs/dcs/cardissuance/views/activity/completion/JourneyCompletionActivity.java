/*
 * Shows the final page of the card-issuance journey. initViews inflates the layout and binds the
 * views. It then reads a list of integer ids from the intent and asks ClosingPageController for
 * the closing page of the first id. The result arrives in onClosingPageLoaded, which fills the
 * toolbar title, header and body. Each empty field falls back to a string resource, or for the
 * body to a success message that may include a name from AssetStore. The home button, the back
 * press and the static dispatch entry all reach submitRequest, which asks CardIssuanceManager to
 * hide the journey dialog. onDismiss then hands off to handleDismiss.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.completion;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.dcs.cardissuance.controller.ClosingPageController;
import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ClosingPageCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DismissCallback;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.util.List;
import java.util.Map;

public class JourneyCompletionActivity extends DcsBaseActivity implements ClosingPageCallback, DismissCallback {

    /**
     * Only the first element is used. A null or empty list shows an error alert instead of loading
     * a page.
     */
    private List<Integer> completionIds;

    private ClosingPageController controller;

    private TextView titleView;
    private TextView messageView;

    private void loadCompletionIds() {
        if (getIntent() != null) {
            // Stays null when the intent lacks this extra, and issueCards treats that like an
            // empty list.
            completionIds = (List<Integer>) getIntent().getSerializableExtra(IntKeyXorDecoder.decryptStringWithKey(675, ""));
        }
    }

    /**
     * Retry has no effect on this screen.
     */
    @Override
    public void onRetry() {

    }

    @Override
    public void initViews() {
        controller = new ClosingPageController(this, this);
        LayoutInflater layoutInflator = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(2475, ""));
        View journeyLayout = layoutInflator.inflate(R.layout.activity_journey_completion, null);
        setContentLayout(journeyLayout);
        // The toolbar starts with an empty title and gets its real title once the closing page
        // arrives.
        changeNavigationBarBackIcon(true, false, "", null, null);
        setToolbarMenuVisible(false);
        // The views must be bound before issueCards, because onClosingPageLoaded writes to
        // titleView and messageView. The ids must also be loaded first, or the list is always seen
        // as null.
        bindViews();
        loadCompletionIds();
        issueCards();
    }

    private void issueCards() {
        // Any exception from starting the load or showing the alert is swallowed, leaving the
        // screen without content.
        try {
            if (completionIds != null && !completionIds.isEmpty()) {
                // The loading view shown here is hidden again at the start of onClosingPageLoaded.
                showDcsLoadingView(this);
                controller.loadClosingPage(completionIds.get(0));
            } else {
                OnDotDialogUtils.showAlertDialog(this, getString(R.string.dcs_error_dialog_title), getString(R.string.dcs_content_list_is_empty));
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onClosingPageLoaded(ClosingPageResponse responseData) {
        hideLoadingView();
        String pageTitle = null, headerTitle = null, bodyText = null;
        // Only the first content entry is read. A null response or an empty list leaves all three
        // values null, so every fallback below applies.
        if (responseData != null && responseData.getResponseDataList() != null && !responseData.getResponseDataList().isEmpty()) {
            ClosingPageResponse.Content response = responseData.getResponseDataList().get(0);
            pageTitle = response.getPageTitle();
            headerTitle = response.getHeaderTitle();
            bodyText = response.getBodyText();
        }
        if (TextUtils.isEmpty(pageTitle)) {
            changeNavigationBarBackIcon(true, false, getString(R.string.dcs_application_complete_title), null, null);
        } else {
            changeNavigationBarBackIcon(true, false, pageTitle, null, null);
        }
        if (TextUtils.isEmpty(headerTitle)) {
            titleView.setText(R.string.dcs_all_set_text);
        } else {
            titleView.setText(headerTitle);
        }
        if (TextUtils.isEmpty(bodyText)) {
            messageView.setText(buildSuccessMessage());
        } else {
            messageView.setText(bodyText);
        }
    }

    private void submitRequest() {
        try {
            showDcsLoadingView(this);
            // The activity is passed as the DismissCallback, so handling continues through
            // onDismiss and then handleDismiss.
            CardIssuanceManager.getInstance().hideJourneyDialog(this, this);
        } catch (Exception ignored) {

        }
    }

    private String buildSuccessMessage() {
        // Looks up a map in AssetStore under two decoded keys, with the app's default group id
        // read from resources.
        Map<String, Object> appMap = AssetStore.getInstance()
                .getMap(getApplicationContext(), XorStringDecoder.decryptString("", 413), XorStringDecoder.decryptString("", 102), getApplicationContext().getString(R.string.app_default_group_id));
        StringBuilder builder = new StringBuilder();
        // Presence is tested on one decoded key, and the value is read under a different one. With
        // a value of "Ana", the template is formatted with " Ana"; otherwise it gets "", so the
        // space appears only when a name does.
        if (appMap.get(XorStringDecoder.decryptString("", -41)) != null) {
            Object firstName = appMap.get(XorStringDecoder.decryptString("", 3));
            builder.append(String.format(this.getString(R.string.dcs_card_issued_success_message),
                    " " + firstName));
        } else {
            builder = new StringBuilder();
            builder.append(String.format(this.getString(R.string.dcs_card_issued_success_message), ""));
        }
        return builder.toString();
    }

    private void onSubmitClicked(View v) {
        submitRequest();
    }

    private void bindViews() {
        titleView = findViewById(R.id.completion_message_title);
        messageView = findViewById(R.id.completion_message_addl_info);
        Button homeButton = findViewById(R.id.back_to_home_btn);
        homeButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not run and leaving the screen always
        // goes through submitRequest.
        submitRequest();
    }

    @Override
    public void onDismiss() {
        handleDismiss();
    }


    /** Entry for the shared click listener (ActionClickListener3, code 9): the submit button. */
    public static void dispatchSubmitClick(JourneyCompletionActivity activity, View view) {
        // Gives outside code a way to reach the private click handler, with the same effect as
        // tapping the home button.
        activity.onSubmitClicked(view);
    }
}
