package com.banking.bankinglibrary.utils;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.EpoxyTransferResponse;
import com.banking.bankinglibrary.model.datacontainer.SRTConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTEndConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.subscription.Entry;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionAction;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.core.models.response.SubscriptionModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.banking.helpers.ConfigStore;
import app.banking.helpers.ViewFinder;
import events.AppSession;

/**
 * The rules of transfers: which transfer a request sends, the loan payment options, the features
 * that are on, the daily cutoff, and the scheduled transfers kept in the app session.
 */
public final class TransferUtils {

    /** The cutoff time "HH:mm" and its zone, as read by the last cutoff check. */
    public static String cutoffTime;
    public static TimeZone timeZone;

    /** How a loan payment is applied. The order matters: see getPaymentOptionType. */
    public enum LoanOverpaymentDisplayOption {
        REGULAR(R.string.overpayment_option_regular),
        PRINCIPAL_ONLY(R.string.overpayment_option_principal),
        INTEREST_ONLY(R.string.overpayment_option_interest),
        ESCROW_ONLY(R.string.overpayment_option_escrow),
        FEES_ONLY(R.string.overpayment_option_fees),
        LATE_CHARGES_ONLY(R.string.overpayment_option_late_charges),
        PRINCIPAL_AND_INTEREST(R.string.overpayment_option_principal_interest),
        PAYOFF(R.string.overpayment_option_payoff),
        LOC_PAYDOWN(R.string.overpayment_option_loc_paydown);

        private final int labelRes;

        LoanOverpaymentDisplayOption(int labelRes) {
            this.labelRes = labelRes;
        }

        /** The text the option is shown with. */
        @Override
        public String toString() {
            return Utils.appContext == null ? name() : Utils.getString(labelRes);
        }
    }

    /** The payment option type that a request sends for a loan payment. */
    public enum PaymentOptionType {
        DEFAULT("0"),
        PRINCIPAL_ONLY("1"),
        INTEREST_ONLY("2"),
        ESCROW_ONLY("3"),
        FEES_ONLY("4"),
        LATE_CHARGES_ONLY("5"),
        PRINCIPAL_AND_INTEREST("6");

        public final String code;

        PaymentOptionType(String code) {
            this.code = code;
        }
    }

    /** The transfer a request makes; the TEST_ kinds only check it and read its fee or payoff. */
    public enum TransferType {
        TRANSFER, TEST_TRANSFER, PAYOFF, TEST_PAYOFF, LOC_PAYDOWN, TEST_LOC_PAYDOWN, LUCKY_TRANSFER, TEST_LUCKY_TRANSFER
    }

    /** The outcome of checking a transfer form; the order is the one the screens handle. */
    public enum ValidationResult {
        FROM_NOT_SELECTED, TO_NOT_SELECTED, AMOUNT_NOT_ENTERED, AMOUNT_INVALID, AMOUNT_UNDER_MINIMUM,
        AMOUNT_OVER_AVAILABLE, AMOUNT_OVER_MAXIMUM, TO_AND_FROM_ACCTS_SAME, PERSONAL_ACC_TRANSFER, VALID
    }

    /** The amount a transfer row shows, and what it reads out. */
    public static final class TransferInfo {
        public final String amount;
        public final String description;

        public TransferInfo(String amount, String description) {
            this.amount = amount;
            this.description = description;
        }
    }

    /** The text of a row's amount and its spoken description. */
    public static final class AmountDisplay {
        public final String text;
        public final String description;

        public AmountDisplay(String text, String description) {
            this.text = text;
            this.description = description;
        }
    }

    /** Orders scheduled transfers by their start date, the soonest first; undated ones last. */
    public static final class SubscriptionComparator implements Comparator<Subscription> {
        @Override
        public int compare(Subscription first, Subscription second) {
            Date firstDate = DateParser.parse(first.getEntryValue("STARTDATE"));
            Date secondDate = DateParser.parse(second.getEntryValue("STARTDATE"));
            if (firstDate == null) {
                return secondDate == null ? 0 : 1;
            }
            return secondDate == null ? -1 : firstDate.compareTo(secondDate);
        }
    }

    private static final class DateParser {
        static Date parse(String date) {
            if (TextUtils.isEmpty(date)) {
                return null;
            }
            try {
                return new java.text.SimpleDateFormat(date.contains("-") ? "yyyy-MM-dd" : "MM/dd/yyyy", java.util.Locale.US).parse(date);
            } catch (java.text.ParseException e) {
                return null;
            }
        }
    }

    private TransferUtils() {
    }

    private static boolean isOn(int defaultRes, String key) {
        return Boolean.parseBoolean(ConfigStore.getPrefOrDefault(defaultRes, key));
    }

    public static boolean isScheduledTransferEnabled() {
        return isOn(R.bool.default_scheduled_transfers_enabled, "transferScheduledTransfersEnabled");
    }

    /** Transfers to other customers of the bank ("lucky" transfers). */
    public static boolean isLuckyTransferEnabled() {
        return isOn(R.bool.default_lucky_transfer_enabled, "transferLuckyTransferEnabled");
    }

    /**
     * The transfer kind of a request: 10 sends the transfer to an account, 11 asks for a loan's
     * payoff, 12 checks a transfer to an account, 14 checks and 15 sends one to a recipient.
     */
    public static TransferType getTransferType(int baseRequestType, LoanOverpaymentDisplayOption option) {
        switch (baseRequestType) {
            case 11:
                return TransferType.TEST_PAYOFF;
            case 12:
                return option == LoanOverpaymentDisplayOption.LOC_PAYDOWN ? TransferType.TEST_LOC_PAYDOWN : TransferType.TEST_TRANSFER;
            case 14:
                return TransferType.TEST_LUCKY_TRANSFER;
            case 15:
                return TransferType.LUCKY_TRANSFER;
            default:
                if (option == LoanOverpaymentDisplayOption.PAYOFF) {
                    return TransferType.PAYOFF;
                }
                return option == LoanOverpaymentDisplayOption.LOC_PAYDOWN ? TransferType.LOC_PAYDOWN : TransferType.TRANSFER;
        }
    }

    /** The request code under which the reply of a request comes back. */
    public static int getRequestCode(int baseRequestType) {
        switch (baseRequestType) {
            case 11:
                return 1045;
            case 12:
                return 1065;
            case 14:
                return 1066;
            case 15:
                return 1064;
            default:
                return 1005;
        }
    }

    /** The progress message shown while a request runs. */
    public static int getMessageRes(int baseRequestType) {
        return R.string.Loading_Transaction_Message;
    }

    public static PaymentOptionType getPaymentOptionType(LoanOverpaymentDisplayOption option) {
        int ordinal = option == null ? 0 : option.ordinal();
        return ordinal < PaymentOptionType.values().length ? PaymentOptionType.values()[ordinal] : PaymentOptionType.DEFAULT;
    }

    public static String getPaymentOptionCode(PaymentOptionType type) {
        return type == null ? PaymentOptionType.DEFAULT.code : type.code;
    }

    /** A payoff pays what the bank says is owed, so no amount is entered. */
    public static boolean hidesAmountEntry(LoanOverpaymentDisplayOption option) {
        return option == LoanOverpaymentDisplayOption.PAYOFF;
    }

    /** A payoff's amount is read from the bank before it is confirmed. */
    public static boolean isLoanOverpayment(LoanOverpaymentDisplayOption option) {
        return option == LoanOverpaymentDisplayOption.PAYOFF;
    }

    public static boolean isLoanPayment(TransferType type) {
        return type == TransferType.PAYOFF || type == TransferType.TEST_PAYOFF;
    }

    /** Loans and tiered loans take payment options; credit cards don't. */
    public static boolean isLoanAccount(Account account) {
        if (account == null || "CREDIT_CARD_LOAN".equalsIgnoreCase(account.getAccountType())) {
            return false;
        }
        Account.AccountCategoryEnum category = account.getAccountCategoryEnum();
        return category == Account.AccountCategoryEnum.LOAN || category == Account.AccountCategoryEnum.TIERED_LOAN;
    }

    /** The options offered for a loan of the type; lines of credit may also be paid down. */
    public static ArrayList<LoanOverpaymentDisplayOption> getOverpaymentOptions(String accountType) {
        ArrayList<LoanOverpaymentDisplayOption> options = new ArrayList<>();
        boolean lineOfCredit = "LINE_OF_CREDIT_LOAN".equalsIgnoreCase(accountType) || "HOME_EQUITY_LOAN".equalsIgnoreCase(accountType);
        for (LoanOverpaymentDisplayOption option : LoanOverpaymentDisplayOption.values()) {
            if (option != LoanOverpaymentDisplayOption.LOC_PAYDOWN || lineOfCredit) {
                options.add(option);
            }
        }
        return options;
    }

    /** The amount text without grouping separators, commas and spaces; null gives "". */
    public static String cleanAmount(String amount) {
        return amount == null ? "" : amount.replace(Utils.getGroupingSeparator(), "").replace(",", "").trim();
    }

    public static String getAccountDisplayName(Account account) {
        return account == null ? "" : account.getName();
    }

    public static String getAccountName(Account account) {
        return getAccountDisplayName(account);
    }

    /** The configured warning for transfers from a home equity line; null when there is none. */
    public static String getHelocWarning() {
        String warning = ViewFinder.getConfig(TransferConfiguration.class).getHelocWarning().getString();
        return TextUtils.isEmpty(warning) ? null : warning;
    }

    /** Reads the configured cutoff into cutoffTime and timeZone. */
    private static TransferConfiguration.CutoffConfiguration readCutoff() {
        TransferConfiguration.CutoffConfiguration cutoff =
                ViewFinder.getConfig(TransferConfiguration.class).getCutoff();
        cutoffTime = cutoff.getTime();
        timeZone = TextUtils.isEmpty(cutoff.getTimeZone()) ? TimeZone.getDefault() : TimeZone.getTimeZone(cutoff.getTimeZone());
        return cutoff;
    }

    /** True when a cutoff "HH:mm" is configured and today's has passed in its zone. */
    public static boolean isCutoffPassed() {
        readCutoff();
        if (TextUtils.isEmpty(cutoffTime) || !cutoffTime.matches("\\d{1,2}:\\d{2}")) {
            return false;
        }
        String[] parts = cutoffTime.split(":");
        Calendar now = Calendar.getInstance(timeZone);
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return minutes >= Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** After the cutoff the user confirms that the transfer goes out on the next business day. */
    public static boolean isConfirmationRequired() {
        return isCutoffPassed();
    }

    public static String getCutoffMessage() {
        String message = readCutoff().getMessage().getString();
        return message == null ? "" : message;
    }

    public static Date getCurrentTime() {
        readCutoff();
        return new Date();
    }

    public static Subscriptions getSubscriptions() {
        return (Subscriptions) AppSession.getInstance().getData(Subscriptions.class.getName());
    }

    public static Subscriptions getActiveSubscriptions() {
        return getSubscriptions();
    }

    public static boolean hasNoSubscriptions() {
        Subscriptions subscriptions = getSubscriptions();
        return subscriptions == null || subscriptions.getSubscriptions().isEmpty();
    }

    public static void resetSubscriptions() {
        AppSession.getInstance().removeData(Subscriptions.class.getName());
    }

    /** Drops the kept scheduled transfers before they are asked for again. */
    public static void clearPendingState() {
        resetSubscriptions();
    }

    /** Drops what a finished transfer or a removed recipient made stale. */
    public static void resetTransferData() {
        resetSubscriptions();
        AppSession.getInstance().removeData(EpoxyTransferResponse.class.getName());
    }

    /** The core API's scheduled transfers in the form the screens read. */
    public static Subscriptions toSubscriptions(List<SubscriptionModel> models) {
        List<Subscription> subscriptions = new ArrayList<>();
        for (SubscriptionModel model : models) {
            List<Entry> entries = new ArrayList<>();
            entries.add(new Entry("STARTDATE", model.getStartDate()));
            entries.add(new Entry("FREQUENCY", model.getFrequency()));
            entries.add(new Entry("NEXTDATE", model.getNextTransferDate()));
            if (model.getNumberOfTransfers() != null) {
                entries.add(new Entry("LIFETYPE", "TRANSACTIONS"));
                entries.add(new Entry("TRANSACTIONS", String.valueOf(model.getNumberOfTransfers())));
            } else if (!TextUtils.isEmpty(model.getEndDate())) {
                entries.add(new Entry("LIFETYPE", "ENDDATE"));
                entries.add(new Entry("ENDDATE", model.getEndDate()));
            } else {
                entries.add(new Entry("LIFETYPE", "NOEND"));
            }
            List<Entry> transfer = new ArrayList<>();
            transfer.add(new Entry("TRNSFRTYPE", "TRANSFER"));
            transfer.add(new Entry("FROMACCT", model.getFromAccountId()));
            transfer.add(new Entry("TOACCT", model.getToAccountId()));
            transfer.add(new Entry("TXNAMOUNT", model.getAmount()));
            if (!TextUtils.isEmpty(model.getMemo())) {
                transfer.add(new Entry("MEMO", model.getMemo()));
            }
            List<SubscriptionAction> actions = new ArrayList<>();
            actions.add(new SubscriptionAction("TRNSFR", transfer));
            subscriptions.add(new Subscription(model.getId(), null, null, "SCHTRNSFR", entries, actions));
        }
        return new Subscriptions(subscriptions);
    }

    /** How often a scheduled transfer repeats, as shown; "" without a frequency. */
    public static String getFrequencyText(SubscriptionFrequencyCondition.RepeatFrequency frequency) {
        return frequency == null ? "" : frequency.toString();
    }

    /** When a scheduled transfer ends, as shown: never, on its end date, or after its count. */
    public static String getLifeTypeText(SRTConfigurationData config) {
        SRTEndConfigurationData end = config == null ? null : config.getEndConfig();
        if (end == null || end.getEndsConfigKey() == null) {
            return "";
        }
        switch (SubscriptionFrequencyCondition.RepeatFrequencyLifeType.lifeTypeFromValue(end.getEndsConfigKey())) {
            case SUBSCRIPTION_LIFETYPE_ENDDATE:
                return end.getEndsConfigValue() == null ? "" : end.getEndsConfigValue();
            case SUBSCRIPTION_LIFETYPE_TRANSACTIONS:
                try {
                    int count = Integer.parseInt(end.getEndsConfigValue().trim());
                    return Utils.getQuantityString(R.plurals.srt_after_num_of_transfers_text, count, count);
                } catch (RuntimeException e) {
                    return "";
                }
            default:
                return Utils.getString(R.string.srt_when_cancel_label);
        }
    }
}
