package vault;

import android.content.Context;

import com.intuit.security.SecureVaultException;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry to the secure vaults: creates, opens, closes and deletes them by name. A vault
 * opens only with the key and login it was created with.
 */
public final class SecureVaultWrapper {

    private static final Map<String, SecureVault> vaults = new HashMap<>();
    private static Context context;

    private SecureVaultWrapper() {
    }

    public static synchronized void initialize(Context appContext) {
        context = appContext;
    }

    /**
     * Closes and forgets every vault, so they are created again from scratch.
     */
    public static synchronized void reset(Context appContext) {
        for (SecureVault vault : vaults.values()) {
            synchronized (vault) {
                vault.open = false;
            }
        }
        vaults.clear();
        context = appContext;
    }

    public static synchronized boolean exists(String name) {
        return name != null && vaults.containsKey(name);
    }

    /**
     * Opens an existing vault. A missing vault, or a key or login other than the ones it was
     * created with, fails.
     */
    public static synchronized SecureVault openVault(String name, String key, String login)
            throws SecureVaultException {
        SecureVault vault = name == null ? null : vaults.get(name);
        if (vault == null) {
            throw new SecureVaultException("Secure Vault " + name + " not found", null);
        }
        if (!same(vault.key, key) || !same(vault.login, login)) {
            throw new SecureVaultException("Secure Vault " + name + " cannot be unlocked", null);
        }
        vault.open = true;
        return vault;
    }

    /**
     * Creates an empty vault under the name, opened; an existing one under the name is replaced.
     */
    public static synchronized SecureVault createVault(String name, String key, String login)
            throws SecureVaultException {
        if (name == null || key == null) {
            throw new SecureVaultException("Secure Vault needs a name and a key", null);
        }
        deleteVault(name);
        SecureVault vault = new SecureVault(name, key, login);
        vault.open = true;
        vaults.put(name, vault);
        return vault;
    }

    /** A closed vault under the name: every call on it fails until a real one is opened. */
    public static SecureVault lockedVault(String name) {
        return new SecureVault(name, null, null);
    }

    public static synchronized void closeVault(String name) {
        SecureVault vault = name == null ? null : vaults.get(name);
        if (vault != null) {
            synchronized (vault) {
                vault.open = false;
            }
        }
    }

    public static synchronized void deleteVault(String name) {
        SecureVault vault = name == null ? null : vaults.remove(name);
        if (vault != null) {
            synchronized (vault) {
                vault.open = false;
            }
        }
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
