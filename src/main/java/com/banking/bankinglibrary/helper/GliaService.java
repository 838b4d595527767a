/*
 * Runs as a started, unbound service whose only state is the foreground notification:
 * onStartCommand promotes the service with a freshly built notification on the start action and
 * tears it down on anything else. buildNotification registers the low-importance channel first,
 * because Android 8 and later need the channel to exist before a notification on it is posted.
 */
package com.banking.bankinglibrary.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.banking.bankinglibrary.R;

/**
 * Keeps the app in the foreground while a live support (Glia) engagement runs. The intent's action
 * "start foreground" shows the ongoing notification, "stop foreground" removes it and ends the
 * service.
 */
public class GliaService extends Service {

    public static final String ACTION_START = "start foreground";
    public static final String ACTION_STOP = "stop foreground";
    public static final String CHANNEL_ID = "glia_engagement";
    public static final int NOTIFICATION_ID = 4711;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or any action other than the start action, falls through to the stop
        // branch.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_START.equals(action)) {
            startForeground(NOTIFICATION_ID, buildNotification());
            // Not sticky: if the process is killed, the system does not recreate the service, so
            // the notification returns only with a new start intent.
            return START_NOT_STICKY;
        }
        // The true argument removes the notification before stopSelf ends the service.
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            // Creating a channel whose id already exists does not add a second one, so calling
            // this on every start does no harm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.glia_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_phone_call)
                .setContentTitle(getString(R.string.glia_notification_title))
                .setOngoing(true)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service can't be bound; clients control it only through start intents.
        return null;
    }
}
