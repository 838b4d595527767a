// Stand-in for the secure-vault SDK (not the vendor's code), under its obfuscated name: creates vaults.
// Vaults live in this process (a map from vault name to its key and entries); each holds what was
// written to it until it is written again.
package com.intuit.security;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class a_2 {
    /** A vault: the key that opens it and its entries (name -> value). */
    static final class Vault {
        final String key;
        final Map<String, String> entries = new LinkedHashMap<>();

        Vault(String key) {
            this.key = key;
        }
    }

    static final Map<String, Vault> VAULTS = new HashMap<>();

    private a_2() {
    }

    /** Creates (or replaces) the vault {@code vaultName}, opened by {@code key}, holding {@code token}. */
    public static void a(String vaultName, String key, String token) throws SecureVaultException {
        if (vaultName == null || key == null) {
            throw new SecureVaultException("Vault name and key are required", null);
        }
        Vault vault = new Vault(key);
        if (token != null) {
            vault.entries.put("token", token);
        }
        synchronized (VAULTS) {
            VAULTS.put(vaultName, vault);
        }
    }

    /** Creates (or replaces) the app's login vault {@code preference}, opened by {@code key}, still empty. */
    public static void a(Context context, String key, String preference) throws SecureVaultException {
        if (context == null) {
            throw new SecureVaultException("A context is required", null);
        }
        if (preference == null || key == null) {
            throw new SecureVaultException("Vault name and key are required", null);
        }
        synchronized (VAULTS) {
            VAULTS.put(preference, new Vault(key));
        }
    }

    static SecureVaultException.SecureVaultErrors status(String vaultName) {
        synchronized (VAULTS) {
            Vault vault = vaultName != null ? VAULTS.get(vaultName) : null;
            return vault == null || vault.entries.isEmpty()
                    ? SecureVaultException.SecureVaultErrors.NO_DATA_FOUND
                    : SecureVaultException.SecureVaultErrors.NO_ERROR;
        }
    }
}
