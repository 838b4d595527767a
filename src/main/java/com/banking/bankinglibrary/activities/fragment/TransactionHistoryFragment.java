/*
 * Shows one account's transaction history as a searchable list, loading pages on demand and
 * explaining empty or failed results. The data lives in the shared TransactionHistoryHandler.
 * loadMoreTransactions asks for the handler's next page through a TransactionHistoryCommand or
 * through applyBaseInfo, and onHistoryDataUpdated merges the session's stored reply into the
 * handler. updateEmptyState then either rebuilds the adapter list or picks a message to show.
 * Search text flows from the SearchView listeners to filterHistory, and a query that arrives
 * before the view exists is parked and replayed through a main-looper Handler. Error code and text
 * survive recreation through the saved state and steer which message appears.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ActionBarClickListener;
import com.banking.bankinglibrary.activities.ViewClickDispatcher;
import com.banking.bankinglibrary.adapters.PendingItemPredicate;
import com.banking.bankinglibrary.adapters.SelectableItemPredicate;
import com.banking.bankinglibrary.adapters.TransactionHistoryAdapter;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.TransactionHistoryContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.epoxy.EpoxyTransactionHistoryResponse;
import com.banking.bankinglibrary.model.datacontainer.history.HistoryRowHeader;
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler;
import com.banking.bankinglibrary.model.request.beans.TransactionHistoryInfoObj;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.TransactionHistoryCommand;
import com.google.android.material.appbar.AppBarLayout;

import app.banking.helpers.AccountUtils;
import app.banking.helpers.DateUtils;
import app.theme.ColorResources;
import events.AppSession;
import fonts.FontLoader;
import search.SearchQueryCallback;
import tracking.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.stream.IntStream;

/**
 * Implements both the search callback and the history command callback, so the same instance
 * receives query changes and loaded pages.
 */
public class TransactionHistoryFragment extends BaseBankingFragment
		implements SearchQueryCallback, TransactionHistoryCommand.Callback
{
	/**
	 * Serves as the no-error value of errorCode. updateEmptyState shows an error message only when
	 * errorCode differs from it, and onErrorReceived keeps text only when errorCode is above it.
	 */
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Callback interface notified of account item selections.
	 */
	public interface AccountSelectionListener
	{

		/**
		 * Callback for when an item has been selected.
		 */
		void showAdditionalDetails( Account eaccount );
	}

	/**
	 * Bundle key constant to refer detail page visibility of transaction
	 * history.
	 */
	private static final String DETAILS_SHOW_KEY = "DETAILS_SHOW_KEY";

	/**
	 * Bundle key constant to refer account object of transaction history.
	 */
	private static final String ACCOUNT_KEY = "ACCOUNT_KEY";

	/**
	 * Bundle key constant to refer error code of failed request.
	 */
	private static final String ERROR_CODE_KEY = "ERROR_CODE_KEY";

	/**
	 * Bundle key constant to refer error text of failed request.
	 */
	private static final String ERROR_TEXT_KEY = "ERROR_TEXT_KEY";

	/**
	 * Key constant to refer search query for history search.
	 */
	private static final String TRANSACTION_SEARCH_QUERY = "TRANSACTION_SEARCH_QUERY";

	/**
	 * The what value used for queued search queries. SearchQueryHandler ignores any other value,
	 * and onDestroy and onSearchQuerySubmitted remove messages of this kind.
	 */
	private static final int LOAD_MORE_TRANSACTIONS = 1;

	/**
	 * Set in onCreate from the screen's smallest width and orientation. When false, the search
	 * view stays expanded and is shown or hidden by visibility instead of being iconified.
	 */
	public boolean isPhoneLayout = true;

	public ImageView logoutIcon;

	public TextView toolbarTitle;

	public RecyclerView transactionRecyclerView;

	public TextView noResultText;

	public View noResultLayout;

	public TransactionHistoryAdapter historyAdapter;

	public LinearLayoutManager layoutManager;

	public View noResultSeparator;

	/**
	 * Set to this in onCreateView and read by scrollListener, which pages in more history only
	 * while it is non-null.
	 */
	public TransactionHistoryFragment activeFragment;

	/**
	 * Gate for scrollListener: cleared before a page request and set again after it, so one scroll
	 * event triggers at most one request.
	 */
	public boolean loadingMore = true;

	public SearchQueryHandler messageHandler;

	public SearchView searchView;

	/**
	 * The account whose history is shown; restored from saved state or arguments in onCreate and
	 * replaced by updateAccount.
	 */
	public Account account;

	public AccountSelectionListener accountSelectionListener;

	public boolean searchViewVisible;

	/**
	 * Holds a query given before the search view existed. onCreateView replays it, and
	 * setSearchQuery clears it once it is applied.
	 */
	public String pendingSearchQuery;

	public boolean detailsVisible;

	/**
	 * Filled from message arg1 for request 1003. Any non-default value makes updateEmptyState show
	 * errorText or the no-history text instead of loading more.
	 */
	public int errorCode;

	public String errorText;

	// An overlay over the list and its dimmed background; a click on it hides both.
	public boolean isOverlayShown;

	public View overlayView;

	public View overlayBackground;

	/**
	 * Constructor for new instance.
	 */
	public TransactionHistoryFragment ()
	{
		super();
	}

	/**
	 * Keeps the error text only when a positive errorCode has already been recorded, so an error
	 * without a code leaves errorText as it was.
	 */
	@Override
	public final void onErrorReceived ( final int requestType, final String errorMessage )
	{
		if( errorCode > DEFAULT_VALUE )
		{
			errorText = errorMessage;
		}
		super.onErrorReceived(requestType, errorMessage);
	}

	/**
	 * The gateway's answer to a page asked with applyBaseInfo ends here; it is taken up as the
	 * Epoxy command's answer is.
	 */
	@Override
	public final void onLoadComplete ()
	{
		onHistoryDataUpdated();
	}

	/**
	 * Takes the latest response the session holds, of the Epoxy or the classic type as the handler
	 * requires, and merges it only when its account id matches the handler's, so a reply for
	 * another account adds nothing. The footer is then shown and the list redrawn. If a page was
	 * added, the empty state is refreshed; if nothing was added but more pages exist, the next
	 * page is requested at once; otherwise the empty state is refreshed.
	 */
	@Override
	public final void onHistoryDataUpdated ()
	{
		boolean moreTransactions = false;
		boolean added = false;
		final TransactionHistoryHandler handler = TransactionHistoryHandler
			.getAccountHistoryData();
		if( handler != null )
		{
			if( handler.isEpoxyEnabled() )
			{
				final EpoxyTransactionHistoryResponse data = (EpoxyTransactionHistoryResponse) AppSession
					.getInstance().getResponse(
						EpoxyTransactionHistoryResponse.class.getName());
				if( data != null )
				{
					if( handler.matchAccountId(data.getAccountId()) )
					{
						added = handler.onNextSetOfData(data);
					}
					// Read even when the account does not match, so a reply for another account
					// can still lead to another page request below.
					moreTransactions = handler.areMoreTransactionsAvailable();
				}
			}
			else
			{
				final TransactionHistoryContainer data = (TransactionHistoryContainer) AppSession
					.getInstance().getResponse(
						TransactionHistoryContainer.class.getName());
				if( data != null )
				{
					if( handler.matchAccountId(data.getAccountId()) )
					{
						added = handler.onNextSetOfData(data);
					}
					moreTransactions = handler.areMoreTransactionsAvailable();
				}
			}
		}
		if( historyAdapter != null )
		{
			historyAdapter.showFooter = true;
			historyAdapter.notifyDataSetChanged();
		}

		if( added )
		{
			updateEmptyState();
		}
		else if( moreTransactions )
		{
			loadMoreTransactions();
		}
		else
		{
			updateEmptyState();
		}
	}

	/**
	 * Only messages for the history request id 1003, the id passed to executeCommand in
	 * loadMoreTransactions, record arg1 as the error code.
	 */
	@Override
	public final void onMessageReceived ( final Message message )
	{
		if( AppSession.getInstance().requestType == 1003 )
		{
			errorCode = message.arg1;
		}
		super.onMessageReceived(message);
	}

	/**
	 * A non-empty query expands the search view; show decides whether the view is revealed or only
	 * loses focus. The text is set without submitting. Without a view, the query waits in
	 * pendingSearchQuery until onCreateView replays it.
	 */
	@Override
	public final void setSearchQuery ( final String query, final boolean show )
	{
		if( searchView != null )
		{
			if( !TextUtils.isEmpty(query) )
			{
				searchView.setIconified(false);
			}
			if( show )
			{
				showSearchView(!TextUtils.isEmpty(query));
			}
			else
			{
				searchView.clearFocus();
			}
			searchView.setQuery(query, false);
			pendingSearchQuery = null;
		}
		else
		{
			pendingSearchQuery = query;
		}
	}

	@Override
	public final void onSearchCollapsed ()
	{
		onAppCheck(false);
	}

	/**
	 * Marks the search as visible. On tablets it is always expanded and made visible; on phones,
	 * show false collapses it to its icon. Focus is cleared in both cases.
	 */
	public final void showSearchView ( final boolean show )
	{
		searchViewVisible = true;
		if( !isPhoneLayout )
		{
			searchView.setIconified(false);
			searchView.setVisibility(View.VISIBLE);
		}
		else
		{
			searchView.setIconified(!show);
		}
		searchView.setEnabled(true);
		searchView.clearFocus();
	}

	/**
	 * Does nothing when there is no account, when AccountUtils.hasTpvReference is true for it,
	 * when history is disabled, or when the handler has no next page. The Epoxy path sends a
	 * TransactionHistoryCommand under request id 1003, whose reply reaches onHistoryDataUpdated.
	 * The other path hands the page info to applyBaseInfo, which is answered through
	 * onLoadComplete.
	 */
	public final void loadMoreTransactions ()
	{
		if( account != null && !AccountUtils.hasTpvReference(account)
			&& account.isHistoryEnabled() )
		{
			final TransactionHistoryHandler handler = TransactionHistoryHandler
				.getAccountHistoryData();
			if( handler != null )
			{
				final TransactionHistoryInfoObj info = handler
					.getNextSetOfData();
				if( info != null )
				{
					if( handler.isEpoxyEnabled() )
					{
						final Map<String, String> params = new HashMap<>();
						// Dates arrive as yyyy-MM-dd and are parsed and reformatted with a time
						// part. A missing start or end date leaves that key out of the request.
						if( info.getStartDate() != null )
						{
							params.put("dateRangeStart", DateUtils.formatDate(
								DateUtils.parseDate(info.getStartDate(), "yyyy-MM-dd"), "yyyy-MM-dd hh:mm:ss"));
						}
						if( info.getEndDate() != null )
						{
							params.put("dateRangeEnd", DateUtils.formatDate(
								DateUtils.parseDate(info.getEndDate(), "yyyy-MM-dd"), "yyyy-MM-dd hh:mm:ss"));
						}
						params.put("accountId", info.getAccountId());
						params.put("locationId", info.getFiCustomerId());
						executeCommand(new TransactionHistoryCommand(this.requireContext(), params,
								this), R.string.Loading_Transaction_Message,
								1003);
					}
					else
					{
						applyBaseInfo(info, true);
					}
				}
			}
		}
	}

	/**
	 * Posts the query to messageHandler instead of applying it directly, so setSearchQuery applies
	 * it later on the main looper with show true.
	 */
	public final void sendSearchQuery ( final String query )
	{
		final Message query_message = new Message();
		query_message.what = LOAD_MORE_TRANSACTIONS;
		final Bundle bundle = new Bundle();
		bundle.putString(TRANSACTION_SEARCH_QUERY, query);
		query_message.setData(bundle);
		messageHandler.sendMessage(query_message);
	}

	/**
	 * A null account only clears the field. A new account id drops the adapter and resets details
	 * and error state so the list is rebuilt. If the handler already holds this account, its
	 * filter query is restored; otherwise the handler is pointed at the new account and the search
	 * text is cleared. The view state and empty state are refreshed last.
	 */
	public final void updateAccount ( final Account eselectedAccount )
	{
		account = eselectedAccount;
		if( account != null )
		{
			// Selected new account
			// need to reset the adapter
			final String newId = account.getAcctIdentifier();
			final TransactionHistoryHandler handler = TransactionHistoryHandler
				.getAccountHistoryData();
			final String oldId = handler != null ? handler.getAccountId()
				: null;
			// newId must be non-null here. A null handler gives a null oldId, which also counts as
			// a new account.
			if( !newId.equals(oldId) )
			{
				historyAdapter = null;
				detailsVisible = false;
				errorCode = 0;
				errorText = null;
			}

			final String accountId = account.getAcctIdentifier();
			// verify if the account being bound to the UI is the one currently loaded
			final TransactionHistoryHandler accountHistoryDataHandler = TransactionHistoryHandler
				.getAccountHistoryData();
			if( accountHistoryDataHandler != null
				&& accountHistoryDataHandler.matchAccountId(accountId) )
			{
				// expand the search when the account has history or more
				// transactions can be loaded
				boolean show = false;
				if( accountHistoryDataHandler.hasHistory()
					|| accountHistoryDataHandler.areMoreTransactionsAvailable() )
				{
					show = true;
				}
				setSearchQuery(accountHistoryDataHandler.getFilterQuery(), show);
			}
			else
			{
				// Runs before refreshHistoryList below, which reads whatever getAccountHistoryData
				// then returns.
				TransactionHistoryHandler.setAccountHistoryData(accountId);
				// new account: clear the search query
				boolean clear = false;
				if( searchView != null )
				{
					searchView.setQuery(null, false);
					clear = true;
				}
				if( clear )
				{
					showSearchView(false);
				}
			}
			// Only a reset or missing adapter triggers a rebuild here; an existing adapter for the
			// same account is reused.
			if( historyAdapter == null )
			{
				refreshHistoryList();
			}

			if( noResultText != null )
			{
				final Typeface tf = FontLoader
					.getTypeface(13,
							appContext);
				noResultText.setTypeface(tf);
			}
			if( noResultSeparator != null )
			{
				noResultSeparator.setVisibility(View.VISIBLE);
			}
			setViewState(0);
			updateEmptyState();
		}
	}

	/**
	 * Without loaded history, the message is chosen in this order. An error code gives errorText
	 * or the no-history text; otherwise an account for which hasTpvReference holds gives the
	 * broker text, falling back to its default when empty; otherwise disabled history gives the
	 * no-history text. With no message and more pages available, the next page is requested and
	 * the no-result layout is hidden; failing that, the no-transactions text is used.
	 */
	public final void updateEmptyState ()
	{
		final TransactionHistoryHandler handler = TransactionHistoryHandler
			.getAccountHistoryData();
		if( handler == null || !handler.hasHistory() )
		{
			String message = null;
			if( errorCode != DEFAULT_VALUE )
			{
				if( !TextUtils.isEmpty(errorText) )
				{
					message = errorText;
				}
				else
				{
					message = appContext.getResources().getString(
						R.string.No_History);
				}
			}
			else
			{
				if( AccountUtils.hasTpvReference(account) )
				{
					message = appContext.getResources().getString(
						R.string.external_broker_account_message);
					if( TextUtils.isEmpty(message) )
					{
						message = appContext.getResources().getString(
							R.string.external_broker_account_message_default);
					}
				}
				else if( !account.isHistoryEnabled() )
				{
					message = Utils.getString(R.string.No_History);
				}
			}
			if( message == null )
			{
				if( handler != null && handler.areMoreTransactionsAvailable() )
				{
					loadMoreTransactions();
				}
				else
				{
					message = appContext.getResources().getString(
						R.string.No_transaction_found);
				}
			}
			transactionRecyclerView.setVisibility(View.VISIBLE);
			if( message != null )
			{
				// Any message also schedules a HistoryFocusOrDialogCloseTask after 1500
				// milliseconds, clears the search text and disables the search view, hiding it
				// completely on tablets.
				transactionRecyclerView.postDelayed(new HistoryFocusOrDialogCloseTask(this, 5), 1500);

				noResultText.setText(message);
				noResultLayout.setVisibility(View.VISIBLE);

				boolean cleared = false;
				if( searchView != null )
				{
					searchView.setQuery(null, false);
					cleared = true;
				}
				if( cleared )
				{
					searchViewVisible = false;
					if( !isPhoneLayout )
					{
						searchView.setEnabled(false);
						searchView.setVisibility(View.GONE);
					}
					else
					{
						searchView.setEnabled(false);
					}
				}
				if( noResultSeparator != null )
				{
					noResultSeparator.setVisibility(View.GONE);
				}
			}
			else
			{
				noResultLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			// When hasHistory is true yet the display list is empty and no more pages remain, the
			// list is hidden behind the no-transactions text. Otherwise the list is rebuilt and
			// shown.
			if( !handler.areMoreTransactionsAvailable()
				&& handler.getHistoryDisplayList().isEmpty() )
			{
				noResultText
					.setText(Utils.getString(R.string.no_transactions_found));
				noResultLayout.setVisibility(View.VISIBLE);

				if( noResultSeparator != null )
				{
					noResultSeparator.setVisibility(View.VISIBLE);
				}
				transactionRecyclerView.setVisibility(View.GONE);
			}
			else
			{
				refreshHistoryList();
				transactionRecyclerView.setVisibility(View.VISIBLE);
				noResultLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * On the first call, the adapter is built over the handler's display list itself. Later calls
	 * give the adapter a copy of that list, so the header rows inserted below leave the handler's
	 * list untouched; headers are therefore added only once an adapter exists. The list scrolls to
	 * the top unless the handler reports descending order.
	 */
	@SuppressLint("NotifyDataSetChanged")
	public final void refreshHistoryList ()
	{
		transactionRecyclerView.postDelayed(new HistoryFocusOrDialogCloseTask(this, 5), 1500);

		final TransactionHistoryHandler handler = TransactionHistoryHandler
			.getAccountHistoryData();
		final List items;
		if( handler != null )
		{
			items = handler.getHistoryDisplayList();
			if( historyAdapter == null )
			{
				historyAdapter = new TransactionHistoryAdapter(items, this.account, accountSelectionListener);
				transactionRecyclerView.setAdapter(historyAdapter);
				transactionRecyclerView.setContentDescription("\u00A0");
			}
			else
			{
				historyAdapter.historyItems = new ArrayList<>(items);

				// Labels for pending and posted transactions
				if(AccountUtils.hasHistoryLabels())
				{
					// index of the first pending transaction in the list, if any
					OptionalInt pendingTransaction = IntStream.range(0, historyAdapter.historyItems.size())
							.filter(new PendingItemPredicate(historyAdapter))
							.findFirst();
					// check if pending transaction exist
					if(pendingTransaction.isPresent()) {
						// The pending header is inserted first, so the posted search below runs on
						// the shifted list. If the first pending item sat at index 2, it moves to
						// 3, and any index found afterwards already counts the new header.
						HistoryRowHeader pendingHeaderRow = new HistoryRowHeader();
						pendingHeaderRow.setHeader(AccountUtils.getPendingLabel2());
						historyAdapter.historyItems.add(pendingTransaction.getAsInt(), pendingHeaderRow); // insert the header before the first pending transaction
					}

					// index of the first selectable item, which represents the first posted transaction
					OptionalInt postedTransaction = IntStream.range(0, historyAdapter.historyItems.size())
							.filter(new SelectableItemPredicate(historyAdapter))
							.findFirst();
					// check if posted transaction exist
					if(postedTransaction.isPresent()) {
						HistoryRowHeader postedHeaderRow = new HistoryRowHeader();
						postedHeaderRow.setHeader(AccountUtils.getPostedLabel2());
						historyAdapter.historyItems.add(postedTransaction.getAsInt(), postedHeaderRow); // insert the header before the first posted transaction
					}
				}

				// The whole data set is reported because header insertion shifts positions
				// throughout the list.
				historyAdapter.notifyDataSetChanged();
			}
			if( !handler.isDescending() )
			{
				transactionRecyclerView.scrollToPosition(0);
			}
		}
	}

	/**
	 * The empty state and the search analytics run only when updateFilter returns true, and the
	 * analytics only for a non-empty query. The adapter header is hidden while any query is
	 * entered and shown again when the query is empty, whatever updateFilter returned.
	 */
	public final void filterHistory ( final String query )
	{
		final TransactionHistoryHandler handler = TransactionHistoryHandler
			.getAccountHistoryData();
		if( handler != null && handler.updateFilter(query) )
		{
			updateEmptyState();
			if( !TextUtils.isEmpty(query) )
			{
				Utils.trackFeatureUsage("transactions_search_feature");
				AnalyticsTracker.trackEvent(
					IfsAppEvent.TRANSACTION_FILTER_SUCCESS);
			}
		}
		final boolean hasQuery = !TextUtils.isEmpty(query);
		if( historyAdapter != null )
		{
			historyAdapter.showHeader = !hasQuery;
			historyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returning false lets SearchView carry out its default close behaviour after
	 * onAppCheck(false).
	 */
	public final SearchView.OnCloseListener searchCloseListener =
		new SearchView.OnCloseListener()
		{
			@Override
			public boolean onClose ()
			{
				onAppCheck(false);
				return false;
			}
		};

	@Override
	public final void onSearchQueryChanged ( final String newText )
	{
		filterHistory(newText);
	}

	/**
	 * Error state is reset first so a fresh instance never starts with an old code. The phone flag
	 * is true below a 600dp smallest width, or below 720dp when not in landscape: 650dp portrait
	 * gives phone, while 650dp landscape and 800dp give tablet. Saved state takes precedence over
	 * the arguments, and only the arguments path may log the history feature.
	 */
	@Override
	public final void onCreate ( final Bundle savedState )
	{
		super.onCreate(savedState);
		errorCode = 0;
		errorText = null;
		final Configuration config = getResources().getConfiguration();
		int width = config.smallestScreenWidthDp;
		isPhoneLayout = width < 720
			&& (width < 600 || config.orientation != Configuration.ORIENTATION_LANDSCAPE);
		if( savedState != null )
		{
			detailsVisible = savedState.getBoolean(DETAILS_SHOW_KEY);
			errorCode = savedState.getInt(ERROR_CODE_KEY);
			errorText = savedState.getString(ERROR_TEXT_KEY);
			account = savedState.getParcelable(ACCOUNT_KEY);
		}
		else
		{
			final Bundle extras = getArguments();
			if( extras != null )
			{
				account = extras.getParcelable(ACCOUNT_KEY);
				if (extras.getBoolean("IS_ACCOUNT_CLICKED", false)) {
					AccountUtils.logHistoryFeature("history");
				}
			}
		}
	}

	/**
	 * Inflates the history layout and sets up the phone toolbar, the list with its scroll
	 * listener, and the search view. The current account is bound last because updateAccount
	 * touches the views created here.
	 */
	@Override
	public final View onCreateView ( final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedState )
	{
		rootView = wrapInflater(inflater).inflate(
			R.layout.base_transaction_history_layout, container, false);
		final ViewGroup emptyView = (FrameLayout) rootView.findViewById(R.id.base_transaction_frame);
		noResultText = (TextView) findViewById(R.id.no_result_view);

		// Setting toolbar for transaction history view (Phone layout)
		if( isPhoneLayout )
		{
			final AppBarLayout transationHistorytoolBar = rootView
				.findViewById(R.id.transaction_history_toolbar);
			// The toolbar's views are wired only when both the app bar and its toolbar are found;
			// otherwise toolbarTitle and logoutIcon stay null.
			if( transationHistorytoolBar != null )
			{
				final Toolbar toolbarFragment = transationHistorytoolBar
					.findViewById(
						R.id.account_history_toolbar);
				if( toolbarFragment != null )
				{
					toolbarFragment
						.setBackgroundColor(
							ColorResources.getActionBarColor());

					toolbarTitle = transationHistorytoolBar.findViewById(
						R.id.toolbar_title);
					toolbarTitle.setVisibility(View.VISIBLE);
					toolbarTitle.setTextColor(
						ColorResources.getActionBarTextColor());

					// Title
					toolbarTitle.setText(R.string.Account_DetailScreen_Title);

					// Add logout icon
					logoutIcon = transationHistorytoolBar.findViewById(
						R.id.logout_icon);
					logoutIcon.setColorFilter(ColorResources.getActionBarTextColor());
					logoutIcon.setOnClickListener(new ActionBarClickListener(this, 1));

					// Add back arrow
					toolbarFragment
						.setNavigationContentDescription(R.string.action_bar_up_description);
					toolbarFragment
						.setNavigationIcon(ColorConfig.getUpArrowIcon(
							ColorResources.getActionBarTextColor()));
					toolbarFragment
						.setNavigationOnClickListener(new ViewClickDispatcher(this, 2));
				}
			}
		}

		noResultLayout = findViewById(R.id.no_result_view_layout);
		// Layouts without a separate no-result container fall back to the text view, so later
		// visibility changes still have a target.
		if( noResultLayout == null )
		{
			noResultLayout = noResultText;
		}
		noResultSeparator = findViewById(R.id.no_result_separator);

		messageHandler = new SearchQueryHandler(this);

		// The details layout is added inside the same frame that holds the history list.
		final View detailsView = wrapInflater(inflater).inflate(R.layout.transaction_details_layout,
				container, false);
		emptyView.addView(detailsView);

		transactionRecyclerView = (RecyclerView) findViewById(R.id.transaction_recycler_view);
		layoutManager = new LinearLayoutManager(getActivity());
		transactionRecyclerView.setLayoutManager(layoutManager);
		transactionRecyclerView.addOnScrollListener(scrollListener);
		// Must be set before any scrolling, since scrollListener loads pages only through
		// activeFragment.
		activeFragment = this;
		transactionRecyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));

		searchView = (SearchView) findViewById(R.id.transaction_search_view);
		if( searchView != null )
		{
			final SearchManager manager = (SearchManager) getSystemService(
				Context.SEARCH_SERVICE);
			searchView.setSearchableInfo(
				manager.getSearchableInfo(requireActivity().getComponentName()));
			searchView.setOnQueryTextListener(new SearchQueryListener(this));
			searchView.setOnSearchClickListener(new ViewClickListener(this, 1));
			searchView.setOnCloseListener(searchCloseListener);
			// Adds the search action and turns off the full-screen extract editor, keeping any
			// existing IME options.
			searchView
				.setImeOptions(searchView.getImeOptions()
					| EditorInfo.IME_ACTION_SEARCH
					| EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			if( !isPhoneLayout )
			{
				// On tablets, visibility follows searchViewVisible, and the view stays expanded
				// but unfocused.
				searchView.setVisibility(searchViewVisible ? View.VISIBLE : View.GONE);
				searchView.setIconified(false);
				searchView.clearFocus();
			}
			// A query set before the view existed is replayed through the handler rather than
			// applied now.
			if( !TextUtils.isEmpty(pendingSearchQuery) )
			{
				sendSearchQuery(pendingSearchQuery);
			}
		}
		updateAccount(this.account);
		return rootView;
	}

	@Override
	public final void onDestroy ()
	{
		super.onDestroy();

		// Drops queued search messages so none reach this fragment after it is destroyed.
		if( messageHandler != null )
		{
			messageHandler.removeMessages(LOAD_MORE_TRANSACTIONS);
		}
	}

	@Override
	public final void onResume ()
	{
		super.onResume();
		// An empty search field collapses back to its icon when the screen returns.
		if( searchView != null && searchView.getQuery().length() == 0 )
		{
			searchView.setIconified(true);
			searchView.clearFocus();
		}
	}

	/**
	 * Stores the same four keys that onCreate reads back.
	 */
	@Override
	public final void onSaveInstanceState ( final Bundle outState )
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean(DETAILS_SHOW_KEY, this.detailsVisible);
		outState.putParcelable(ACCOUNT_KEY, this.account);
		outState.putInt(ERROR_CODE_KEY, errorCode);
		outState.putString(ERROR_TEXT_KEY, errorText);
	}

	@Override
	public final void onSearchQuerySubmitted ( final String query )
	{
		// Cancels any queued query first so it cannot later overwrite the submitted one.
		messageHandler.removeMessages(LOAD_MORE_TRANSACTIONS);
		filterHistory(query);
	}

	/**
	 * Only a cancelled history request with id 1003 is handled. If the session holds an Epoxy
	 * response for the current account, the handler's pending page is rolled back and the error
	 * state cleared; then the footer and empty state are refreshed. The return value is false for
	 * every request type.
	 */
	@Override
	public final boolean onRequestCancelled ()
	{
		if( AppSession.getInstance().requestType == 1003 )
		{
			final EpoxyTransactionHistoryResponse data = (EpoxyTransactionHistoryResponse) AppSession
				.getInstance().getResponse(
					EpoxyTransactionHistoryResponse.class.getName());
			if( data != null )
			{
				// undo the pending page of the cancelled request
				final TransactionHistoryHandler handler = TransactionHistoryHandler
					.getAccountHistoryData();
				if( handler != null && handler.matchAccountId(data.getAccountId()) )
				{
					handler.rollback();
					errorCode = 0;
					errorText = null;
				}
			}
			if( historyAdapter != null )
			{
				historyAdapter.showFooter = true;
				historyAdapter.notifyDataSetChanged();
			}
			updateEmptyState();
		}
		return false;
	}

	/**
	 * Handler that delivers queued search queries through a
	 * {@code WeakReference}. <br>
	 * This mechanism allows the fragment to be garbage collected.
	 */
	public static final class SearchQueryHandler extends Handler
	{
		public final WeakReference<SearchQueryCallback> callbackRef;

		/**
		 * Binds to the main looper so queries are applied on the UI thread, whatever thread sends
		 * them.
		 */
		public SearchQueryHandler ( final SearchQueryCallback callback )
		{
			super(Looper.getMainLooper());
			callbackRef = new WeakReference<SearchQueryCallback>(callback);
		}

		@Override
		public final void handleMessage ( final Message msg )
		{
			// Once the fragment has been collected, the message is dropped silently.
			final SearchQueryCallback callback = callbackRef.get();
			if( null != callback )
			{
				// Only messages whose what is LOAD_MORE_TRANSACTIONS carry a query; any other what
				// is ignored.
				if( LOAD_MORE_TRANSACTIONS == msg.what )
				{
					final String query = msg.getData().getString(
						TransactionHistoryFragment.TRANSACTION_SEARCH_QUERY);
					callback.setSearchQuery(query, true);
				}
			}
		}
	}

	/**
	 * A static listener implementation for Account search input.
	 */
	public static final class SearchQueryListener
		implements
		SearchView.OnQueryTextListener
	{
		/**
		 * Held weakly, like the handler's reference, so the listener set on the SearchView does
		 * not keep the fragment reachable.
		 */
		public final WeakReference<SearchQueryCallback> callbackRef;

		public SearchQueryListener ( final SearchQueryCallback callback )
		{
			callbackRef = new WeakReference<SearchQueryCallback>(callback);
		}

		@Override
		public final boolean onQueryTextChange ( final String newText )
		{
			final SearchQueryCallback callback = callbackRef.get();
			if( null != callback )
			{
				callback.onSearchQueryChanged(newText);
			}
			// Returning false from both callbacks leaves SearchView's default handling in place.
			return false;
		}

		@Override
		public final boolean onQueryTextSubmit ( final String query )
		{
			final SearchQueryCallback callback = callbackRef.get();
			if( null != callback )
			{
				callback.onSearchQuerySubmitted(query);
			}
			return false;
		}
	}

	/**
	 * On each scroll, requests another page when the visible child count plus the last visible
	 * position reaches the item count. For example, 10 children with last position 45 in a 50-item
	 * list give 55, which triggers a request. loadingMore is cleared around the call; if
	 * activeFragment is null, it stays cleared and paging by scroll stops.
	 */
	public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
	{
		@Override
		public final void onScrolled ( RecyclerView recyclerView, int dx, int dy )
		{
			super.onScrolled(recyclerView, dx, dy);
			final int childCount = layoutManager.getChildCount();
			final int itemCount = layoutManager.getItemCount();
			final int firstItem = layoutManager.findLastVisibleItemPosition();
			if( loadingMore )
			{
				if( (childCount + firstItem) >= itemCount )
				{
					// prevent multiple calls
					loadingMore = false;
					final TransactionHistoryFragment fragment = activeFragment;
					if( fragment != null )
					{
						fragment.loadMoreTransactions();

						loadingMore = true;
					}
				}
			}
		}
	};
}
