package com.beltera.mcs.views.activatecard;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.core.BaseWorkflowActivity;

/**
 * The outcome of the card activation workflow that the manage-card screen starts: the workflow
 * opens it as its page with the state that the workflow server answered; OK ends the workflow.
 */
public class ActivateCardStatusActivity extends BaseWorkflowActivity {

    @Override
    public void inflateLayout() {
        showStatePage(getString(R.string.mcs_activate_card_status_title));
    }
}
