/*
 * Mutable holder for one heading of the spend list. The constructor fixes the grouping mode and
 * uses one title for both the header title and the month name; every other field starts at its
 * Java default except the two lists, which start empty but can be replaced, even by null, through
 * their setters.
 */
package com.beltera.mcs.spendinsights.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the spend list: the transactions of a month, of a merchant type or of a place on the map, with their count and total.
 */
public class MySpendTransactionHeader {

    private boolean groupedByMonth;
    private String titleHeader;
    /**
     * Read back through isTitleHeader, so this flag's getter and setter have different names.
     */
    private boolean titleOnly;
    private String monthName;
    /**
     * The numeric month and year stay zero until set; the constructor fills only the text month
     * name.
     */
    private int month;
    private int year;
    private String merchantCode;
    private String merchantName;
    /**
     * The count is held as text, and no conversion to or from a number happens here.
     */
    private String numberOfTransaction;
    /**
     * Returned exactly as stored: unlike Insights.getTotalSpend, no rounding to cents is applied
     * on read.
     */
    private float totalSpend;
    /**
     * Ids are Strings here while Insights keeps Long ids, and this class does not keep the id and
     * time lists the same length.
     */
    private List<String> transactionIds = new ArrayList<>();
    private List<Long> transactionTime = new ArrayList<>();
    private String region;
    /**
     * locationCluster and isOthers are independent flags; the getter for isOthers is getIsOthers.
     */
    private boolean locationCluster;
    private boolean isOthers;
    private boolean emptyView;

    /**
     * @param groupedByMonth whether the header groups the transactions of a month (else those of a
     *                       merchant type)
     * @param title          the month that the header belongs to
     */
    public MySpendTransactionHeader(boolean groupedByMonth, String title) {
        this.groupedByMonth = groupedByMonth;
        this.titleHeader = title;
        // Month name and title start equal, and setMonthName and setTitleHeader change them
        // separately afterwards.
        this.monthName = title;
    }

    public boolean isGroupedByMonth() {
        return groupedByMonth;
    }

    public void setGroupedByMonth(boolean groupedByMonth) {
        this.groupedByMonth = groupedByMonth;
    }

    public String getTitleHeader() {
        return titleHeader;
    }

    public void setTitleHeader(String titleHeader) {
        this.titleHeader = titleHeader;
    }

    public boolean isTitleHeader() {
        return titleOnly;
    }

    public void setTitleOnly(boolean titleOnly) {
        this.titleOnly = titleOnly;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getNumberOfTransaction() {
        return numberOfTransaction;
    }

    public void setNumberOfTransaction(String numberOfTransaction) {
        this.numberOfTransaction = numberOfTransaction;
    }

    public float getTotalSpend() {
        return totalSpend;
    }

    public void setTotalSpend(float totalSpend) {
        this.totalSpend = totalSpend;
    }

    public List<String> getTransactionIds() {
        return transactionIds;
    }

    public void setTransactionIds(List<String> transactionIds) {
        this.transactionIds = transactionIds;
    }

    public List<Long> getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(List<Long> transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public boolean isLocationCluster() {
        return locationCluster;
    }

    public void setLocationCluster(boolean locationCluster) {
        this.locationCluster = locationCluster;
    }

    public boolean getIsOthers() {
        return isOthers;
    }

    public void setIsOthers(boolean isOthers) {
        this.isOthers = isOthers;
    }

    public boolean isEmptyView() {
        return emptyView;
    }

    public void setEmptyView(boolean emptyView) {
        this.emptyView = emptyView;
    }
}
