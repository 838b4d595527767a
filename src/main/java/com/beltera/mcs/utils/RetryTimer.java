/*
 * Paces retries of an operation on the main thread. Callers wrap each attempt in recordAttempt and
 * finishAttempt, then report the outcome with complete. A failure runs scheduleRetry, which waits
 * until retryInterval milliseconds have passed since the last attempt began, reposting itself
 * through the Handler, and then calls listener.onRetry. A success drops every pending post. Only
 * attempts recorded as retries count toward maxAttempts, and once that count is reached no more
 * retries are scheduled.
 */
package com.beltera.mcs.utils;

import android.os.Handler;
import android.os.Looper;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;

import java.util.Date;

public class RetryTimer
{
    private int retryInterval;
    private int maxAttempts;
    private RetryListener listener;

    /**
     * Bound to the main looper, so the delayed checks and onRetry run on the main thread whatever
     * thread calls complete.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int attemptCount = 0;

    private boolean retryInProgress = false;
    /**
     * Epoch milliseconds set by recordAttempt; left at 0, the interval already counts as elapsed,
     * so the first retry fires at once.
     */
    private long lastAttemptTime;

    private final AppLogger logger = new AppLogger();

    public void setMaxRetries(int maxRetries)
    {
        try {
            this.maxAttempts = maxRetries;
        } catch (CardsApiRetryManager$ParseException e) {
        }
    }

    public void setListener(RetryListener listener)
    {
        try {
            this.listener = listener;
        } catch (CardsApiRetryManager$ParseException e) {
        }
    }

    public void setIntervalSeconds(int intervalSeconds)
    {
        try {
            // Converts seconds to milliseconds, e.g. 5 gives 5000; inputs above 2147483 seconds
            // overflow int.
            this.retryInterval = intervalSeconds * 1000;
        } catch (CardsApiRetryManager$ParseException e) {
        }
    }

    public interface RetryListener
    {
        void onRetry();
    }

    /**
     * With no listener, scheduleRetry does nothing, including checks that were already posted.
     */
    public void clearListener()
    {
        try {
            listener = null;
        } catch (CardsApiRetryManager$ParseException e) {
        }
    }

    public RetryTimer(RetryListener listener)
    {
        this.listener = listener;
    }

    /**
     * The first attempt should pass false so it does not use up a retry; marking the attempt in
     * progress makes any pending check stop instead of firing.
     */
    public void recordAttempt(boolean isRetryCall)
    {
        logger.logInfo(XorStringDecoder.decryptString("", 287), XorStringDecoder.decryptString("", 93) + isRetryCall);
        retryInProgress = true;
        lastAttemptTime = new Date().getTime();

        if (isRetryCall) attemptCount++;
    }

    public void finishAttempt()
    {
        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(102, ""), IntKeyXorDecoder.decryptStringWithKey(161, ""));
        retryInProgress = false;
    }

    /**
     * Passing null to removeCallbacksAndMessages clears every pending check this Handler holds.
     */
    public void complete(boolean isSuccess)
    {
        logger.logInfo(XorStringDecoder.decryptString("", 127), XorStringDecoder.decryptString("", 2091) + isSuccess);
        if (!isSuccess)
            scheduleRetry();
        else
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * maxAttempts starts at 0, so the timer counts as exhausted until setMaxRetries is called with
     * a positive value.
     */
    public boolean isRetryExhausted() {
        try {
            return attemptCount >= this.maxAttempts;
        } catch (CardsApiRetryManager$ParseException e) {
            return false;
        }
    }

    // Calls the listener once the retry interval since the last attempt has passed,
    // otherwise reposts itself for the remaining time.
    private void scheduleRetry()
    {
        if (listener != null)
        {
            if (attemptCount >= maxAttempts)
            {
                logger.logInfo(XorStringDecoder.decryptString("", 64), XorStringDecoder.decryptString("", 97) + attemptCount + XorStringDecoder.decryptString("", 15));
            }

            else
            {
                if (!retryInProgress)
                {
                    // Example: interval 5000 and last attempt 2000 ms ago give d = 2000, so a
                    // check is posted for 3000 ms later; at that point d is about 5000 and onRetry
                    // is called.
                    long d = new Date().getTime() - lastAttemptTime;
                    if(d < retryInterval)
                    {
                        long delay = retryInterval - d;
                        logger.logInfo(XorStringDecoder.decryptString("", -38), XorStringDecoder.decryptString("", 50) + delay);
                        handler.postDelayed(() -> scheduleRetry(), delay);
                    }
                    else
                    {
                        logger.logInfo(XorStringDecoder.decryptString("", 3), XorStringDecoder.decryptString("", 22));
                        listener.onRetry();
                    }
                }
                else
                {
                    // Nothing is reposted while an attempt runs, so this retry is dropped; a later
                    // complete(false) schedules the next one.
                    logger.logInfo(XorStringDecoder.decryptString("", 1927), XorStringDecoder.decryptString("", 129));
                }

            }
        }
    }
}
