package com.beltera.mcs.views.paymentpayoff;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.assets.CardDataProvider;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.StateViewBuilder;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.WidgetGroup;
import com.beltera.mcs.interfaces.PairCallback;
import com.beltera.mcs.views.paymentpayoff.support.PaymentModelBuilder;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffListener;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffPresenter;

import java.util.ArrayList;
import java.util.List;

public class PaymentPayoffReviewActivity extends BaseWorkflowActivity implements PaymentPayoffListener, PairCallback {
    private Button payButton;

    private LinearLayout iconLayout;
    private LinearLayout titleLayout;
    private LinearLayout fiNameLayout;
    private LinearLayout accountMaskLayout;
    private LinearLayout cardLayout;
    private LinearLayout accountLayout;
    private LinearLayout payoffTypeLayout;
    private LinearLayout startDateLayout;
    private LinearLayout frequencyLayout;
    private LinearLayout noteLayout;
    private LinearLayout hyperlinkLayout;
    private LinearLayout infoLabelLayout;

    private WidgetGroup widgetList;

    CardSummaryModel cardSummary;

    private void addParameterView(ViewProvider objView, StateParameterModel stateParam) {

        try {
            StateParameterName stateParameterName = StateParameterName.get(stateParam.getStateParamKey());

            if (stateParameterName == null) {
                return;
            }
            if (objView != null) {
                switch (stateParameterName) {
                    case FUNDING_ACCOUNT_ID:
                        accountLayout.addView(objView.getView());
                        break;
                    case FUNDING_ACC_FI_NAME:
                        fiNameLayout.addView(objView.getView());
                        break;
                    case FUNDING_ACC_TYPE:
                        accountMaskLayout.addView(objView.getView());
                        break;
                    case PAYMENT_MEMO:
                        noteLayout.addView(objView.getView());
                        break;
                    case PAYMENT_AMOUNT_TYPE:
                    case OTPIONAL_AMOUNT:
                        if (objView.getView() != null && payoffTypeLayout.getChildCount() <= 0) {
                            payoffTypeLayout.removeAllViews();
                            payoffTypeLayout.addView(objView.getView());
                        }
                        break;
                    case CARD_MASKED_ID:
                        cardLayout.addView(objView.getView());
                        break;
                    case PAYMENT_FREQUENCY:
                        frequencyLayout.addView(objView.getView());
                        break;
                    case DATE_OF_MAKE_PAYMENT:
                    case AUTO_PAY_START_DATE:
                        startDateLayout.addView(objView.getView());
                        break;
                    case FIXED_AMOUNT:
                        if (objView.getView() != null && objView.getView().getVisibility() == View.VISIBLE) {
                            payoffTypeLayout.removeAllViews();
                            payoffTypeLayout.addView(objView.getView());
                        }
                        break;
                    case AUTO_PAY_DISCLOSURE:
                    case HYBRID_PAYMENT_DISCLOSURE:
                        hyperlinkLayout.addView(objView.getView());
                        break;
                    case PAYMENT_DISCLOSURE_INFO_LABEL:
                        infoLabelLayout.addView(objView.getView());
                        break;
                    default:
                        break;


                }
            }
        } catch (Exception exception) {
            Log.e("PaymentPayoffReviewActivity", "Unable to add parameter view", exception);
        }
    }

    private void buildReviewPage(final StateModel stateModel) {
        widgetList = new WidgetGroup();

        if (stateModel != null) {
            if (stateModel.getPageReference() != null && stateModel.getPageReference().contains(XorStringDecoder.decryptString("\"11)7)0\u00159);'*'", (105-38)))) {
                payButton.setText(R.string.app_text_button_schedule);

                ViewProvider iconWidget = stateViewBuilder.createParamWidget(PaymentModelBuilder.buildParameter(StateParameterType.ICON.getType(), StateParameterName.PAYMENT_AUTO_PAY_ICON.getName(), null, null));
                iconLayout.addView(iconWidget.getView());
                titleLayout.addView(stateViewBuilder.createParamWidget(PaymentModelBuilder.buildParameter(StateParameterType.BOLD_LABEL.getType(), XorStringDecoder.decryptString("7\",6*:%\u0002,:vhgt", (-15+5)), getString(R.string.app_text_review_details), null)).getView());
            } else if (stateModel.getPageReference() != null && stateModel.getPageReference().contains(XorStringDecoder.decryptString("hxcvysj@rdtjar", (28-4)))) {
                setupTitleBar(true, false, true, getString(R.string.app_text_one_time_payment_only));
                payButton.setText(R.string.app_text_pay_button);
                ViewProvider iconWidget = stateViewBuilder.createParamWidget(PaymentModelBuilder.buildParameter(StateParameterType.ICON.getType(), StateParameterName.PAYMENT_PAY_ICON.getName(), null, null));
                iconLayout.addView(iconWidget.getView());
                titleLayout.addView(stateViewBuilder.createParamWidget(PaymentModelBuilder.buildParameter(StateParameterType.BOLD_LABEL.getType(), XorStringDecoder.decryptString("7)0'.\"9\u0011=5';6#", (11*21)), getString(R.string.app_text_review_details), null)).getView());
            }

            List<StateParameterModel> stateParameterList = stateModel.getStateParameterList();
            ArrayList<ViewProvider> widgets = new ArrayList<ViewProvider>();
            if (stateParameterList != null) {
                for (StateParameterModel stateParameterModel : stateParameterList) {
                    stateParameterModel = PaymentModelBuilder.prepareParameter(PaymentPayoffReviewActivity.this, stateParameterModel);
                    ViewProvider objView = stateViewBuilder.createParamWidget(stateParameterModel);
                    addParameterView(objView, stateParameterModel);
                    widgets.add(objView);

                }
            }
            widgetList.setWidgets(widgets);
        }

    }

    @Override
    public void proceed() {
        try {
            showLoading(PaymentPayoffReviewActivity.this);
        } catch (Exception exception) {
        }
    }

    @Override
    public void hideProgress() {
        dismissDialog();
    }


    private void setupButtons() {
        LinearLayout layoutButtonBack = (LinearLayout) findViewById(R.id.buttonContainer);
        layoutButtonBack.setBackgroundColor(ContextCompat.getColor(this, R.color.Transparent));
        Button cancelButton = (Button) findViewById(R.id.buttonCancel);

        cancelButton.setText(R.string.app_global_cancel_text);
        cancelButton.setAllCaps(false);
        cancelButton.setOnClickListener(this);

        payButton = (Button) findViewById(R.id.buttonSubmit);
        payButton.setText(R.string.app_text_pay_button);
        payButton.setAllCaps(false);
        payButton.setOnClickListener(this);

        loadCardSummary();
    }

    private void initPresenters() {
        if (stateViewBuilder == null) {
            stateViewBuilder = new StateViewBuilder(PaymentPayoffReviewActivity.this);
        }
        if (presenter == null) {
            presenter = new PaymentPayoffPresenter(this, this);
        }
    }

    private void bindLayouts() {
        iconLayout = (LinearLayout) findViewById(R.id.layout_payment_icon);
        titleLayout = (LinearLayout) findViewById(R.id.layout_payment_title);
        fiNameLayout = (LinearLayout) findViewById(R.id.layout_payment_account_fi_name);
        accountMaskLayout = (LinearLayout) findViewById(R.id.layout_payment_account_mask);
        cardLayout = (LinearLayout) findViewById(R.id.layout_payment_card);
        accountLayout = (LinearLayout) findViewById(R.id.layout_payment_account);
        payoffTypeLayout = (LinearLayout) findViewById(R.id.layout_payment_payoff_type);
        frequencyLayout = (LinearLayout) findViewById(R.id.layout_payment_frequency);
        startDateLayout = (LinearLayout) findViewById(R.id.layout_payment_date_of_start);
        noteLayout = (LinearLayout) findViewById(R.id.layout_payment_note);
        infoLabelLayout = (LinearLayout) findViewById(R.id.layout_info_label);
        hyperlinkLayout = (LinearLayout) findViewById(R.id.layout_payment_hyperlink);
        setupButtons();
    }

    private void onCancelClicked() {
        cancelFlow();
    }

    private void onSubmitClicked() {

        try {
            ((PaymentPayoffPresenter) presenter).submitPayment(stateModel);
        } catch (Exception exception) {
            Log.e("PaymentPayoffReviewActivity", "Unable to submit payment", exception);
            hideProgress();
        }

    }

    @Override
    public void onLoadComplete() {

    }


    @Override
    public void inflatePage() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(-23, "%+2#8:\u00109?4?5!3%"));
        if (inflater != null) {
            View view = inflater.inflate(R.layout.layout_payment_review_page, null);
            replaceContent(view);
            this.setupTitleBar(true, false, true, getString(R.string.app_text_autopay_title));
            this.titleText.setFocusable(true);
            this.titleText.requestFocus();
            this.titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            this.titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // The right title bar icon does nothing on the review page
            titleBarRightIcon.setOnClickListener(null);

        }
    }

    @Override
    public void onPair(Object t, Object u) {
    }

    public void loadCardSummary() {
        CardDataProvider cardDataProvider = new CardDataProvider(this, AssetStore.getInstance());
        cardSummary = (CardSummaryModel) cardDataProvider.getStateValue(stateModel.getCardReferenceId(), stateModel.getGroupId());
        currencySymbol = cardSummary.getCurrencySymbol();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonCancel) {
            onCancelClicked();
        } else if (view.getId() == R.id.buttonSubmit) {
            onSubmitClicked();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPresenters();
        bindLayouts();
        buildReviewPage(stateModel);
        loadCardSummary();

    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            StateViewBuilder.clearValues(widgetList);
        } catch (Exception exception) {
        }
    }

}
