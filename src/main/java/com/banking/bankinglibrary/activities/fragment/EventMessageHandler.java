/*
 * Bridges Handler messages to the event bus from Utils.getEventBus(). It runs on the handler's
 * looper, and messages with any other what code do nothing.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Handler;
import android.os.Message;

import com.banking.bankinglibrary.utils.Utils;

import events.MessageEvent;

// Posts an event when message 3 arrives.
public final class EventMessageHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        if (3 == message.what) {
            Utils.getEventBus().post(new MessageEvent());
        }
    }
}
