package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BaseLoginFragment;
import com.banking.bankinglibrary.activities.fragment.MFAPollStatusFragment;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialSuccessDC;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;

/**
 * While the MFA poll screen waits for the user to answer the text or call, asks the bank every few
 * seconds for the state of the sign-in (the client-credential request, 1028, whose answer the
 * session keeps under that request) and hands a final answer, or a wrong reply to the text, to the
 * screen, the listener kept in the session under MFAPollStatusFragment.startTime. Then the polling
 * stops; when the time runs out the screen is told that the session ended. Stopping the service
 * stops the polling.
 */
public class PollStatusService extends Service {

    /** The time between two questions, in milliseconds. */
    private static final long INTERVAL = 5000L;
    /** The questions asked before the second factor counts as timed out. */
    private static final int MAX_POLLS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int polls;
    /** The last question, which is asked again only once it has been answered. */
    private ClientCredentialInfoObj asked;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            Object listener = AppSession.getInstance().get(MFAPollStatusFragment.startTime);
            if (!(listener instanceof BaseLoginFragment)) {
                stopSelf();
                return;
            }
            BaseLoginFragment screen = (BaseLoginFragment) listener;
            AppSession session = AppSession.getInstance();
            Object answer = session.getContainerForRequest(1028);
            ClientCredentialDataContainer state = answer instanceof ClientCredentialDataContainer
                    ? (ClientCredentialDataContainer) answer : null;
            if (session.getDataContainerByName(ClientCredentialSuccessDC.class.getName()) != null) {
                screen.handleMfaStatus("ACCEPTED");
                stopSelf();
            } else if (state != null && (state.getAttemptCount() > 0 || !"INITIATED".equals(state.getMFAStatus()))) {
                // as the screen reads the answer (onResume): a wrong answer (a positive attempt
                // count) is INVALID, else denied, too many wrong answers or timed out
                screen.handleMfaStatus(state.getAttemptCount() > 0 ? "INVALID" : state.getMFAStatus());
                stopSelf();
            } else if (++polls > MAX_POLLS) {
                screen.onSessionEnd();
                stopSelf();
            } else {
                // the client-credential request of the sign-in that its state handle names
                if (asked == null || !session.requests.containsKey(asked.getRequestId())) {
                    asked = new ClientCredentialInfoObj();
                    asked.setStateHandle(session.sessionValues.get(Utils.getString(R.string.intuit_ifs_statehandle)));
                    screen.applyBaseInfo(asked, true);
                }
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
