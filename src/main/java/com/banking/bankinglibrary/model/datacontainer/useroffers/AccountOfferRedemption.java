package com.banking.bankinglibrary.model.datacontainer.useroffers;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase reward offers of one enrolled account. The server names the account by its id and
 * its rewards program id; the screens attach the matching Account of the account listing.
 */
public class AccountOfferRedemption implements Comparable<AccountOfferRedemption> {

    private String accountId;
    private String PRAccountId;
    private Account account;
    private List<OfferRedemption> redemptionList = new ArrayList<OfferRedemption>();
    private List<OfferRedemption> offerList = new ArrayList<OfferRedemption>();
    /** The amount paid out for the account's offers, summed by the cash back screen. */
    private float totalRedemptionAmount;

    public String getAccountId() {
        return accountId;
    }

    /** The account's id, under the name the offer requests use. */
    public String getId() {
        return accountId;
    }

    public String getPRAccountId() {
        return PRAccountId;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public List<OfferRedemption> getRedemptionList() {
        return redemptionList;
    }

    /** The offers the account can still load to the card. */
    public List<OfferRedemption> getOfferList() {
        return offerList;
    }

    public float getTotalRedemptionAmount() {
        return totalRedemptionAmount;
    }

    public void setTotalRedemptionAmount(float totalRedemptionAmount) {
        this.totalRedemptionAmount = totalRedemptionAmount;
    }

    private String sortName() {
        if (account == null) {
            return "";
        }
        String name = account.getNickName();
        if (name == null || name.trim().isEmpty()) {
            name = account.getDescription();
        }
        return name == null ? "" : name;
    }

    @Override
    public int compareTo(AccountOfferRedemption other) {
        return sortName().compareToIgnoreCase(other.sortName());
    }
}
