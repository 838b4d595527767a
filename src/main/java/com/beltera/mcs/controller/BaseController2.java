package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.http.VolleyRequestManager;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.logger.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Parent of the card screens' controllers. A controller belongs to one screen (its Activity and the
 * screen's AppUpdateListener) and to one service of the card server (its tag). A screen hands it an
 * action with its parameters; the controller turns the action into a call of the {@link ApiClient}
 * and, as the call's ResponseListener, hands the answer back to the screen. The state machine tells
 * the screen when a request is in progress and when it is complete.
 *
 * The subclasses name their fields and their action and tag methods in several ways; the names
 * below are all kept, each standing for the one field or method.
 */
public abstract class BaseController2 implements ResponseListener {

    /** The screen that the controller works for. */
    protected Activity activity;
    protected Activity host;

    /** The screen's listener: told of progress, data, errors and completion. */
    protected AppUpdateListener listener;
    protected AppUpdateListener updateListener;
    protected AppUpdateListener dataListener;

    /** The client of the card server. */
    protected ApiClient apiClient;
    protected ApiClient apiRequester;
    protected ApiClient apiService;

    /** The request state shown to the screen (progress, complete ...). */
    protected ControllerStateMachine sm;
    protected ControllerStateMachine eventLogger;
    protected ControllerStateMachine requestTracker;
    protected ControllerStateMachine statusTracker;

    protected AppLogger logger = new AppLogger();
    protected AppLogger appLogger = logger;

    /** The card server's service that the controller calls. */
    private final String tag;

    /** How many steps of the action routing are running (see {@link #route}). */
    private int routeDepth;

    public BaseController2(Activity activity, AppUpdateListener listener, String tag) {
        this.activity = activity;
        this.host = activity;
        this.listener = listener;
        this.updateListener = listener;
        this.dataListener = listener;
        this.apiClient = ApiClient.getInstance();
        this.apiRequester = apiClient;
        this.apiService = apiClient;
        this.sm = new ControllerStateMachine(listener, (short) 0);
        this.eventLogger = sm;
        this.requestTracker = sm;
        this.statusTracker = sm;
        this.tag = tag == null ? "" : tag;
    }

    // ---- the controller's service

    public String getTag() {
        return tag;
    }

    public String key() {
        return tag;
    }

    public String getEndpoint() {
        return tag;
    }

    public String getServiceUrl() {
        return tag;
    }

    public String getRequestTag() {
        return tag;
    }

    public String getApiName() {
        return tag;
    }

    public String getServiceName() {
        return tag;
    }

    public Activity getActivity() {
        return activity;
    }

    // ---- actions: a screen hands an action and its parameters in by any of these names; each
    // subclass handles them under one of them. The names form a ring: one that a subclass doesn't
    // override hands the action to the next, until the one that it overrides gets it.

    private static final int STAGES = 10;

    private void route(int next, String action, Map<String, Object> params) {
        if (routeDepth >= STAGES) {
            return; // no subclass handles actions
        }
        routeDepth++;
        try {
            switch (next % STAGES) {
                case 0: sendRequest(action, params); break;
                case 1: request(action, params); break;
                case 2: send(action, params); break;
                case 3: handleAction(action, params); break;
                case 4: performAction(action, params); break;
                case 5: dispatch(action, params); break;
                case 6: dispatchRequest(action, params); break;
                case 7: dispatchAction(action, params); break;
                case 8: handleEvent(action, params); break;
                default: fetchInsights(action, params); break;
            }
        } finally {
            routeDepth--;
        }
    }

    public void sendRequest(String action, Map<String, Object> params) {
        route(1, action, params);
    }

    public void request(String action, Map<String, Object> params) {
        route(2, action, params);
    }

    public void send(String action, Map<String, Object> params) {
        route(3, action, params);
    }

    public void handleAction(String action, Map<String, Object> params) {
        route(4, action, params);
    }

    public void performAction(String action, Map<String, Object> params) {
        route(5, action, params);
    }

    public void dispatch(String action, Map<String, Object> params) {
        route(6, action, params);
    }

    public void dispatchRequest(String action, Map<String, Object> params) {
        route(7, action, params);
    }

    public void dispatchAction(String action, Map<String, Object> params) {
        route(8, action, params);
    }

    public void handleEvent(String action, Map<String, Object> params) {
        route(9, action, params);
    }

    public void fetchInsights(String action, Map<String, Object> params) {
        route(0, action, params);
    }

    /** Asks the controller to load its data again; controllers without reloadable data ignore it. */
    public void refresh() {
    }

    /** Sets the controller up before its first action; the state machine starts ready. */
    public void init() {
        sm.setState((short) 0);
    }

    public void prepare() {
        init();
    }

    /** The screen leaves the card app (to the app store): the controller's requests are cancelled. */
    public void prepareFor(Context context) {
        VolleyRequestManager.getInstance().cancelByTag(getTag());
    }

    /** The parameters of a request for the given token; subclasses add what their service needs. */
    public Map<String, Object> buildRequestParams(String token) {
        return new HashMap<>();
    }

    // ---- answers of the card server (ResponseListener)

    @Override
    public void onStatus(String status) {
        onWarning(status);
    }

    /** Hands the answer's data to the screen. */
    @Override
    public void onResponse(Map<String, Object> response) {
        if (listener != null) {
            listener.onData(response);
        }
    }

    @Override
    public void onError(int code, String message) {
        onError(message);
    }

    public void onError(String message) {
        onFailure(message);
    }

    /** Tells the screen that the request failed, and that it is over. */
    public void onFailure(String message) {
        if (listener != null) {
            listener.onError();
            listener.onUpdateComplete(null);
        }
    }

    public void onWarning(String message) {
    }

    public void onCancel(String message) {
        finishUpdateWithMessage(message);
    }

    public void onStart() {
        sm.setState((short) 1);
    }

    public void deliverEmptyData() {
        if (listener != null) {
            listener.onData(null);
        }
    }

    /** The request is complete: the screen is told so. */
    public void notifyComplete() {
        sm.setState((short) 2);
    }

    public void finishUpdate() {
        finishUpdateWithMessage(null);
    }

    public void finishUpdateWithMessage(String message) {
        if (listener != null) {
            listener.onUpdateComplete(message);
        }
    }

    /** The screen is closing: answers that still come in are no longer handed to it. */
    public void release() {
        listener = null;
        updateListener = null;
        dataListener = null;
        sm = new ControllerStateMachine(null, (short) 0);
        eventLogger = sm;
        requestTracker = sm;
        statusTracker = sm;
    }

    // ---- two more names under which screens hand an action in (see sendRequest)

    public void execute(String action, Map<String, Object> params) {
        sendRequest(action, params);
    }

    public void post(String action, Map<String, Object> params) {
        sendRequest(action, params);
    }
}
