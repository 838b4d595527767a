package com.beltera.mcs.model.pushprovisioning;

import rb.a_2;
import rb.c_2;

/**
 * Both fields are unchecked strings that read null until set; setters store the value unchanged.
 */
public class WalletResponse {
    @a_2
    @c_2("forWalletSdk")
    private String forWalletSdk;

    @a_2
    @c_2("walletType")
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
