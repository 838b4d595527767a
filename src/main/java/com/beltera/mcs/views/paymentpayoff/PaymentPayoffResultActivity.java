/*
 * Shows the confirmation screen after an autopay or one-time payment is set up, built from the
 * workflow's state model. onCreate creates the widget builder, loads the card summary for the
 * state's card and group, then finds the layout slots and fills them. Each state parameter becomes
 * a widget that is routed into the matching slot and also kept in summaryWidget, whose values
 * onStop clears. Back navigation and the card-details link both lead to the payment portfolio. The
 * spend-insights link leads to the spend screen and is hidden unless its feature is enabled.
 */
package com.beltera.mcs.views.paymentpayoff;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.assets.CardDataProvider;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.core.IntentHelper;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;
import com.beltera.mcs.interfaces.PairCallback;
import com.beltera.mcs.spendinsights.view.MySpendActivity;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.paymentpayoff.support.PaymentModelBuilder;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PaymentPayoffResultActivity extends BaseWorkflowActivity implements PaymentPayoffListener, PairCallback {

    private LinearLayout paymentIconLayout;
    private LinearLayout paymentTitleLayout;
    private LinearLayout accountFiNameLayout;
    private LinearLayout cardLayout;
    private LinearLayout accountLayout;
    private LinearLayout accountMaskLayout;
    private LinearLayout nickNameLayout;
    private LinearLayout payoffTypeLayout;
    private LinearLayout frequencyLayout;
    private LinearLayout startDateLayout;
    private LinearLayout noteLayout;
    private LinearLayout infoLabelLayout;
    private LinearLayout hyperlinkLayout;
    private LinearLayout informationLayout;
    private LinearLayout cardDetailsLayout;
    private LinearLayout spendInsightsLayout;
    /**
     * Holds every parameter widget created in bindPaymentDetails, including ones with no matching
     * slot, so that onStop can clear their values.
     */
    private WidgetGroup summaryWidget;
    CardSummaryModel cardSummary;

    /**
     * Back goes to the portfolio screen, which finishes this activity, instead of the default back
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        openPaymentPortfolio();
    }

    /**
     * Card details opens the portfolio and spend insights opens the spend screen. Any other click
     * that reaches here just closes this screen.
     */
    @Override
    public void onClick (View v) {
        if (v == cardDetailsLayout) {
            openPaymentPortfolio();
            finish();
            return;
        }

        if (v == spendInsightsLayout) {
            openSpendInsights();
        }
        finish();

    }

    /**
     * The order matters. The builder must exist before bindPaymentDetails creates widgets, and
     * bindViews inside setUpContent must run before any slot is filled. loadCardSummary reads
     * stateModel, so stateModel must already be set; in this class it is assigned in setupView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        createWidgetFactory();
        loadCardSummary();
        setUpContent();
    }

    @Override
    public void onPair(Object first, Object second) {
    }


    @Override
    public void onResumeState() {
    }

    @Override
    public void setupView() {
        // Reads the state model from the launching intent; every later step that builds or routes
        // widgets depends on it.
        stateModel = IntentHelper.getStateModelFromIntent(getIntent());
        final LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(XorStringDecoder.decrypt("", 103));
        // Fails at once with a NullPointerException if the system returns no inflater, rather than
        // failing later at inflate.
        Objects.requireNonNull(inflater);
        final View layout = inflater.inflate(R.layout.layout_payment_payoff_result, null);
        setContentLayout(layout);

        // Sets the default toolbar title; bindPaymentDetails replaces it for a one-time payment.
        showMessage(getString(R.string.app_text_autopay_title));
    }

    @Override
    public void proceed() {
        continueWorkflow(this);
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    private void showMessage(String message) {
        setupToolbar(true, false, true, message);
    }

    /**
     * Places one widget in its layout slot according to the parameter's key. A key with no
     * StateParameterName, or a null widget, is skipped. A name with no case here is left out of
     * the screen.
     */
    private void addParameterView(ViewProvider widget, StateParameterModel parameterModel) {
        StateParameterName statePName = StateParameterName.get(parameterModel.getStateParamKey());
        if (statePName == null) {
            return;
        }
        if (widget != null) {
            switch (statePName) {
                case CARD_MASKED_ID:
                    cardLayout.addView(widget.getView());
                    break;
                case ACCOUNT_NICK_NAME:
                    nickNameLayout.addView(widget.getView());
                    break;
                case FUNDING_ACCOUNT_ID:
                    accountLayout.addView(widget.getView());
                    break;
                case FUNDING_ACC_TYPE:
                    accountMaskLayout.addView(widget.getView());
                    break;
                case DATE_OF_MAKE_PAYMENT:
                case AUTO_PAY_START_DATE:
                    startDateLayout.addView(widget.getView());
                    break;
                case CONFIRMATION_MESSAGE:
                    informationLayout.addView(widget.getView());
                    break;
                case FUNDING_ACC_FI_NAME:
                    accountFiNameLayout.addView(widget.getView());
                    break;
                case PAYMENT_MEMO:
                    noteLayout.addView(widget.getView());
                    break;
                case PAYMENT_FREQUENCY:
                    frequencyLayout.addView(widget.getView());
                    break;
                // These two keys fill the payoff-type slot only while it is empty, so the first of
                // them to arrive wins.
                case OTPIONAL_AMOUNT:
                case PAYMENT_AMOUNT_TYPE:
                    if (widget.getView() != null && payoffTypeLayout.getChildCount() <= 0) {
                        payoffTypeLayout.addView(widget.getView());
                    }
                    break;
                // A visible fixed-amount widget always takes over the slot. If the order is
                // PAYMENT_AMOUNT_TYPE then a visible FIXED_AMOUNT, the fixed amount replaces it.
                // If a visible FIXED_AMOUNT comes first, a later PAYMENT_AMOUNT_TYPE is skipped
                // because the child count is already 1.
                case FIXED_AMOUNT:
                    if (widget.getView() != null && widget.getView().getVisibility() == View.VISIBLE) {
                        payoffTypeLayout.removeAllViews();
                        payoffTypeLayout.addView(widget.getView());
                    }
                    break;
                case HYBRID_PAYMENT_CONFIRMATION_CONTACT_US:
                case HYBRID_PAYMENT_DISCLOSURE:
                    hyperlinkLayout.addView(widget.getView());
                    break;
                case CONFIRMATION_MESSAGE_INFO_LABEL:
                    infoLabelLayout.addView(widget.getView());
                    break;

            }

        }

    }

    /**
     * Fills the header first, then every state parameter, and starts a new widget group each time.
     * It uses the slots found by bindViews, so it must run after it.
     */
    private void bindPaymentDetails() {
        summaryWidget = new WidgetGroup();

        if (stateModel != null) {
            if (stateModel.getPageReference() != null) {
                // The page reference chooses the header. One marker gives the autopay icon and
                // "activated" title; another gives the one-time title, toolbar text and pay icon.
                // If neither matches, the header stays empty.
                if (stateModel.getPageReference().contains(XorStringDecoder.decrypt("", -122))) {
                    paymentIconLayout.addView(statesViewBuilder.createParamWidget(PaymentModelBuilder.buildParameter(StateParameterType.ICON.getType(), StateParameterName.PAYMENT_AUTO_PAY_ICON.getName(), null, null)).getView());
                    paymentTitleLayout.addView(statesViewBuilder.createParamWidget(PaymentModelBuilder.buildParameter(StateParameterType.BOLD_LABEL.getType(), XorStringDecoder.decrypt("", 6), getString(R.string.app_text_auto_pay_activated), null)).getView());
                } else if (stateModel.getPageReference() != null) {
                    if (stateModel.getPageReference().contains(XorStringDecoder.decrypt("", 42))) {
                        showMessage(getString(R.string.app_text_one_time_payment_only));
                        paymentIconLayout.addView(statesViewBuilder.createParamWidget(PaymentModelBuilder.buildParameter(StateParameterType.ICON.getType(), StateParameterName.PAYMENT_PAY_ICON.getName(), null, null)).getView());

                        paymentTitleLayout.addView(statesViewBuilder.createParamWidget(PaymentModelBuilder.buildParameter(StateParameterType.BOLD_LABEL.getType(), XorStringDecoder.decrypt("", 2), getString(R.string.app_text_onetime_scheduled), null)).getView());
                    }
                }
            }
            List<StateParameterModel> modelList = stateModel.getStateParameterList();
            List<ViewProvider> widgets = new ArrayList<>();
            if (modelList != null) {
                for (StateParameterModel model : modelList) {
                    // Each model passes through PaymentModelBuilder before its widget is built,
                    // and the replaced model is the one used for routing.
                    model = PaymentModelBuilder.prepareParameter(this, model);
                    ViewProvider widget = statesViewBuilder.createParamWidget(model);
                    addParameterView(widget, model);
                    // The widget is kept even if addParameterView found no slot for it, so the
                    // clear in onStop still covers it.
                    widgets.add(widget);
                }
            }
            summaryWidget.setWidgets(widgets);
        }
    }

    /**
     * Finds all the slot layouts and links both navigation views to this activity's onClick.
     */
    private void bindViews() {
        paymentIconLayout = findViewById(R.id.layout_payment_icon);
        paymentTitleLayout = findViewById(R.id.layout_payment_title);
        accountFiNameLayout = findViewById(R.id.layout_payment_account_fi_name);
        cardLayout = findViewById(R.id.layout_payment_card);
        accountLayout = findViewById(R.id.layout_payment_account);
        accountMaskLayout = findViewById(R.id.layout_payment_account_mask);
        nickNameLayout = findViewById(R.id.layout_account_nick_name);
        payoffTypeLayout = findViewById(R.id.layout_payment_payoff_type);
        frequencyLayout = findViewById(R.id.layout_payment_frequency);
        startDateLayout = findViewById(R.id.layout_payment_date_of_start);
        noteLayout = findViewById(R.id.layout_payment_note);
        informationLayout = findViewById(R.id.layout_payment_information);
        infoLabelLayout = findViewById(R.id.layout_info_label);
        hyperlinkLayout = findViewById(R.id.layout_payment_hyperlink);
        cardDetailsLayout = findViewById(R.id.view_card_details);
        spendInsightsLayout = findViewById(R.id.spend_insights);
        cardDetailsLayout.setOnClickListener(this);
        spendInsightsLayout.setOnClickListener(this);

        //dynamic link
        LinearLayout dynamicLinkLayout = findViewById(R.id.dynamic_link_section);
        final PreferenceListStore mPreferenceListStore = PreferenceListStore.getInstance(getApplicationContext());

        // Spend insights is shown only when the preference store reports its feature as enabled.
        if (!mPreferenceListStore.hasEnabledFeature(XorStringDecoder.decrypt("", 4))) {
            spendInsightsLayout.setVisibility(View.GONE);
        }
    }

    private void setUpContent() {
        bindViews();
        bindPaymentDetails();
    }

    private void createWidgetFactory() {
        statesViewBuilder = new StateViewBuilder(this);
    }

    /**
     * Passes the card reference and group ids so the portfolio can reopen the same card. CLEAR_TOP
     * reuses a portfolio activity that is already on the back stack, and this screen finishes.
     */
    private void openPaymentPortfolio() {
        Intent intent = new Intent(this, PaymentPortfolioActivity.class);

        intent.putExtra(XorStringDecoder.decrypt("", 275), stateModel.getCardReferenceId());
        intent.putExtra(XorStringDecoder.decrypt("", 2379), stateModel.getGroupId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

        finish();
    }
    /**
     * Opens the spend screen with three fixed extras, one int 0 and two false flags, and clears
     * the activities above an existing instance.
     */
    private void openSpendInsights() {
        Intent intent = new Intent(this, MySpendActivity.class);
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4,""), 0);
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(5,""), false);
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(18,""), false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Looks up the summary for the state's card reference and group and takes its currency symbol.
     * The provider's result must be a CardSummaryModel and not null, because it is cast and read
     * here without a check.
     */
    public void loadCardSummary(){
        final CardDataProvider mCardDataProvider = new CardDataProvider(this, AssetStore.getInstance());
        cardSummary=(CardSummaryModel) mCardDataProvider.getStateValue(stateModel.getCardReferenceId(), stateModel.getGroupId());
        currencySymbol=cardSummary.getCurrencySymbol();
    }

    /**
     * Clears the values held by the widgets created for this screen each time the activity stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        StateViewBuilder.clearValues(summaryWidget);
    }
}
