/*
 * Finishes the login activity half a second after a broadcast arrives. onReceive posts a
 * ReleaseRunnable, built from this receiver and 0, to a main-looper handler, and runFinish gives
 * that runnable a static way to reach the private finishActivity.
 */
package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

class FinishReceiver extends BroadcastReceiver
{
    /**
     * Activity finished when the delayed task runs; it is fixed at construction.
     */
    final private LoginActivity loginActivity;

    private void finishActivity()
    {
        try
        {
            loginActivity.finish();
        }
        catch(NullPointerException w)
        {

        }
    }

    public FinishReceiver(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    // Entry point used by the delayed runnable.
    public static void runFinish(FinishReceiver receiver)
    {
        receiver.finishActivity();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // Posting to the main looper puts finish() on the UI thread, and the 500 ms delay
            // defers it until after onReceive has returned.
            new Handler(Looper.getMainLooper()).postDelayed(new ReleaseRunnable(this, 0), 500);
        }
        catch(NullPointerException w)
        {

        }
    }
}
