/*
 * Keeps one shared enabled flag, derived from a state string that callers pass to updateState.
 */
package com.beltera.mcs.utils;

import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;

public class ToggleState {
    private static ToggleState instance = null;
    private boolean enabled = false;

    public static ToggleState getInstance() {
        if(instance == null) {
            instance = new ToggleState();
        }
        return instance;
    }

    /**
     * Enables only for a non-empty state equal, ignoring case, to one fixed decoded value; null,
     * empty or any other value disables.
     */
    public void updateState(String state, String extraInfo, String extraDetail) {
        try {
            if(!TextUtils.isEmpty(state) && state.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(5, ""))){
                enabled = true;
            }else{
                enabled = false;
            }
        } catch(SetPinPushResultHelper$Exception e) {

        }
    }

    // Has no effect; the state is only changed by updateState.
    public void setEnabled(boolean enabled) {
    }

    public boolean isEnabled() {
        return enabled;
    }
}
