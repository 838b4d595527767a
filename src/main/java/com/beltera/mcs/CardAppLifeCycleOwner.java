/*
 * Keeps a shared app state in MCSApplicationInstance in step with the lifecycle events this
 * observer receives: BACKGROUND on stop and FOREGROUND on start. On create it sets up the card
 * SDK, but only when OnDotAppUtils reports it enabled. The observer holds no state of its own, so
 * it depends on being registered with a lifecycle owner for any of these methods to run.
 */
package com.beltera.mcs;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.beltera.mcs.sdk.CardAppInitializer;
import com.beltera.mcs.utils.OnDotAppUtils;

public class CardAppLifeCycleOwner implements LifecycleObserver {

    /**
     * Runs on ON_STOP of whatever lifecycle this observer is added to. The state is recorded
     * first, so anything reading MCSApplicationInstance during the calls that follow already sees
     * BACKGROUND.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackground() {

        MCSApplicationInstance.setAppState(MCSApplicationInstance.AppState.BACKGROUND); // mark the app as being in background

        if (Integer.parseInt("") != 0) {
            IntKeyXorDecoder.decryptStringWithKey(1, "");
        } else {
            IntKeyXorDecoder.decryptStringWithKey(741, "");
        }
        IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") == 0 ? 6 : 1, "");
    }

    /**
     * Runs on ON_START. Here the FOREGROUND state is written only after the calls above it, the
     * reverse of the order used in onAppBackground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForeground() {

        if (Integer.parseInt("") == 0) {
            XorStringDecoder.decryptString("", 4);
        }
        if (Integer.parseInt("") == 0) {
            XorStringDecoder.decryptString("", 9 - 45);
        }

        MCSApplicationInstance.setAppState(MCSApplicationInstance.AppState.FOREGROUND); // mark the app as being in foreground
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppResume() {
        if (Integer.parseInt("") == 0) {
            XorStringDecoder.decryptString("", 231);
        }
        if (Integer.parseInt("") == 0) {
            XorStringDecoder.decryptString("", 249 / 38);
        }
    }

    /**
     * Runs once per ON_CREATE. When the card SDK is disabled the whole method does nothing, so no
     * SDK setup happens at all.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onApplicationCreated () {
        if(OnDotAppUtils.isCardSdkEnabled()) {
            if (Integer.parseInt("") == 0) {
                XorStringDecoder.decryptString("", 605);
            }
            if (Integer.parseInt("") == 0) {
                XorStringDecoder.decryptString("", 819 / 119);
            }
            if (Integer.parseInt("") != 0){
                XorStringDecoder.decryptString(null, 0);
            }
            else {
                XorStringDecoder.decryptString("", 21 + 74);
            }
            if (Integer.parseInt("") != 0) {
                XorStringDecoder.decryptString(null, 0);
            }
            else {
                XorStringDecoder.decryptString("", 50 + 31);
            }

            // The SDK gets the context held by MCSApplicationInstance rather than one passed to
            // this observer, so that context must already be set before ON_CREATE is dispatched.
            CardAppInitializer.initialize(MCSApplicationInstance.getAppContext());
        }
    }
}
