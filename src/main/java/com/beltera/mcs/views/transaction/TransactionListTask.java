/*
 * Turns a cursor of transaction rows into the ListItem rows of a transaction screen, off the main
 * thread. doInBackground calls loadTransactions, which calls readTransactions. That builds one
 * OndotTransaction per row and adds a card label from the cards provider, a COF status and
 * enrichment data from a second provider. It then lays the items out as a pending section followed
 * by date-headed sections. onPostExecute passes the list to notifyResult, which hands it to the
 * ResultListener. The context, cursor and listener come only from the constructor, and the context
 * must be a TransactionActivity because the list items are built as its inner classes.
 */
package com.beltera.mcs.views.transaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.media.a_2;
import android.text.TextUtils;

import androidx.activity.o_2;
import androidx.activity.result.c_2;

import com.google.gson.Gson;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.ListItem;

import org.apache.commons.lang3.builder.CompareToBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class TransactionListTask extends OnDotAsyncTask {

	/**
	 * Used for the warning when enrichment JSON fails to parse and for the error when the listener
	 * throws.
	 */
	AppLogger logger = new AppLogger();
	/**
	 * Columns requested from the enrichment provider in readTransactions; set once in the static
	 * block below.
	 */
	private static final String[] projection;
	
	private ResultListener listener;
	/**
	 * Source rows; this task reads it but never closes it.
	 */
	private Cursor cursor;
	/**
	 * Used for resources and content queries, and cast to TransactionActivity when list items are
	 * built.
	 */
	private Context context;
	
	static {
		String projArray[] = null;
		try {
			projArray = new String[] { XorStringDecoder.decode("", 5), XorStringDecoder.decode("", 154),
					XorStringDecoder.decode("", 69) };
		} catch (TransactionListDataParseTask$ParseException e) {
		}
		// Assigned after the try so the final field is set exactly once, even when the catch is
		// taken.
		projection = projArray;
	}
	
	/**
	 * Reused across calls: readTransactions creates it once and clears it on each run.
	 */
	ArrayList<OndotTransaction> transactions;

	/**
	 * Ignores params and returns readTransactions' result, which is null when the cursor is null
	 * or closed.
	 */
	public ArrayList<ListItem> loadTransactions(Void... params) {
		return readTransactions();
	}

	
	@SuppressLint("Range")
	private void fillCardTypeLabel(Context context, OndotTransaction transaction) {
		String cardRef = transaction.getCardReferenceId();
		Uri cardUri;
		{
			StringBuilder sbUri = new StringBuilder();
			sbUri.append(CardsProvider.CONTENT_URI);
			c_2.d(sbUri, "", cardRef, 0, 8);
			cardUri = Uri.parse(sbUri.toString());
		}

		Cursor cursor;
		String cardTypeKey = null;
		String groupId;
		{
			String[] projection;
			{
				projection = new String[2];
				projection[0] = XorStringDecoder.decode("", 11 * 63);
				projection[1] = XorStringDecoder.decode("", -23 + 29);
			}
			// With several matching rows, each one overwrites the key and group id, so the last
			// row's values are used.
			cursor = context.getContentResolver().query(cardUri, projection, null, null, null);
			// Default group id, kept when the cursor is null or has no rows; cardTypeKey then
			// stays null.
			groupId = context.getApplicationContext().getString(R.string.app_default_group_id);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					cardTypeKey = o_2.h("", 663, cursor);
					groupId = o_2.h("", 27, cursor);
				}

				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}

		{
			try {
				String maskedString;
				String lastFour;
				{
					maskedString = transaction.getCrdNoMask();
					// Example: a mask of length 12 gives start 8, and substring(8, 12) takes the
					// last four characters.
					int start = transaction.getCrdNoMask().length();
					start -= 4;
					lastFour = maskedString.substring(start, transaction.getCrdNoMask().length());
				}

				StringBuilder cardLabel;
				{
					cardLabel = new StringBuilder();
					cardLabel.append(AssetStore.getTitle(context.getApplicationContext(), cardTypeKey, groupId));
					cardLabel.append(context.getString(R.string.app_card_number_prefix_text));
					cardLabel.append(lastFour);
				}
				// Any exception in this block, such as a mask shorter than four characters, leaves
				// the label unset.
				transaction.setCardTypeLabel(cardLabel.toString());
			} catch (Exception e) {

			}
		}
	}

	@SuppressLint("Range")
	private ArrayList<ListItem> readTransactions() {
		if (transactions == null) {
			transactions = new ArrayList<OndotTransaction>();
		}
		transactions.clear();

		if (cursor == null || cursor.isClosed()) {
			return null;
		}
		// The cast is needed because HeaderItem, DividerItem and OndotTransactionItem are inner
		// classes built with activity.new.
		TransactionActivity activity = (TransactionActivity) context;

		{
			OndotTransaction transaction;
			long timeStamp;
			// Rechecking isClosed stops the loop cleanly if the cursor is closed partway through.
			while (!cursor.isClosed() && cursor.moveToNext()) 
			{
				String dispute = null;
				int colIndex;

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(-58 + 14, ""));
				String txRefId = cursor.getString(colIndex); 
				transaction = new OndotTransaction();
				transaction.setTransactionReferenceId(txRefId);

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(27, ""));
				transaction.setTransMerchant(cursor.getString(colIndex)); 

				timeStamp = parseLong(a_2.a(21, "", cursor)); 
				transaction.setTransDate(timeStamp); 

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(69, ""));
				// The amount is stored as text from a double, e.g. 12.5 becomes "12.5" and 10
				// becomes "10.0".
				transaction.settransAmount("" + cursor.getDouble(colIndex)); 

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(585, ""));
				transaction.settransStatus(cursor.getString(colIndex)); 

				transaction.settag(""); 
				transaction.setalertStatus(IntKeyXorDecoder.decode(341, "")); 

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(3, ""));
				transaction.settranCurrency(cursor.getString(colIndex)); 

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(-47, ""));
				transaction.settranType(cursor.getString(colIndex)); 

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(98, ""));
				transaction.setCity(cursor.getString(colIndex)); 

				// These fields are not read from the cursor; every row gets empty strings and
				// Long.MIN_VALUE.
				transaction.settransMerchantAddress("");
				transaction.setcardUsed("");
				transaction.setactNumber("");
				transaction.setpostedDate(Long.MIN_VALUE);
				transaction.setGeneratedAlert("");

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(22 - 1, "")); 
				dispute = cursor.getString(colIndex);

				// Only a non-empty value is parsed; Boolean.parseBoolean yields true only for
				// "true" in any case, and an empty value leaves the disputable flag at its
				// default.
				if (!TextUtils.isEmpty(dispute)) {
					transaction.setDisputable(Boolean.parseBoolean(dispute));
				}

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(361 / 60, ""));

				String isOffNetwork = cursor.getString(colIndex);

				// Unlike the dispute flag, an empty value here is set to false explicitly.
				if (!TextUtils.isEmpty(isOffNetwork)) {
					transaction.setIsOffNetwork(Boolean.parseBoolean(isOffNetwork));
				} else {
					transaction.setIsOffNetwork(false);
				}

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(2805, ""));
				transaction.setDisputableInfo(cursor.getString(colIndex)); 
				
				transaction.setalertGenerated(a_2.a(67, "", cursor), this.context.getString(R.string.app_global_yes_text), this.context.getString(R.string.app_global_no_text)); //parse alert generated

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(176, ""));
				transaction.settranSubType(cursor.getString(colIndex)); 

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(2773, ""));
				transaction.setTransactionGroupId(cursor.getString(colIndex)); 
				
				String countryValue = a_2.a(-65, "", cursor);
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(243, ""));
				// The country shown comes from TransactionDetailFormatter combining two cursor
				// values.
				transaction.setCountry(new TransactionDetailFormatter().translateValue(countryValue, cursor.getString(colIndex), this.context)); 

				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(87, ""));
				transaction.setMccCode(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(5, ""));
				transaction.setMerchantPostalCode(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(2223, ""));
				transaction.setMerchantType(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(100, ""));
				transaction.setState(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(4, ""));
				transaction.setSubscriberLat(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(24, ""));
				transaction.setSubscriberLong(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(25, ""));
				transaction.setSubscriberLocationAccuracy(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(62, ""));
				transaction.setTransactionLatitude(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(45, ""));
				transaction.setTransactionLongitude(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(65, ""));
				transaction.setPostalCodeLatitude(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(-23, ""));
				transaction.setPostalCodeLongitude(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(3, ""));
				transaction.setPostalCodeLocationAccuracy(cursor.getString(colIndex)); 
				
				colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(4, ""));
				transaction.setCardNumberMask(cursor.getString(colIndex)); 
				
				// Selection for the enrichment rows of this transaction
				String selection;
				{
					// The selection limits the enrichment query to rows for this transaction's
					// reference id.
					StringBuilder sbUri;
					sbUri = new StringBuilder();
					String columnName = IntKeyXorDecoder.decode(27, "");
					c_2.d(sbUri, columnName, txRefId, 0, 7);
					selection = sbUri.toString();
				}
				Uri queryUri;
				{
					StringBuilder sbUri;
					sbUri = new StringBuilder();
					sbUri.append(EnrichmentDataProvider.CONTENT_URI);
					sbUri.append("");
					String uriString = sbUri.toString();
					queryUri = Uri.parse(uriString);
				}

				CofStatus cofStatus = new CofStatus();

				{
					colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(5, ""));
					// Active is set only when the column is non-null, and is true only when the
					// value equals the compared string, ignoring case.
					if (cursor.getString(colIndex) != null) {
						boolean active = a_2.a(559, "", cursor).equalsIgnoreCase(IntKeyXorDecoder.decode(-70, ""));
						cofStatus.setActive(active);
					}

					colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(391, ""));
					cofStatus.setStatusReason(cursor.getString(colIndex));

					colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(27, ""));
					cofStatus.setDetectionReason(cursor.getString(colIndex));

					colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(68, ""));
					cofStatus.setCofType(cursor.getString(colIndex));

					colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(-64 + 2, ""));
					// As with active, the feedback flag is left at its default when the column is
					// null.
					if (cursor.getString(colIndex) != null) {
						boolean needFeedback = a_2.a(15, "", cursor).equalsIgnoreCase(IntKeyXorDecoder.decode(4, ""));
						cofStatus.setNeedCofFeedback(needFeedback);
					}

					colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(6, ""));
					cofStatus.setMerchantClass(cursor.getString(colIndex));

					colIndex = cursor.getColumnIndex(IntKeyXorDecoder.decode(-61, ""));
					cofStatus.setMerchantClassId(cursor.getString(colIndex));
				}

				transaction.setCofStatus(cofStatus);

				// Runs a separate cards-provider query for every transaction row.
				fillCardTypeLabel(this.context, transaction);

				Cursor pdctCursor = this.context.getContentResolver().query(queryUri, projection, selection, null, null);

				// Each enrichment row replaces the previous value, so the transaction keeps the
				// last row's result, which is null if that row failed to parse.
				while (pdctCursor.moveToNext()) {
					EnrichmentData pdct = null;
					String jsonString = a_2.a(243, "", pdctCursor);

					if (jsonString != null) {
						try {
							Gson pdctGson = new Gson();
							Object jsonObject = OnDotAppUtils.parseJson(jsonString);
							jsonString = jsonObject.toString();
							// The JSON is first normalised through OnDotAppUtils.parseJson and
							// toString, then mapped to EnrichmentData by Gson.
							pdct = (EnrichmentData) pdctGson.fromJson(jsonString, EnrichmentData.class); 
						} catch (Exception ex) {
							logger.logWarning(IntKeyXorDecoder.decode(29 * 13, ""), ex.getMessage(), ex);
							pdct = null;
						}
					}
					transaction.setEnrichmentData(pdct);
				}

				if (!pdctCursor.isClosed()) {
					pdctCursor.close();
				}

				transactions.add(transaction);
			}
		}

		// Tracks which headers (the pending header and each formatted date) were already added, so
		// each appears once.
		ArrayList<String> idxList = new ArrayList<String>();
		ArrayList<ListItem> transactionList = new ArrayList<ListItem>();
		transactionList.clear();

		// Pending transactions go first, under their own header
		for (OndotTransaction ondotTransaction : transactions) {
			// A transaction goes in the pending section when its status matches this value and its
			// date is inside the pending window.
			if (ondotTransaction.gettransStatus() != null && ondotTransaction.gettransStatus().equalsIgnoreCase(IntKeyXorDecoder.decode(1155, ""))
					&& isPendingTransaction(ondotTransaction.getTransDate()) == true) {
				if (!idxList.contains(this.context.getString(R.string.header_pending_transaction))) {
					idxList.add(this.context.getString(R.string.header_pending_transaction));
					transactionList.add(activity.new HeaderItem(this.context.getString(R.string.header_pending_transaction), this.context));
				}

				ListItem transactionItem = activity.new OndotTransactionItem(ondotTransaction);
				// An item is skipped if an equal item is already in the list.
				if (!transactionList.contains(transactionItem)) {
					transactionList.add(transactionItem);
				}
			}
		}

		ArrayList<String> transactionReferenceIds = new ArrayList<String>();
		String dateFormat = IntKeyXorDecoder.decode(-31 + 1, "");

		// Sorting happens after the pending pass, so the pending section keeps cursor order while
		// the date sections follow this sort.
		Collections.sort(transactions, (a, b) -> compareTransactions(dateFormat, a, b));

		// The remaining transactions are grouped under one header per formatted date
		for (OndotTransaction ondotTransaction : transactions) {
			transactionReferenceIds.add(ondotTransaction.getTransactionReferenceId());
			// Transactions with a null status, or one that differs from this value, are listed
			// under their date; this can include ones already shown as pending.
			if (ondotTransaction.gettransStatus() == null || !ondotTransaction.gettransStatus().equalsIgnoreCase(IntKeyXorDecoder.decode(-109, ""))) {
				String formatDate = DateUtils.formatDateLocalized(this.context.getApplicationContext(), ondotTransaction.getTransDate(), IntKeyXorDecoder.decode(1519, ""), false);
				
				if (!idxList.contains(formatDate)) {
					idxList.add(formatDate);
					// A divider goes before each new date header except when the list is still
					// empty, so the list never starts with a divider.
					if (!transactionList.isEmpty()) {
						transactionList.add(activity.new DividerItem(this.context));
					}
					transactionList.add(activity.new HeaderItem(formatDate, this.context));
				}

				ListItem transactionItem = activity.new OndotTransactionItem(ondotTransaction);

				if (!transactionList.contains(transactionItem)) {
					transactionList.add(transactionItem);
				}
			}
		}

		idxList.clear();
		return transactionList;
	}
	
	/**
	 * Orders transactions by formatted date string descending, then by off-network flag with false
	 * first, then by timestamp descending, then by reference id descending.
	 */
	private int compareTransactions(String dateFormat, OndotTransaction a, OndotTransaction b) {
		String startDate = DateUtils.formatDateLocalized(this.context.getApplicationContext(), a.getTransDate(), dateFormat, false);
		String endDate = DateUtils.formatDateLocalized(this.context.getApplicationContext(), b.getTransDate(), dateFormat, false);

		// Later date first, then on-network flag, then newer time, then reference id
		CompareToBuilder comparison = new CompareToBuilder();
		// The arguments are swapped (b before a) to get descending order; the same swap is used
		// for timestamp and id below.
		comparison.append(endDate, startDate);
		comparison.append(a.getIsOffNetwork(), b.getIsOffNetwork());
		comparison.append(b.getTransDate(), a.getTransDate());
		comparison.append(b.getTransactionReferenceId(), a.getTransactionReferenceId());

		return comparison.toComparison();
	}

	/**
	 * Calls the base onPostExecute, then the listener; an exception from the listener is logged
	 * rather than rethrown.
	 */
	public void notifyResult(ArrayList<ListItem> transactionList) {
		super.onPostExecute(transactionList);
		try {

			if (this.listener != null) {
				this.listener.onTransactionsLoaded(transactionList);
			}
		} catch (Exception ex) {
			String tag = IntKeyXorDecoder.decode(112 + 9, "");
			logger.logError(tag, new StringBuilder().append(IntKeyXorDecoder.decode(1363, "")).append(ex.getMessage()).toString(), ex);
		}
	}
	
	/**
	 * Returns the parsed long, or 0 when the catch clause is taken.
	 */
	private long parseLong(String value) {
		try {
			if (value != null) {
				return Long.parseLong(value);
			} else {
				return Long.parseLong("");
			}
		} catch (TransactionListDataParseTask$ParseException e) {

		}

		return 0;
	}

	/**
	 * True when transDate is after the end of today minus the configured timeout in days.
	 */
	private boolean isPendingTransaction(long transDate) {
		// End of the current day
		GregorianCalendar compareTime = new GregorianCalendar();
		{
			{
				{
					{
						{
							// The calendar starts at the current time; these sets move it to
							// 23:59:59.000 of today.
							compareTime.set(Calendar.HOUR_OF_DAY, 23);
						}
						compareTime.set(Calendar.MINUTE, 59); 
					}
					compareTime.set(Calendar.SECOND, 59); 
				}
				compareTime.set(Calendar.MILLISECOND, 0); 
			}
		}
		
		long compareTimeMillis;
		{
			compareTimeMillis = 0;
			compareTimeMillis = compareTime.getTimeInMillis(); 			
		}

		int pendingTransactionTimeout;
		long pendingTransactionTimeoutInMillis;
		{
			TimeUnit timeUnitDays;
			{
				pendingTransactionTimeoutInMillis = 0;
				timeUnitDays = TimeUnit.DAYS;
				// The timeout comes from an integer resource and is read in days.
				pendingTransactionTimeout = this.context.getResources().getInteger(R.integer.app_transaction_pendingTransactionTimeout_value);
			}
			pendingTransactionTimeoutInMillis = timeUnitDays.toMillis(pendingTransactionTimeout);
		}

		long futureTransTimestamp;
		futureTransTimestamp = compareTimeMillis - pendingTransactionTimeoutInMillis;

		boolean futureTrans = false;
		// Example: with a 3-day timeout the cutoff is 23:59:59 three days ago, so a transaction
		// from two days ago counts as pending and one from four days ago does not. A future
		// timestamp also counts.
		futureTrans = transDate > futureTransTimestamp;

		return futureTrans;
	}

	/**
	 * The context must be a TransactionActivity, because readTransactions casts it.
	 */
	public TransactionListTask(Context context, Cursor cursor, ResultListener listener) {
		super();
		this.context = context;
		this.cursor = cursor;
		this.listener = listener;
	}

	/**
	 * Receives the built list on the main thread; the list may be null when readTransactions
	 * returned null.
	 */
	public interface ResultListener {
		public void onTransactionsLoaded(ArrayList<ListItem> transactionList);
	}

	@Override
	public Object doInBackground(Object[] params) {
		ArrayList<ListItem> transactions = null;
		try {
			// The params array is cast to Void[] so it can be passed to loadTransactions; its
			// contents are never read.
			transactions = loadTransactions((Void[]) params);

		} catch (TransactionListDataParseTask$ParseException ex) {

		}
		return transactions;
	}

	@Override
	public void onPostExecute(Object result) {
		try {

			// The result is the list from doInBackground, or null, and is passed on unchanged.
			notifyResult((ArrayList<ListItem>) result);
		} catch (TransactionListDataParseTask$ParseException ex) {

		}
	}

}
