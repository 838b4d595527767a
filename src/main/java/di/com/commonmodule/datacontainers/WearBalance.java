package di.com.commonmodule.datacontainers;

import java.io.Serializable;

/**
 * One account as the quick-balance service returns it. Amounts and dates are the server's text;
 * a balance may be "N/A". The category is DEPOSIT, LOAN or TIERED_LOAN.
 */
public class WearBalance implements Serializable {

    private String id;
    private String displayName;
    private String accountNumber;
    private String accountType;
    private String category;
    private String currentBalance;
    private String availableBalance;
    private String nextPaymentAmount;
    private String nextPaymentDate;
    private boolean quickBalanceEnabled;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getCategory() {
        return category;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getNextPaymentAmount() {
        return nextPaymentAmount;
    }

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    /** Whether the user keeps this account in the quick-balance list. */
    public boolean isQuickBalanceEnabled() {
        return quickBalanceEnabled;
    }

    public void setQuickBalanceEnabled(boolean quickBalanceEnabled) {
        this.quickBalanceEnabled = quickBalanceEnabled;
    }
}
