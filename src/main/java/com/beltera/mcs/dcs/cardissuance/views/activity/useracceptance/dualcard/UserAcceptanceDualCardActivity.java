package com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.dualcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import util.StringMatcher;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.InstantCardInfoController;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.InstantCardInfoCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DismissCallback;
import com.beltera.mcs.dcs.cardissuance.views.utils.CardImageLoader;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsDialogHelper;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;

public class UserAcceptanceDualCardActivity extends DcsBaseActivity implements InstantCardInfoCallback, View.OnClickListener,
        DismissCallback {

    private String cardProductId;
    private ProductDetailsResponse.ResponseDataList productDetails;

    private InstantCardInfoController controller;

    private TextView creditLimitView;
    private TextView aprView;
    private ScrollView descriptionScroll;
    private LinearLayout acceptLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            showProductDetails(productDetails);
        } catch (UserAcceptanceDualCardActivity$ParseException e) {
            // ignore
        }
    }

    @Override
    public void initialize() {
        controller = new InstantCardInfoController(UserAcceptanceDualCardActivity.this, this);
        final LayoutInflater layoutInflaterService =
                (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(84, "84/8--\u000522;2>4$0"));
        View mView = layoutInflaterService.inflate(R.layout.activity_issuance_dual_card, null);
        readIntentExtras();

        setContentLayout(mView);
        setHeader(cardProductId, DCS_DISCARD_POPUP.ENABLED);
        setBackButtonVisible(true);
        Button acceptButton = (Button) findViewById(R.id.buttonAccept);
        Button declineButton = (Button) findViewById(R.id.buttonDecline);
        TextView sharedLearnMoreView = findViewById(R.id.learn_more);
        creditLimitView = findViewById(R.id.credit);
        aprView = findViewById(R.id.apr);
        descriptionScroll = findViewById(R.id.inssuance_description_view);
        ImageView cardIssuerLogoDigital = (ImageView) findViewById(R.id.card_issuer_logo_digital);
        ImageView cardIssuerLogoPhysical = (ImageView) findViewById(R.id.card_issuer_logo_physical);
        acceptLayout = findViewById(R.id.layout_accept);

        CardImageLoader.loadCardBankLogo(UserAcceptanceDualCardActivity.this, cardIssuerLogoDigital);
        CardImageLoader.loadCardBankLogo(UserAcceptanceDualCardActivity.this, cardIssuerLogoPhysical);

        acceptButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        sharedLearnMoreView.setOnClickListener(this);
    }

    @Override
    public void onInstantCardInfoLoaded(final InstantCardInfoResponse.ResponseDataList response) {
        // The loading view stays only while the issuance manager takes over
        boolean shouldDismissLoading = true;
        if (response.getStateStatus() != null) {
            if (StringMatcher.matches(5, 86, "\u001f\u0019\u0013\u0017\u001a\u0004", response.getStateStatus())) {
                finish();
            } else {
                showDcsLoadingView(UserAcceptanceDualCardActivity.this);
                CardIssuanceManager.getInstance().hideJourneyDialog(this, this);
                shouldDismissLoading = false;
            }
        }

        if (shouldDismissLoading) {
            dismissDcsLoadingView();
        }
    }

    @Override
    public void onInstantCardInfoError(ErrorType errorType, String message) {
        // ignore
    }

    @Override
    public void showLoadingState(boolean loading) {
    }

    @Override
    public void onStepComplete() {
    }

    @Override
    public void onDismiss() {
        hideProgress();
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.buttonAccept) {
                showDcsLoadingView(UserAcceptanceDualCardActivity.this);
                controller.loadInstantCardInfo(true);
            } else if (view.getId() == R.id.buttonDecline) {
                showDeclinePopup();
            } else if (view.getId() == R.id.learn_more) {
                DcsDialogHelper.showInstantIssuanceInfo(this);
            }
        } catch (UserAcceptanceDualCardActivity$ParseException e) {
            // ignore
        }
    }

    public void showDeclinePopup() {
        try {
            this.showConfirmDialog(new SimpleListenerAdapter() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onPause() {
                            showDcsLoadingView(UserAcceptanceDualCardActivity.this);
                            getController(UserAcceptanceDualCardActivity.this).loadInstantCardInfo(false);
                        }

                        @Override
                        public void onStop() {
                        }
                    }, getString(R.string.dcs_instant_issuance_decline_popup_title),
                    getString(R.string.dcs_instant_issuance_decline_dual_card_popup_msg),
                    null, getString(R.string.dcs_decline_text),
                    getString(R.string.app_global_cancel_text));
        } catch (UserAcceptanceDualCardActivity$ParseException e) {
            // ignore
        }
    }

    private void readIntentExtras() {
        cardProductId = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(-48 - 38, "yh~hkaOe{gxp"));
        DcsManager dcsManagerInstance = DcsManager.getInstance();

        productDetails = dcsManagerInstance.getProductDetails();
    }

    private void showProductDetails(ProductDetailsResponse.ResponseDataList info) {
        if (info != null && info.getProductDetails() != null) {
            creditLimitView.setText(info.getProductDetails().getCreditLimit());
            aprView.setText(info.getProductDetails().getApr());

            descriptionScroll.setVisibility(View.VISIBLE);
            acceptLayout.setVisibility(View.VISIBLE);
        }
    }

    public static InstantCardInfoController getController(UserAcceptanceDualCardActivity activity) {
        return activity.controller;
    }
}
