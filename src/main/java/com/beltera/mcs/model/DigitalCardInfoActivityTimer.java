/*
 * Runs the Activity form of the card reveal as a one-second CountDownTimer created by
 * DigitalCardInfo. Each tick redraws through the owner while its show flag stays true and finishes
 * the Activity once it is false; reaching the end clears the flag and finishes the Activity too.
 */
package com.beltera.mcs.model;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.sdk.internal.CardAppSessionHelper;
import com.beltera.mcs.utils.OnDotAppUtils;

class DigitalCardInfoActivityTimer extends CountDownTimer {

    final ProgressBar timerProgress;
    final int totalProgressTime;
    final Activity activity;
    final TextView timerText;
    final DigitalCardInfo owner;

     DigitalCardInfoActivityTimer(DigitalCardInfo infoOwner, long millisInFuture, long countDownInterval, ProgressBar progressbar, TextView textview, int totalProgressTime, Activity activity) {
        super(millisInFuture, countDownInterval);
        owner = infoOwner;
        timerProgress = progressbar;
        timerText = textview;
        this.totalProgressTime = totalProgressTime;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (owner.showhowDigitalCardInfo()) {
            owner.updateTimerText(timerProgress, timerText, totalProgressTime, millisUntilFinished);
            // Notify the session helper once every app_update_host_app_time_interval ticks
            if (owner.count.get() == activity.getResources().getInteger(R.integer.app_update_host_app_time_interval)) {
                if (OnDotAppUtils.isEnabled()) {
                    CardAppSessionHelper.getInstance().notifySessionUpdated();
                }
                // Because the counter climbs from 0 up to the interval N before this reset, a
                // notification comes once per N+1 ticks, for example every 6th tick when N is 5;
                // the reset happens even when notification is disabled.
                owner.count.set(0);
            } else {
                owner.count.incrementAndGet();
            }

        } else {
            // The flag was cleared elsewhere, so the Activity closes and cancel stops any further
            // ticks.
            activity.finish();
            cancel();
        }

    }

    @Override
    public void onFinish() {
        try {
            owner.setShowDigitalCardInfo(false);
            activity.finish();
        } catch (ParseException ignored) {

        }
    }
}
