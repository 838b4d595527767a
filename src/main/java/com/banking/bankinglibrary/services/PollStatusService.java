package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.banking.bankinglibrary.activities.fragment.BaseLoginFragment;
import com.banking.bankinglibrary.activities.fragment.MFAPollStatusFragment;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialSuccessDC;

import events.AppSession;

/**
 * While the MFA poll screen waits for the user to answer the text or call, asks the bank every few
 * seconds for the state of the sign-in (the login service stores the answer in the session) and
 * lets the screen check it. The screen is the listener kept in the session under
 * MFAPollStatusFragment.startTime. When the answer is there the polling stops; when the time runs
 * out the screen is told that the session ended. Stopping the service stops the polling.
 */
public class PollStatusService extends Service {

    /** The time between two questions, in milliseconds. */
    private static final long INTERVAL = 5000L;
    /** The questions asked before the second factor counts as timed out. */
    private static final int MAX_POLLS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int polls;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            Object listener = AppSession.getInstance().get(MFAPollStatusFragment.startTime);
            if (!(listener instanceof BaseLoginFragment)) {
                stopSelf();
                return;
            }
            BaseLoginFragment screen = (BaseLoginFragment) listener;
            if (AppSession.getInstance().getDataContainerByName(ClientCredentialSuccessDC.class.getName()) != null) {
                screen.handleMfaStatus("ACCEPTED");
                stopSelf();
            } else if (++polls > MAX_POLLS) {
                screen.onSessionEnd();
                stopSelf();
            } else {
                screen.restartMfaFlow();
                screen.checkPendingStatus();
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(poll);
        polls = 0;
        handler.postDelayed(poll, INTERVAL);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
