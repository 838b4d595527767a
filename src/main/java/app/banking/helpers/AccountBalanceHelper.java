/*
 * Checks a requested amount against the signed-in user's deposit accounts and keeps at most one
 * staged transaction (account ID, amount, expiry time) in a PreferenceStore chosen by the string
 * from x0_2.t(). The deposit list is rebuilt from the AppSession data container on every call, so
 * findDepositAccount and getTransferError see the current session data. stageTransaction writes
 * the three keys. hasValidStagedTransaction reports them only while all three exist and the expiry
 * is still ahead, and deletes them once it has passed. clearStagedTransaction removes them
 * outright. Each store method falls back to null, 0, false or a no-op when no store can be made.
 */
package app.banking.helpers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.view.x0_2;

import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import events.AppSession;
import tracking.AnalyticsTracker;

public final class AccountBalanceHelper {
    /**
     * Decodes with CurrencyFormatter and drops the last three characters, so a decoded value of
     * eight characters comes back as its first five. If decoding throws, the input is returned
     * unchanged. If only the cut throws, because the decoded value is under three characters, the
     * decoded text is returned.
     */
    public static String decryptAndTrim(String encryptedExternalFullString) {
        String unencryptedExternalFullString = encryptedExternalFullString;
        try {
            unencryptedExternalFullString = CurrencyFormatter.decode(unencryptedExternalFullString);
            unencryptedExternalFullString = unencryptedExternalFullString.substring(0, unencryptedExternalFullString.length() - 3);
        } catch (Throwable th) {
            th.getMessage();
            Utils.logDebug();
        }
        return unencryptedExternalFullString;
    }

    /**
     * Scans a freshly built deposit list, comparing against getAcctIdentifier, and returns the
     * first match or null. accountNumber must not be null, since equals is called on it.
     */
    public static Account findDepositAccount(String accountNumber) {
        Iterator<Account> it = getDepositAccounts().iterator();
        while (it.hasNext()) {
            Account account = it.next();
            if (accountNumber.equals(account.getAcctIdentifier())) {
                return account;
            }
        }
        return null;
    }

    public static ArrayList getDepositAccounts() {
        ArrayList arrayList = new ArrayList();
        AccountDetailsDataContainer accountDetailsDataContainer = (AccountDetailsDataContainer) AppSession.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName());
        for (Account account : accountDetailsDataContainer == null ? Collections.<Account>emptyList() : accountDetailsDataContainer.getList()) {
            // An account qualifies only when it is a deposit account, carries an available or a
            // current balance, and has an account number whose plastic card value is non-empty.
            if ((Account.AccountCategoryEnum.DEPOSIT == account.getAccountCategoryEnum()) && ((account.hasAvailableBalance() || account.hasCurrentBalance()) && account.getAccountNumber() != null && !TextUtils.isEmpty(account.getAccountNumber().getPlasticCardValue()))) {
                arrayList.add(account);
            }
        }
        return arrayList;
    }

    /**
     * Builds a new PreferenceStore on each call, and returns null when x0_2.t() gives an empty or
     * null string.
     */
    public static PreferenceStore getMcwStore() {
        String userId = x0_2.t();
        if (!TextUtils.isEmpty(userId)) {
            return new PreferenceStore(userId);
        }
        return null;
    }

    public static String getMcwId() {
        PreferenceStore mcwStore = getMcwStore();
        if (mcwStore != null) {
            return mcwStore.getString("KEY_MCW_ID");
        }
        return null;
    }

    public static float getMcwAmount() {
        PreferenceStore mcwStore = getMcwStore();
        if (mcwStore != null) {
            // Gives 0.0f both when there is no store and when no amount has been staged.
            return mcwStore.prefs.getFloat("KEY_MCW_AMT", 0.0f);
        }
        return 0.0f;
    }

    public static boolean hasValidStagedTransaction() {
        PreferenceStore mcwStore = getMcwStore();
        if (mcwStore != null) {
            // All three keys must be present; a partial set yields false but is left in place.
            boolean zContains = mcwStore.contains("KEY_MCW_STAGED_TRANS_TIMEOUT") & mcwStore.contains("KEY_MCW_ID") & mcwStore.contains("KEY_MCW_AMT");
            // The expiry is an absolute time in milliseconds written by stageTransaction. Once it
            // lies in the past, the whole entry is deleted and the expiry is tracked before
            // returning false.
            if (zContains && mcwStore.prefs.getLong("KEY_MCW_STAGED_TRANS_TIMEOUT", Long.MAX_VALUE) < System.currentTimeMillis()) {
                mcwStore.remove("KEY_MCW_ID");
                mcwStore.remove("KEY_MCW_AMT");
                mcwStore.remove("KEY_MCW_STAGED_TRANS_TIMEOUT");
                AnalyticsTracker.trackState(IfsAppState.MCW_TRANSACTION_EXPIRED);
                return false;
            }
            return zContains;
        }
        return false;
    }

    public static void clearStagedTransaction() {
        PreferenceStore mcwStore = getMcwStore();
        if (mcwStore != null) {
            mcwStore.remove("KEY_MCW_ID");
            mcwStore.remove("KEY_MCW_AMT");
            mcwStore.remove("KEY_MCW_STAGED_TRANS_TIMEOUT");
        }
    }

    public static boolean stageTransaction(float amount, String accountId) {
        boolean zPutLong;
        PreferenceStore mcwStore = getMcwStore();
        // Rejects zero, negative and NaN amounts, since !(0 < amount) is true for all of them, as
        // well as an empty account ID.
        if (mcwStore == null || TextUtils.isEmpty(accountId) || !(0.0f < amount)) {
            zPutLong = false;
        } else {
            // staged transactions expire after 48 hours
            long timeout = System.currentTimeMillis() + 172800000L;
            SharedPreferences prefs = mcwStore.prefs;
            SharedPreferences.Editor editor = prefs.edit();
            // Each key is committed on its own: the expiry first, then the ID, then the amount.
            editor.putLong("KEY_MCW_STAGED_TRANS_TIMEOUT", timeout);
            editor.commit();
            mcwStore.putString("KEY_MCW_ID", accountId);
            SharedPreferences.Editor editor2 = prefs.edit();
            editor2.putFloat("KEY_MCW_AMT", amount);
            editor2.commit();
            zPutLong = true;
        }
        return zPutLong;
    }

    /**
     * Checks run in a fixed order and the first failure wins: 1 for a zero amount, 2 below 20
     * (negative amounts land here too), 3 above availableCredit, 6 for an empty or unknown
     * account, 5 when the balance is too low or unreadable, 4 when not a whole number of 20s, else
     * 0. For example, 50 with enough balance gives 50/20 = 2.5, which rounds to 3 and not 2.5, so
     * 4; 60 gives 3.0 and returns 0.
     */
    public static int getTransferError(float amount, String accountId, float availableCredit) {
        boolean hasEnoughBalance = true;
        if (0.0f == amount) {
            return 1;
        }
        if (20.0f > amount) {
            return 2;
        }
        if (availableCredit < amount) {
            return 3;
        }
        if (TextUtils.isEmpty(accountId) || findDepositAccount(accountId) == null) {
            return 6;
        }
        boolean empty = TextUtils.isEmpty(accountId);
        if (!empty || !(0.0f < amount)) {
            // The account is looked up again; a missing account here also counts as not enough
            // balance.
            Account accountFindDepositAccount = findDepositAccount(accountId);
            if (accountFindDepositAccount != null) {
                String available = accountFindDepositAccount.getAvailableBalance();
                // fall back to the current balance when no available balance is set
                String balance = (available == null || TextUtils.isEmpty(available) || available.equals("0.00"))
                        ? accountFindDepositAccount.getCurrentBalance() : available;
                // An available balance of exactly "0.00" also falls back to the current balance. A
                // balance that fails to parse is treated as not enough balance, giving 5.
                try {
                    if (!(CurrencyFormatter.parseAmount(balance) >= amount)) {
                        hasEnoughBalance = false;
                    }
                } catch (Throwable th) {
                    th.getMessage();
                    Utils.logDebug();
                    hasEnoughBalance = false;
                }
            } else {
                hasEnoughBalance = false;
            }
        } else {
            hasEnoughBalance = false;
        }
        if (!hasEnoughBalance) {
            return 5;
        }
        // the amount must be a multiple of 20
        float notes = amount / 20.0f;
        // Math.round yields an integer compared with the float quotient, so only whole quotients
        // pass.
        if (!(0.0f < notes) || Math.round(notes) != notes) {
            return 4;
        }
        return 0;
    }

    /** An amount text as money, such as "500" as "$500.00"; text that is no amount stays as it is. */
    public static String formatAmount(String amount) {
        return CurrencyFormatter.formatCurrency(amount);
    }
}
