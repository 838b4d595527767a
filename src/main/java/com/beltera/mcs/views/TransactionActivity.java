/*
 * Builds a two-page screen, then reads the card's transactions through a cursor loader on the
 * transactions provider. On the first setupViews call it wires the tabs, the pager and the loader;
 * later calls restart the loader. Each cursor that arrives goes to a TransactionListTask on the
 * thread pool, which hands its row list back through onTransactionsLoaded. That method stores the
 * rows and pushes them into the pager's purchases page. The static accessors let the tab and page
 * listeners read and change the current tab, the paging counters and the header, empty and filter
 * views.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.model.FeesTransaction;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.transaction.TransactionListTask;
import com.beltera.mcs.views.transaction.TransactionTypePagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * The card's transactions: a page of purchases (and one of fees, where the card has them), read from
 * the card data store in pages as the list scrolls, grouped under date headers. A row opens the
 * transaction's details.
 */
public class TransactionActivity extends BaseActivity implements TransactionListTask.ResultListener {

    /** The page of the screen that is shown. */
    public enum TabSelection {
        /**
         * refreshTab sends FEES rows to the pager's page 2 and TRANSACTIONS rows to page 1;
         * updateEmptyState picks its text the same way.
         */
        TRANSACTIONS, FEES
    }

    /** A date header of the list. */
    public class HeaderItem extends BaseListItem {
        public HeaderItem(String title, Context context) {
            super(title, context);
            // The header flag makes countRows leave this row out of the header count.
            header = true;
        }

        @Override
        public View getView() {
            View view = LayoutInflater.from(context).inflate(R.layout.textview_list_header, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(getText());
            return title;
        }
    }

    /** The line between the pending transactions and the posted ones. */
    public class DividerItem extends BaseListItem {
        public DividerItem(Context context) {
            super(context);
            // The separator flag keeps the divider out of countRows' total, just as headers are
            // left out.
            separator = true;
        }

        @Override
        public View getView() {
            return LayoutInflater.from(context).inflate(R.layout.separator_list_views, null);
        }
    }

    /** A transaction of the card. */
    public class OndotTransactionItem extends BaseListItem {
        private final OndotTransaction transaction;

        public OndotTransactionItem(OndotTransaction transaction) {
            // As an inner class it uses the enclosing activity as its context.
            super(TransactionActivity.this);
            this.transaction = transaction;
        }

        public OndotTransaction getTransaction() {
            return transaction;
        }
    }

    /** A fee charged to the card. */
    public class FeeTransactionItem extends BaseListItem {
        private final FeesTransaction transaction;

        public FeeTransactionItem(FeesTransaction transaction) {
            super(TransactionActivity.this);
            this.transaction = transaction;
        }

        public FeesTransaction getTransaction() {
            return transaction;
        }
    }

    /**
     * onCreateLoader and onCursorReady act only on this loader id; any other id goes to the base
     * class or is ignored.
     */
    private static final int LOADER_TRANSACTIONS = 0;

    /**
     * These lists mix header, divider and entry rows; only the entry rows count toward the header
     * subtitle.
     */
    ArrayList<ListItem> transactions = new ArrayList<>();
    ArrayList<ListItem> feesTransactions = new ArrayList<>();
    /** The search and filter bar, shown above a list that has transactions. */
    View extraView;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TransactionTypePagerAdapter pagerAdapter;
    private TextView emptyView;
    private TextView headerTitle;
    private TextView headerSubtitle;
    private TabSelection currentTab = TabSelection.TRANSACTIONS;
    /**
     * The page listener reads and writes these paging counters through the static accessors; the
     * load limit starts at one page of 20 rows.
     */
    private int curPage = 1;
    private int pageSize = 20;
    private int canLoadToPosition = 20;
    private boolean scrollLastView;
    /**
     * The task is kept so that a newer cursor can cancel a running read, and so that onDestroy can
     * stop it.
     */
    private TransactionListTask loadTask;

    // ---- the list's tabs and paging (the tab and page listeners use these)

    /** A touch on the list closes the soft keyboard. */
    public static void handleTouch(TransactionActivity activity, View view, android.view.MotionEvent event) {
        // Only the first event of a gesture closes the keyboard, so a drag does not repeat the
        // call.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            activity.hideKeyboard();
        }
    }

    public static TabLayout getTabLayout(TransactionActivity activity) {
        return activity.tabLayout;
    }

    public static boolean shouldShowExtraView(TransactionActivity activity) {
        // The search and filter bar stays visible while a filter is on, even when the list is
        // empty, so the filter can still be changed.
        return !activity.transactions.isEmpty() || TransactionsCurrentValue.getSharedInstance().isFilteringTransaction();
    }

    public static void setCurrentTab(TransactionActivity activity, TabSelection tab) {
        activity.currentTab = tab;
    }

    public static void updateTabHeader(TransactionActivity activity, TabSelection tab, String title, String subtitle) {
        activity.headerTitle.setText(title);
        activity.headerSubtitle.setText(subtitle);
    }

    public static String getTransactionsHeaderTitle(TransactionActivity activity) {
        return activity.getString(R.string.app_transaction_purchases_option_text);
    }

    public static String getTransactionsHeaderSubtitle(TransactionActivity activity) {
        // Counts only entry rows. For example, header, entry, entry, divider, entry gives 3.
        return activity.getString(R.string.mcs_transactions_count, countRows(activity.transactions));
    }

    public static String getFeesHeaderTitle(TransactionActivity activity) {
        return activity.getString(R.string.app_transaction_fee_option_text);
    }

    public static String getFeesHeaderSubtitle(TransactionActivity activity) {
        return activity.getString(R.string.mcs_transactions_count, countRows(activity.feesTransactions));
    }

    /**
     * Skips header and separator rows, so an empty list or one with only headers gives 0.
     */
    private static int countRows(ArrayList<ListItem> items) {
        int count = 0;
        for (ListItem item : items) {
            if (!item.isHeader() && !item.isSeparator()) {
                count++;
            }
        }
        return count;
    }

    public static void updateEmptyState(TransactionActivity activity, TabSelection tab, boolean empty) {
        // The text follows the tab; visibility follows the empty flag alone.
        activity.emptyView.setText(tab == TabSelection.FEES ? R.string.mcs_fees_empty : R.string.mcs_transactions_empty);
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public static void updateFilteredEmptyState(TransactionActivity activity, TabSelection tab, boolean empty, boolean filtering) {
        // This acts only when the list is both empty and filtered; otherwise the text and
        // visibility set by updateEmptyState stay as they are.
        if (empty && filtering) {
            activity.emptyView.setText(R.string.mcs_transactions_none_match);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public static void refreshTab(TransactionActivity activity, TabSelection tab) {
        // The adapter is null until the first setupViews call builds the pager, so an earlier call
        // does nothing.
        if (activity.pagerAdapter != null) {
            activity.pagerAdapter.updateFragment(tab == TabSelection.FEES ? 2 : 1,
                    tab == TabSelection.FEES ? activity.feesTransactions : activity.transactions);
        }
    }

    public static void onFeesTabShown(TransactionActivity activity) {
        activity.extraView.setVisibility(View.GONE);
    }

    public static void onTabChanged(TransactionActivity activity) {
        // Moves the focus after a 500 ms delay rather than at once.
        activity.scheduleFocus(500L);
    }

    public static void setScrollLastView(TransactionActivity activity, boolean atEnd) {
        activity.scrollLastView = atEnd;
    }

    public static int getCurPage(TransactionActivity activity) {
        return activity.curPage;
    }

    public static void setCurPage(TransactionActivity activity, int page) {
        activity.curPage = page;
    }

    public static int getPageSize(TransactionActivity activity) {
        return activity.pageSize;
    }

    public static int getCanLoadToPosition(TransactionActivity activity) {
        return activity.canLoadToPosition;
    }

    public static void setCanLoadToPosition(TransactionActivity activity, int position) {
        activity.canLoadToPosition = position;
    }

    /** Shows or hides the view. */
    public void toggleView(boolean show, View view) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    // ---- the screen

    /** Builds the screen once, then (on every call, as the list pages on) reads the transactions. */
    @Override
    public void setupViews() {
        // A null tab layout marks the first call; later calls skip building the screen again.
        if (tabLayout == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_transactions, null);
            setContentLayout(view);
            setupTitleBar(true, false, false, getString(R.string.mcs_transactions_title));
            tabLayout = (TabLayout) view.findViewById(R.id.transaction_tabs);
            viewPager = (ViewPager) view.findViewById(R.id.transaction_pager);
            emptyView = (TextView) view.findViewById(R.id.transaction_empty);
            headerTitle = (TextView) view.findViewById(R.id.transaction_header_title);
            headerSubtitle = (TextView) view.findViewById(R.id.transaction_header_subtitle);
            extraView = view.findViewById(R.id.transaction_extra_view);
            pagerAdapter = new TransactionTypePagerAdapter(this, false, getSupportFragmentManager(), true);
            pagerAdapter.setListener(new PageScrollListener(this));
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(new TabListener(this));
            initLoaders(LOADER_TRANSACTIONS);
        } else {
            // Restarting reruns the provider query, so onCursorReady gets a fresh cursor and a new
            // read starts.
            restartLoaders(new int[]{LOADER_TRANSACTIONS}, null);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == LOADER_TRANSACTIONS) {
            return new CursorLoader(this, TransactionsProvider.CONTENT_URI, null, null, null, null);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onCursorReady(Loader<Cursor> loader, Cursor cursor) {
        // Cursors from other loaders, and null cursors, leave the list as it is.
        if (loader.getId() != LOADER_TRANSACTIONS || cursor == null) {
            return;
        }
        // A read still running for an older cursor is cancelled, so that this cursor's task is the
        // one kept in loadTask.
        if (loadTask != null && loadTask.getStatus() == OnDotAsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new TransactionListTask(this, cursor, this);
        loadTask.executeOnExecutor(OnDotAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The transactions are read: the list, its header and its empty text show them. */
    @Override
    public void onTransactionsLoaded(ArrayList<ListItem> transactionList) {
        // A null result becomes an empty list, so the isEmpty and countRows calls below still work
        // and the empty text is shown.
        transactions = transactionList == null ? new ArrayList<>() : transactionList;
        // The purchases page always gets the new rows. The shared header, empty text and filter
        // bar change only while that tab is showing, so the fees page keeps its own header.
        refreshTab(this, TabSelection.TRANSACTIONS);
        if (currentTab == TabSelection.TRANSACTIONS) {
            updateTabHeader(this, currentTab, getTransactionsHeaderTitle(this), getTransactionsHeaderSubtitle(this));
            updateEmptyState(this, currentTab, transactions.isEmpty());
            toggleView(shouldShowExtraView(this), extraView);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the read task when the screen is destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    /** Orders the fee rows newest first by their transaction date; rows without a date go last. */
    public static int compareFeesTransactions(FeesTransaction first, FeesTransaction second) {
        // The dates are compared as plain strings, so the order is by text, and is newest first
        // only when the date text sorts that way.
        String firstDate = first.getTransactionDate();
        String secondDate = second.getTransactionDate();
        if (firstDate == null || secondDate == null) {
            // A null date sorts after any dated row. For example, (null, "x") gives 1 and ("x",
            // null) gives -1; two nulls are equal.
            return firstDate == null ? (secondDate == null ? 0 : 1) : -1;
        }
        // The arguments are reversed, so the larger string comes first. For example, first "a" and
        // second "b" gives a positive result, which puts "b" ahead.
        return secondDate.compareTo(firstDate);
    }
}
