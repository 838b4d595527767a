package com.banking.bankinglibrary.model.datacontainer.common;

import android.os.Parcel;
import android.os.Parcelable;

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
