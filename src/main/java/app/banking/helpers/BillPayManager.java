package app.banking.helpers;

import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeHistoryDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayUnpaidBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ScheduledBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

import java.util.regex.Pattern;

import events.AppSession;

/**
 * Where the bill pay screens read and mark stale the bill pay data that responses leave in the
 * session: the payees, one payee's details, the scheduled payments, and the configuration.
 */
public final class BillPayManager {

    /** What the payment service takes in a payment's text fields. */
    private static final Pattern VALID_INPUT = Pattern.compile("[\\p{L}\\p{N} .,'#/&$:;()\\-]*");

    private BillPayManager() {
    }

    /** True when the text holds only characters the payment service takes. */
    public static boolean isValidInput(String text) {
        return text != null && VALID_INPUT.matcher(text).matches();
    }

    public static BillPayConfiguration getBillPayConfiguration() {
        return ViewFinder.getConfiguration(BillPayConfiguration.class);
    }

    public static BillPayConfiguration getBillPayConfig() {
        return getBillPayConfiguration();
    }

    /** The bill pay settings of the institution (what automatic payments support among them). */
    public static BillPayConfiguration getSettings() {
        return getBillPayConfiguration();
    }

    /** The user's payees, null before the payee list arrived. */
    public static PayeeDataContainer getPayees() {
        return (PayeeDataContainer) AppSession.getInstance().getDataContainer(PayeeDataContainer.class.getName());
    }

    /** The payee of that id among the user's payees, null when there is none. */
    public static Payee getPayee(String payeeId) {
        PayeeDataContainer payees = getPayees();
        if (payees != null && payeeId != null) {
            for (Payee payee : payees.getUnfilteredPayees()) {
                if (payeeId.equals(payee.getPayeeId())) {
                    return payee;
                }
            }
        }
        return null;
    }

    /** The payee's details from the last payee details response. */
    public static BillPayPayeeDataContainer getPayeeDataContainer() {
        return (BillPayPayeeDataContainer) AppSession.getInstance()
                .getDataContainer(BillPayPayeeDataContainer.class.getName());
    }

    public static BillPayPayeeDataContainer getPayeeInfo() {
        return getPayeeDataContainer();
    }

    /** Puts the payee's new details in the payee list in place of the old ones. */
    public static void updatePayee(Payee payee) {
        PayeeDataContainer payees = getPayees();
        if (payees != null && payee != null) {
            payees.updatePayee(payee);
        }
    }

    /** The payee's details are read again the next time they are needed. */
    public static void markPayeeForRefresh(String payeeId) {
        BillPayPayeeDataContainer details = getPayeeDataContainer();
        if (details != null && details.getPayee() != null && details.getPayee().getPayeeId().equals(payeeId)) {
            AppSession.getInstance().removeDataContainer(BillPayPayeeDataContainer.class.getName());
        }
    }

    /** The address of the last overnight check scheduled to the payee, null when there is none. */
    public static ExpeditedCheckPaymentAddress getExpeditedCheckAddress(String payeeId) {
        ScheduledBillDataContainer scheduled = (ScheduledBillDataContainer) AppSession.getInstance()
                .getDataContainer(ScheduledBillDataContainer.class.getName());
        ExpeditedCheckPaymentAddress address = null;
        if (scheduled != null && payeeId != null) {
            for (Payment payment : scheduled.getPaymentList()) {
                if (payeeId.equals(payment.getPayeeId()) && payment.getAddress() != null) {
                    address = payment.getAddress();
                }
            }
        }
        return address;
    }

    /** The last payee history read, null before one arrived. */
    public static BillPayPayeeHistoryDataContainer getPayeeHistory() {
        return (BillPayPayeeHistoryDataContainer) AppSession.getInstance()
                .getDataContainer(BillPayPayeeHistoryDataContainer.class.getName());
    }

    /** The user's unpaid eBills, null before they were read. */
    public static BillPayUnpaidBillsDataContainer getUnpaidBillsDataContainer() {
        return (BillPayUnpaidBillsDataContainer) AppSession.getInstance()
                .getDataContainer(BillPayUnpaidBillsDataContainer.class.getName());
    }

    /** A payment was made, changed or cancelled: the scheduled payments are read again. */
    public static void onPaymentUpdated() {
        refreshPayments();
    }

    public static void refreshPayments() {
        AppSession.getInstance().removeDataContainer(ScheduledBillDataContainer.class.getName());
    }

    /** The eBills last read (request 1079), null before or after they were marked stale. */
    public static EBillsDataContainer getEBillsDataContainer() {
        return (EBillsDataContainer) AppSession.getInstance()
                .getDataContainer(EBillsDataContainer.class.getName());
    }

    /** A bill was paid, filed or stopped: the eBills and the unpaid bills are read again. */
    public static void markBillsForRefresh() {
        AppSession.getInstance().removeDataContainer(EBillsDataContainer.class.getName());
        AppSession.getInstance().removeDataContainer(BillPayUnpaidBillsDataContainer.class.getName());
    }

    /** The last answer of an eBill enrolment step (request 1077); null before. */
    public static EBillEnrollmentDataContainer getEBillEnrollmentContainer() {
        return (EBillEnrollmentDataContainer) AppSession.getInstance()
                .getDataContainer(EBillEnrollmentDataContainer.class.getName());
    }

    /** The automatic payment rules last read, for the payee they name; null before. */
    public static PaymentRulesDataContainer getPaymentRulesDataContainer() {
        return (PaymentRulesDataContainer) AppSession.getInstance()
                .getDataContainer(PaymentRulesDataContainer.class.getName());
    }

    /** The same as getPaymentRulesDataContainer: the rules kept from the last read. */
    public static PaymentRulesDataContainer getCachedRules() {
        return getPaymentRulesDataContainer();
    }

    /** The rules are read again the next time they are shown. */
    public static void refreshPaymentRules() {
        AppSession.getInstance().removeDataContainer(PaymentRulesDataContainer.class.getName());
    }

    /** The US states, districts and territories a payee's address may be in, by postal code. */
    private static final String[] STATES = {
            "AL", "Alabama", "AK", "Alaska", "AZ", "Arizona", "AR", "Arkansas", "CA", "California",
            "CO", "Colorado", "CT", "Connecticut", "DE", "Delaware", "DC", "District of Columbia",
            "FL", "Florida", "GA", "Georgia", "HI", "Hawaii", "ID", "Idaho", "IL", "Illinois",
            "IN", "Indiana", "IA", "Iowa", "KS", "Kansas", "KY", "Kentucky", "LA", "Louisiana",
            "ME", "Maine", "MD", "Maryland", "MA", "Massachusetts", "MI", "Michigan", "MN", "Minnesota",
            "MS", "Mississippi", "MO", "Missouri", "MT", "Montana", "NE", "Nebraska", "NV", "Nevada",
            "NH", "New Hampshire", "NJ", "New Jersey", "NM", "New Mexico", "NY", "New York",
            "NC", "North Carolina", "ND", "North Dakota", "OH", "Ohio", "OK", "Oklahoma", "OR", "Oregon",
            "PA", "Pennsylvania", "RI", "Rhode Island", "SC", "South Carolina", "SD", "South Dakota",
            "TN", "Tennessee", "TX", "Texas", "UT", "Utah", "VT", "Vermont", "VA", "Virginia",
            "WA", "Washington", "WV", "West Virginia", "WI", "Wisconsin", "WY", "Wyoming",
            "AS", "American Samoa", "GU", "Guam", "MP", "Northern Mariana Islands", "PR", "Puerto Rico",
            "VI", "U.S. Virgin Islands", "AA", "Armed Forces Americas", "AE", "Armed Forces Europe",
            "AP", "Armed Forces Pacific"
    };

    /**
     * The full name of the state with the two-letter postal code (any case); "Invalid State" for
     * a code that is no state, and "" for null.
     */
    public static String getStateFullName(String shortForm) {
        if (shortForm == null) {
            return "";
        }
        String code = shortForm.trim().toUpperCase(java.util.Locale.US);
        for (int i = 0; i + 1 < STATES.length; i += 2) {
            if (STATES[i].equals(code)) {
                return STATES[i + 1];
            }
        }
        return "Invalid State";
    }
}
