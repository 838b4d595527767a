/*
 * Shows one page per transaction in a ViewPager2 and keeps the selected transaction in the shared
 * TransactionsCurrentValue instance. Cursor loader 0 starts in onCreate, and loader 1 starts in
 * initLayout unless cached transactions are flagged. Each loader hands its cursor to a
 * TransactionListParseTask, whose result comes back to onTransactionsLoaded; that method sorts or
 * groups the list, passes it to TransactionRepository and refreshes the pager. Server calls share
 * the one controller field, which is swapped to TransactionController or ActivityApiController
 * before each request, and replies arrive in onData. Pager work needs the pager that initLayout
 * assigns.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.utils.PreferenceListStore;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager2.widget.ViewPager2;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.controller.EnrichmentController;
import com.beltera.mcs.controller.TransactionController;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.OnDataListener;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.PushActionHandler;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.push.actions.LocationFetcher;
import com.beltera.mcs.sdk.internal.api.response.ResponseParser;
import com.beltera.mcs.utils.DateFormatter;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.cards.CardManager;
import com.beltera.mcs.views.controlsalerts.ControlsAlertsActivity;
import com.beltera.mcs.views.transaction.TransactionListParseTask;
import com.beltera.mcs.views.transaction.TransactionDetailsFragment;
import com.beltera.mcs.views.transaction.TransactionFragmentAdapter;
import com.beltera.mcs.views.transaction.TransactionRepository;
import com.beltera.mcs.widgets.ConfirmDialog;
import com.beltera.mcs.widgets.circleimageview.CircleImageView;

import org.apache.commons.lang3.builder.CompareToBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailActivity extends BaseActivity
		implements
			AdapterView.OnItemClickListener,
			OnDataListener,
			TransactionListParseTask.TransactionListListener {
	/**
	 * Stays -1 unless the intent carries a type or handlePushNotification sets one. The values 500
	 * and 501 start the enrichment controller in initLayout, and in onUpdateComplete they send the
	 * user to TransactionActivity.
	 */
	int notificationType = -1;
	/**
	 * Column projection passed to both CursorLoaders built in onCreateLoader.
	 */
	static final String[] projectionColumns = new String[]{StringDecoder.decode("", 4), StringDecoder.decode("", 14), StringDecoder.decode("", 27), StringDecoder.decode("", 115), StringDecoder.decode("", 451), StringDecoder.decode("", 1739), StringDecoder.decode("", 10), StringDecoder.decode("", 14), StringDecoder.decode("", 6), StringDecoder.decode("", 63), StringDecoder.decode("", -18), StringDecoder.decode("", 74), StringDecoder.decode("", 36), StringDecoder.decode("", 49), StringDecoder.decode("", 45), StringDecoder.decode("", 4), StringDecoder.decode("", 273), StringDecoder.decode("", 11), StringDecoder.decode("", 11), StringDecoder.decode("", 1323), StringDecoder.decode("", 1739), StringDecoder.decode("", 5), StringDecoder.decode("", -27), StringDecoder.decode("", 160), StringDecoder.decode("", 2279), StringDecoder.decode("", 21), StringDecoder.decode("", 713), StringDecoder.decode("", 4), StringDecoder.decode("", 1219), StringDecoder.decode("", 6), StringDecoder.decode("", 3717), StringDecoder.decode("", 3), StringDecoder.decode("", 1575), StringDecoder.decode("", 299), StringDecoder.decode("", 156), StringDecoder.decode("", -33), StringDecoder.decode("", 98), StringDecoder.decode("", 459), StringDecoder.decode("", 1435), StringDecoder.decode("", 4), StringDecoder.decode("", 805), StringDecoder.decode("", 8), StringDecoder.decode("", 150), StringDecoder.decode("", 131), StringDecoder.decode("", 5), StringDecoder.decode("", -6), StringDecoder.decode("", 5), StringDecoder.decode("", 6), StringDecoder.decode("", 68), StringDecoder.decode("", 10), StringDecoder.decode("", 4), StringDecoder.decode("", 987), StringDecoder.decode("", 82), StringDecoder.decode("", 2145), StringDecoder.decode("", 3), StringDecoder.decode("", 4), StringDecoder.decode("", 1395), StringDecoder.decode("", 6), StringDecoder.decode("", 625)};

	private ViewPager2 pager;
	private TransactionFragmentAdapter pagerAdapter;
	/**
	 * Filled from the intent extras in onCreate and stays null when that extra is absent. It goes
	 * to both parse tasks, and fetchTransactions uses it as the list of ids to request.
	 */
	private ArrayList<String> referenceIds;
	/**
	 * Backing list for the pager. It is created in initLayout and cleared and refilled in place by
	 * onTransactionsLoaded, and refreshPager hands this same instance to TransactionRepository, so
	 * the repository sees every refill.
	 */
	private ArrayList<OndotTransaction> transactions;
	/**
	 * Each parse task is kept so that a running one can be cancelled before its replacement starts
	 * and again in onDestroy.
	 */
	private TransactionListParseTask transactionLoadTask;
	private TransactionListParseTask additionalLoadTask;
	/**
	 * Set by refreshAdjacentItems and not cleared anywhere in this class, so neighbouring pages
	 * are refreshed only on the first page selection.
	 */
	private boolean adjacentRefreshed = false;
	/**
	 * Chooses between the transaction id and the reference id as the key for matching list items,
	 * building loader URIs and naming request parameters.
	 */
	private boolean useTransactionId = false;
	/**
	 * When true, loader 1 is not started and a loaded list is sorted without being grouped by
	 * status.
	 */
	private boolean hasCachedTransactions = false;
	boolean isSingleTransaction = false;
	/**
	 * Lets the first onResume pass without a server update; onResume clears it, so later resumes
	 * request one.
	 */
	private boolean skipResumeRefresh = true;
	/**
	 * Holds the last non-empty list loaded for a single transaction. onUpdateComplete restarts
	 * loader 0 only while this is still empty.
	 */
	private List<OndotTransaction> pendingTransactions = new ArrayList<>();
	private EnrichmentController enrichmentController;
	/**
	 * Non-null while the OTO dialog is open. showOtoPopup refuses to build a second one, and the
	 * dismiss listener clears it.
	 */
	private ConfirmDialog otoDialog;
	/**
	 * The transaction last passed to showOtoPopup. The confirm and cancel handlers and
	 * startControlsAlerts read it.
	 */
	private OndotTransaction currentTransaction;
	/**
	 * Read from the intent in onCreate. It is forwarded to ControlsAlertsActivity and to the
	 * AssetManager message lookups in onData.
	 */
	private String pushTransactionId;

	public void goToNextPage(CircleImageView previousButton, CircleImageView nextButton) {
		int pageNum = Integer.parseInt("") != 0 ? 1 : pager.getCurrentItem();
		if (pageNum < pagerAdapter.getItemCount()) {
			// On the last page, pageNum + 1 equals the item count; ViewPager2 clamps the index to
			// the last page, so the pager stays where it is.
			pager.setCurrentItem(pageNum + 1);
		}
	}

	public void goToPreviousPage(CircleImageView previousButton, CircleImageView nextButton) {
		int pageNum = pager.getCurrentItem();
		if (pageNum > 0){
			pageNum--;
			pager.setCurrentItem(pageNum);
		}
	}

	/**
	 * Negative button of the time-expired dialog; the clicked view is not used.
	 */
	private static void dismissDialog(ConfirmDialog dialog, View v) {
		dialog.dismiss();
	}

	/**
	 * Bound once when the activity is constructed; getPanelClickListener hands out this same
	 * instance so that panel taps reach onPanelClicked.
	 */
	private View.OnClickListener panelClickListener = this::onPanelClicked;

	public View.OnClickListener getPanelClickListener() {
		return panelClickListener;
	}

	public TransactionFragmentAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	private void showOtoPopup(final OndotTransaction transaction) {
		String otoIntroMessage = null;
		String otoActionMessage = null;
		String otoAuthorizeBtnLabel = null;
		String otoCancelBtnLabel = null;
		// Only one OTO dialog can be open at a time. A null transaction also returns here, before
		// currentTransaction is touched.
		if (otoDialog != null || transaction == null) return;
		else {
			// currentTransaction changes even when the checks below then decide not to show the
			// dialog.
			this.currentTransaction = transaction;
			otoIntroMessage = transaction.getOtoIntroMessage();
			otoActionMessage = currentTransaction.getOtoActionMessage();
			otoAuthorizeBtnLabel = currentTransaction.getOtoAuthorizeBtnLabel();
			otoCancelBtnLabel = currentTransaction.getOtoCancelBtnLabel();
			// Offered only while the popup flag differs from the empty string, the valid-until
			// timestamp is still in the future, and all four texts are present. clearOtoPopupShown
			// later sets the flag to the empty string, which fails the first test, so this
			// transaction object does not offer the popup again.
			if (!TextUtils.equals(currentTransaction.getOtoPopupIsShown(), "") && isFutureTimestamp(currentTransaction.getOtoValidTimestamp())
					&& !TextUtils.isEmpty(otoIntroMessage) 
					&& !TextUtils.isEmpty(otoActionMessage)
					&& !TextUtils.isEmpty(otoAuthorizeBtnLabel)
					&& !TextUtils.isEmpty(otoCancelBtnLabel)) {
				
				otoDialog = new ConfirmDialog(this, otoCancelBtnLabel, otoAuthorizeBtnLabel);
				otoDialog.setCanceledOnTouchOutside(false);
				otoDialog.setTitle("");
				StringBuilder builder = new StringBuilder();
				builder.append(otoIntroMessage);
				builder.append(otoActionMessage);
				// The intro and action texts are joined with no separator and rendered as HTML.
				otoDialog.setMessage(Html.fromHtml(builder.toString()), getColor(R.color.lighter_black), 14);
				otoDialog.setIcon(R.mipmap.app_icon);
				otoDialog.setPositiveButton(otoAuthorizeBtnLabel, view -> onOtoConfirmed(view));
				otoDialog.setNegativeButton(otoCancelBtnLabel, view -> onOtoCancelled(view));
				// Clearing otoDialog on dismiss is what lets the next page's transaction show its
				// own popup.
				otoDialog.setOnDismissListener((dialog -> onOtoDialogDismissed(dialog)));
				otoDialog.show();
				// Runs after show, so the flag is persisted only for a popup that was actually
				// displayed.
				clearOtoPopupShown(currentTransaction);
			}
		}
	}

	private void clearOtoPopupShown(final OndotTransaction transaction) {
		StringBuilder sb = new StringBuilder();
		String s = "";
		Uri uri = null;
		ContentValues values = null;
		// Builds the row URI by appending the reference id to the provider's content URI.
		sb.append(TransactionsProvider.CONTENT_URI).append("").append(transaction.getTransactionReferenceId());
		uri = Uri.parse(sb.toString());
		values = new ContentValues();
		values.put(StringLookup.lookup(-105, s), "");
		// Drop both loaders so the update does not trigger a reload of the pager
		LoaderManager.getInstance(this).destroyLoader(0);
		LoaderManager.getInstance(this).destroyLoader(1);
		// Loaders 0 and 1 stay destroyed after this update; onUpdateComplete is the code that
		// restarts loader 0.
		int rowsAffected = getContentResolver().update(uri, values, null, null);
		// The in-memory flag changes only when the provider reports at least one updated row, so
		// the object and the database row agree.
		if (rowsAffected > 0) {
			transaction.setOtoPopupIsShown("");
		}
	}

	private void loadAdditionalTransactions(Cursor c) {
		// Cancels a previous additional load that is still running. Both parse tasks report to
		// onTransactionsLoaded, which clears the list, so the task that finishes last decides what
		// the pager shows.
		if (additionalLoadTask != null && additionalLoadTask.getStatus() == OnDotAsyncTask.Status.RUNNING) {
			additionalLoadTask.cancel(true);
		}
		int n = Integer.parseInt("") != 0 ? 1 : 0;
		showProgress(View.GONE, n, n, null);
		// The last argument, true, marks this as the additional load, unlike loadTransactions,
		// which passes false.
		additionalLoadTask = new TransactionListParseTask(this, c, referenceIds, this, true);
		// The thread-pool executor lets this task run alongside the main load instead of queuing
		// behind it.
		additionalLoadTask.executeOnExecutor(OnDotAsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Positive button of the time-expired dialog: it closes the dialog and then opens the controls
	 * screen.
	 */
	private void openControlsAlerts(ConfirmDialog dialog, View v) {
		dialog.dismiss();
		startControlsAlerts();
	}

	/** The card's controls and alerts, for the transaction that the dialog was about. */
	private void startControlsAlerts() {
		// Sent as an extra, not as a request code; startActivity returns no result to this screen.
		int requestCode = 6;
		String s = "";
		Intent intent = new Intent(this, ControlsAlertsActivity.class);
		intent.putExtra(StringLookup.lookup(9, s), requestCode);
		intent.putExtra(StringLookup.lookup(-77, s), StringLookup.lookup(47, s));
		intent.putExtra(StringLookup.lookup(5, s), currentTransaction.getCardReferenceId());
		intent.putExtra(StringLookup.lookup(38, s), pushTransactionId);
		startActivity(intent);
	}

	public void postTransactionLocation(String referenceId, String note, Location location) {
		Map<String, Object> params;
		// The controller field is shared by every request method. A new TransactionController is
		// built and initialised only when the current one has another type.
		if (!(controller instanceof TransactionController)) {
			controller = new TransactionController(this, this);
			controller.init();
		}
		params = new HashMap<String, Object>();
		String key = "";
		params.put(StringLookup.lookup(377, key), referenceId);
		params.put(StringLookup.lookup(2379, key), note);
		// Coordinates are added only when a location is given, so saveMemo, which passes null,
		// sends just the id and the note.
		if (location != null) {
			params.put(StringLookup.lookup(102, key), location.getLongitude());
			params.put(StringLookup.lookup(1419, key), location.getLatitude());
		}
		int endpoint = Integer.parseInt("") != 0 ? 1 : 103;
		controller.sendRequest(StringLookup.lookup(endpoint, key), params);
    }

	private void putTransactionId(String transactionId, Map<String, Object> params) {
		String s = "";
		// The parameter key depends on whether the activity was opened from a notification; the
		// value is the same in both branches.
		if (isNotificationIntent()) {
			s = StringDecoder.decode(s, 5);
			params.put(s, transactionId);
		} else {
			s = StringDecoder.decode(s, 198);
			params.put(s, transactionId);
		}
	}

	@Override
	public void onCursorReady(Loader<Cursor> loader, Cursor c) {
		super.onCursorReady(loader, c);
		// Loader 0 feeds the main parse task.
		if (loader.getId() == 0) {
			loadTransactions(c);
		} else if (loader.getId() == 1) {
			// An empty cursor from loader 1 starts no parse, but the delayed call below is still
			// posted.
			if (c.getCount() > 0) {
				loadAdditionalTransactions(c);
			}
			Handler handler = new Handler(Looper.getMainLooper());
			// restartLoader destroys loader 1 a second later, so that loader delivers its cursor
			// only until then.
			handler.postDelayed(this::restartLoader, 1000);
		}
	}

	/**
	 * Compares either transaction ids or reference ids, following useTransactionId. It returns 0
	 * when nothing matches, unlike indexOfTransactionFor, which returns -1, so callers fall back
	 * to the first page.
	 */
	private int indexOfTransaction(String refId, ArrayList<OndotTransaction> list) {
		String id = "";

		for (OndotTransaction t : list) {
			if (useTransactionId) {
				id = t.getTransactionId();
			} else {
				id = t.getTransactionReferenceId();
			}
			if (id.equals(refId)) return list.indexOf(t);
		}
		return 0;
	}

	private void loadTransactions(Cursor c) {
		int visibility = View.GONE;
		// Cancels a main load that is still running, so only the newest cursor is parsed.
		if (transactionLoadTask != null && transactionLoadTask.getStatus() == OnDotAsyncTask.Status.RUNNING) {
			transactionLoadTask.cancel(true);
		}
		int n = Integer.parseInt("") != 0 ? 1 : 0;
		showProgress(visibility, n, n, null);
		transactionLoadTask = new TransactionListParseTask(this, c, referenceIds, this, false);
		transactionLoadTask.executeOnExecutor(OnDotAsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void reportError(String error, String errorTitle) {
		try {
			// Hides the loading indicator on the page of the current reference id. Any exception,
			// a missing fragment included, is logged and not thrown.
			pagerAdapter
			    .findFragment(TransactionsCurrentValue.getSharedInstance()
					.getCurrentTransactionReferenceId())
			    .setLoadingVisible(false);
		} catch (Exception ex) {
			logger.error(StringDecoder.decode("", 293 / 63), ex.getMessage(), ex);
		}
	}

    @Override
    public void onTransactionsLoaded(List<OndotTransaction> transactions) {
		// The list is reused, not replaced, because TransactionRepository and the adapter hold
		// this same instance.
		if (this.transactions == null) {
			this.transactions = new ArrayList<>();
		} else {
			this.transactions.clear();
		}
		String s = "";
		// Only a non-empty result is stored as pending, so onUpdateComplete keeps restarting
		// loader 0 until data arrives.
		if (isSingleTransaction && transactions != null && !transactions.isEmpty()) {
			pendingTransactions = transactions;
		}
		// A null or empty result leaves the list cleared and the pager untouched; only the
		// progress indicator is hidden.
		if (transactions != null && !transactions.isEmpty()) {
			// Cached transactions are sorted without grouping; otherwise splitTransactionsByStatus
			// sorts and then groups them by status.
			if (hasCachedTransactions) {
				sortTransactions(transactions);
				addAllTransactions(transactions);
			} else {
				splitTransactionsByStatus(transactions);
			}
			// Stops before touching views of an activity that is already finishing.
			if (isFinishing()) return;
			else {
				refreshPager();			
				String currentTransactionId = null;
				if (useTransactionId) {
					currentTransactionId = TransactionsCurrentValue.getSharedInstance().getCurrentTransactionId();
				} else {
					currentTransactionId = TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId();
				}
				TransactionDetailsFragment pf = Integer.parseInt(s) != 0 ? null : getPagerAdapter().findFragment(currentTransactionId);
				// The shared current id set in initLayout or selectTransaction picks the page. An
				// id that is not found gives index 0, the first page.
				int selectedIndex = this.indexOfTransaction(currentTransactionId, this.transactions);
				// Both branches above copy every input item, so the list is non-empty here and the
				// found index, or 0, is within range.
				if (this.transactions.size() > selectedIndex) {					
					// Jumps without animation so the pager opens directly on the selected
					// transaction.
					this.pager.setCurrentItem(selectedIndex, false);
					if (pf != null) {							
						pf.loadTransaction(selectedIndex);
						pf.refreshDetails();
					}
					OndotTransaction selectedTransaction = Integer.parseInt(s) != 0 ? null : this.transactions.get(selectedIndex);
					TransactionsCurrentValue.getSharedInstance()
					.setCurrentMemo(selectedTransaction.getMemo());
					TransactionsCurrentValue.getSharedInstance()
					.setDispute(selectedTransaction.isDispute());
					TransactionsCurrentValue.getSharedInstance()
					.setSelectedTag(fromApiTag(Integer.parseInt(selectedTransaction.gettag())));
				}
				if (pf != null) {
					boolean IsExecuted = PreferenceListStore.getInstance(this).hasEnabledFeature(StringLookup.lookup(5, s));
					OndotTransaction enrichTransaction = TransactionRepository.getInstance().getTransaction(selectedIndex);
					// When the feature is enabled and enrichment data has not arrived yet, the
					// page keeps its loading indicator.
					if (IsExecuted && this.transactions.get(selectedIndex).getEnrichmentData() == null) {
						// Exceptions from the fragment calls are ignored, and the popup check
						// below still runs.
						try { pf.setTransaction(enrichTransaction).setLoadingVisible(true); } catch (Exception ex) {}
					} else {
						try { pf.setTransaction(enrichTransaction).setLoadingVisible(false); } catch (Exception ex) {}
					}					
					showOtoPopup(enrichTransaction);
				}
			}
		}
		// Runs on every path through this method, including null or empty input.
		showProgress(View.GONE, View.GONE, 0, null);
    }

	/**
	 * Orders first by the formatted transaction dates compared as strings, t2 before t1, so later
	 * formatted text comes first. Ties go by the off-network flag, with false before true, then by
	 * the raw date, newest first, and finally by reference id in descending order. For example,
	 * two items on the same formatted day place the on-network one ahead of the off-network one.
	 */
	private int compareTransactions(String refId,
			OndotTransaction t1, OndotTransaction t2) {
		String s = "";
		String placard = Integer.parseInt(s) != 0 ? null : DateFormatter
				.format(getApplicationContext(), t1.getTransDate(), refId, false);
		String today = DateFormatter
				.format(getApplicationContext(), t2.getTransDate(), refId, false);
		CompareToBuilder tc = new CompareToBuilder();
		tc = tc.append(today, placard);
		boolean offNetwork1 = t1.getIsOffNetwork();
		boolean offNetwork2 = t2.getIsOffNetwork();
		long transDate2 = t2.getTransDate();
		tc = tc.append(offNetwork1, offNetwork2);
		tc = tc.append(transDate2, t1.getTransDate());
		tc = tc.append(t2.getTransactionReferenceId(),
				t1.getTransactionReferenceId());
		return tc.toComparison();
	}

	private boolean isFutureTimestamp(final String timestamp) {
		boolean isFuture = false;
		String s = "";
		if (!TextUtils.isEmpty(timestamp)) {
			// The timestamp is parsed as epoch milliseconds; text that is not a number makes
			// Long.parseLong throw NumberFormatException.
			long time = Long.parseLong(timestamp);
			long now = Integer.parseInt(s) != 0 ? 0 : System.currentTimeMillis();
			long diff = time - now;
			logger.debug(
					StringDecoder.decode("", 808 / 127),
					new StringBuilder().append(StringDecoder.decode("", 63 + 101))
							.append(time)
							.append(StringDecoder.decode("", 21 * 47))
							.append(now)
							.append(StringDecoder.decode("", 15 * 9))
							.append(diff)
							.toString());
			// A timestamp one minute ahead gives diff = 60000, which is positive, so the result is
			// true. An equal or past timestamp, or a null or empty one, gives false.
			isFuture = diff > 0;
		}
		return isFuture;
	}

	private void showTimeExpiredDialog(String messageBody) {
		// An empty message shows no dialog at all.
		if (TextUtils.isEmpty(messageBody)) {
			return;
		}
		int titleResId = R.string.app_instant_view_override_time_expired_title;
		String messageTitle = getString(titleResId);
		String cancelLabel = getString(R.string.app_global_cancel_text);
		String goToControlsLabel = getString(R.string.app_instant_view_override_time_expired_controls);
		ConfirmDialog expiredDialog = new ConfirmDialog(this, cancelLabel, goToControlsLabel);
		// Touching outside does not close the dialog; the user must pick one of the two buttons.
		expiredDialog.setCanceledOnTouchOutside(false);
		expiredDialog.setTitle(messageTitle);
		expiredDialog.setMessage(Html.fromHtml(messageBody),
				getColor(R.color.lighter_black), 14);
		expiredDialog.setIcon(R.mipmap.app_icon);
		expiredDialog.setPositiveButton(
				goToControlsLabel, view -> openControlsAlerts(expiredDialog, view));
		expiredDialog.setNegativeButton(cancelLabel, view -> dismissDialog(expiredDialog, view));
		expiredDialog.show();
	}

	private void initEnrichmentController() {
		// Built once per activity; attach runs on every call.
		if (enrichmentController == null) {
			enrichmentController = new EnrichmentController(this,
					this);
		}
		enrichmentController.attach(this);
	}

	private void onOtoDialogDismissed(DialogInterface di) {
		otoDialog = null;
	}

	private void performPushAction(String referenceId, String action) {
		// Fetches the device location first; LocationResultListener receives the reference id and
		// action together with the fetch result.
		new LocationFetcher(this, new LocationResultListener(this, referenceId, action)).fetch();
	}

	private boolean isNotificationIntent() {
		int n = 1;
		boolean isNotification = false;
		String s = "";
		// Returns false when the intent has no extras; otherwise the result is true only when the
		// extra is present and its boolean value is true.
		if (getIntent().getExtras() != null) {
			isNotification = getIntent().hasExtra(StringLookup.lookup(Integer.parseInt(s) != 0 ? 1 : 1887, s)) ? getIntent()
					.getBooleanExtra(StringLookup.lookup(Integer.parseInt(s) == 0 ? -31 : n, s), false) : false;
		}
		return isNotification;
	}

	private void splitTransactionsByStatus(List<OndotTransaction> transactions) {
		ArrayList<OndotTransaction> openItems = null;
		ArrayList<OndotTransaction> pendingItems = null;
		String s = "";
		// Sorts before grouping, so both groups keep the sort order.
		sortTransactions(transactions);
		openItems = Integer.parseInt(s) != 0 ? null : new ArrayList<OndotTransaction>();
		pendingItems = new ArrayList<OndotTransaction>();
		for (OndotTransaction t : transactions) {
			// Items whose status matches the looked-up value, ignoring case, go first. Items with
			// any other status, or a null one, follow. For example, sorted statuses [match, other,
			// match] end up as [match, match, other].
			if (t.gettransStatus() != null && t.gettransStatus().equalsIgnoreCase(
					StringLookup.lookup(Integer.parseInt(s) != 0 ? 1 : 1085, s))) {
				openItems.add(t);
			} else {
				pendingItems.add(t);
			}
		}
		if (Integer.parseInt(s) == 0) this.transactions.addAll(openItems);
		this.transactions.addAll(pendingItems);
	}

	private void restartLoader() {
		// Destroys loader 1 only; it is not restarted here.
		LoaderManager.getInstance(this).destroyLoader(1);
	}

	private void addAllTransactions(List<OndotTransaction> transactions) {
		// Appends without sorting; onTransactionsLoaded sorts the list before calling this.
		this.transactions.addAll(transactions);
	}

	private boolean isActionIntent() {
		return isNotificationIntent();
	}

	private void sortTransactions(List<OndotTransaction> transactions) {
		String s = "";
		// The value is looked up once and passed to every date format call in the comparator.
		String referenceId = Integer.parseInt(s) != 0 ? null : StringLookup.lookup(6, s);
		// Sorts the caller's list in place.
		Collections.sort(transactions, (t1, t2)
				->  compareTransactions(referenceId, t1, t2));
	}

	private void refreshPager() {
		// Gives the repository the live list and the current key choice before the adapter is
		// notified or created.
		TransactionRepository.getInstance().setTransactions(
				Integer.parseInt("") != 0 ? null : this.transactions,
				Integer.parseInt("") != 0 ? false : useTransactionId);		
		// The first call creates the adapter and registers the page callback. Later calls only
		// notify the adapter, so the callback is registered once.
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		} else {
			pagerAdapter = new TransactionFragmentAdapter(this, useTransactionId);
			pager.setAdapter(pagerAdapter);
			pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {}

                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                  // On each page selection the popup for that transaction is offered and the
                  // shared current values are updated.
                  if (position >= 0 && transactions != null) {
					  showOtoPopup(Integer.parseInt("")  != 0 ? null : transactions.get(position));
					  selectTransaction(position);
				  }
                }
            });
		}
	}

	private void onPanelClicked(View view) {
		Intent intent = null;
		// The tag and memo screens open for a result, and onReceiveActivityResult requests a
		// server update when resultCode is 100.
		if (view.getId() == R.id.tag_panel) {
			intent = new Intent(getApplicationContext(), TagListActivity.class);
			intent.putExtra(StringDecoder.decode("", -88), TransactionsCurrentValue.getSharedInstance()
					.getSelectedTag());
			// The current tag from the shared instance goes along so the tag list can show it as
			// selected.
			getNavigator().startForResult(intent, 0, this);
		} else if (view.getId() == R.id.email_Panel) {
			startActivity(new Intent(getApplicationContext(),
					SendEmailActivity.class));
		} else if (view.getId() == R.id.Memo_Panel || view.getId() == R.id.memo_panel) {
			intent = new Intent(getApplicationContext(), TransactionMemoActivity.class);
			intent.putExtra(StringDecoder.decode("", 158), 0);
			getNavigator().startForResult(intent, 0, this);
		} else if (view.getId() == R.id.disputepanel) {
			showDisputeConfirmation();
		}
	}

	private void onOtoConfirmed(View view) {
		String s = "";
		String refId = null;
		String action = null;
		// Dismissing runs the dismiss listener, which clears otoDialog but not currentTransaction,
		// so the reference id is still readable below.
		otoDialog.dismiss();
		refId = currentTransaction.getTransactionReferenceId();
		action = StringLookup.lookup(108 - 95, s);
		performPushAction(refId, action);
	}

	private void onOtoCancelled(View view) {		
		String s = "";
		String refId = null;
		String action = null;
		otoDialog.dismiss();
		refId = currentTransaction.getTransactionReferenceId();
		// Cancel sends a different action string than confirm, built by StringDecoder rather than
		// StringLookup.
		action = StringDecoder.decode(s, Integer.parseInt("") != 0 ? 1 : 123);
		performPushAction(refId, action);
	}

	private String getTransactionIdAt(int position) {
		// Uses the same key choice as indexOfTransaction and selectTransaction, so the ids match
		// what the pager pages are looked up by.
		if (useTransactionId) {
			return transactions.get(position).getTransactionId();
		}
		return transactions.get(position).getTransactionReferenceId();
	}

	private void refreshAdjacentItems(int position) {
		TransactionDetailsFragment fragment = null;
		String s = "";
		// Runs at most once per activity, on the first page selection.
		if (adjacentRefreshed) return;
		// At position 0 there is no previous page; at the last position there is no next page. In
		// a list of three at position 0, only position 1 is refreshed.
		if (position > 0) {
			fragment = pagerAdapter.findFragment(
					getTransactionIdAt(Integer.parseInt(s) != 0 ? 1 : position - 1));
			if (fragment != null) {
				fragment.setTransaction(this.transactions.get(position - 1)).refreshDetails();
			}
		}
		if (position < transactions.size() - 1) {
			fragment = pagerAdapter.findFragment(
					getTransactionIdAt(Integer.parseInt(s) != 0 ? 1 : position + 1));
			if (fragment != null) {
				fragment.setTransaction(this.transactions.get(position + 1)).refreshDetails();
			}
		}
		adjacentRefreshed = true;
	}

	private void selectTransaction(int position) {
		SharedPreferences pushDataPrefs = null;
		String value = null;
		String s = "";
		String currentTransactionId = null;
		int notification = -1;	
		// A position past the end of the list changes no shared state.
		if (transactions != null && transactions.size() > position) {
			refreshAdjacentItems(position);
			if (this.useTransactionId) {
				currentTransactionId = this.transactions.get(position).getTransactionId();
			} else {
				currentTransactionId = this.transactions.get(position).getTransactionReferenceId();
			}
			// Every shared current value is rewritten from the selected transaction, so other
			// screens read this page's data.
			TransactionsCurrentValue.getSharedInstance()
			.setCurrentTransactionReferenceId(Integer.parseInt(s) != 0 ? null :
				transactions.get(position).getTransactionReferenceId());
			TransactionsCurrentValue.getSharedInstance()
			.setCurrentTransactionId(Integer.parseInt(s) != 0 ? null : 
			  transactions.get(position).getTransactionId());
			TransactionsCurrentValue.getSharedInstance()
			.setCurrentTransactionTime(Integer.parseInt(s) != 0 ? 0 : transactions.get(position)
				.getTransDate());
			TransactionsCurrentValue.getSharedInstance()
			.setCurrentMemo(Integer.parseInt(s) != 0 ? null : transactions.get(position).getMemo());
			TransactionsCurrentValue.getSharedInstance()
			.setDispute(Integer.parseInt(s) != 0 ? false : transactions.get(position).isDispute());
			TransactionsCurrentValue.getSharedInstance()
			.setSelectedTag(fromApiTag(Integer
				.parseInt(Integer.parseInt(s) != 0 ? null : this.transactions.get(position).gettag())));
			// A push notification stored for this transaction is handled once and then cleared
			if (currentTransactionId != null) {
				pushDataPrefs = getSharedPreferences(Integer.parseInt(s) != 0 ? null :
					StringDecoder.decode("", 1073), Context.MODE_PRIVATE);
				// The empty default means that no push data is stored for this transaction.
				value = pushDataPrefs.getString(Integer.parseInt(s) != 0 ? null :
					StringDecoder.decode("", 23) + currentTransactionId, "");
				notification = pushDataPrefs.getInt(Integer.parseInt(s) != 0 ? null : StringDecoder.decode("", 4) +
						currentTransactionId, 0);
				if (value != null && value.length() > 0) {
					// The stored push action is handled only when its value equals the current id,
					// ignoring case.
					if (value.equalsIgnoreCase(currentTransactionId)) {
						handlePushNotification(notification);
					}
					// Both stored entries are removed whether or not they matched, and commit
					// writes them synchronously, so a later selection of this page finds nothing.
					pushDataPrefs.edit().remove(Integer.parseInt(s) != 0 ? null : StringDecoder.decode("", 13 + 102) +
							currentTransactionId).commit();
					pushDataPrefs.edit().remove(Integer.parseInt(s) != 0 ? null :
						StringDecoder.decode("", 1066 / 162) + currentTransactionId).commit();
				}
			}
		}
	}

	public void postTransactionEvent(String type) {
		String s = "";
		Map<String, Object> args = null;
		// Events go through ActivityApiController, which replaces any TransactionController left
		// in the shared field.
		if (!(controller instanceof ActivityApiController)) {
			controller = new ActivityApiController(this, this);
			controller.init();
		}
		args = Integer.parseInt(s) != 0 ? null : new HashMap<String, Object>();
		// Carries the shared current reference id and time, the given type and the constant 1;
		// sendDisputeAction sends 2 in the same position.
		args.put(StringDecoder.decode("", 6),
				TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId());
		args.put(StringDecoder.decode("", 4),
				TransactionsCurrentValue.getSharedInstance().getCurrentTransactionTime());
		args.put(StringDecoder.decode("", 31),
				Integer.parseInt(s) != 0 ? null : type);
		args.put(StringDecoder.decode("", 28),
				Integer.parseInt(s) != 0 ? null : 1);
        controller.sendRequest(Integer.parseInt(s) != 0 ? null : StringDecoder.decode("", -58 - -37), args);
    }

	public void fetchTransactions() {
		List<Long> arrayofTimes = null;
		List<String> referenceIdList = null;
		Intent transactionIntent = null;
		int[] tags = null;		
		String s = "";
		if (!(controller instanceof TransactionController)) {
			controller = new TransactionController(this, this);
			controller.init();
		}
		referenceIdList = Integer.parseInt(s) != 0 ? null : new ArrayList<String>();
		arrayofTimes = new ArrayList<Long>();
		// A non-empty referenceIds list is used as it is, not copied; otherwise the single id
		// comes from the intent, and the list then holds null if that extra is missing.
		if (referenceIds != null && !referenceIds.isEmpty()) {
			referenceIdList = referenceIds;
		} else {
			transactionIntent = getIntent();
			referenceIdList.add(transactionIntent.getStringExtra(StringLookup.lookup(Integer.parseInt(s) != 0 ? 1 : -5, s)));
		}
		transactionIntent = getIntent();
		String key = Integer.parseInt(s) != 0 ? null : StringLookup.lookup(51, s);
		long time = Integer.parseInt(s) != 0 ? 0L : transactionIntent.getLongExtra(key, Long.MIN_VALUE);
		// Long.MIN_VALUE marks a missing time extra. Only a positive time is sent, and only
		// together with transaction ids.
		if (time > 0) {
			arrayofTimes.add(time);
		}
		Map<String, Object> headers = new HashMap<String, Object>();
		if (useTransactionId) {
			headers.put(StringLookup.lookup(385, s), referenceIdList);
			if (!arrayofTimes.isEmpty())
				headers.put(StringLookup.lookup(2583, s), arrayofTimes);
		} else {
			headers.put(StringLookup.lookup(1519, s), referenceIdList);
		}
		// With the feature enabled, flag 1 is added after 0 and 2 before the set is encoded by
		// OnDotApiUtils.encodeFlags.
		if (PreferenceListStore.getInstance(this).hasEnabledFeature(StringLookup.lookup(
				Integer.parseInt(s) != 0 ? 1 : 121, s))) {
			tags = new int[3];
			tags[0] = 0;
			tags[1] = 2;
			tags[2] = 1;
		} else {
			tags = new int[2];
			tags[0] = 0;
			tags[1] = 2;
		}
		headers.put(StringLookup.lookup(4, s), OnDotApiUtils.encodeFlags(tags));
		headers.put(StringLookup.lookup(3, s),
				Integer.parseInt(s) != 0 ? null :
					StringLookup.lookup(3, s));
		controller.sendRequest(
				StringLookup.lookup(Integer.parseInt(s) != 0 ? 1 : 82, s), headers);

	}

	@Override
	public void initLayout() {
		Intent intent = null;
		String s = "";
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				StringDecoder.decode("", Integer.parseInt(s) != 0 ? 1 : 5));
		View v = inflater.inflate(R.layout.mcs_layout_transaction_details, null);
		this.setContentLayout(v);
		this.setupTitleBar(true, true, false,
				getString(R.string.app_title_transaction_details));
		intent = getIntent();
		notificationType = intent.getIntExtra(StringDecoder.decode("", 135), -1);
		// Enrichment starts only for notification types 500 and 501, and only while CardManager
		// reports that no cards are loaded.
		if ((notificationType == 500 || notificationType == 501)
				&& !CardManager.isLoaded()) {
			initEnrichmentController();
		}
		if (getIntent().getExtras() != null && getIntent().getExtras()
				.containsKey(StringDecoder.decode("", 49 * 13))) {
			useTransactionId = getIntent()
					.getBooleanExtra(StringDecoder.decode("", 689 / 137), false);
		}
		if (getIntent().getExtras() != null && getIntent().getExtras()
				.containsKey(StringDecoder.decode("", 55 * 63))) {
			hasCachedTransactions = getIntent()
					.getBooleanExtra(StringDecoder.decode("", -17 - 30), false);
		}
		// Without cached transactions, loader 1 is started here, in addition to loader 0 started
		// in onCreate.
		if (!hasCachedTransactions) LoaderManager.getInstance(this).initLoader(1, null, this);
		// The starting page's id is written to the shared instance under the key that
		// useTransactionId selects; onTransactionsLoaded later looks the page up by it.
		if (useTransactionId) {
			TransactionsCurrentValue.getSharedInstance()
			.setCurrentTransactionId(
				getIntent().getStringExtra(StringDecoder.decode("", 23 * 21)));
		} else {
			TransactionsCurrentValue.getSharedInstance()
			.setCurrentTransactionReferenceId(
				getIntent().getStringExtra(StringDecoder.decode("", 62 - 38)));
		}		
		pager = (ViewPager2) findViewById(R.id.myViewPager);
		// Keeps one page on each side alive, so the neighbouring fragments that
		// refreshAdjacentItems looks up can exist.
		pager.setOffscreenPageLimit(1);
        // A fresh list here means onTransactionsLoaded normally clears rather than creates.
        this.transactions = new ArrayList<>();
    }

	@Override
	public void onReceiveActivityResult(
			int requestCode, int resultCode, Intent data) {
		super.onReceiveActivityResult(requestCode, resultCode, data);
		// A child screen that returns 100 has changed the transaction, so the current one is
		// fetched again.
		if (100
        == resultCode) {
			requestTransactionUpdate();
		}
	}

	public void onStatusChanged(String status, Object obj) {
	}
	
	@Override
	public void onBackPressed() {
		TransactionFragmentAdapter adapter = pagerAdapter;
		// The screen is left when there is no adapter, no page for the current reference id, or
		// when collapseDetails returns true; otherwise the press stays on this screen.
		if (adapter == null
				|| adapter.findFragment(TransactionsCurrentValue.getSharedInstance()
					.getCurrentTransactionReferenceId()) == null
				|| pagerAdapter.findFragment(TransactionsCurrentValue.getSharedInstance()
					.getCurrentTransactionReferenceId()).collapseDetails()) {
			// The result is set before super.onBackPressed closes the activity, so the caller
			// receives it.
			onBackNavigation();
			super.onBackPressed();
		}
	}

    public void showDisputeConfirmation() {
		// TransactionDetailOpener receives the dialog's callback; no cancel text is set as the
		// last argument.
		TransactionDetailOpener interaction = new TransactionDetailOpener(this);
		String confirmText = Integer.parseInt("") != 0
			? null : getString(R.string.are_you_sure);
		String disputeText = getString(R.string.itsnotme_confirmation);
		String continueLabel = Integer.parseInt("") != 0 ? null
			: getString(R.string.app_global_continue_text);
		String cancelLabel = getString(R.string.app_global_cancel_text);
		showConfirmDialog(interaction, confirmText, disputeText, continueLabel, cancelLabel,
			(String) null);
	}

	public void requestTransactionUpdate() {
		List<Long> arrayofTimes = null;
		List<String> referenceIdList = null;
		Map<String, Object> headers = null;
		String s = "";
		if (!(controller instanceof TransactionController)) {
			controller = new TransactionController(this, this);
			controller.init();
		}
		referenceIdList = Integer.parseInt(s) != 0 ? null : new ArrayList<String>();
		arrayofTimes = new ArrayList<Long>();
		headers = new HashMap<String, Object>();
		// Works from the shared current values, not the intent. The time is unboxed only when it
		// is set and is sent only when positive.
		if (TransactionsCurrentValue.getSharedInstance().getCurrentTransactionTime() != null) {
			long timeQuery = TransactionsCurrentValue.getSharedInstance()
					.getCurrentTransactionTime();
			if (timeQuery > 0) {
				arrayofTimes.add(timeQuery);
			}
		}
		// With transaction ids, the time list may be sent as well; with reference ids, only the id
		// list is sent.
		if (useTransactionId) {
			referenceIdList.add(TransactionsCurrentValue.getSharedInstance()
					.getCurrentTransactionId());
			if (Integer.parseInt(s) == 0)
				headers.put(StringDecoder.decode("", -62), referenceIdList);
			if (!arrayofTimes.isEmpty())
				headers.put(StringDecoder.decode("", 32), arrayofTimes);
		} else {
			referenceIdList.add(TransactionsCurrentValue.getSharedInstance()
					.getCurrentTransactionReferenceId());
			headers.put(StringDecoder.decode("", 63), referenceIdList);
		}
		String s1 = "";
		int[] tags = null;
		// The same feature check and tag sets as in fetchTransactions: {0, 2}, or {0, 2, 1} when
		// the feature is enabled.
		if (PreferenceListStore.getInstance(this)
				.hasEnabledFeature(StringDecoder.decode("", Integer.parseInt(s1) != 0 ? 0 : -3 - 53))) {
			tags = new int[3];
			tags[0] = 0;
			tags[1] = 2;
			tags[2] = 1;
		} else {
			tags = new int[2];
			tags[0] = 0;
			tags[1] = 2;
		}
        headers.put(StringDecoder.decode("", 11), OnDotApiUtils.encodeFlags(tags));
        headers.put(StringDecoder.decode("", 129),
				Integer.parseInt(s1) != 0 ? null :
					StringDecoder.decode("", -52));
        controller.sendRequest(StringDecoder.decode("", 1035 / 186), headers);
    }
	
	/**
	 * Maps screen tags to API tags: 1 stays 1, 2 stays 2, 3 becomes 4, and anything else becomes
	 * 0.
	 */
	public int toApiTag(int input) {
		if (input == 1) return 1;
		if (input == 2) return 2;
		if (input == 3) return 4;
		return 0;
	}
	
	/**
	 * The inverse of toApiTag: 4 becomes 3. fromApiTag(toApiTag(3)) returns 3, and any unknown
	 * value becomes 0.
	 */
	public int fromApiTag(int input) {
		if (input == 1) return 1;
		if (input == 2) return 2;
		if (input == 4) return 3;
		return 0;
	}
	
	public void sendDisputeAction(int disputeTag) {
		Map<String, Object> args = null;
		String s = "";
		if (!(controller instanceof ActivityApiController)) {
			controller = new ActivityApiController(this, this);
			controller.init();
		}
		args = Integer.parseInt(s) != 0 ? null : new HashMap<String, Object>();
		// The dispute uses the shared current reference id and time, so it applies to the page
		// shown when it is sent.
		args.put(StringLookup.lookup(171, s),
				TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId());
		args.put(StringLookup.lookup(62, s),
				TransactionsCurrentValue.getSharedInstance().getCurrentTransactionTime());
		args.put(StringLookup.lookup(112, s),
				Integer.parseInt(s) != 0 ? null : toApiTag(disputeTag));
		args.put(StringLookup.lookup(783, s),
				Integer.parseInt(s) != 0 ? null : 2);
        controller.sendRequest(StringLookup.lookup(Integer.parseInt(s) != 0 ? 1 : 5, s), args);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences prefs = null;
        int savedNotification = -1;
        int notification = -1;

        String s = "";

        // The window is set up before super.onCreate.
        OnDotAppUtils.setupWindow(this);
		super.onCreate(savedInstanceState);
		// Loader 0 is started on every creation; its cursor reaches loadTransactions through
		// onCursorReady.
		LoaderManager.getInstance(this).initLoader(0, null, this);
		if (getIntent().getExtras() != null
				&& this.getIntent().getExtras().containsKey(Integer.parseInt(s) != 0 ? null :
					StringDecoder.decode("", 3 + 41))) {
			// Unchecked cast: the extra is expected to be a list of strings.
			referenceIds = (ArrayList<String>) this.getIntent().getExtras().get(Integer.parseInt(s) != 0 ? null :
					StringDecoder.decode("", 5));
		}
		isSingleTransaction = this.isActionIntent();
		if (getIntent().hasExtra(Integer.parseInt(s) != 0 ? null :
			StringDecoder.decode("", 11 * 37))) {
			if (getIntent()
				.getBooleanExtra(Integer.parseInt(s) != 0 ? null :
					StringDecoder.decode("", -5 - -34), false)) {
				prefs = getSharedPreferences(Integer.parseInt(s) != 0 ? null :
					StringDecoder.decode("", 31), Context.MODE_PRIVATE);
				savedNotification = prefs.getInt(Integer.parseInt(s) != 0 ? null :
					StringDecoder.decode("", 27), -1);
				notification = getIntent().getIntExtra(Integer.parseInt(s) != 0 ? null : 
					StringDecoder.decode("", 327 / 75), -1);
                // A stored value of -1 means nothing is pending. The stored id must equal the
                // intent's notification id, and it is reset to -1 afterwards so the same push is
                // not handled twice.
                if (savedNotification != -1 && savedNotification == notification) {
                    PushActionHandler.getSharedInstance().setActionNotification(true);
                    PushActionHandler.getSharedInstance().setPushDataString(
						getIntent().getStringExtra(StringDecoder.decode("", 92 - 46)));
					prefs.edit()
					.putInt(StringDecoder.decode("", -32), -1)
					.commit();					
				}
			}
		}
        PushActionHandler pushActionHandler = PushActionHandler.getSharedInstance();
        // PushActionHandler is a shared singleton, so its content is shown here whichever code set
        // it, and resetValues clears it after a single display.
        if (pushActionHandler
				.isActionNotification()) {
        	try {
        		String content = pushActionHandler
						.getPushDataString();
				showMessage(content, false);
			} catch (Exception ex) {
				logger.error(StringDecoder.decode("", 112 + 42), ex.getMessage());
			}
			pushActionHandler.resetValues();
		}
		if (getIntent().hasExtra(Integer.parseInt(s) != 0 ? null : 
			StringDecoder.decode("", 5 * 31))) {
			if (getIntent().getStringExtra(StringDecoder.decode("", 5 + 125)) != null) {
				pushTransactionId = getIntent().getStringExtra(StringDecoder.decode("", 348 / 113));
			}
		}
		long timestamp = getIntent().getLongExtra(Integer.parseInt(s) != 0 ? null :
			StringDecoder.decode("", 35 * 5), Long.MIN_VALUE);
		// Long.MIN_VALUE marks a missing extra; only a positive timestamp replaces the shared
		// current time.
		if (timestamp > 0) {
			TransactionsCurrentValue.getSharedInstance().setCurrentTransactionTime(timestamp);
		}
    }

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundles) {
		Uri uri = null;
		String s = "";
		if (id == 0) {
			String queryKey = getIntent().getStringExtra(Integer.parseInt(s) != 0 ? 
					null : StringDecoder.decode("", -47 - -13));
			String queryValue = getIntent().getStringExtra(Integer.parseInt(s) != 0 ? 
					null : StringDecoder.decode("", 11 * 23));
			// When both key and value extras are present, the whole table URI is queried;
			// queryValue only chooses the URI and is not passed as a selection.
			if (queryKey != null && queryValue != null) {
				uri = TransactionsProvider.CONTENT_URI;
			} else {
				StringBuilder sb =
						new StringBuilder()
						.append(TransactionsProvider.CONTENT_URI)
						.append(s)
						.append(queryKey);
				uri = Uri.parse(sb.toString());
			}
            return new CursorLoader(this, uri,
                    projectionColumns, null, null, StringDecoder.decode("", 5));
		}
		else if (id == 1) {
			String queryKey = getIntent().getStringExtra(Integer.parseInt(s) != 0 ? 
					null : StringDecoder.decode("", 578 / 148));
			// Loader 1 needs its key extra, and the extra path segment is added only with
			// transaction ids. Without the key, or for other ids, the base class creates the
			// loader.
			if (queryKey != null) {
				String table = useTransactionId ? StringDecoder.decode("", 1827) : "";
				StringBuilder sb =
						new StringBuilder()
						.append(TransactionsProvider.CONTENT_URI)
						.append(table)
						.append(queryKey);
				uri = Uri.parse(sb.toString());
	            return new CursorLoader(this, uri,
	                    projectionColumns, null, null, StringDecoder.decode("", 4));
			}
		}
		return super.onCreateLoader(id, bundles);
	}

	@Override
	public void onLoadFinished(Loader<android.database.Cursor> loader, android.database.Cursor data) {
		// Routes loader results into onCursorReady, which tells loader 0 from loader 1.
		onCursorReady(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume, right after creation, sends no update; each later resume asks the
		// server for the current transaction.
		if (!skipResumeRefresh) {
			requestTransactionUpdate();
		}
		skipResumeRefresh = false;
	}

	@Override
	public void onUpdateComplete(String status) {
		super.onUpdateComplete(status);
		// A null status is ignored.
		if (status == null) {
			return;
		}
		if (status.equalsIgnoreCase("")) {
			// For notification types 500 and 501, a matching status opens TransactionActivity and
			// closes this screen before any reload.
			if (notificationType == 500 || notificationType == 501) {
				startActivity(new Intent(this, TransactionActivity.class));
				finish();
				return;
			}
		}
		if (status.equalsIgnoreCase("") && isSingleTransaction && pendingTransactions.isEmpty()) {
			// Restarts loader 0 after an update while a single-transaction screen still has
			// nothing pending; this also re-creates a loader that clearOtoPopupShown destroyed.
			LoaderManager.getInstance(this).restartLoader(0, null, this);
		}
	}

	@Override
	public void onData(Map<String, Object> response) {
		if (response == null)
			return;

		String s = "";
		String action = getApiName(response);
		// Some actions only hide progress, and the next group returns with no further handling.
		if (action.equalsIgnoreCase(StringLookup.lookup(275, s))) {
			hideProgress();
			return;
		}
		if (action.equalsIgnoreCase(StringLookup.lookup(637, s))
				|| action.equalsIgnoreCase(StringLookup.lookup(6, s))
				|| (Integer.parseInt(s) != 0 ? null : StringLookup.lookup(5, s))
						.equalsIgnoreCase(action)) {
			return;
		}
		// This action triggers a follow-up request for the current transaction, keyed as
		// putTransactionId decides.
		if (action.equalsIgnoreCase(StringLookup.lookup(181, s))) {
			Map<String, Object> headers = null;
			if (!(controller instanceof TransactionController)) {
				controller = new TransactionController(this, this);
				controller.init();
			}
			String s1 = "";
			headers = new HashMap<String, Object>();
			String eventId = useTransactionId
					? TransactionsCurrentValue.getSharedInstance().getCurrentTransactionId()
					: TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId();
			putTransactionId(eventId, headers);
			headers.put(StringLookup.lookup(-2, s1),
					TransactionsCurrentValue.getSharedInstance().getCurrentTransactionTime());
			headers.put(StringLookup.lookup(-58, s1),
					StringLookup.lookup(3233, s1));
            controller.sendRequest(StringLookup.lookup(4, s1),
					headers);
        }
		if (response.containsKey(StringLookup.lookup(6, s))) {
			Map<String, Object> errorBundle = (Map<String, Object>) response
					.get(StringLookup.lookup(441, s));
			if (errorBundle == null)
				return;
			// The status is read through its text, so numeric and string values both parse; values
			// other than 0, -1 and 2 show no message.
			int status = Integer.parseInt(errorBundle.get(StringLookup.lookup(163, s)).toString());
			String errorMessage = "";
			switch (status) {
				case 0:
					// With status 0, one action parses the response and another shows a message
					// dialog; any other action refreshes the current transaction.
					if (action.equals(StringLookup.lookup(5, s)))
						ResponseParser.parseResponse(response);
					else if (action.equalsIgnoreCase(StringLookup.lookup(627, s))) {
						// A message carried in the bundle wins; otherwise AssetManager looks one
						// up by code, and a placeholder in it is filled from the bundle.
						if (hasValue(errorBundle, StringLookup.lookup(3, s))
								&& errorBundle.get(StringLookup.lookup(-22, s)).toString().length() > 0)
							errorMessage = errorBundle.get(StringLookup.lookup(4, s)).toString();
						else
							errorMessage = AssetManager.getInstance().getMessage(this,
									(Integer.parseInt(s) != 0 ? null
											: errorBundle.get(StringLookup.lookup(935, s))).toString(),
									pushTransactionId);
						if (errorBundle.containsKey(StringLookup.lookup(3, s))
								&& errorMessage.contains(StringLookup.lookup(1071, s)))
							errorMessage = AssetManager.fillTemplate(errorMessage,
									errorBundle.get(StringLookup.lookup(2173, s)));
						showConfirmDialog((DialogCallback) null,
								Integer.parseInt(s) != 0 ? null :
									getString(R.string.app_appName_value),
								errorMessage,
								getString(R.string.app_global_ok_text),
								(String) null,
								(String) null);
					} else
						requestTransactionUpdate();
					break;
				case -1:
				case 2:
					// Error statuses -1 and 2 build the message the same way. An action with a
					// matching code shows the time-expired dialog, another action shows a dialog,
					// and the rest show a plain message.
					if (errorBundle.containsKey(StringLookup.lookup(3, s))
							&& errorBundle.get(StringLookup.lookup(-90, s)) != null
							&& errorBundle.get(StringLookup.lookup(95, s)).toString()
									.length() > 0)
						errorMessage = errorBundle.get(StringLookup.lookup(5, s)).toString();
					else if (errorBundle.containsKey(StringLookup.lookup(166, s))
							&& errorBundle.get(StringLookup.lookup(1927, s)) != null)
						errorMessage = AssetManager.getInstance().getMessage(this,
								(Integer.parseInt(s) != 0 ? null
										: errorBundle.get(StringLookup.lookup(125, s))).toString(),
								pushTransactionId);
					else
						errorMessage = "";
					if (errorBundle.containsKey(StringLookup.lookup(155, s))
							&& errorMessage.contains(StringLookup.lookup(1435, s)))
						errorMessage = AssetManager.fillTemplate(errorMessage,
								errorBundle.get(StringLookup.lookup(79, s)));
					if (action.equalsIgnoreCase(StringLookup.lookup(3009, s))
							&& TextUtils.equals(errorBundle.get(StringLookup.lookup(3, s)).toString(),
									StringLookup.lookup(791 / 222, s)))
						showTimeExpiredDialog(errorMessage);
					else if (action.equalsIgnoreCase(StringLookup.lookup(134, s)))
						showConfirmDialog((DialogCallback) null,
								Integer.parseInt(s) != 0 ? null :
									getString(R.string.app_appName_value),
								errorMessage,
								getString(R.string.app_global_ok_text),
								(String) null, (String) null);
					else
						showMessage(errorMessage, false);
					break;
			}
			if (action
					.equalsIgnoreCase(StringLookup.lookup(3, s))) {
				Map<String, Object> meta = getResponseMetadata(response);
				int responseType = Integer.parseInt(s) != 0 ? 1 : getIntValue(meta);
				// A response type of 4 adds the partial-success message after the status handling.
				if (responseType == 4) {
					showMessage(getApplicationContext().getString(
							R.string.app_partial_success_transactions), true);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
    	// Both parse tasks are cancelled when still running, so no parse continues after the
    	// activity is destroyed.
    	TransactionListParseTask task = transactionLoadTask;
    	if (task != null && task.getStatus() == OnDotAsyncTask.Status.RUNNING) {
            transactionLoadTask.cancel(true);
		}
		task = additionalLoadTask;
		if (task != null && task.getStatus() == OnDotAsyncTask.Status.RUNNING) {
            additionalLoadTask.cancel(true);
		}
    }

	@Override
	public void onItemClick(
			AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * Static entry that forwards to the private panel handler, for callers outside this class.
	 */
	public static void onDetailRowClick(TransactionDetailActivity activity, View view) {
		activity.onPanelClicked(view);
	}

	/**
	 * Static entry to the OTO confirm handler; it dismisses otoDialog, so the dialog must exist.
	 */
	public static void onDetailClick(TransactionDetailActivity activity, View view) {
		activity.onOtoConfirmed(view);
	}

	/**
	 * Static entry that asks the server for the current transaction again.
	 */
	public static void reloadDetails(TransactionDetailActivity activity) {
		activity.requestTransactionUpdate();
	}

	public ArrayList<OndotTransaction> getTransactions() {
		// Returns the live backing list, so callers see later refills and their changes reach the
		// pager.
		return transactions;
	}

	/** The position of the transaction with the reference id in the list, or -1. */
	public int indexOfTransactionFor(String referenceId, List<OndotTransaction> list) {
		// A null list or a null reference id gives -1.
		for (int i = 0; list != null && i < list.size(); i++) {
			if (referenceId != null && referenceId.equals(list.get(i).getTransactionReferenceId())) {
				return i;
			}
		}
		return -1;
	}

	/** A push message left an action for the shown transaction: the screen handles it as that type. */
	private void handlePushNotification(int notification) {
		// Stores the pushed type; onUpdateComplete checks it against 500 and 501.
		notificationType = notification;
	}

	/** Leaving the details: the list that opened them reloads, as a memo or tag may have changed. */
	private void onBackNavigation() {
		// RESULT_OK is set on every exit through onBackPressed.
		setResult(RESULT_OK);
	}

    /** The first button of the screen's dialog closes the dialog. */
    public static void dispatchButton1Click(com.beltera.mcs.widgets.CustomDialog dialog, View view) {
        // Closes the dialog without any other action.
        dialog.dismiss();
    }

    /** The dialog's row that leads to the card's controls and alerts. */
    public static void onDialogRowClick(TransactionDetailActivity activity, com.beltera.mcs.widgets.CustomDialog dialog, View view) {
        dialog.dismiss();
        // Closes the dialog before opening the controls screen for currentTransaction's card.
        activity.startControlsAlerts();
    }

    /** Keeps the user's memo on the transaction shown. */
    public void saveMemo(String memo) {
        // Sent without a location, so only the current reference id and the memo go to the server.
        postTransactionLocation(TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId(), memo, null);
    }
}
