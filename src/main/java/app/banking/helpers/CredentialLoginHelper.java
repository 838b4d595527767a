/*
 * Signs a user in from a device-encrypted user name and a password, keeping a consumer key and
 * secret in a per-user SecureVaultSlot. loginWithCredentials records the name, password and a new
 * login id in AppSession. It returns a token carrying the slot's consumer key when
 * isSecureVaultValid can unlock the slot and secure login is on. Otherwise it tries to recover the
 * key from an older vault named "Secure_" plus x0_2.S of the decrypted name. restoreSession
 * unlocks or creates the slot, retrying once after wiping the user's preference file, then saves
 * the login id and salt there. getSavedLogin supplies the login id each path passes as the vault's
 * second unlock argument.
 */
package app.banking.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.view.x0_2;

import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.intuit.security.SecureVaultChecker;
import com.intuit.security.SecureVaultException;

import events.AppSession;
import securestore.SecureVaultSlot;
import locator.ServiceLocator;
import tracking.AnalyticsTracker;
import vault.SecureVaultWrapper;

public final class CredentialLoginHelper {

    /**
     * Removes the intent extra holding this user's ID and clears every entry in the user's
     * preference file with a synchronous commit. That includes the saved login id, so the next
     * getSavedLogin call makes a new one.
     */
    public static void clearUserData(Intent intent, String encryptedUserName) throws com.di.mobilesdk.exceptions.SecurityException {

        intent.removeExtra("KEY_USER_ID" + x0_2.S(encryptedUserName));
        SharedPreferences sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(encryptedUserName), Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.clear();
            edit.commit();
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The returned token always carries the decrypted user name and the password. A consumer key
     * is added only from the unlocked slot or from the legacy vault, and stays unset if neither
     * yields a non-empty key.
     */
    public static AuthTokenInfoObj loginWithCredentials(Context context, String encryptedUserName, String password) throws com.di.mobilesdk.exceptions.SecurityException {
        AuthTokenInfoObj authTokenInfoObj = new AuthTokenInfoObj();
        authTokenInfoObj.setUserName(CryptoUtils.decryptWithDeviceId(encryptedUserName));
        authTokenInfoObj.setPassword(password);
        ServiceLocator.init(context);
        AppSession.getInstance().userName = encryptedUserName;
        AppSession.getInstance().password = password;
        AppSession.getInstance().loginId = Utils.createLoginId();
        AnalyticsTracker.setLoginId(AppSession.getInstance().loginId);
        // When the slot is valid but secure login is off, control falls through to the
        // legacy-vault path below.
        if (isSecureVaultValid(encryptedUserName, password)) {
            if (AppSession.isSecureLoginEnabled()) {
                authTokenInfoObj.setConsumerKey(ServiceLocator.get(SecureVaultSlot.class).read(LoginPreferenceKeys.getConsumerKeyKey()));
                return authTokenInfoObj;
            }
        }
        SecureVaultSlot secureVaultSlot = ServiceLocator.get(SecureVaultSlot.class);
        String savedLogin = getSavedLogin(encryptedUserName);
        String legacyVaultName = "Secure_" + x0_2.S(CryptoUtils.decryptWithDeviceId(encryptedUserName));
        SecureVaultException.SecureVaultErrors legacyVaultStatus = SecureVaultChecker.getStatus(legacyVaultName);
        SecureVaultException.SecureVaultErrors slotVaultStatus = SecureVaultChecker.getStatus(secureVaultSlot.keyName);
        SecureVaultException.SecureVaultErrors noDataFound =  SecureVaultException.SecureVaultErrors.NO_DATA_FOUND;
        String consumerKey = "";
        // The legacy vault is read only when it has data and the slot has none. If both have data,
        // the legacy copy is deleted. If reading fails, it is deleted as well, so it is consulted
        // at most once.
        if (legacyVaultStatus != noDataFound) {
            if (slotVaultStatus == noDataFound) {
                try {
                    String[][] rows = SecureVaultWrapper.openVault(legacyVaultName, x0_2.S(x0_2.S(savedLogin) + CryptoUtils.decryptWithDeviceId(encryptedUserName)), savedLogin).query(LoginPreferenceKeys.getConsumerKeyKey());
                    if (rows != null) {
                        // The key is taken from the third column of the last row returned; a null
                        // result leaves consumerKey empty.
                        consumerKey = rows[rows.length - 1][2];
                    }
                    SecureVaultWrapper.closeVault(legacyVaultName);
                } catch (SecureVaultException e) {
                    SecureVaultWrapper.deleteVault(legacyVaultName);
                    e.getMessage();
                    Utils.logDebug();
                }
            } else {
                SecureVaultWrapper.deleteVault(legacyVaultName);
            }
        }
        if (!TextUtils.isEmpty(consumerKey)) {
            authTokenInfoObj.setConsumerKey(consumerKey);
        }
        return authTokenInfoObj;
    }

    /**
     * Returns null for a null name. Otherwise it returns the stored "userLoginPreference" when the
     * preference file exists and the value is non-empty. Failing that, it returns a new id from
     * Utils.createLoginId that is not written here; restoreSession is what persists it.
     */
    public static String getSavedLogin(String encryptedUserName) throws com.di.mobilesdk.exceptions.SecurityException {
        String loginId = null;
        if (encryptedUserName != null) {
            if (PreferenceStore.hasPrefsFile(encryptedUserName)) {
                loginId = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(encryptedUserName), Context.MODE_PRIVATE).getString("userLoginPreference", null);
            }
            if (Utils.isNullOrEmpty(loginId)) {
                loginId = Utils.createLoginId();
            }
        }
        Utils.logDebug();
        return loginId;
    }

    /**
     * Returns false when x0_2.w gives an empty key or when the slot does not exist. Otherwise it
     * points the slot at "SecureV2_" plus x0_2.S of the decrypted name and unlocks it with a
     * password from x0_2.y and the saved login id. It returns true only when both the consumer key
     * and the consumer secret read back non-empty.
     */
    public static boolean isSecureVaultValid(String encryptedUserName, String password) throws com.di.mobilesdk.exceptions.SecurityException {
        Utils.logDebug();
        String saved_login = getSavedLogin(encryptedUserName);
        String userKey = x0_2.w(encryptedUserName);
        if (TextUtils.isEmpty(userKey)) {
            return false;
        }
        String vaultPassword = x0_2.y(password, userKey);
        SecureVaultSlot slot = ServiceLocator.get(SecureVaultSlot.class);

        String userName = CryptoUtils.decryptWithDeviceId(encryptedUserName);
        if (userName != null) {
            slot.keyName = "SecureV2_" + x0_2.S(userName);
        }
        if (slot.exists()) {
            slot.unlock(vaultPassword, saved_login);
            if (slot.isUnlocked()) {
                String consumerSecret = slot.read(LoginPreferenceKeys.getConsumerSecretKey());
                if (!TextUtils.isEmpty(slot.read(LoginPreferenceKeys.getConsumerKeyKey())) && !TextUtils.isEmpty(consumerSecret)) {
                    return true;
                }
            }
            // Any failure once the slot exists drops the slot's held value and closes its vault.
            slot.value = null;
            if (!TextUtils.isEmpty(slot.keyName)) {
                SecureVaultWrapper.closeVault(slot.keyName);
            }
        }
        return false;
    }

    /**
     * Returns true only once the slot is unlocked. The login id and the key from x0_2.w are then
     * stored under "userLoginPreference" and "salt_for_hash", and the lastLoginTypeWasBma flag is
     * copied to PrefsStore.
     */
    public static boolean restoreSession(Intent intent, String encryptedUserName, String password) throws com.di.mobilesdk.exceptions.SecurityException {
        String saved_login = getSavedLogin(encryptedUserName);
        String userKey = x0_2.w(encryptedUserName);
        if (TextUtils.isEmpty(userKey)) {
            return false;
        }
        SecureVaultSlot secureVaultSlot = ServiceLocator.get(SecureVaultSlot.class);
        String vaultPassword = x0_2.y(password, userKey);
        if (secureVaultSlot.exists() && !secureVaultSlot.isUnlocked()) {
            // A slot that exists but will not unlock with this password is deleted, so the create
            // step below can rebuild it.
            if (!secureVaultSlot.unlock(vaultPassword, saved_login) && !TextUtils.isEmpty(secureVaultSlot.keyName)) {
                SecureVaultWrapper.deleteVault(secureVaultSlot.keyName);
            }
        }
        if (!secureVaultSlot.exists()) {
            // If creation fails, the preference file is wiped and the login id fetched again,
            // which now yields a fresh one since the stored id is gone. A second failure wipes the
            // file once more and gives up.
            if (!secureVaultSlot.create(encryptedUserName, vaultPassword, saved_login)) {
                clearUserData(intent, encryptedUserName);
                saved_login = getSavedLogin(encryptedUserName);
                if (!secureVaultSlot.create(encryptedUserName, vaultPassword, saved_login)) {
                    clearUserData(intent, encryptedUserName);
                    return false;
                }
            }
        }
        // This is the final unlock attempt; failure drops the user's intent extra without clearing
        // preferences.
        if (!secureVaultSlot.isUnlocked() && !secureVaultSlot.unlock(vaultPassword, saved_login)) {
            intent.removeExtra("KEY_USER_ID" + x0_2.S(encryptedUserName));
            return false;
        }
        SharedPreferences sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(encryptedUserName), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("userLoginPreference", saved_login);
        edit.commit();
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putString("salt_for_hash", userKey);
        edit2.commit();
        PrefsStore.putBoolean("lastLoginTypeWasBma", AppSession.getInstance().lastLoginTypeWasBma);
        return true;
    }
}
