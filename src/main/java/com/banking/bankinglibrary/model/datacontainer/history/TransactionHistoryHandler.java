package com.banking.bankinglibrary.model.datacontainer.history;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.TransactionHistoryContainer;
import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;
import com.banking.bankinglibrary.model.request.beans.TransactionHistoryInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import events.AppSession;

/**
 * The transaction history of the account shown on the history screen: the pages loaded so far,
 * the search filter and the paging state. History is loaded a page at a time, each page a window
 * of PAGE_DAYS days going back from today, until the server says no older transactions exist.
 * One account's history is kept at a time; selecting another account starts a new one.
 */
public class TransactionHistoryHandler {

    /** The days one page of history covers. */
    public static final int PAGE_DAYS = 30;

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static TransactionHistoryHandler accountHistoryData;

    private final String accountId;
    private final List<HistoryItem> history = new ArrayList<>();
    private String filterQuery;
    /** The newest day of the next page to load; today before the first page. */
    private Date nextPageEnd;
    /** The newest day of the page requested and not answered yet; null when none is pending. */
    private Date pendingPageEnd;
    private boolean moreAvailable = true;

    private TransactionHistoryHandler(String accountId) {
        this.accountId = accountId;
        this.nextPageEnd = startOfDay(new Date());
    }

    /**
     * The history of the account shown now, or null before an account was selected.
     */
    public static synchronized TransactionHistoryHandler getAccountHistoryData() {
        return accountHistoryData;
    }

    /**
     * Starts an empty history for the account, replacing the one kept before.
     */
    public static synchronized void setAccountHistoryData(String accountId) {
        accountHistoryData = new TransactionHistoryHandler(accountId);
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean matchAccountId(String id) {
        return accountId != null && accountId.equals(id);
    }

    /**
     * True when the Epoxy history command loads the pages instead of the gateway request.
     */
    public boolean isEpoxyEnabled() {
        return Utils.isEpoxyEnabled();
    }

    /** Newest transactions first. */
    public boolean isDescending() {
        return true;
    }

    public boolean hasHistory() {
        return !history.isEmpty();
    }

    public boolean areMoreTransactionsAvailable() {
        return moreAvailable;
    }

    /**
     * The request of the next page: the PAGE_DAYS days before the pages loaded so far. Null when
     * no older transactions exist or a page is still being loaded.
     */
    public TransactionHistoryInfoObj getNextSetOfData() {
        if (!moreAvailable || pendingPageEnd != null) {
            return null;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(nextPageEnd);
        start.add(Calendar.DAY_OF_MONTH, -(PAGE_DAYS - 1));

        AppSession session = AppSession.getInstance();
        TransactionHistoryInfoObj info = new TransactionHistoryInfoObj();
        info.setFIID(Utils.getString(R.string.fiid));
        info.setFICustomerId(session.getCustomerId());
        info.setUserId(session.getUserId());
        info.setAccountId(accountId);
        info.setStartDate(format(start.getTime()));
        info.setEndDate(format(nextPageEnd));
        if (session.tinEnabled && session.tinAccounts != null && session.tinAccounts.getSelectedTINAccount() != null) {
            info.setRetailTinSelected(session.tinAccounts.getSelectedTINAccount().isRetailTin());
        }
        pendingPageEnd = nextPageEnd;
        Calendar next = Calendar.getInstance();
        next.setTime(start.getTime());
        next.add(Calendar.DAY_OF_MONTH, -1);
        nextPageEnd = next.getTime();
        return info;
    }

    /**
     * Adds the page the server answered. Returns true when it held transactions.
     */
    public boolean onNextSetOfData(TransactionHistoryContainer page) {
        pendingPageEnd = null;
        moreAvailable = page.isMoreAvailable();
        List<HistoryItem> items = page.getTransactions();
        history.addAll(items);
        return !items.isEmpty();
    }

    /**
     * Undoes the page that was requested and not answered, so that it is requested again.
     */
    public void rollback() {
        if (pendingPageEnd != null) {
            nextPageEnd = pendingPageEnd;
            pendingPageEnd = null;
        }
    }

    public String getFilterQuery() {
        return filterQuery;
    }

    /**
     * Sets the search text. Returns true when it changed what is shown.
     */
    public boolean updateFilter(String query) {
        String trimmed = query == null ? null : query.trim();
        if (TextUtils.isEmpty(trimmed)) {
            trimmed = null;
        }
        if (trimmed == null ? filterQuery == null : trimmed.equals(filterQuery)) {
            return false;
        }
        filterQuery = trimmed;
        return true;
    }

    /**
     * The transactions to show: pending ones first, then the posted ones newest first, only those
     * whose description or amount holds the search text.
     */
    public List<HistoryItem> getHistoryDisplayList() {
        List<HistoryItem> list = new ArrayList<>();
        String query = filterQuery == null ? null : filterQuery.toLowerCase(Locale.getDefault());
        for (HistoryItem item : history) {
            if (query == null || matches(item, query)) {
                list.add(item);
            }
        }
        Collections.sort(list, Comparator.comparing((HistoryItem item) -> !item.isPending())
                .thenComparing(TransactionHistoryHandler::dateOf, Comparator.reverseOrder()));
        return list;
    }

    /**
     * The shown transactions whose check image can be opened, in the order they are shown.
     */
    public List<HistoryItem> getCheckList() {
        List<HistoryItem> checks = new ArrayList<>();
        for (HistoryItem item : getHistoryDisplayList()) {
            if (item.hasCheckImage()) {
                checks.add(item);
            }
        }
        return checks;
    }

    /**
     * The description shown for a transaction. On a line of credit a credit is a payment to the
     * line and a debit an advance from it, which the description names when the server gave none.
     */
    public String getDescriptionForTransactionFiltered(HistoryItem item, boolean lineOfCredit) {
        String description = item.getDescription() == null ? "" : item.getDescription().trim();
        if (description.isEmpty() && lineOfCredit) {
            description = Utils.getString(item.isCreditTransaction() ? R.string.history_line_of_credit_payment
                    : R.string.history_line_of_credit_advance);
        }
        if (!TextUtils.isEmpty(item.getCheckNumber()) && !description.contains(item.getCheckNumber())) {
            description = description.isEmpty() ? "#" + item.getCheckNumber()
                    : description + " #" + item.getCheckNumber();
        }
        return description;
    }

    public String getDisplayAmount(HistoryItem item) {
        return Utils.formatAmount(item.getAmount());
    }

    /** The amount as a screen reader says it: deposit or withdrawal, then the amount. */
    public String getAccessibilityAmount(HistoryItem item) {
        String amount = Utils.formatAmount(Math.abs(item.getAmount()));
        return Utils.getFormattedString(item.isCreditTransaction() ? R.string.history_accessibility_deposit
                : R.string.history_accessibility_withdrawal, amount);
    }

    /** The balance after the transaction; empty when the server gave none. */
    public String getDisplayBalance(HistoryItem item) {
        return item.getBalance() == null ? "" : Utils.formatAmount(item.getBalance());
    }

    public String getAccessibilityBalance(HistoryItem item) {
        return item.getBalance() == null ? ""
                : Utils.getFormattedString(R.string.history_accessibility_balance, Utils.formatAmount(item.getBalance()));
    }

    public String getPaymentAmountToInterest(HistoryItem item) {
        return item.getAmountToInterest() == null ? "" : Utils.formatAmount(item.getAmountToInterest());
    }

    public String getPaymentAmountToPrincipal(HistoryItem item) {
        return item.getAmountToPrincipal() == null ? "" : Utils.formatAmount(item.getAmountToPrincipal());
    }

    private static boolean matches(HistoryItem item, String query) {
        String description = item.getDescription() == null ? "" : item.getDescription().toLowerCase(Locale.getDefault());
        return description.contains(query) || Utils.formatAmount(item.getAmount()).contains(query)
                || String.valueOf(Math.abs(item.getAmount())).contains(query);
    }

    private static Date dateOf(HistoryItem item) {
        Date date = item.getParsedTransactionDate();
        return date == null ? new Date(0) : date;
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date);
    }
}
