package com.banking.bankinglibrary.controller;

import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import events.BillPayRequestErrorEvent;
import events.BillPayRequestSuccessEvent;

/**
 * Hands the results of the bill pay startup requests to the bill pay screen as events on the
 * event bus. An event that finds no subscriber (the screen is stopped) is held as pendingEvent,
 * which the screen posts again in onStart; callers synchronize on the coordinator.
 */
public final class StartupCoordinator {

    /** Result code of the success event that ends startup. */
    public static final int STARTUP_COMPLETE = 1000;

    /** The arg2 with which BillPayRequestService marks its last result. */
    private static final int REQUESTS_COMPLETE = 1001;

    public static StartupCoordinator instance;

    public Object pendingEvent;

    /**
     * Posts the event, or holds it when nobody listens for it.
     */
    public synchronized void post(Object event) {
        if (Utils.getEventBus().hasSubscriberForEvent(event.getClass())) {
            pendingEvent = null;
            Utils.getEventBus().post(event);
        } else {
            pendingEvent = event;
        }
    }

    /**
     * Listens to BillPayRequestService. A failed request ends startup with an error event; each
     * successful one gives a success event under its request type, and the end of all requests a
     * success event with STARTUP_COMPLETE.
     */
    public final class StartupListener implements NetworkEventListener {

        @Override
        public void onNetworkEvent(Message msg) {
            if (msg.arg1 != NetworkService.STATUS_SUCCESS) {
                post(new BillPayRequestErrorEvent(msg));
            } else if (msg.arg2 == REQUESTS_COMPLETE) {
                Message complete = Message.obtain(msg);
                complete.arg2 = STARTUP_COMPLETE;
                post(new BillPayRequestSuccessEvent(complete));
            } else {
                post(new BillPayRequestSuccessEvent(msg));
            }
        }
    }
}
