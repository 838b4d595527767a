package com.banking.bankinglibrary.utils;

import app.banking.helpers.PrefsStore;
import app.wear.sync.WearDataSender;

/**
 * Keeps the paired watch in step with the accounts: while connected, the accounts screen sends it
 * the permission state and the quick balance of the registered account.
 */
public final class WearSyncManager {

    /** Told when the connection to the watch ends: 0 when its data is dropped too, 1 otherwise. */
    public interface Listener {
        void onKeyDown(int keyCode);
    }

    private static WearSyncManager instance;
    private static boolean connected;

    public Listener listener;

    private WearSyncManager() {
    }

    public static synchronized WearSyncManager getInstance() {
        if (instance == null) {
            instance = new WearSyncManager();
        }
        return instance;
    }

    /** The bank offers the watch app. */
    public static boolean isAvailable() {
        return QuickBalanceManager.isWearEnabled();
    }

    /** Quick balance is registered: an enabled account and its token are stored. */
    public static boolean isQuickBalanceActive() {
        String enabledId = PrefsStore.getString("qb_enabled_id");
        return enabledId != null && !enabledId.isEmpty() && PrefsStore.containsKey("qb_oauth_token");
    }

    /** The accounts changed since the watch was last sent them. */
    public static boolean hasPendingSync() {
        return PrefsStore.getBoolean("updateAcc");
    }

    /** The watch app has asked for its permission at least once, so it is installed. */
    public static boolean isWearAppInstalled() {
        return PrefsStore.containsKey("isWearPermissionEnabled");
    }

    public static synchronized void connect() {
        connected = true;
    }

    public static synchronized void releaseConnection() {
        boolean wasConnected = connected;
        connected = false;
        Listener listener = getInstance().listener;
        if (wasConnected && listener != null) {
            listener.onKeyDown(1);
        }
    }

    /** Sends the watch the permission state and asks the server for the balance it shows. */
    public void sendAccounts() {
        if (!connected) {
            return;
        }
        WearDataSender.WearMessenger.sendPermissionStatus();
        WearDataSender.WearMessenger.requestBalance(Utils.appContext);
    }
}
