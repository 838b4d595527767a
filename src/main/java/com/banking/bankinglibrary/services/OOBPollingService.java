package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.banking.bankinglibrary.activities.fragment.OOBPollingFragment;
import com.banking.bankinglibrary.model.request.beans.VerifyOOBHighRiskInfoObj;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import app.banking.helpers.ViewFinder;
import di.RepositoryComponent;
import events.AppSession;
import network.BankingApi;
import okhttp3.ResponseBody;
import polling.PollStatusListener;
import retrofit2.Response;

/**
 * Asks the bank again and again whether the user has confirmed the out-of-band verification of a
 * held payment (the VerifyOOBHighRiskInfoObj under "oob_pollling_info_obj_key"), every few seconds
 * until the answer is final or the time runs out (TIMEDOUT). Each final answer goes to the
 * PollStatusListener kept in the session under OOBPollingFragment.sessionStart. Stopping the
 * service stops the polling.
 */
public class OOBPollingService extends Service {

    /** The time between two questions, in milliseconds. */
    private static final long INTERVAL = 5000L;
    /** The questions asked before the verification counts as timed out. */
    private static final int MAX_POLLS = 24;

    private volatile boolean running;
    /** The poll that runs now; a poll that another start replaced reports nothing. */
    private volatile Thread worker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final VerifyOOBHighRiskInfoObj info = intent == null ? null
                : (VerifyOOBHighRiskInfoObj) intent.getParcelableExtra("oob_pollling_info_obj_key");
        if (info == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        stopPolling();
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(info);
            }
        }, "OOBPollingService");
        worker.start();
        return START_NOT_STICKY;
    }

    private void poll(VerifyOOBHighRiskInfoObj info) {
        Map<String, String> body = new HashMap<>();
        body.put("stateHandle", info.getStateHandle());
        body.put("paymentId", info.getPaymentId());
        body.put("trnxId", info.getTrnxId());
        String status = "TIMEDOUT";
        try {
            BankingApi api = ViewFinder.getEntryPoint(getApplicationContext(), RepositoryComponent.class).bankingApi();
            for (int i = 0; i < MAX_POLLS && running; i++) {
                Response<ResponseBody> response = api.verifyP2POob(body).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    status = "INVALID";
                    break;
                }
                JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                String answered = answer.has("status") ? answer.get("status").getAsString() : "INVALID";
                if (!"PENDING".equals(answered)) {
                    status = answered;
                    break;
                }
                Thread.sleep(INTERVAL);
            }
        } catch (InterruptedException e) {
            return;
        } catch (Exception e) {
            status = "INVALID";
        }
        if (running && worker == Thread.currentThread()) {
            report(status);
        }
    }

    private void report(final String status) {
        final Thread owner = Thread.currentThread();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (worker != owner) {
                    return;
                }
                Object listener = AppSession.getInstance().get(OOBPollingFragment.sessionStart);
                if (listener instanceof PollStatusListener) {
                    ((PollStatusListener) listener).onPollStatus(status);
                }
                stopSelf();
            }
        });
    }

    private void stopPolling() {
        running = false;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    @Override
    public void onDestroy() {
        stopPolling();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
