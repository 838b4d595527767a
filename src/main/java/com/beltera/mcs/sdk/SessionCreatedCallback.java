/*
 * Adapts three stored objects to two interfaces. Session creation forwards to
 * CardAppSDK.onNotificationSessionCreated along with the new user configuration. A task run writes
 * a log through PulsateLogsRepo.writeLog. Each method casts the same fields to different types, so
 * an instance only serves the interface its constructor arguments fit.
 */
package com.beltera.mcs.sdk;

import android.content.Context;

import com.obvora.internal.data.room.logs.PulsateLogsRepo;

import tasks.TaskRunnable;

public final class SessionCreatedCallback implements CardAppSDK.OnCardAppSessionCreationCallback, TaskRunnable {
    public final Object cardAppSdk;
    public final Object context;
    public final Object notificationData;

    public SessionCreatedCallback(Object cardAppSdk, Object context, Object notificationData) {
        this.cardAppSdk = cardAppSdk;
        this.context = context;
        this.notificationData = notificationData;
    }

    @Override
    public final void onSessionCreated(CardAppUserConfiguration CardAppUserConfiguration) {
        // The received configuration is passed along unchanged as the last argument.
        CardAppSDK.onNotificationSessionCreated((CardAppSDK) this.cardAppSdk, (Context) this.context, (CardAppNotificationData) this.notificationData, CardAppUserConfiguration);
    }

    @Override
    public final void run() {
        PulsateLogsRepo.writeLog((String) this.cardAppSdk, (String) this.context, (PulsateLogsRepo) this.notificationData);
    }
}
