package securestore;

import android.content.Context;
import android.text.TextUtils;

import com.intuit.security.SecureVaultException;

import vault.CryptoHelper;
import vault.SecureVault;
import vault.SecureVaultWrapper;

/**
 * The signed-in user's secure vault, kept by ServiceLocator for the session. keyName names the
 * vault; it is opened with the key derived from the password and the saved login id.
 */
public final class SecureVaultSlot implements CryptoHelper {

    public final Context context;
    public String keyName;
    /** The user's vault, closed while locked; vault is the same object. */
    public SecureVault secureVault = SecureVaultWrapper.lockedVault(null);
    public SecureVault vault = secureVault;
    /** The value of the last read. */
    public String value;

    public SecureVaultSlot(Context context) {
        this.context = context;
    }

    public synchronized boolean exists() {
        return SecureVaultWrapper.exists(keyName);
    }

    public synchronized boolean unlock(String password, String login) {
        try {
            setVault(SecureVaultWrapper.openVault(keyName, password, login));
            return true;
        } catch (SecureVaultException e) {
            setVault(null);
            return false;
        }
    }

    public synchronized boolean isUnlocked() {
        return secureVault.isOpen();
    }

    /**
     * Creates the user's empty vault, opened. The name falls back to the user id when none was
     * set.
     */
    public synchronized boolean create(String userId, String password, String login) {
        if (TextUtils.isEmpty(keyName)) {
            keyName = "SecureV2_" + userId;
        }
        try {
            setVault(SecureVaultWrapper.createVault(keyName, password, login));
            return true;
        } catch (SecureVaultException e) {
            return false;
        }
    }

    /**
     * Opens the vault with a new key and login, creating it when it is missing; used after the
     * vault was rebuilt for a new password.
     */
    public synchronized void storeLogin(String vaultKey, String login) throws SecureVaultException {
        if (SecureVaultWrapper.exists(keyName)) {
            try {
                setVault(SecureVaultWrapper.openVault(keyName, vaultKey, login));
                return;
            } catch (SecureVaultException e) {
                SecureVaultWrapper.deleteVault(keyName);
            }
        }
        setVault(SecureVaultWrapper.createVault(keyName, vaultKey, login));
    }

    private void setVault(SecureVault opened) {
        secureVault = opened != null ? opened : SecureVaultWrapper.lockedVault(keyName);
        vault = secureVault;
    }

    @Override
    public synchronized boolean isOpen() {
        return isUnlocked();
    }

    @Override
    public synchronized String read(String key) {
        value = null;
        if (isUnlocked()) {
            try {
                value = secureVault.value(key);
            } catch (SecureVaultException e) {
                value = null;
            }
        }
        return value;
    }
}
