package com.beltera.mcs.views.reissuance;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;

/**
 * The outcome of the card replacement workflow that the manage-card screen starts (for a card
 * reported lost or a damaged one): the workflow opens it as its page with the state that the
 * workflow server answered; OK ends the workflow.
 */
public class CardReIssuanceStatusActivity extends BaseWorkflowActivity {

    @Override
    public void inflateLayout() {
        showStatePage(getString(R.string.mcs_card_reissuance_status_title));
    }
}
