/*
 * Handles navigation clicks on a workflow screen. Only the manage-funding-account type does
 * anything: it opens the payment funding account list for the card reference id held in the shared
 * StateModel.
 */
package com.beltera.mcs.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.NavigationType;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.NavigationListener;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.views.paymentpayoff.PaymentFundingAccountListActivity;

/**
 * Instantiate and handles the action for the clicked navigation view.
 */
public class FundingAccountNavigationHandler implements NavigationListener {
    private BaseWorkflowActivity workflowView;
    private StateModel stateModel;

    public FundingAccountNavigationHandler( BaseWorkflowActivity workflowView, StateModel stateModel ) {
        this.workflowView = workflowView;
        this.stateModel = stateModel;
    }

    @Override
    public void onNavigationClick(View view, NavigationType navigationType, Bundle args ) {
        // Any other navigation type is ignored.
        if( navigationType == NavigationType.NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT ) {
            openFundingAccountList();
        }
    }

    private void openFundingAccountList() {
        Intent intent = new Intent( workflowView, PaymentFundingAccountListActivity.class );
        // Without a state model or a card reference id nothing is started, so the click has no
        // effect.
        if( stateModel != null && stateModel.getCardReferenceId() != null ) {
            String cardRefId = stateModel.getCardReferenceId();
            intent.putExtra(XorStringDecoder.decryptString("vwe|K\u007f}yo{qcdKg", 149), cardRefId);
            // The navigation flag is set on the PaymentProfileModel singleton before startActivity
            // runs. Its argument is produced by XorStringDecoder, as is the extra key above.
            PaymentProfileModel.getInstance().isNavigateToPaymentPay(XorStringDecoder.decryptString("mma(rnel", 130 ) );
            workflowView.startActivity( intent );
        }
    }
}
