/*
 * Chooses the intent to start for a login workflow state. createIntent compares the state's page
 * reference with a decoded constant and, on a match, hands off to the onboarding value screen.
 * Otherwise it builds a callback parameter map, and if requiresFingerprint finds a matching
 * parameter key, it returns a fingerprint login intent carrying the state id and that map. In
 * every other case it returns null, so callers must handle a missing intent.
 */
package com.beltera.mcs.login;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.sdk.internal.api.request.ApiRequest;
import com.beltera.mcs.views.LoginFingerprint;
import com.beltera.mcs.views.aow.OnboardValuePropFragmentActivity;

import java.util.HashMap;

public final class LoginNavigation {

    /**
     * The callback map is built before the fingerprint check, so it is created even when the
     * method ends up returning null.
     */
    public static Intent createIntent(Context context, State loginState, ApiRequest apiRequest) {
        int parseInt = Integer.parseInt("");
        Intent data = null;
        // The decoded constant is the receiver of equalsIgnoreCase, so a null page reference fails
        // the match rather than throwing.
        if ((parseInt != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(155, ""))
                .equalsIgnoreCase(loginState.getPageReference())) {
            return OnboardValuePropFragmentActivity.createIntent(context, loginState);
        }
        HashMap<String, Object> callbacks = LoginCallbacks.createParameterMap(context, loginState.getStateParameterList(), apiRequest);
        // loginState must already be non-null here, because getPageReference was called on it
        // above.
        if (requiresFingerprint(loginState)) {
            Intent fingerprintIntent = new Intent(context, LoginFingerprint.class);
            if (Integer.parseInt("") == 0) {
                fingerprintIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(3, ""), String.valueOf(loginState.getStateId()));
                data = fingerprintIntent;
            }
            data.putExtra(IntKeyXorDecoder.decryptStringWithKey(31, ""), callbacks);
        }
        return data;
    }

    /**
     * Returns true as soon as any parameter key matches either of two decoded names, ignoring
     * case; a null state, a null list or no match gives false.
     */
    public static boolean requiresFingerprint(State loginState) {
        if (loginState == null) {
            return false;
        }
        if (loginState.getStateParameterList() == null) {
            return false;
        }
        for (Object item : loginState.getStateParameterList()) {
            String paramStateId;
            String str;
            int i;
            StateParameterModel param;
            if (Integer.parseInt("") != 0) {
                paramStateId = null;
                str = "";
                i = 11;
                param = null;
            } else {
                // Each list item is cast to StateParameterModel, so an element of any other type
                // throws ClassCastException.
                param = (StateParameterModel) item;
                i = 9;
                str = "";
                paramStateId = "";
            }
            int factor;
            int key;
            if (i != 0) {
                factor = 49;
                key = 55;
                str = "";
            } else {
                factor = 0;
                key = 0;
            }
            if (Integer.parseInt(str) == 0) {
                // The decoding key is the product 55 × 49 = 2695.
                paramStateId = XorStringDecoder.decryptString(paramStateId, key * factor);
            }
            // Both comparisons call equalsIgnoreCase on the decoded name, so a null parameter key
            // counts as no match rather than an error.
            if (!paramStateId.equalsIgnoreCase(param.getStateParamKey())) {
                String stateId = "";
                if (Integer.parseInt("") == 0) {
                    stateId = XorStringDecoder.decryptString("", -48);
                }
                if (!stateId.equalsIgnoreCase(param.getStateParamKey())) {
                    continue;
                }
            }
            return true;
        }
        return false;
    }
}
