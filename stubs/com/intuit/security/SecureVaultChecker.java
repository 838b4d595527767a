// Stand-in for the secure-vault SDK (not the vendor's code): reports whether a vault holds data.
package com.intuit.security;

public final class SecureVaultChecker {
    private SecureVaultChecker() {
    }

    public static SecureVaultException.SecureVaultErrors getStatus(String vaultName) {
        return a_2.status(vaultName);
    }
}
