package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.request.UnSecureConfigRequest;
import com.banking.bankinglibrary.utils.AppConstants;

import config.ConfigEventListener;
import events.AppSession;

/**
 * Fetches the unsecured (pre-login) configuration once per start and reports the result: to the
 * config listener registered under AppConstants.CONFIG_LISTENER_ID (the splash screen) with
 * onConfigEvent, and to the listeners registered for the password reset screen and the watch
 * handshake. The message is the one NetworkService builds: arg1 the status (2002 on success),
 * arg2 the request type.
 */
public class UnSecuredConfigService extends Service {

    public static final int REQUEST_TYPE = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Message message = NetworkService.send(new UnSecureConfigRequest(), REQUEST_TYPE);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(message);
                        stopSelf(startId);
                    }
                });
            }
        }, "UnSecuredConfigService").start();
        return START_NOT_STICKY;
    }

    public static void report(Message message) {
        AppSession session = AppSession.getInstance();
        Object configListener;
        synchronized (session) {
            configListener = session.listeners.get(AppConstants.CONFIG_LISTENER_ID);
        }
        if (configListener instanceof ConfigEventListener) {
            ((ConfigEventListener) configListener).onConfigEvent(Message.obtain(message));
        }
        NetworkEventListener[] listeners = {
                session.getListener(AppConstants.CALLER_PASSWORD_RESET),
                session.getListener(AppConstants.Handshake)
        };
        for (NetworkEventListener listener : listeners) {
            if (listener != null) {
                listener.onNetworkEvent(Message.obtain(message));
            }
        }
    }
}
