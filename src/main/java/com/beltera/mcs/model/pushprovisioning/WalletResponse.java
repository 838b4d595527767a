/*
 * Carries two string values, forWalletSdk and walletType, that Gson maps under the same key names;
 * the setters and getters pass them through unchanged, and absent keys leave them null.
 */
package com.beltera.mcs.model.pushprovisioning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletResponse {
    @Expose
    @SerializedName("forWalletSdk")
    private String forWalletSdk;

    @Expose
    @SerializedName("walletType")
    private String walletType;

    public String getForWalletSdk() {
        return forWalletSdk;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setForWalletSdk(String forWalletSdk) {
        this.forWalletSdk = forWalletSdk;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }
}
