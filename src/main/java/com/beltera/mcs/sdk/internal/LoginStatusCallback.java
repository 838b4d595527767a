/*
 * LoginCallbacks.LoginCallback that feeds login outcomes back into CardAppSDKAPIManager for one
 * ApiRequest and its params. onLoginStatus either settles the pending screen when a login is
 * already in progress or reports a specific CardAppError. onStateStatus passes a state-machine
 * State to the manager. onLoginComplete clears the pending screen, hides progress and retries the
 * request. Every outcome reaches the caller through the CardAppCallback's listener.
 */
package com.beltera.mcs.sdk.internal;

import android.content.Context;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.login.LoginCallbacks;
import com.beltera.mcs.login.LoginStatusChecks;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.internal.api.request.ApiRequest;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Map;

class LoginStatusCallback implements LoginCallbacks.LoginCallback {
    final CardAppSDKAPIManager apiManager;
    final CardAppSDKAPIManager.CardAppCallback cardAppCallback;
    final Map params;
    final Context context;
    final ApiRequest apiRequest;

    public LoginStatusCallback(CardAppSDKAPIManager apiManager, CardAppSDKAPIManager.CardAppCallback cardAppCallback, Map params, Context context, ApiRequest apiRequest) {
        this.apiManager = apiManager;
        this.cardAppCallback = cardAppCallback;
        this.params = params;
        this.context = context;
        this.apiRequest = apiRequest;
    }


    @Override
    public void onLoginStatus(McsResponseStatus status) {
        AppLogger logger = CardAppSDKAPIManager.getLogger(this.apiManager);
        logger.logInfo(XorStringDecoder.decryptString("", 21),
                XorStringDecoder.decryptString("", 33 * 59));
        // With a login already in progress, only the pending screen is chosen: VERIFICATION when
        // the status says verification is pending, otherwise none. Pending work for this listener
        // is then cleared.
        if (CardAppSDKAPIManager.isLoginInProgress(this.apiManager)) {
            this.apiManager.setPendingScreen(LoginStatusChecks.isPendingVerification(status) ?
                    CardAppSDKAPIManager.PendingScreensToShow.VERIFICATION :
                    null);
            CardAppSDKAPIManager.clearPending(this.apiManager, this.cardAppCallback.listener);
        } else {
            this.apiManager.setPendingScreen(null);
            // Otherwise the status picks the error. Pending verification gives code 6, an expired
            // session gives code 5, and anything else gives an API error built from the status
            // message code.
            if (LoginStatusChecks.isPendingVerification(status)) {
                CardAppSDKAPIManager.handleError(this.apiManager,
                        XorStringDecoder.decryptString("", 45*29), this.params,
                        CardAppError.create(6, null), this.cardAppCallback.listener);
            } else if (LoginStatusChecks.isSessionExpired(status)) {
                CardAppSDKAPIManager.handleError(this.apiManager,
                        XorStringDecoder.decryptString("", -10-59), this.params,
                        CardAppError.create(5, null), this.cardAppCallback.listener);
            } else {
                CardAppSDKAPIManager.handleError(this.apiManager,
                        XorStringDecoder.decryptString("",649/144), this.params,
                        CardAppError.createAPIError(this.context, status.getMessageCode()), this.cardAppCallback.listener);
            }
        }
    }

    ;

    @Override
    public void onStateStatus(State state, McsResponseStatus status) {
        try {
            // The State, request, params and callback go to the manager, which decides what the
            // state means.
            CardAppSDKAPIManager.handleState(this.apiManager, state, this.apiRequest, this.params, this.cardAppCallback);
        } catch (CardAppSDKAPIManager$Exception e) {
        }
    }

    ;

    @Override
    public void onLoginComplete() {
        CardAppSDKAPIManager.getLogger(this.apiManager).logInfo(IntKeyXorDecoder.decryptStringWithKey(113,""),
                IntKeyXorDecoder.decryptStringWithKey(728 / 186,""));
        // The pending screen is cleared and the progress indicator hidden before the retry starts.
        this.apiManager.setPendingScreen(null);
        OnDotAppUtils.showProgress(this.context, false);
        // The original params and listener are reused, so the retried request reports back to the
        // same caller.
        CardAppSDKAPIManager.retryRequest(this.apiManager,
                IntKeyXorDecoder.decryptStringWithKey(182,""), this.params, this.cardAppCallback.listener);

        // Only when the app_isStubData_enabled resource flag is true is a fixed session id stored
        // through CookieSessionManager.
        if (MCSApplicationInstance.getContext().getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            CookieSessionManager.setSessionId(IntKeyXorDecoder.decryptStringWithKey(29,""), MCSApplicationInstance.getContext());
        }
    }

    ;
}
