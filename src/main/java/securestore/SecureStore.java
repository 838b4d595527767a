package securestore;

import android.content.Context;

import com.intuit.security.SecureVaultException;

import java.util.LinkedHashMap;
import java.util.Map;

import vault.CryptoHelper;
import vault.SecureVault;
import vault.SecureVaultWrapper;

/**
 * The biometric-login vault: holds the alternate credential and the keys copied from the user's
 * vault at enrollment. It opens with the device key and token saved in preferences at
 * enrollment; writes wait in store() until commit(). Opened by a fingerprint sign-in, its
 * consumer key and secret are the session's CryptoHelper, as no password opens the user's vault.
 */
public final class SecureStore implements CryptoHelper {

    static final String VAULT_NAME = "BIOMETRIC_VAULT";

    public final Context context;
    private SecureVault vault;
    private final Map<String, String> pending = new LinkedHashMap<>();

    public SecureStore(Context context) {
        this.context = context;
    }

    /**
     * Opens the vault with the device key and token. A vault not there yet is created with them,
     * as enrollment does; one created with other values stays closed.
     */
    public synchronized boolean verify(String deviceKey, String token) {
        vault = null;
        if (deviceKey == null || token == null) {
            return false;
        }
        try {
            vault = SecureVaultWrapper.exists(VAULT_NAME)
                    ? SecureVaultWrapper.openVault(VAULT_NAME, deviceKey, token)
                    : SecureVaultWrapper.createVault(VAULT_NAME, deviceKey, token);
            return true;
        } catch (SecureVaultException e) {
            return false;
        }
    }

    public boolean matches(String deviceKey, String token) {
        return verify(deviceKey, token);
    }

    public boolean openVault(String deviceKey, String token) {
        return verify(deviceKey, token);
    }

    public synchronized void store(String key, String value) {
        pending.put(key, value);
    }

    /**
     * Writes what store() kept into the open vault. Nothing is written while it is closed.
     */
    public synchronized boolean commit() {
        if (vault == null || !vault.isOpen()) {
            return false;
        }
        try {
            for (Map.Entry<String, String> entry : pending.entrySet()) {
                vault.i(entry.getKey(), entry.getValue());
            }
            pending.clear();
            return true;
        } catch (SecureVaultException e) {
            return false;
        }
    }

    /**
     * The committed value under the key, or null when the vault is closed or holds none.
     */
    public synchronized String read(String key) {
        if (vault == null) {
            return null;
        }
        try {
            return vault.value(key);
        } catch (SecureVaultException e) {
            return null;
        }
    }

    @Override
    public synchronized boolean isOpen() {
        return vault != null && vault.isOpen();
    }

    public String get(String key) {
        return read(key);
    }

    public String getValue(String key) {
        return read(key);
    }

    public synchronized boolean hasEntries() {
        return SecureVaultWrapper.exists(VAULT_NAME);
    }

    /**
     * Deletes the vault and any uncommitted values.
     */
    public synchronized void clear() {
        pending.clear();
        vault = null;
        SecureVaultWrapper.deleteVault(VAULT_NAME);
    }
}
