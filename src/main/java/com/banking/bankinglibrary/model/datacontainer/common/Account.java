package com.banking.bankinglibrary.model.datacontainer.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.di.cmf.accounts.AccountNumber;

/**
 * One of the customer's accounts, as the account listing answers it. Its identifier is unique
 * within the customer's accounts. Screens hand an account on to each other in their arguments,
 * so it is Parcelable.
 */
public class Account implements Parcelable {

    /** The account types the server names in accountType. */
    public enum AccountTypeEnum {
        CHECKING, SAVINGS, MONEY_MARKET, CERTIFICATE_OF_DEPOSIT, CREDIT_CARD_LOAN, HOME_EQUITY_LOAN,
        LINE_OF_CREDIT_LOAN, MORTGAGE_LOAN, INSTALLMENT_LOAN, INVESTMENT
    }

    /** The holder's relation to the account as the server names it in ownershipType. */
    public enum AccountOwnershipEnum {
        PRIMARY, JOINT
    }

    /** The account categories the server names in accountCategory. */
    public enum AccountCategoryEnum {
        DEPOSIT, LOAN, TIERED_LOAN, INVESTMENT, OTHER
    }

    private String acctIdentifier;
    private String name;
    private String accountType;
    private String accountCategory;
    private String availableBalance;
    private String currentBalance;
    /** Accounts the server hides from the listing come with displayable false. */
    private boolean displayable = true;
    private boolean historyEnabled = true;
    private String displayAccNumber;
    private String description;
    private AccountNumber accountNumber;
    private String accountStatus;
    private String ownershipType;
    private String primaryHolderName;
    private String displayPrimaryMemberNumber;
    private String nextPayment;
    private String payOffAmount;
    private String lastStateMentBal;
    private String dueDate;
    private String minimumPaymentAmount;
    private String maturityDate;
    private String fiAccountType;
    private String availableCashAdvance;
    private String tpvReference;
    private String tpvProductCode;
    private String hostValueHash;
    private String overdraftAccountHash;
    private String rdcAccountValue;
    private String maxRegDCount;
    private String maxTransferCount;
    private String hostTotalRegDCount;
    private String hostTransferCount;
    /** The display number of the account that covers this one's overdrafts, set by the listing. */
    private String displayOverdraftAccount;
    private boolean summary;
    private boolean transferTo;
    private boolean transferFrom;
    private boolean isHeader;

    public Account() {
    }

    protected Account(Parcel in) {
        acctIdentifier = in.readString();
        name = in.readString();
        accountType = in.readString();
        accountCategory = in.readString();
        availableBalance = in.readString();
        currentBalance = in.readString();
        displayable = in.readInt() != 0;
        historyEnabled = in.readInt() != 0;
        String[] more = in.createStringArray();
        displayAccNumber = more[1];
        description = more[2];
        accountStatus = more[4];
        ownershipType = more[5];
        primaryHolderName = more[6];
        displayPrimaryMemberNumber = more[7];
        nextPayment = more[8];
        payOffAmount = more[9];
        lastStateMentBal = more[10];
        dueDate = more[11];
        minimumPaymentAmount = more[12];
        maturityDate = more[13];
        fiAccountType = more[14];
        availableCashAdvance = more[15];
        tpvReference = more[16];
        tpvProductCode = more[17];
        hostValueHash = more[18];
        overdraftAccountHash = more[19];
        rdcAccountValue = more[20];
        maxRegDCount = more[21];
        maxTransferCount = more[22];
        hostTotalRegDCount = more[23];
        hostTransferCount = more[24];
        displayOverdraftAccount = more[25];
        String[] number = in.createStringArray();
        accountNumber = number == null ? null : new AccountNumber(number[0], number[1], number[2],
                number[3], number[4], number[5], number[6]);
        boolean[] flags = in.createBooleanArray();
        summary = flags[0];
        transferTo = flags[1];
        transferFrom = flags[2];
        isHeader = flags[3];
    }

    public String getAcctIdentifier() {
        return acctIdentifier;
    }

    public String getName() {
        return name;
    }

    public String getAccountType() {
        return accountType;
    }

    /**
     * The category of the account; OTHER when the server names none or one this app doesn't know.
     */
    public AccountCategoryEnum getAccountCategoryEnum() {
        if (accountCategory != null) {
            for (AccountCategoryEnum category : AccountCategoryEnum.values()) {
                if (category.name().equalsIgnoreCase(accountCategory)) {
                    return category;
                }
            }
        }
        return AccountCategoryEnum.OTHER;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public boolean isDisplayable() {
        return displayable;
    }

    public boolean isHistoryEnabled() {
        return historyEnabled;
    }

    /** The listing names the account once, as name: that is its nickname. */
    public String getNickName() {
        return name;
    }

    public String getDisplayAccNumber() {
        return displayAccNumber;
    }

    public String getDescription() {
        return description;
    }

    /** The account's number in its several forms (host, display, plastic card ...). */
    public AccountNumber getAccountNumber() {
        return accountNumber;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getOwnershipType() {
        return ownershipType;
    }

    public String getPrimaryHolderName() {
        return primaryHolderName;
    }

    public String getDisplayPrimaryMemberNumber() {
        return displayPrimaryMemberNumber;
    }

    public String getNextPayment() {
        return nextPayment;
    }

    public String getPayOffAmount() {
        return payOffAmount;
    }

    public String getLastStateMentBal() {
        return lastStateMentBal;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getMinimumPaymentAmount() {
        return minimumPaymentAmount;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public String getFiAccountType() {
        return fiAccountType;
    }

    public String getAvailableCashAdvance() {
        return availableCashAdvance;
    }

    public String getTPVReference() {
        return tpvReference;
    }

    public String getTPVProductCode() {
        return tpvProductCode;
    }

    public String getHostValueHash() {
        return hostValueHash;
    }

    public String getOverdraftAccountHash() {
        return overdraftAccountHash;
    }

    public String getRDCAccountValue() {
        return rdcAccountValue;
    }

    public String getMaxRegDCount() {
        return maxRegDCount;
    }

    public String getMaxTransferCount() {
        return maxTransferCount;
    }

    public String getHostTotalRegDCount() {
        return hostTotalRegDCount;
    }

    public String getHostTransferCount() {
        return hostTransferCount;
    }

    public String getDisplayOverdraftAccount() {
        return displayOverdraftAccount;
    }

    public void setDisplayOverdraftAccount(String displayOverdraftAccount) {
        this.displayOverdraftAccount = displayOverdraftAccount;
    }

    public boolean isSummary() {
        return summary;
    }

    /** True when the account can receive transfers. */
    public boolean isTransferTo() {
        return transferTo;
    }

    /** True when transfers can be made from the account. */
    public boolean isTransferFrom() {
        return transferFrom;
    }

    /** True for the rows of an account listing that head a group of accounts. */
    public boolean getIsHeader() {
        return isHeader;
    }

    /** The server's category text (DEPOSIT, LOAN, TIERED_LOAN ...) as it came. */
    public String getCategory() {
        return accountCategory;
    }

    /** The type of the account; null when the server names none or one this app doesn't know. */
    public AccountTypeEnum getAccountTypeEnum() {
        if (accountType != null) {
            for (AccountTypeEnum type : AccountTypeEnum.values()) {
                if (type.name().equalsIgnoreCase(accountType)) {
                    return type;
                }
            }
        }
        return null;
    }

    /** The holder's relation to the account; null when the server names none this app knows. */
    public AccountOwnershipEnum getAccountOwnershipEnum() {
        if (ownershipType != null) {
            for (AccountOwnershipEnum ownership : AccountOwnershipEnum.values()) {
                if (ownership.name().equalsIgnoreCase(ownershipType)) {
                    return ownership;
                }
            }
        }
        return null;
    }

    public boolean hasAvailableBalance() {
        return !TextUtils.isEmpty(availableBalance);
    }

    public boolean hasCurrentBalance() {
        return !TextUtils.isEmpty(currentBalance);
    }

    public boolean hasAvailableCashAdvance() {
        return !TextUtils.isEmpty(availableCashAdvance);
    }

    public boolean hasHostValueHash() {
        return !TextUtils.isEmpty(hostValueHash);
    }

    public boolean hasOverdraftAccountHash() {
        return !TextUtils.isEmpty(overdraftAccountHash);
    }

    /** True when the server gave both the Reg D limit of transfers and the count made so far. */
    public boolean hasRegDInfo() {
        return !TextUtils.isEmpty(maxTransferCount) && !TextUtils.isEmpty(hostTransferCount);
    }

    /** As hasRegDInfo, for the limit and count over all kinds of Reg D transactions. */
    public boolean hasTotalRegDInfo() {
        return !TextUtils.isEmpty(maxRegDCount) && !TextUtils.isEmpty(hostTotalRegDCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(acctIdentifier);
        dest.writeString(name);
        dest.writeString(accountType);
        dest.writeString(accountCategory);
        dest.writeString(availableBalance);
        dest.writeString(currentBalance);
        dest.writeInt(displayable ? 1 : 0);
        dest.writeInt(historyEnabled ? 1 : 0);
        dest.writeStringArray(new String[]{null, displayAccNumber, description, null, accountStatus, ownershipType, primaryHolderName, displayPrimaryMemberNumber, nextPayment, payOffAmount, lastStateMentBal, dueDate, minimumPaymentAmount, maturityDate, fiAccountType, availableCashAdvance, tpvReference, tpvProductCode, hostValueHash, overdraftAccountHash, rdcAccountValue, maxRegDCount, maxTransferCount, hostTotalRegDCount, hostTransferCount, displayOverdraftAccount});
        dest.writeStringArray(accountNumber == null ? null : new String[]{accountNumber.getHostValue(),
                accountNumber.getDisplayValue(), accountNumber.getBillPayValue(), accountNumber.getPfmValue(),
                accountNumber.getPlasticCardValue(), accountNumber.getRdcAccountValue(), accountNumber.getRawHostValue()});
        dest.writeBooleanArray(new boolean[]{summary, transferTo, transferFrom, isHeader});
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
