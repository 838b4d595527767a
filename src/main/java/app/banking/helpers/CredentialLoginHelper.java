package app.banking.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.view.LoginPreferenceKeys;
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
     * Removes the user's intent extra and wipes the whole per-user prefs file, including the saved
     * login id and the salt. commit() is synchronous, so a getSavedLogin right after this sees no
     * stored id and creates a new one.
     */
    public static void clearUserData(Intent intent, String str) throws com.di.mobilesdk.exceptions.SecurityException {

        intent.removeExtra("KEY_USER_ID" + x0_2.S(str));
        SharedPreferences sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(str), 0);
        try {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.clear();
            edit.commit();
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The consumer key comes from the slot's vault when that vault unlocks and secure login is on.
     * Otherwise a legacy "Secure_" vault is consulted. If neither yields a key, the consumer key
     * is left unset.
     */
    public static AuthTokenInfoObj loginWithCredentials(Context context, String str, String str2) throws com.di.mobilesdk.exceptions.SecurityException {
        AuthTokenInfoObj authTokenInfoObj = new AuthTokenInfoObj();
        authTokenInfoObj.setUserName(CryptoUtils.decryptWithDeviceId(str));
        authTokenInfoObj.setPassword(str2);
        ServiceLocator.init(context);
        AppSession.getInstance().userName = str;
        AppSession.getInstance().password = str2;
        AppSession.getInstance().loginId = Utils.createLoginId();
        AnalyticsTracker.setLoginId(AppSession.getInstance().loginId);
        // Must run before the slot is used below. Besides checking the vault, it sets the slot's
        // keyName that the status check on the slot relies on. It skips this when the value from
        // x0_2.w is empty.
        if (isSecureVaultValid(str, str2)) {
            if (AppSession.isSecureLoginEnabled()) {
                authTokenInfoObj.setConsumerKey(ServiceLocator.get(SecureVaultSlot.class).read(LoginPreferenceKeys.getConsumerKeyKey()));
                return authTokenInfoObj;
            }
        }
        SecureVaultSlot secureVaultSlot = ServiceLocator.get(SecureVaultSlot.class);
        String str4 = getSavedLogin(str);
        String str5 = "Secure_" + x0_2.S(CryptoUtils.decryptWithDeviceId(str));
        SecureVaultException.SecureVaultErrors secureVaultExceptionSecureVaultErrors = SecureVaultChecker.getStatus(str5);
        SecureVaultException.SecureVaultErrors secureVaultExceptionSecureVaultErrors2 = SecureVaultChecker.getStatus(secureVaultSlot.keyName);
        SecureVaultException.SecureVaultErrors secureVaultErrors =  SecureVaultException.SecureVaultErrors.NO_DATA_FOUND;
        String strS = "";
        // The legacy vault is read only when it has data and the slot's vault has none. It is
        // deleted if reading fails or if the slot's vault already holds data.
        if (secureVaultExceptionSecureVaultErrors != secureVaultErrors) {
            if (secureVaultExceptionSecureVaultErrors2 == secureVaultErrors) {
                try {
                    String[][] strArrE = SecureVaultWrapper.openVault(str5, x0_2.S(x0_2.S(str4) + CryptoUtils.decryptWithDeviceId(str)), str4).query(LoginPreferenceKeys.getConsumerKeyKey());
                    if (strArrE != null) {
                        // Takes the third column of the last returned row.
                        strS = strArrE[strArrE.length - 1][2];
                    }
                    SecureVaultWrapper.closeVault(str5);
                } catch (SecureVaultException e) {
                    SecureVaultWrapper.deleteVault(str5);
                    e.getMessage();
                    Utils.logDebug();
                }
            } else {
                SecureVaultWrapper.deleteVault(str5);
            }
        }
        if (!TextUtils.isEmpty(strS)) {
            authTokenInfoObj.setConsumerKey(strS);
        }
        return authTokenInfoObj;
    }

    /**
     * Returns null only for a null argument. Otherwise it returns the stored login id or a freshly
     * created one, which is not saved here. restoreSession persists it.
     */
    public static String getSavedLogin(String str) throws com.di.mobilesdk.exceptions.SecurityException {
        String str2 = null;
        if (str != null) {
            if (PreferenceStore.hasPrefsFile(str)) {
                str2 = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(str), 0).getString("userLoginPreference", null);
            }
            if (Utils.isNullOrEmpty(str2)) {
                str2 = Utils.createLoginId();
            }
        }
        Utils.logDebug();
        return str2;
    }

    /**
     * True only when the vault exists, unlocks, and both read entries are non-empty. On failure
     * the cached value is cleared and the vault closed.
     */
    public static boolean isSecureVaultValid(String str, String str2) throws com.di.mobilesdk.exceptions.SecurityException {
        Utils.logDebug();
        String saved_login = getSavedLogin(str);
        String strW = x0_2.w(str);
        if (TextUtils.isEmpty(strW)) {
            return false;
        }
        String password = x0_2.y(str2, strW);
        SecureVaultSlot slot = ServiceLocator.get(SecureVaultSlot.class);

        String userName = CryptoUtils.decryptWithDeviceId(str);
        if (userName != null) {
            slot.keyName = "SecureV2_" + x0_2.S(userName);
        }
        if (slot.exists()) {
            slot.unlock(password, saved_login);
            if (slot.isUnlocked()) {
                String tmpCookies = slot.read(LoginPreferenceKeys.getConsumerSecretKey());
                if (!TextUtils.isEmpty(slot.read(LoginPreferenceKeys.getConsumerKeyKey())) && !TextUtils.isEmpty(tmpCookies)) {
                    return true;
                }
            }
            slot.value = null;
            if (!TextUtils.isEmpty(slot.keyName)) {
                SecureVaultWrapper.closeVault(slot.keyName);
            }
        }
        return false;
    }

    /**
     * Order matters. An existing vault that will not unlock is deleted so it can be recreated. A
     * failed create wipes the prefs and retries once with a new login id. The login id and salt
     * are stored only after the vault is unlocked, so they match the values it was opened with.
     */
    public static boolean restoreSession(Intent intent, String str, String str2) throws com.di.mobilesdk.exceptions.SecurityException {
        String saved_login = getSavedLogin(str);
        String strW = x0_2.w(str);
        if (TextUtils.isEmpty(strW)) {
            return false;
        }
        SecureVaultSlot secureVaultSlot = ServiceLocator.get(SecureVaultSlot.class);
        String str3 = x0_2.y(str2, strW);
        if (secureVaultSlot.exists() && !secureVaultSlot.isUnlocked()) {
            if (!secureVaultSlot.unlock(str3, saved_login) && !TextUtils.isEmpty(secureVaultSlot.keyName)) {
                SecureVaultWrapper.deleteVault(secureVaultSlot.keyName);
            }
        }
        if (!secureVaultSlot.exists()) {
            if (!secureVaultSlot.create(str, str3, saved_login)) {
                clearUserData(intent, str);
                saved_login = getSavedLogin(str);
                if (!secureVaultSlot.create(str, str3, saved_login)) {
                    clearUserData(intent, str);
                    return false;
                }
            }
        }
        if (!secureVaultSlot.isUnlocked() && !secureVaultSlot.unlock(str3, saved_login)) {
            intent.removeExtra("KEY_USER_ID" + x0_2.S(str));
            return false;
        }
        SharedPreferences sharedPreferences = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(str), 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("userLoginPreference", saved_login);
        edit.commit();
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putString("salt_for_hash", strW);
        edit2.commit();
        PrefsStore.putBoolean("lastLoginTypeWasBma", AppSession.getInstance().lastLoginTypeWasBma);
        return true;
    }
}
