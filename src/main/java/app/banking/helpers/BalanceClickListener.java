package app.banking.helpers;

import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.services.NetworkService;

import timber.log.Timber;

/**
 * Listener of the global log sent when a history feature is used: the log is fire-and-forget, so
 * its answer is only noted in the debug log, with the feature it was sent for.
 */
public final class BalanceClickListener implements NetworkEventListener {

    public final String featureName;

    public BalanceClickListener(String featureName) {
        this.featureName = featureName;
    }

    @Override
    public final void onNetworkEvent(Message msg) {
        if (msg != null && msg.arg1 != NetworkService.STATUS_SUCCESS) {
            Timber.d("History feature log for %s not recorded (status %d)", featureName, msg.arg1);
        }
    }
}
