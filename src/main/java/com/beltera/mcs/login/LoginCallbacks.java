package com.beltera.mcs.login;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.data.utils.ModelMapper;
import com.beltera.mcs.sdk.internal.api.request.ApiRequest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the card server's answer to a login step: a status that is an error, a workflow state that
 * the login goes on with (a fingerprint step, a password change ...), or a complete login. It also
 * builds the parameters that a login state's answer is sent with.
 */
public final class LoginCallbacks {

    /**
     * Told how a login step ended. The screens take each outcome under one of these names; an
     * outcome told under another name is handed on to it.
     */
    public interface LoginCallback {

        /** The login starts reading the answer. */
        default void onStart() {
        }

        // the answer's status is an error

        default void onLoginStatus(McsResponseStatus status) {
            onLoginResult(status);
        }

        default void onLoginResult(McsResponseStatus status) {
            onStatusError(status);
        }

        default void onStatusError(McsResponseStatus status) {
            onFailure(status);
        }

        default void onFailure(McsResponseStatus status) {
            onResponseError(status);
        }

        default void onResponseError(McsResponseStatus status) {
        }

        // the login goes on with a workflow state

        default void onStateStatus(State state, McsResponseStatus status) {
            onLoginWithState(state, status);
        }

        default void onLoginWithState(State state, McsResponseStatus status) {
            onStateResult(state, status);
        }

        default void onStateResult(State state, McsResponseStatus status) {
            onState(state, status);
        }

        default void onState(State state, McsResponseStatus status) {
            onNextState(state, status);
        }

        default void onNextState(State state, McsResponseStatus status) {
            onStateReceived(state, status);
        }

        default void onStateReceived(State state, McsResponseStatus status) {
        }

        // the login is complete

        default void onLoginComplete() {
            onClickToCallCheck();
        }

        default void onClickToCallCheck() {
            onCancel();
        }

        default void onCancel() {
            onComplete();
        }

        default void onComplete() {
        }
    }

    private LoginCallbacks() {
    }

    /**
     * Reads the answer to a login step ({@code responseStatus} and {@code responseDataList}, whose
     * first item is the state that the login goes on with) and tells the callback how it ended.
     */
    public static void handleLogin(Activity activity, Map<String, Object> response, LoginCallback callback) {
        callback.onStart();
        McsResponseStatus status = readStatus(response);
        if (status != null && status.getResponseCode() != 0) {
            callback.onLoginStatus(status);
            return;
        }
        State state = readState(response);
        if (state != null && !state.isOperationCompleted()) {
            callback.onStateStatus(state, status);
        } else {
            callback.onLoginComplete();
        }
    }

    public static void startLogin(Activity activity, Map<String, Object> response, LoginCallback callback) {
        handleLogin(activity, response, callback);
    }

    private static McsResponseStatus readStatus(Map<String, Object> response) {
        if (response == null || !(response.get("responseStatus") instanceof Map)) {
            return null;
        }
        ObjectMapper mapper = new ObjectMapper();
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return mapper.convertValue(response.get("responseStatus"), McsResponseStatus.class);
    }

    private static State readState(Map<String, Object> response) {
        if (response == null || !(response.get("responseDataList") instanceof List)) {
            return null;
        }
        List<?> items = (List<?>) response.get("responseDataList");
        return items.isEmpty() ? null : ModelMapper.toState(items.get(0));
    }

    /**
     * The answer of a login state: each parameter's value under its id, and the session of the
     * request when there is one.
     */
    public static HashMap<String, Object> createParameterMap(Context context, List<StateParameterModel> parameters,
                                                             ApiRequest apiRequest) {
        HashMap<String, Object> map = new HashMap<>();
        if (parameters != null) {
            for (StateParameterModel parameter : parameters) {
                if (parameter.getValue() != null) {
                    map.put(String.valueOf(parameter.getStateParamId()), parameter.getValue());
                }
            }
        }
        if (apiRequest != null) {
            if (apiRequest.getSessionId() != null) {
                map.put("sessionId", apiRequest.getSessionId());
            }
            if (apiRequest.getClientId() != null) {
                map.put("clientId", apiRequest.getClientId());
            }
        }
        return map;
    }

    /** The request that answers a login state: its id and its parameters' values. */
    public static HashMap<String, Object> buildStateParams(Context context, State state, ApiRequest apiRequest) {
        HashMap<String, Object> map = createParameterMap(context,
                state == null ? null : state.getStateParameterList(), apiRequest);
        if (state != null) {
            map.put("stateId", String.valueOf(state.getStateId()));
        }
        return map;
    }
}
