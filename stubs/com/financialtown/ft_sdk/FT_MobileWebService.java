// Stand-in for the FinancialTown video / ratings SDK (not the vendor's code): the background service that connects to the video
// service. There is no video service here: it starts and does nothing.
package com.financialtown.ft_sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FT_MobileWebService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
