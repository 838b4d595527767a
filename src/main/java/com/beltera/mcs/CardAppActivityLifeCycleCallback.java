/*
 * Feeds activity lifecycle events into MCSApplicationInstance: the current activity is recorded on
 * create and on resume, and the PayPal push provisioning activity's state is set to CREATED or
 * DESTROYED as it appears and goes away. Paused, started, stopped and save-state events do
 * nothing.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.beltera.mcs.views.PaypalPushProvisioningActivity;

public class CardAppActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MCSApplicationInstance.setCurrentActivity(activity);
        if(activity instanceof PaypalPushProvisioningActivity) {
            MCSApplicationInstance.setPayPalActivityState(MCSApplicationInstance.PayPalActivityState.CREATED);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the PayPal activity's destruction changes shared state; destroying any activity
        // leaves the current activity reference as it was.
        if(activity instanceof PaypalPushProvisioningActivity) {
            MCSApplicationInstance.setPayPalActivityState(MCSApplicationInstance.PayPalActivityState.DESTROYED);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        MCSApplicationInstance.setCurrentActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
