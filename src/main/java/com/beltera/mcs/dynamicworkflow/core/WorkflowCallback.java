package com.beltera.mcs.dynamicworkflow.core;

import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;

import java.util.Map;

/**
 * The screen that started a workflow: told of the workflow server's answers, its errors and each
 * state that the workflow moves on to.
 */
public interface WorkflowCallback {

    void onResponse(Map<String, Object> response);

    void onError(McsApiResponse<?> response);

    void onError(int code, String message);

    void progressedToNextState(String state);
}
