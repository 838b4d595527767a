// Stand-in for the Google Pay push-provisioning SDK (play-services-tapandpay, not served; not Google's code). This device has no Google Pay
// wallet and no wallet app: every query fails with TAP_AND_PAY_NO_ACTIVE_WALLET, and the requests that
// would open the wallet app's screens (create wallet, select token, push tokenize) open nothing.
package com.google.android.gms.tapandpay;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.TokenStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapAndPayClient {
    private final List<TapAndPay.DataChangedListener> listeners = new CopyOnWriteArrayList<>();

    TapAndPayClient() {
    }

    public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.add(listener);
    }

    public void removeDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.remove(listener);
    }

    public Task<String> getActiveWalletId() {
        return noWallet();
    }

    public Task<String> getStableHardwareId() {
        return noWallet();
    }

    public Task<List<TokenInfo>> listTokens() {
        return noWallet();
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String tokenId) {
        return noWallet();
    }

    public void createWallet(Activity activity, int requestCode) {
    }

    public void requestSelectToken(Activity activity, String tokenId, int tokenServiceProvider, int requestCode) {
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
    }

    private static <T> Task<T> noWallet() {
        return Tasks.forException(new ApiException(new Status(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET)));
    }
}
