package com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.singlecard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;

public class UserAcceptanceSingleCardActivity extends DcsBaseActivity implements InstantCardInfoCallback,View.OnClickListener, DismissCallback {

    private String     pendingCardId;
    private InstantCardInfoController controller;
    private ProductDetailsResponse.ResponseDataList cardDetails;

    private LinearLayout acceptLayout;

    @Override
    public void setupViews() {
        controller = new InstantCardInfoController(this,this);
        View view = ((LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(3111, "kipe~xRgav}sgqg"))).inflate(R.layout.activity_issuance_single_card, null);
        initFromIntent();
        setContentLayout(view);
        setHeader(pendingCardId, DCS_DISCARD_POPUP.ENABLED);
        setHeaderNavigationEnabled(true);

        Button acceptButton = (Button) findViewById(R.id.buttonAccept);
        Button declineButton = (Button) findViewById(R.id.buttonDecline);
        TextView learnMore           = (TextView) findViewById(R.id.learn_more);
        acceptLayout = findViewById(R.id.layout_accept);

        acceptButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        learnMore.setOnClickListener(this);
    }

    private void initFromIntent(){
        String key = IntKeyXorDecoder.decryptStringWithKey(33, "raqa`hX|`~gi");
        Intent intent  = getIntent();
        pendingCardId  = intent.getStringExtra(key);
        cardDetails    = DcsManager.getInstance().getProductDetailsData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        populateProductDetails(cardDetails);
    }

    private void populateProductDetails(ProductDetailsResponse.ResponseDataList cardDetails) {
        if(cardDetails.getProductDetails() != null){

            acceptLayout.setVisibility(View.VISIBLE);

            TextView credit = (TextView) findViewById(R.id.credit);
            TextView apr = (TextView) findViewById(R.id.apr);

            credit.setText(cardDetails.getProductDetails().getCreditLimit());
            apr.setText(cardDetails.getProductDetails().getApr());

            ImageView bankLogo = (ImageView) findViewById(R.id.card_issuer_logo);

            CardImageLoader.loadCardBankLogo(this,bankLogo);
        }
    }


    public void showDeclinePopup(){
        showConfirmDialog(new SimpleListenerAdapter(){
            @Override
            public void onStart() {

            }
            // Decline confirmed: report the refusal to the controller
            @Override
            public void onPause() {
                showDcsLoadingView(UserAcceptanceSingleCardActivity.this);
                controller.loadInstantCardInfo(false);
            }
            @Override
            public void onStop() {

            }
        } ,
                getString(R.string.dcs_instant_issuance_decline_popup_title),
                getString(R.string.dcs_instant_issuance_decline_single_card_popup_msg),
                null,
                getString(R.string.dcs_decline_text),
                getString(R.string.app_global_cancel_text));
    }

    @Override
    public void onSessionEnded() {

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.buttonAccept) {
            showDcsLoadingView(this);
            controller.loadInstantCardInfo(true);
        }else if(view.getId() == R.id.buttonDecline){
            showDeclinePopup();
        }else if(view.getId() == R.id.learn_more){
            DcsDialogHelper.showInstantIssuanceInfo(this);
        }
    }

    @Override
    public void onDismiss() {
        finishJourney();
    }

    @Override
    public void onInstantCardInfoLoaded(InstantCardInfoResponse.ResponseDataList responseData) {
        boolean navigationHandled = false;
        if(responseData.getStateStatus() != null){
            // One state closes the screen; any other one is handed to the journey manager
            if(responseData.getStateStatus().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(-36, "\u0018\u0018\u0010\u0016\u0005\u0005"))) {
                finish();
            }else{
                CardIssuanceManager.getInstance().hideJourneyDialog(this, this);
                navigationHandled = true;
            }
        }
        if (!navigationHandled) {
            dismissDcsLoadingView();
        }
    }

    @Override
    public void onInstantCardInfoError(ErrorType errorCode, String errorMessage) {

    }

    @Override
    public void showLoadingState(boolean show) {

    }
}
