/*
 * Builds the text for an account row: a currency-formatted balance picked by account category, a
 * joint-owner label, a spoken summary of the visible text views, and a helper that hides empty
 * text views. formatAccountBalance picks the raw balance string through getCreditBalance,
 * getNextPaymentOrBalance or getAvailableOrCurrentBalance, then passes it to CurrencyFormatter. A
 * type of 100 switches the loan paths from next payment to available balance.
 */
package app.banking.helpers;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Utility class for setting account visibility in xml layouts.
 */
public final class AccountViewUtils {
    /**
     * Returns an empty string unless accessibility is on. Each non-null, VISIBLE view adds a
     * space, its text and a carriage return. The order is bank name, balance, account number,
     * offset, which differs from the parameter order. For example, with only bank "Bank" and
     * balance "$5" visible, the result is " Bank\r $5\r".
     */
    public static String joinVisibleText(TextView bankNameTV, TextView accNumTV, TextView balanceTV, TextView offsetTV) {
        StringBuilder sb = new StringBuilder();
        if (AccessibilityUtils.isAccessibilityEnabled(Utils.context)) {

            if (bankNameTV != null && bankNameTV.getVisibility() == View.VISIBLE) {
                sb.append(" ");
                sb.append(bankNameTV.getText());
                sb.append("\r");
            }

            if (balanceTV != null && balanceTV.getVisibility() == View.VISIBLE) {
                sb.append(" ");
                sb.append(balanceTV.getText());
                sb.append("\r");
            }

            if (accNumTV != null && accNumTV.getVisibility() == View.VISIBLE) {
                sb.append(" ");
                sb.append(accNumTV.getText());
                sb.append("\r");
            }

            if (offsetTV != null && offsetTV.getVisibility() == View.VISIBLE) {
                sb.append(" ");
                sb.append(offsetTV.getText());
                sb.append("\r");
            }
        }
        return sb.toString();
    }

    /**
     * Categories match ignoring case, except TIERED_LOAN, which must match exactly; an unknown or
     * null category falls through to an empty string.
     */
    public static String formatAccountBalance(Account account, int type) {
        if ("DEPOSIT".equalsIgnoreCase(account.getCategory())) {
            return CurrencyFormatter.format(getAvailableOrCurrentBalance(account));
        } else if ("LOAN".equalsIgnoreCase(account.getCategory())) {
            // Credit-card loans go through getCreditBalance and other loans through
            // getNextPaymentOrBalance, both with the caller's type.
            if (account.getAccountTypeEnum() == Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
                return CurrencyFormatter.format(getCreditBalance(account, type));
            }
            else {
                return CurrencyFormatter.format(getNextPaymentOrBalance(account, type));
            }
        } else if ("TIERED_LOAN".equals(account.getCategory())) {
            return CurrencyFormatter.format(account.hasAvailableBalance() ? account.getAvailableBalance() : account.getCurrentBalance());
        } else if ("INVESTMENT".equalsIgnoreCase(account.getCategory())) {
            return CurrencyFormatter.format(account.getCurrentBalance());
        } else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(account.getCategory())) {
            return Utils.getString(R.string.Transfer_linked);
        }
        return "";
    }

    public static String getCreditBalance(Account account, int type) {
        // Only type 100 consults AccountsConfiguration; any other type returns the current
        // balance.
        if (type == 100) {
            AccountsConfiguration config = (AccountsConfiguration) ViewFinder.getConfig(AccountsConfiguration.class);
            if (config.shouldShowCashAdvanceAmounts()) {
                // With cash-advance amounts enabled, the available cash advance wins when present;
                // otherwise the available or current balance is used.
                return account.hasAvailableCashAdvance() ? account.getAvailableCashAdvance() : getNextPaymentOrBalance(account, 100);
            }
            return getNextPaymentOrBalance(account, 100);
        }
        return account.getCurrentBalance();
    }

    public static String getAvailableOrCurrentBalance(Account account) {
        String availableBalance = account.getAvailableBalance();
        // Only an empty value or the exact string 0.00 falls back. For example, available 0.00 and
        // current 12.50 gives 12.50, but 0 or 0.000 is returned as is.
        return TextUtils.isEmpty(availableBalance) || "0.00".equals(availableBalance)
                ? account.getCurrentBalance()
                : availableBalance;
    }

    public static String getJointOwnerLabel(Account account) {
        final String primaryHolderName = account.getPrimaryHolderName();
        final String displayPrimaryMemberNumber = account.getDisplayPrimaryMemberNumber();
        final String joint = Account.AccountOwnershipEnum.JOINT.toString();
        // Joint accounts join the name and the member number with a space, so a missing number
        // leaves a trailing space. Without a name only the member number is returned, which may
        // itself be empty.
        if (joint.equals(account.getOwnershipType())) {
            return !TextUtils.isEmpty(primaryHolderName)
                ? String.format("%s %s", primaryHolderName, TextUtils.isEmpty(displayPrimaryMemberNumber) ? "" : displayPrimaryMemberNumber)
                : displayPrimaryMemberNumber;
        }
        return "";
    }

    public static String getNextPaymentOrBalance(Account account, int type) {
        // Type 100 prefers the available balance; other types prefer the next payment and fall
        // back to the current balance when it is empty.
        if (type == 100) {
            return account.hasAvailableBalance() ? account.getAvailableBalance() : account.getCurrentBalance();
        } else {
            final String nextPayment = account.getNextPayment();
            return TextUtils.isEmpty(nextPayment) ? account.getCurrentBalance() : nextPayment;
        }
    }

    public static void setTextOrHide(TextView textView, String text) {
        if (textView == null) return;
        // Blank text hides the view with GONE and keeps its old text; otherwise the text also
        // becomes the content description read by screen readers.
        if (Utils.isBlank(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            textView.setContentDescription(text);
        }
    }
}
