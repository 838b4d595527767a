/*
 * Drives a workflow through one static engine. init, which create and start call, replaces any
 * previous engine. launch sends the start request with this engine as the response callback, and
 * onResponse either opens the next state's page through WorkflowNavigator or ends the run. Pages
 * send their values back with submitState over the same NetworkRequest, so the request-answer
 * cycle repeats until no next state is resolved. The screen is held weakly, and attach can swap
 * both the screen and the callback.
 */
package com.beltera.mcs.dynamicworkflow.core;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.dynamicworkflow.core.model.DynamicWorkflowConfig;
import com.beltera.mcs.dynamicworkflow.data.WorkflowDataSource;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.StateMachineResponseData;
import com.beltera.mcs.dynamicworkflow.network.NetworkRequest;
import com.beltera.mcs.dynamicworkflow.network.ResponseCallback;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one dynamic workflow: it asks the workflow server for the first state, and after each page
 * sends the values that the user gave; each answer is resolved into the next state, whose page is
 * opened, until the workflow ends and the screen that started it gets the last answer. One
 * workflow runs at a time; the pages reach it through {@link #attach} / {@link #getInstance}.
 */
public class WorkflowEngine implements ResponseCallback, WorkflowListener {

    /** The workflow server's requests: the first state of a workflow, and the values of a state. */
    static final String REQUEST_START = "startWorkflow";
    static final String REQUEST_SUBMIT = "submitState";

    /**
     * The engine the static methods see: set by init, cleared by reset. A replaced engine drops
     * late answers through the instance checks in onResponse and onError.
     */
    private static WorkflowEngine instance;

    private final Application application;
    private final DynamicWorkflowConfig config;
    private final NetworkRequest network;
    private final StateResolver resolver;
    /**
     * Weak, so the engine does not keep a closed screen alive; if the screen is gone when an
     * answer arrives, onResponse ends the workflow instead of navigating.
     */
    private WeakReference<FragmentActivity> activityRef;
    private WorkflowCallback callback;
    private State currentState;
    /**
     * Set when a request is sent or onStarted is called; cleared by an error, a final answer or
     * onFinished. isRunning reads it.
     */
    private boolean running;

    private WorkflowEngine(Application application, FragmentActivity activity, DynamicWorkflowConfig config,
                           NetworkRequest network, WorkflowDataSource dataSource, WorkflowCallback callback) {
        this.application = application;
        this.activityRef = new WeakReference<>(activity);
        this.config = config;
        this.network = network;
        this.resolver = new StateResolver(dataSource, config);
        this.callback = callback;
    }

    // ---- the running workflow

    public static synchronized WorkflowEngine init(Application application, FragmentActivity activity,
                                                   DynamicWorkflowConfig config, NetworkRequest network,
                                                   WorkflowDataSource dataSource, WorkflowCallback callback) {
        // The old engine is not told it was replaced; only its instance checks stop it from
        // reaching a callback.
        instance = new WorkflowEngine(application, activity, config, network, dataSource, callback);
        return instance;
    }

    public static WorkflowEngine create(Application application, FragmentActivity activity,
                                        DynamicWorkflowConfig config, NetworkRequest network,
                                        WorkflowDataSource dataSource, WorkflowCallback callback) {
        return init(application, activity, config, network, dataSource, callback);
    }

    public static WorkflowEngine start(Application application, FragmentActivity activity,
                                       DynamicWorkflowConfig config, NetworkRequest network,
                                       WorkflowDataSource dataSource, WorkflowCallback callback) {
        return init(application, activity, config, network, dataSource, callback);
    }

    /** The running workflow, now shown by the given screen, which gets its answers. */
    public static synchronized WorkflowEngine attach(FragmentActivity activity, WorkflowCallback callback) {
        // With no engine (never initialised, or after reset), nothing is attached and null is
        // returned.
        if (instance != null) {
            instance.activityRef = new WeakReference<>(activity);
            instance.callback = callback;
        }
        return instance;
    }

    public static WorkflowEngine getInstance(FragmentActivity activity, WorkflowCallback callback) {
        return attach(activity, callback);
    }

    public static boolean isEnabled() {
        return instance != null;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static boolean isRunning() {
        return instance != null && instance.running;
    }

    /** Ends the workflow. */
    public static synchronized void reset() {
        // Only drops the static reference; an engine still awaiting an answer then ignores it.
        instance = null;
    }

    // ---- requests

    public void start(Map<String, Object> extras) {
        launch(extras);
    }

    /** Asks the workflow server for the workflow's first state. */
    public void launch(Map<String, Object> extras) {
        running = true;
        Map<String, Object> params = new HashMap<>();
        if (config != null) {
            putIfSet(params, "organizationId", config.getOrganizationId());
            putIfSet(params, "environment", config.getEnvironment());
            putIfSet(params, "fiToken", config.getFiToken());
            putIfSet(params, "secondaryToken", config.getSecondaryToken());
            putIfSet(params, "entryPage", config.getEntryPage());
            // Later puts override earlier ones: config fields, then config extras, then the
            // caller's extras. For example, entryPage "A" in config but "B" in extras sends "B".
            if (config.getExtras() != null) {
                params.putAll(config.getExtras());
            }
        }
        if (extras != null) {
            params.putAll(extras);
        }
        network.sendRequest(REQUEST_START, params, this);
    }

    /** Sends the values that the user gave on the state's page. */
    public void submitState(StateModel model) {
        Map<String, Object> params = new HashMap<>();
        if (model != null) {
            // stateId is put even when null; the token only when set.
            params.put("stateId", model.getStateId());
            putIfSet(params, "stateToken", model.getStateToken());
            List<StateParameterModel> parameters = model.getStateParameterList();
            if (parameters != null) {
                for (StateParameterModel parameter : parameters) {
                    // Parameters with no key or no value are left out. Where two share a key, the
                    // later one in the list wins.
                    if (parameter.getStateParamKey() != null && parameter.getValue() != null) {
                        params.put(parameter.getStateParamKey(), parameter.getValue());
                    }
                }
            }
        }
        running = true;
        network.sendRequest(REQUEST_SUBMIT, params, this);
    }

    public void dispatch(StateModel model) {
        submitState(model);
    }

    /**
     * Keeps null values out of the request map, so an unset config field is simply absent.
     */
    private static void putIfSet(Map<String, Object> params, String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    // ---- answers

    /**
     * Resolves the workflow server's answer into the next state and opens its page; an answer that
     * leads to no further state ends the workflow and goes to the screen that started it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Map<String, Object> response) {
        // Answers reaching an engine that init replaced or reset dropped are ignored.
        if (instance != this) {
            return;
        }
        McsApiResponse<?> apiResponse = resolver.parseResponse(response, McsApiResponse.class, StateMachineResponseData.class);
        // A non-zero response code counts as failure and stops the run. A missing response or
        // status falls through and is treated as data.
        if (apiResponse != null && apiResponse.getResponseStatus() != null
                && apiResponse.getResponseStatus().getResponseCode() != 0) {
            running = false;
            if (callback != null) {
                callback.onError(apiResponse);
            }
            return;
        }
        State state = null;
        // Without parsed data or config no state is resolved, which ends the workflow below.
        if (apiResponse != null && apiResponse.getResponseDataList() != null && config != null) {
            state = resolver.resolveState((List<StateMachineResponseData>) apiResponse.getResponseDataList(),
                    config.getEntryPage(), config.getEnvironment());
        }
        FragmentActivity activity = activityRef.get();
        // Final answer: the raw map, not the parsed response, goes to the callback. The same
        // happens when the screen has been collected.
        if (state == null || activity == null) {
            running = false;
            if (callback != null) {
                callback.onResponse(response);
            }
            return;
        }
        currentState = state;
        // A new navigator per state, given this engine. running stays true while the page is open,
        // until onFinished or the next answer.
        WorkflowNavigator navigator = new WorkflowNavigator(activity, config, this);
        navigator.navigate(activity, state, config);
        if (callback != null) {
            // Reported after navigation has started, with the resolved state's name.
            callback.progressedToNextState(state.getStateName());
        }
    }

    @Override
    public void onError(int code, String message) {
        // Cleared even for a replaced engine, before the instance check; only the current engine
        // tells its callback.
        running = false;
        if (instance != this) {
            return;
        }
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onStarted() {
        running = true;
    }

    @Override
    public void onFinished() {
        running = false;
    }
}
