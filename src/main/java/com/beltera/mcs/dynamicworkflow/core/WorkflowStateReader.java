package com.beltera.mcs.dynamicworkflow.core;

import android.content.Intent;

import com.beltera.mcs.dynamicworkflow.views.models.StateModel;

/** The workflow state that a workflow page was opened for. */
public final class WorkflowStateReader {

    private WorkflowStateReader() {
    }

    public static StateModel readState(Intent intent) {
        return IntentHelper.getStateModelFromIntent(intent);
    }
}
