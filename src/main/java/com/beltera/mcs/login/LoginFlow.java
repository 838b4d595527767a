package com.beltera.mcs.login;

import android.app.Activity;
import android.content.Context;

import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.sdk.internal.api.request.ApiRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The login steps as some screens name them: the same reading of a login answer and building of a
 * login state's request as {@link LoginCallbacks}.
 */
public final class LoginFlow {

    /** Told how a login step ended (see {@link LoginCallbacks.LoginCallback}). */
    public interface Callback extends LoginCallbacks.LoginCallback {
    }

    public interface LoginCallback extends LoginCallbacks.LoginCallback {
    }

    private LoginFlow() {
    }

    public static void start(Activity activity, Map<String, Object> response, LoginCallbacks.LoginCallback callback) {
        LoginCallbacks.handleLogin(activity, response, callback);
    }

    public static void handleLoginData(Activity activity, Map<String, Object> response, LoginCallbacks.LoginCallback callback) {
        LoginCallbacks.handleLogin(activity, response, callback);
    }

    public static HashMap<String, Object> buildStateData(Context context, List<StateParameterModel> parameters, ApiRequest apiRequest) {
        return LoginCallbacks.createParameterMap(context, parameters, apiRequest);
    }

    public static HashMap<String, Object> buildRequest(Context context, State state, ApiRequest apiRequest) {
        return LoginCallbacks.buildStateParams(context, state, apiRequest);
    }
}
