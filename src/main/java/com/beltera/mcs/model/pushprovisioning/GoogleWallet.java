package com.beltera.mcs.model.pushprovisioning;

import com.google.gson.annotations.SerializedName;

/** The wallet part of the push provisioning pass-through data: the wallet account and token. */
public class GoogleWallet {
    @SerializedName("walletAccountId")
    private final String walletAccountId;
    @SerializedName("walletTokenId")
    private final String walletTokenId;

    public GoogleWallet(String walletAccountId, String walletTokenId) {
        this.walletAccountId = walletAccountId;
        this.walletTokenId = walletTokenId;
    }

    public String getWalletAccountId() {
        return walletAccountId;
    }

    public String getWalletTokenId() {
        return walletTokenId;
    }
}
