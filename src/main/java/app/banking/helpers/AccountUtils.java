/*
 * Static helpers for account screens. Most of them read the AccountsConfiguration or
 * TransferConfiguration that ViewFinder looks up, and return null, 0, an empty string or false
 * when that configuration or the needed section is missing. Others scan the current session's
 * account list, fill an external broker URL template from account fields, or pick a balance label
 * or RegD text from string resources. logHistoryFeature sends a usage log. parseIntOrNegative
 * supplies the -1 "unknown" value that getRegDText's branches rely on.
 */
package app.banking.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.di.cmf.accounts.AccountManager;

import di.com.commonmodule.datacontainers.WearBalance;

import events.AppSession;

import java.util.Iterator;
import java.util.List;

public final class AccountUtils {

    public static AccountManager accountManager;

    /**
     * Returns the configured background image URL, or null when there is no accounts configuration
     * or it has no background image entry.
     */
    public static String getBackgroundImageUrl() {
        String url;
        AccountsConfiguration accountsConfig = (AccountsConfiguration) ViewFinder.getConfiguration(AccountsConfiguration.class);
        url = (accountsConfig == null || accountsConfig.getBackgroundImageConfig() == null) ? null : accountsConfig.getBackgroundImageConfig().getUrl();
        return url;
    }

    /**
     * Searches the account list held in the current AppSession under the
     * AccountDetailsDataContainer class name and returns the first account whose identifier equals
     * accountId. The scan is linear, and null comes back when the container, its list or a
     * matching account is absent.
     */
    public static Account findAccountById(String accountId) {
        AccountDetailsDataContainer details = (AccountDetailsDataContainer) AppSession.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName());
        if (details != null) {
            List<Account> accounts = details.getList();
            if (accounts != null) {
                for (Account acct : accounts) {
                    // equals is called on the account's identifier, so a null accountId simply
                    // matches nothing.
                    if (acct.getAcctIdentifier().equals(accountId)) {
                        return acct;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the header background colour as a packed colour int, or 0 when the configuration is
     * missing; 0 as an ARGB value is fully transparent.
     */
    public static int getHeaderBackgroundColor() {
        int color;
        AccountsConfiguration accountsConfig = (AccountsConfiguration) ViewFinder.getConfiguration(AccountsConfiguration.class);
        color = (accountsConfig == null || accountsConfig.getHeaderBackgroundColorConfig() == null) ? 0 : accountsConfig.getHeaderBackgroundColorConfig().getColor();
        return color;
    }

    /**
     * Same lookup as getHeaderBackgroundColor but for the header icon colour entry, and also 0
     * when it is missing.
     */
    public static int getHeaderIconColor() {
        int color;
        AccountsConfiguration accountsConfig = (AccountsConfiguration) ViewFinder.getConfiguration(AccountsConfiguration.class);
        color = (accountsConfig == null || accountsConfig.getHeaderIconColorConfig() == null) ? 0 : accountsConfig.getHeaderIconColorConfig().getColor();
        return color;
    }

    /**
     * Returns the configured pending-transactions label, or an empty string when the accounts
     * configuration or its history section is absent; hasHistoryLabels relies on that empty
     * result.
     */
    public static String getPendingLabel2() {
        String label;
        AccountsConfiguration accountsConfig = (AccountsConfiguration) ViewFinder.getConfiguration(AccountsConfiguration.class);
        label = (accountsConfig == null || accountsConfig.getHistorySectionConfiguration() == null) ? "" : accountsConfig.getHistorySectionConfiguration().getPendingLabel().getString();
        return label;
    }

    /**
     * Posted-label counterpart of getPendingLabel2, with the same empty-string fallback.
     */
    public static String getPostedLabel2() {
        String label;
        AccountsConfiguration accountsConfig = (AccountsConfiguration) ViewFinder.getConfiguration(AccountsConfiguration.class);
        label = (accountsConfig == null || accountsConfig.getHistorySectionConfiguration() == null) ? "" : accountsConfig.getHistorySectionConfiguration().getPostedLabel().getString();
        return label;
    }

    /**
     * Builds the external broker link for an account by filling placeholders in one of two
     * configured templates.
     */
    public static String getExternalBrokerUrl(Account acct) {
        String flexTemplate;
        AccountsConfiguration accountsConfig = (AccountsConfiguration) ViewFinder.getConfiguration(AccountsConfiguration.class);
        if (accountsConfig == null) {
            flexTemplate = null;
        } else {
            String productCode = acct.getTPVProductCode();
            // The flexible template is chosen only when both the account's TPV product code and
            // that template are non-empty; otherwise the plain template is used.
            if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(accountsConfig.getExternalBrokerFlexibleUrlTemplate())) {
                flexTemplate = accountsConfig.getExternalBrokerUrlTemplate();
            } else {
                flexTemplate = accountsConfig.getExternalBrokerFlexibleUrlTemplate();
            }
            // String.replace substitutes every occurrence of each placeholder. Example:
            // "x/<accountId>?ref=<tpvReference>" with account A1 and reference R9 gives
            // "x/A1?ref=R9".
            if (!TextUtils.isEmpty(flexTemplate)) {
                flexTemplate = flexTemplate.replace("<tpvReference>", acct.getTPVReference()).replace("<accountId>", acct.getAcctIdentifier());
                // <tpvProductCode> is filled whenever the account has a product code, even in the
                // plain template; with no code the placeholder text stays in the URL.
                if (!TextUtils.isEmpty(productCode)) {
                    flexTemplate = flexTemplate.replace("<tpvProductCode>", productCode);
                }
            }
        }
        // A missing configuration or a null template yields an empty string, never null.
        return flexTemplate == null ? "" : flexTemplate;
    }

    /**
     * Picks the caption for a WearBalance. The generic balance label is the default, DEPOSIT
     * balances get the current-deposit label, and only LOAN balances of account type
     * CREDIT_CARD_LOAN get the outstanding label; other loans keep the generic one.
     */
    public static String getBalanceLabel(Context context, WearBalance wearBal) {
        String balanceCategory = wearBal.getCategory();
        String label = context.getResources().getString(R.string.accounts_label_balance);
        if ("DEPOSIT".equals(balanceCategory)) {
            label = context.getResources().getString(R.string.deposit_current);
        } else if ("LOAN".equals(balanceCategory) && "CREDIT_CARD_LOAN".equals(wearBal.getAccountType())) {
            label = context.getResources().getString(R.string.accounts_label_outstanding);
        }
        return label;
    }

    /**
     * Builds the RegD text for an account. The flag shouldUseTotalTransferCountForRegD decides
     * both which presence check is made and which pair of counts is read: total RegD counts or
     * transfer counts.
     */
    public static String getRegDText(Account acct) {
        String regDText = "";
        TransferConfiguration regDConfig = (TransferConfiguration)
                ViewFinder.getConfiguration(TransferConfiguration.class);
        // Without a TransferConfiguration nothing is shown and the result stays empty.
        boolean showRegD = regDConfig != null && (regDConfig.shouldUseTotalTransferCountForRegD()
                ? acct.hasTotalRegDInfo() : acct.hasRegDInfo());
        if (showRegD) {
            TransferConfiguration transferConfig = (TransferConfiguration)
                            ViewFinder.getConfiguration(TransferConfiguration.class);
            // The counts arrive as strings. parseIntOrNegative turns missing or unparsable ones
            // into -1, which the checks below treat the same as 0.
            int max = parseIntOrNegative(transferConfig.shouldUseTotalTransferCountForRegD() ? acct.getMaxRegDCount() : acct.getMaxTransferCount());
            int hostVal = parseIntOrNegative(transferConfig.shouldUseTotalTransferCountForRegD() ? acct.getHostTotalRegDCount() : acct.getHostTransferCount());

            // The branches run from most to least specific. Example: max 6 with host 6 gives the
            // limit-reached text. Max 6 with host 2 uses the plural keyed on 6, with arguments 2
            // and 6. Max -1 with host 3 uses the count-only plural. Max 6 with host 0 uses the
            // max-only plural. When neither count is positive the text stays empty.
            if (max > 0 && hostVal >= max) {
                regDText = Utils.getString(R.string.regD_limit_reached_for_transfers);
            } else if (max > 0 && hostVal > 0) {
                regDText = Utils.getQuantityString(R.plurals.reg_d_with_max, max, hostVal, max);
            } else if (hostVal > 0) {
                regDText = Utils.getQuantityString(R.plurals.reg_d_count_only, hostVal, hostVal);
            } else if (max > 0) {
                regDText = Utils.getQuantityString(R.plurals.reg_d_only_max, max, max);
            }
        }
        return regDText;
    }

    /**
     * True only when the accounts configuration has a history section and both the posted and the
     * pending labels are non-empty.
     */
    public static boolean hasHistoryLabels() {
        AccountsConfiguration accountsConfig = (AccountsConfiguration)
                ViewFinder.getConfiguration(AccountsConfiguration.class);
        return accountsConfig != null && accountsConfig.getHistorySectionConfiguration() != null
                && !TextUtils.isEmpty(getPostedLabel2())
                && !TextUtils.isEmpty(getPendingLabel2());
    }

    /**
     * True when the account's TPV reference is neither null nor empty.
     */
    public static boolean hasTpvReference(Account acct) {
        return !TextUtils.isEmpty(acct.getTPVReference());
    }

    /**
     * Parses a decimal integer and returns -1 for null, empty or unparsable input. A real "-1"
     * also yields -1, so callers cannot tell it from a missing value, while other negative numbers
     * pass through unchanged.
     */
    public static int parseIntOrNegative(String value) {
        int retval = -1;
        if (!TextUtils.isEmpty(value)) {
            try {
                retval = Integer.parseInt(value);
            } catch (Throwable t) {
                retval = -1;
            }
        }
        return retval;
    }

    /**
     * True when any configured suppressed-field entry equals "payoffamount" ignoring case, for
     * example "PayoffAmount"; false when there is no configuration or no list.
     */
    public static boolean isPayoffAmountSuppressed() {
        AccountsConfiguration accountsConfig = (AccountsConfiguration)
                ViewFinder.getConfiguration(AccountsConfiguration.class);
        if (accountsConfig != null && accountsConfig.getSuppressedFields() != null) {
            Iterator<String> iterator = accountsConfig.getSuppressedFields().iterator();
            while (iterator.hasNext()) {
                if ("payoffamount".equals(iterator.next().toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends a global log record for a successful "history" event with the given feature name and
     * the current locale string, passing Utils.sendGlobalLog a BalanceClickListener built from the
     * same feature name.
     */
    public static void logHistoryFeature(String featureName) {
        GlobalLogInfoObj logRequestObj = new GlobalLogInfoObj();
        logRequestObj.setSuccess(true);
        logRequestObj.setEventId("history");
        logRequestObj.setFeatureName(featureName);
        logRequestObj.setLocale(Utils.getLocale().toString());
        Utils.sendGlobalLog(logRequestObj, new BalanceClickListener(featureName));
    }
}
