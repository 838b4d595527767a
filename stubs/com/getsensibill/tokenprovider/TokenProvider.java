// Stand-in for the Sensibill receipts SDK (not the vendor's code): the host app supplies access tokens.
package com.getsensibill.tokenprovider;

public interface TokenProvider {
    void provideTokenReplacement(String initialToken, String userIdentifier, OnTokenProviderListener listener);

    interface OnTokenProviderListener {
        void onTokenProvided(String token);

        void onFailed(String message);
    }
}
