package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The browser binds this service while it shows one of the app's pages in a Custom Tab, which keeps
 * the app's process alive until the tab is closed. It does nothing else.
 */
public class CustomTabsKeepAliveService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
