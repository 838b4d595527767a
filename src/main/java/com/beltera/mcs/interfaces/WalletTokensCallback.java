/*
 * Callback reporting a wallet token load with a success flag, a possible exception and the token
 * list.
 */
package com.beltera.mcs.interfaces;

import com.beltera.mcs.model.WalletToken;

import java.util.List;

public interface WalletTokensCallback {
    void onTokensLoaded(boolean success, Exception exception, List<WalletToken> tokens);
}
