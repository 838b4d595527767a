package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process in the foreground state of a running service while a second-factor
 * (MFA) step waits for the user. A start with KEY_KILL_SERVICE set ends it.
 */
public class MFADummyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("KEY_KILL_SERVICE", false)) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}
