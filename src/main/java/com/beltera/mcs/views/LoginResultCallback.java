/*
 * Turns a login state result into the next step for LoginActivity. The state id is recorded first,
 * and a locked account is handed straight to processResponse. Otherwise each state parameter is
 * matched by key to tag the username, password and remember-me views with its id, or to fill the
 * activity's loginParams map. If one of the two resubmit keys matched, login is scheduled again
 * with those params. If not, the app goes to the screen LoginNavigation builds for the state,
 * passing the username and the remember-me flag.
 */
package com.beltera.mcs.views;

import android.content.Intent;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.login.LoginCallbacks.LoginCallback;
import com.beltera.mcs.login.LoginNavigation;
import com.beltera.mcs.login.LoginStatusChecks;
import com.beltera.mcs.model.MCSUserModel;

import java.util.Map;

class LoginResultCallback implements LoginCallback
{
    /**
     * Activity whose views, loginParams map and static helpers this callback drives; values is
     * used only when the account is locked.
     */
    final private LoginActivity loginActivity;
    final private Map values;

    @Override
    public void onStateResult(State state, McsResponseStatus responseStatus)
    {
        // Recorded before any branching, so the locked-account path also has the state id.
        LoginActivity.setPendingUserId(loginActivity, String.valueOf(state.getStateId()));

        if(LoginStatusChecks.isAccountLocked(responseStatus))
        {
            // A locked account skips parameter mapping and navigation, and the constructor's
            // values map is passed on unchanged.
            LoginActivity.processResponse(loginActivity, String.valueOf(state.getStateId()), values);
            return;
        }

        // Set only when a parameter matching either resubmit key is copied; after the loop it
        // chooses between scheduling another login and navigating.
        boolean parameters = false;

        // Keys are compared case-insensitively and in order, and continue lets the first match
        // win, so each parameter is handled by one branch at most.
        for(StateParameterModel stateParameter : state.getStateParameterList())
        {
            // The parameter id as a string is both the view tag and the loginParams key, which
            // ties each input to its slot in the request.
            String mapId = String.valueOf(stateParameter.getStateParamId());

            if(IntKeyXorDecoder.decryptStringWithKey(5, "").equalsIgnoreCase(stateParameter.getStateParamKey()))
            {
                // The view is only tagged here, and no loginParams entry is made for it.
                LoginActivity.getUsernameInput(loginActivity).setTag(mapId);
                continue;
            }

            if(IntKeyXorDecoder.decryptStringWithKey(59, "").equalsIgnoreCase(stateParameter.getStateParamKey()))
            {
                LoginActivity.getPasswordField(loginActivity).setTag(mapId);
                continue;
            }

            if(IntKeyXorDecoder.decryptStringWithKey(87, "").equalsIgnoreCase(stateParameter.getStateParamKey()))
            {
                // Remember-me is tagged and also seeded in loginParams with the value the state
                // supplies.
                LoginActivity.getRememberCheckBox2(loginActivity).setTag(mapId);
                loginActivity.loginParams.put(mapId, stateParameter.getValue());
                continue;
            }

            if(IntKeyXorDecoder.decryptStringWithKey(5, "").equalsIgnoreCase(stateParameter.getStateParamKey()))
            {
                loginActivity.loginParams.put(mapId, LoginActivity.isSigningIn(loginActivity));
                continue;
            }

            if(IntKeyXorDecoder.decryptStringWithKey(437, "").equalsIgnoreCase(stateParameter.getStateParamKey()))
            {
                // The fingerprint parameter's id is kept in errorMessage, and the stored
                // fingerprint token becomes its value.
                loginActivity.errorMessage = mapId;

                MCSUserModel model = MCSUserModel.getSharedInstance(loginActivity);

                loginActivity.loginParams.put(mapId, model.getFingerprintAuthToken());
                continue;
            }

            if(IntKeyXorDecoder.decryptStringWithKey(4, "").equalsIgnoreCase(stateParameter.getStateParamKey()) || IntKeyXorDecoder.decryptStringWithKey(255, "").equalsIgnoreCase(stateParameter.getStateParamKey()))
            {
                loginActivity.loginParams.put(mapId, stateParameter.getValue());
                parameters = true;
                continue;
            }

            // A parameter that matches no key falls back to a test on its param type and is copied
            // unchanged on a match; otherwise it is dropped.
            if(IntKeyXorDecoder.decryptStringWithKey(265, "").equalsIgnoreCase(stateParameter.getParamType()))
            {
                loginActivity.loginParams.put(mapId, stateParameter.getValue());
            }
        }

        if(parameters)
        {
            // Schedules another login with the trimmed username, the auth token and the filled
            // loginParams.
            LoginActivity.callScheduleDelayedTask(loginActivity, LoginActivity.getUsernameInput(loginActivity).getText().toString().trim(), LoginActivity.getAuthToken(loginActivity), loginActivity.loginParams, 0);
        }
        else
        {
            Intent intent = LoginNavigation.createIntent(loginActivity, state, null);
            // A null intent means no screen is built for this state, and nothing further happens.
            if(intent != null)
            {
                // One page reference turns on the fingerprint option before the next screen
                // starts.
                if(IntKeyXorDecoder.decryptStringWithKey(-97, "").equalsIgnoreCase(state.getPageReference()))
                {
                    LoginActivity.setFingerprintOptionEnabled(loginActivity, true);
                }

                // The username is trimmed here just as it is on the resubmit path.
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(52, ""), LoginActivity.getUsernameInput(loginActivity).getText().toString().trim());
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(98, ""), LoginActivity.isRememberMe(loginActivity));

                loginActivity.startActivity(intent);
            }
        }
    }

    @Override
    public void onStatusError(McsResponseStatus iStatus)
    {

    }

    @Override
    public void onCancel()
    {
        try
        {
            LoginActivity.handleSessionEvent(loginActivity);
        }
        catch(LoginActivity$NullPointerException w)
        {

        }
    }

    public LoginResultCallback(LoginActivity loginActivity, Map values)
    {
        this.loginActivity = loginActivity;
        this.values = values;
    }
}
