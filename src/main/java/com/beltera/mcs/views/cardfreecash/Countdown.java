/*
 * Runs the access code screen's expiry timer and reports each tick's remaining time to the owning
 * activity for display. It also counts ticks in a counter held on that activity, and it refreshes
 * the host app session when that counter reaches a configured value. When the time runs out, it
 * sends the activity back to the card detail flow.
 */
package com.beltera.mcs.views.cardfreecash;

import android.os.CountDownTimer;

import com.beltera.mcs.R;
import com.beltera.mcs.sdk.internal.CardAppSessionHelper;
import com.beltera.mcs.utils.OnDotAppUtils;

class Countdown extends CountDownTimer
{
    final ShowAccessCodeActivity owner;

    public Countdown(final ShowAccessCodeActivity owner, final long millisInFuture, final long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(final long millisUntilFinished)
    {
        ShowAccessCodeActivity.updateExpiry(owner, millisUntilFinished);
        // Once every configured number of ticks the host app session is refreshed
        if (ShowAccessCodeActivity.getTickCounter(owner).get() == owner.getResources().getInteger(R.integer.app_update_host_app_time_interval))
        {
            if (OnDotAppUtils.isHostAppUpdateEnabled())
            {
                CardAppSessionHelper.getInstance().notifySessionUpdated();
            }
            // The counter is reset only after it has been compared, so an interval of 3 reads 0,
            // 1, 2, 3 and fires on every fourth tick.
            ShowAccessCodeActivity.getTickCounter(owner).set(0);
        }
        else
        {
            ShowAccessCodeActivity.getTickCounter(owner).incrementAndGet();
        }
    }

    @Override
    public void onFinish()
    {
        ShowAccessCodeActivity.returnToCardDetail(owner);
    }
}
