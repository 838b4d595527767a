package com.beltera.mcs.dynamicworkflow.views.core;

import android.os.Bundle;

import com.beltera.mcs.dynamicworkflow.core.IntentHelper;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.views.BaseActivity;

/**
 * Parent of the screens that show a page of a dynamic workflow: the card app's screen frame with
 * the workflow state that the page was opened for.
 */
public abstract class BaseWorkflowActivity extends BaseActivity {

    /** Builds the widgets of the workflow's states for this screen. */
    protected com.beltera.mcs.dynamicworkflow.views.StateViewBuilder viewBuilder;


    /** The workflow state that the page shows. */
    protected StateModel stateModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateModel = IntentHelper.getStateModelFromIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    public StateModel getStateModel() {
        return stateModel;
    }
}
