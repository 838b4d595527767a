/*
 * Turns one bank Account into the texts the account screens show. The constructor fixes the
 * display name and builds a NativeAccount whose attribute list holds only the detail fields that
 * have a value, plus a past-due marker when needed. getRows builds the balance and payment rows
 * again on each call and wraps each in an AccountRow, whose colors follow the sign of its text.
 * isDisplayable is the shared test of which attributes may show.
 */
package viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;
import com.di.cmf.accounts.NativeAccount;
import com.di.cmf.accounts.NativeAccountAttribute;
import com.di.cmf.accounts.NativeAccountAttributeKey;
import com.di.cmf.accounts.NativeAccountAttributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One account as the account list, the history header and the details screen show it: its name,
 * the balance and payment rows, and its additional attributes.
 */
public class AccountViewModel {

    public final Account account;
    public final NativeAccount nativeAccount;
    /** The nickname when the account has one, else its name. */
    public final String accountName;

    /**
     * Attributes go in a fixed order: number, description, holder, next payment, payoff, maturity,
     * cash advance. Empty ones are dropped, so positions shift from account to account; an account
     * with only a number and a payoff amount gets two entries.
     */
    public AccountViewModel(Account account) {
        this.account = account;
        this.accountName = !TextUtils.isEmpty(account.getNickName()) ? account.getNickName() : account.getName();
        List<NativeAccountAttribute> additional = new ArrayList<>();
        addAttribute(additional, NativeAccountAttributeKey.TEXT, R.string.account_details_number_label, account.getDisplayAccNumber());
        addAttribute(additional, NativeAccountAttributeKey.TEXT, R.string.account_details_description_label, account.getDescription());
        addAttribute(additional, NativeAccountAttributeKey.TEXT, R.string.account_details_holder_label, account.getPrimaryHolderName());
        addAttribute(additional, NativeAccountAttributeKey.TEXT, R.string.account_details_next_payment_label, account.getNextPayment());
        // Amounts pass through formatAmount before addAttribute checks them; an empty amount stays
        // empty and is still dropped.
        addAttribute(additional, NativeAccountAttributeKey.TEXT, R.string.account_details_payoff_label, formatAmount(account.getPayOffAmount()));
        addAttribute(additional, NativeAccountAttributeKey.TEXT, R.string.account_details_maturity_label, account.getMaturityDate());
        addAttribute(additional, NativeAccountAttributeKey.TEXT, R.string.account_details_cash_advance_label, formatAmount(account.getAvailableCashAdvance()));
        // The match ignores case, so "past_due" also counts. A null status gives false, since
        // equalsIgnoreCase returns false for null.
        boolean pastDue = "PAST_DUE".equalsIgnoreCase(account.getAccountStatus());
        if (pastDue) {
            // The marker has no label or value; isDisplayable lets it show anyway.
            additional.add(new NativeAccountAttribute(NativeAccountAttributeKey.SHOW_PAST_DUE_WARNING_ICON, null, null));
        }
        this.nativeAccount = new NativeAccount(new NativeAccountAttributes(additional), pastDue);
    }

    /**
     * Skips null or empty values, so callers can pass missing fields straight in. The label text
     * is read from resources on each call.
     */
    private static void addAttribute(List<NativeAccountAttribute> list, NativeAccountAttributeKey type, int labelId, String value) {
        if (!TextUtils.isEmpty(value)) {
            list.add(new NativeAccountAttribute(type, Utils.getString(labelId), value));
        }
    }

    /**
     * Null and empty pass through unchanged, so addAttribute drops them; only a non-empty text
     * reaches Utils.formatCurrency.
     */
    private static String formatAmount(String amount) {
        return TextUtils.isEmpty(amount) ? amount : Utils.formatCurrency(amount);
    }

    /** The balance and payment rows of the account, the ones with a value only. */
    public List<AccountRow> getRows() {
        // Built fresh from the account's current values on every call, in the order current,
        // available and statement balance, due date, then due amount.
        List<NativeAccountAttribute> attributes = new ArrayList<>();
        addAttribute(attributes, NativeAccountAttributeKey.CURRENT_BALANCE_AMOUNT, R.string.account_details_current_balance_label, formatAmount(account.getCurrentBalance()));
        addAttribute(attributes, NativeAccountAttributeKey.AVAILABLE_BALANCE_AMOUNT, R.string.account_details_available_balance_label, formatAmount(account.getAvailableBalance()));
        addAttribute(attributes, NativeAccountAttributeKey.STATEMENT_BALANCE_AMOUNT, R.string.account_details_statement_balance_label, formatAmount(account.getLastStateMentBal()));
        addAttribute(attributes, NativeAccountAttributeKey.DUE_DATE, R.string.account_details_due_date_label, account.getDueDate());
        addAttribute(attributes, NativeAccountAttributeKey.DUE_AMOUNT, R.string.account_details_due_amount_label, formatAmount(account.getMinimumPaymentAmount()));
        // Every row wraps an attribute that passed addAttribute, so each has a non-empty value.
        List<AccountRow> rows = new ArrayList<>();
        for (NativeAccountAttribute attribute : attributes) {
            rows.add(new AccountRow(attribute));
        }
        return rows;
    }

    /** The rows of the account's host promotions; the accounts the server sends carry none. */
    public List<AccountRow> getHostPromotionRows() {
        return Collections.emptyList();
    }

    /** Markers always show; any other attribute shows only with a value. */
    public static boolean isDisplayable(NativeAccountAttribute attribute) {
        // The separator and the past-due marker show even with no value; every other type needs a
        // non-empty value.
        NativeAccountAttributeKey type = attribute.getType();
        return type == NativeAccountAttributeKey.SEPARATOR
                || type == NativeAccountAttributeKey.SHOW_PAST_DUE_WARNING_ICON
                || !TextUtils.isEmpty(attribute.getValue());
    }

    /** One label and value row of the account. */
    public class AccountRow {
        public final NativeAccountAttribute attribute;
        /** The same attribute, under the name the account list reads. */
        public final NativeAccountAttribute fieldInfo;

        /**
         * Both fields point at the one attribute, so they always agree.
         */
        public AccountRow(NativeAccountAttribute attribute) {
            this.attribute = attribute;
            this.fieldInfo = attribute;
        }

        public String getLabel() {
            return attribute.getLabel();
        }

        public String getValue() {
            return attribute.getValue();
        }

        public String getLabelDescription() {
            return getLabel();
        }

        public String getValueDescription() {
            return getValue();
        }

        /**
         * For a row from getRows this is the label, a space, then the value.
         */
        public String getContentDescription() {
            return getLabel() + " " + getValue();
        }

        /**
         * A text counts as negative when it starts with a minus sign or an opening parenthesis.
         * Both "-12.00" and "(12.00)" count; "$-12" does not.
         */
        private boolean isNegative() {
            String value = getValue();
            return value != null && (value.startsWith("-") || value.startsWith("("));
        }

        /** A color resource: negative amounts stand out from the others. */
        public int getValueColor() {
            return isNegative() ? R.color.accounts_amount_negative : R.color.account_primary_amount;
        }

        public int getAvailableValueColor() {
            return getValueColor();
        }

        /** The color of the secondary amount of a row. */
        public int getAlternateColor() {
            // Uses the same negative test as getValueColor; only the color for non-negative
            // amounts differs.
            return isNegative() ? R.color.accounts_amount_negative : R.color.account_secondary_amount;
        }
    }
}
