package app.banking.helpers;

import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;

import collection.AccountNicknameMap;

/**
 * Listener that takes no action on the event beyond reading the shared account nickname map.
 *
 */
public final class NoOpNetworkListener implements NetworkEventListener {
    @Override
    public final void onNetworkEvent(Message msg) {
        // Reading the static field loads AccountNicknames if it is not yet initialized. The value
        // itself is unused.
        AccountNicknameMap nicknameMap = AccountNicknames.nicknameMap;
    }
}
