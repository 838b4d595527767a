/*
 * Broadcast receiver that tells the landing page whether the device has a connected network. On
 * each broadcast it asks the connectivity service for the active network instead of reading the
 * intent.
 */
package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the landing page when the device's network comes or goes.
 */
class ConnectivityReceiver extends BroadcastReceiver {

    private final LandingPageActivity activity;

    public ConnectivityReceiver(LandingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing or there is no active network, the page is told
        // false.
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        LandingPageActivity.onConnectivityChange(activity, network != null && network.isConnected());
    }
}
