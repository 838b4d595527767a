// Stand-in for the secure-vault SDK (not the vendor's code), under its obfuscated name: reports whether a vault holds data.
package com.intuit.security;

public final class b_2 {
    private b_2() {
    }

    public static SecureVaultException.SecureVaultErrors e(String vaultName) {
        return a_2.status(vaultName);
    }
}
