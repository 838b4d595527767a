package com.banking.bankinglibrary.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;

import events.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A service that puts together a queue of tasks and goes through each to communicate with
 * bank's server through NetworkService
 */
public class BillPayRequestService extends IntentService {

    /**
     * Guards writes to the static isRunning flag.
     */
    public static final Object lock = new Object();

    /**
     * Static, so it spans service instances and subclasses. While it is true, new intents are
     * dropped in onHandleIntent.
     */
    public static volatile boolean isRunning = false;

    public ArrayList requests;
    public int currentIndex;
    public ConcurrentLinkedQueue<Integer> pendingRequestTypes;

    public BillPayRequestService() {
        super("BillPayRequestService");
        // If the process dies before onHandleIntent returns, the intent is delivered again.
        setIntentRedelivery(true);
    }

    /**
     * Sends the request of the given type via the NetworkService. Once dealt with,
     * @link serviceListener will process the response.
     *
     * @param index - the 0-relative index of the request to make
     * @param requestList - the list of requests to make.
     */
    public final void sendRequestAt(int index, List requestList) {

        // The bound is checked against the requests field while the item is read from requestList,
        // so callers pass requests. An index out of range sends nothing.
        if (index < requests.size()) {
            BaseInfoObj requestInfo = (BaseInfoObj) requestList.get(index);

            // Put the next request type on the queue.
            pendingRequestTypes.add(requestInfo.getRequestType());

            AppSession session = AppSession.getInstance();
            // NetworkService receives only the request id, so the request and its listener are
            // stored in AppSession under that id before the service starts.
            session.putRequest(requestInfo, requestInfo.getRequestId());

            // Default priority, unless the request is a BillPayBaseInfoObj
            int priority = 3;
            // Requests that are not BillPayBaseInfoObj use priority 3.
            if (requestInfo instanceof BillPayBaseInfoObj) {
                priority = ((BillPayBaseInfoObj)requestInfo).getPriority();
            }
            ServiceRequestListener serviceListener = new ServiceRequestListener(requestInfo.getRequestType(), priority);
            session.putListener(requestInfo.getRequestId(), serviceListener);

            Intent networkIntent = new Intent(getApplicationContext(), NetworkService.class);
            networkIntent.putExtra("requestId", requestInfo.getRequestId());
            startService(networkIntent);
        }
    }

    /**
     * Reports the result of the current request and sends the next one, or reports completion
     * once all requests have been handled.
     *
     * @param networkEvent
     */
    public void handleResponse(int requestType, int priority, Message networkEvent) {
        // Report the result of the current request.
        deliverResult(networkEvent, false);

        // All requests have been handled regardless of error status.
        // The consumer of the events must ensure that they will be OK with whatever
        // data is sent back (or not).

        currentIndex++;
        // Requests go out strictly one at a time. The next is sent only after the current response
        // arrives.
        if (currentIndex < requests.size()) {
            sendRequestAt(currentIndex, requests);
        } else {
            // The final response reaches the listener twice: first as an intermediate result, then
            // again with arg2 set to 1001 to mark completion.
            networkEvent.arg2 = 1001;
            deliverResult(networkEvent, true);
        }
    }

    /**
     * Send the result (success or failure) to the Application Session Manager, and if we're delivering
     * the final status of requests, stop the service.
     *
     * @param networkEvent
     * @param isFinal - whether this is the final send of the result (since we may communicate intermediate
     * results for certain request types).
     */
    public final void deliverResult(Message networkEvent, boolean isFinal) {
        // Without a billPayListener, results are dropped, but a final result still stops the
        // service.
        NetworkEventListener listener = AppSession.getInstance().billPayListener;
        if (listener != null) {
            listener.onNetworkEvent(networkEvent);
        }

        if (isFinal) {
            // Cleared before stopSelf so a later intent can start a new run.
            synchronized (lock) {
                isRunning = false;
            }

            stopSelf();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        pendingRequestTypes = new ConcurrentLinkedQueue<>();
    }

    @Override
    public final void onHandleIntent(Intent intent) {

        // A run in progress is not queued behind. The intent is ignored, and this method returns
        // right after the first send while the chain continues through listener callbacks.
        if (!isRunning) {
            synchronized (lock) {
                isRunning = true;
            }

            currentIndex = 0;
            if (intent != null && intent.hasExtra("key_requests")) {
                requests = intent.getParcelableArrayListExtra("key_requests");
            } else {
                requests = null;
            }

            // A missing or empty list sends nothing.
            if (requests != null && requests.size() > 0) {
                sendRequestAt(currentIndex, requests);
            } else {
                synchronized (lock) {
                    isRunning = false;
                }
            }
        }
    }

    /*
     * Receives the network result of a single request.
     */
    public final class ServiceRequestListener implements NetworkEventListener {

        public final int requestType;
        public final int priority;
        public ServiceRequestListener(final int requestType, final int priority) {
            this.priority = priority;
            this.requestType = requestType;
        }

        @Override
        public final void onNetworkEvent(Message networkEvent) {
            // Removes a single matching entry, even if the same type was queued more than once.
            pendingRequestTypes.remove(requestType);
            // 2002 continues the chain. Any other code ends the whole run at once, with the
            // priority added to the data under "KEY_PRIORITY".
            if (networkEvent.arg1 == NetworkService.STATUS_SUCCESS) {
                handleResponse(requestType, priority, networkEvent);
            } else {
                networkEvent.getData().putInt("KEY_PRIORITY", priority);
                deliverResult(networkEvent, true);
            }
        }
    }
}
