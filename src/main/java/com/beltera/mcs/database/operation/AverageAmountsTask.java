/*
 * Persists a server response holding a list of transaction maps by turning each map into
 * ContentValues rows and bulk-inserting them into the transactions, transaction-attribute and
 * enrichment-data content providers. saveAverages drives the work: for each transaction it calls
 * getControlGroupOption to resolve an option from the transaction's group id, shouldHighlight to
 * match that option against the transaction's configurations, and buildAverageValues to collect
 * attribute rows. State is shared through singletons: TransactionsCurrentValue holds the has-next,
 * searching and filtering flags, and ViewConstants holds id lists that later feed a provider
 * delete once no further page is expected. runOperation and doInBackground both run saveAverages
 * before returning, and runActionUpdate forwards to dispatchAction, which drives an
 * ActionUpdateController and refreshes card-detail screens.
 */
package com.beltera.mcs.database.operation;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.media.a_2;

import androidx.activity.l_2;
import androidx.activity.o_2;
import androidx.appcompat.widget.c_2;

import com.banking.bankinglibrary.activities.fragment.DispatchRunnable;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.controller.ActionUpdateController;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.database.TransactionAttributeProvider;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.PlaceholderUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.fragment.CardDetailFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A DatabaseOperation whose work happens synchronously inside runOperation; the constructor only
 * stores its inputs.
 */
public class AverageAmountsTask extends DatabaseOperation {
	
	/**
	 * Stores the request id, the parsed response map and the callback in inherited fields; nothing
	 * is read or written until runOperation is called.
	 */
	public AverageAmountsTask(String requestId, Map<String, Object> requestResponseData, ConnectorCallback callback) {
		this.requestId = requestId;
		this.responseData = requestResponseData;
		this.connector = callback;
	}

	/**
	 * args must hold at least one element, and args[0] must be the Context used for provider
	 * access, resources and preferences; the base result is returned only after saveAverages has
	 * finished all inserts and deletes.
	 */
	@Override
	public String runOperation(Context... args) {
		try{
			Context ctx = args[0];
			this.saveAverages(ctx);
			return super.runOperation(args);
		}
		catch(TransactionListOperation$Exception oe){
			return null;
		}
	}
	
	/**
	 * Runs only when responseData is non-null and the parsed subaction is 0 or 4; otherwise it
	 * returns without touching any provider.
	 */
	public void saveAverages(Context ctx){
		if(this.responseData != null){
			// The default of -1 makes a response without the subaction key fall through the 0-or-4
			// check, so nothing is saved; for example, a missing key leaves -1 and the method
			// ends.
			int subaction = -1;
			if(this.responseData.containsKey(IntKeyXorDecoder.decryptStringWithKey(142, ""))) {
				// The value is read from a nested map and parsed from its text, so a non-numeric
				// value makes Integer.parseInt throw NumberFormatException, and a missing nested
				// map makes the chained get throw NullPointerException.
				subaction = Integer.parseInt(((Map<String,Object>)this.responseData.get(IntKeyXorDecoder.decryptStringWithKey(71, ""))).get(IntKeyXorDecoder.decryptStringWithKey(285, "")).toString());
			}
			PreferenceListStore pls = PreferenceListStore.getInstance(ctx);
			// Read once here and used twice below: it gates the sync dispatch after the insert and
			// suppresses the enrichment-data delete.
			boolean hasBankIqFeature = pls.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(1209, ""));
			if(subaction == 0 || subaction == 4){
				// A null list, meaning the key is absent, skips every insert and delete below.
				final List<Object> averageAmountsList = (List<Object>)this.responseData.get(IntKeyXorDecoder.decryptStringWithKey(6, ""));
				
				if(averageAmountsList != null){
					// Rows for the three providers are collected separately so that each provider
					// receives a single bulkInsert after the loop.
					ArrayList<ContentValues> savedValues = new ArrayList<ContentValues>();
					ArrayList<ContentValues> savedAttributes = new ArrayList<ContentValues>();
					ArrayList<ContentValues> savedEnrichmentData = new ArrayList<ContentValues>();
					
					// The has-next flag is set only when the value is present;
					// Boolean.parseBoolean yields true only for the text "true" in any case, so
					// any other text clears the flag, which in turn allows the delete pass at the
					// end.
					if(this.responseData.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null)
						TransactionsCurrentValue.getSharedInstance().setHaveNext(Boolean.parseBoolean(this.responseData.get(IntKeyXorDecoder.decryptStringWithKey(-78, "")).toString()));
					
					// These two lists are filled independently, each under its own non-null check,
					// so they can differ in length; both are sent together in the sync batch.
					ArrayList<String> transactionIdsForSync = new ArrayList<String>();
					ArrayList<String> controlGroupOptionsForSync = new ArrayList<String>();
					
					// Queried once before the loop so that each transaction is tested against the
					// same list without another provider query.
					List<String> defaultCards = TransactionDetailsSaveOperation.queryTransactionIds(ctx);
					// Loop through the transactions
					for(Object o : averageAmountsList){
						// Each element must be a Map; any other type throws ClassCastException and
						// stops the whole save.
						Map<String,Object> transaction = (Map)o;
						
						// Null or empty maps produce no row at all, so a response of only empty
						// entries inserts nothing.
						if(transaction != null && transaction.entrySet().iterator().hasNext()) {
							// Create the ContentValues object
							ContentValues values = new ContentValues();
							
							o_2.n(ctx, values, IntKeyXorDecoder.decryptStringWithKey(63, ""));
							
							// The blocks below share one shape: a key is looked up, and the
							// following call runs only when its value is non-null, so fields
							// missing from the response leave values unchanged instead of adding
							// nulls.
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(-14, "")) != null)
								a_2.d(36, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(78, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null)
								a_2.d(-5, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(86, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null)
								a_2.d(115, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(186, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(74, "")) != null)
								a_2.d(3, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(159, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(1083, "")) != null)
								a_2.d(2193, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(4, ""));
							// The amount comes from one of two sources: when the amount object's
							// text equals a fixed marker, ignoring case, another field's text is
							// used after a substring replacement; otherwise the value comes from
							// the helper call.
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(-36, "")) != null){
								Object amountObj = transaction.get(IntKeyXorDecoder.decryptStringWithKey(259, ""));
								String amountValue;
								// amountObj is non-null here only if the guard above and this
								// lookup read the same entry; a null value would throw
								// NullPointerException on toString.
								if(amountObj.toString().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(195, ""))){
									amountValue = transaction.get(IntKeyXorDecoder.decryptStringWithKey(47, "")).toString();
									amountValue = amountValue.replace(
											IntKeyXorDecoder.decryptStringWithKey(48, ""),
											IntKeyXorDecoder.decryptStringWithKey(58, ""));
									
								}
								else{
									amountValue = l_2.a(35, "", transaction);
								}
								// Whichever branch ran, the chosen text is stored under one
								// column, so readers of that column never need to know which
								// source produced it.
								values.put(IntKeyXorDecoder.decryptStringWithKey(10, ""), amountValue);
							}
							
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(3, "")) != null)
								a_2.d(174, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(3, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null)
								a_2.d(137, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(1073, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(119, "")) != null)
							{
								// The id is stored in the row and also added to the shared
								// ViewConstants list, which drives the delete at the end, and to
								// the local list sent in the sync batch.
								values.put(IntKeyXorDecoder.decryptStringWithKey(-23, ""), transaction.get(IntKeyXorDecoder.decryptStringWithKey(5, "")).toString());
								
								ViewConstants.getTransactionIds().add(transaction.get(IntKeyXorDecoder.decryptStringWithKey(-60, "")).toString());
								transactionIdsForSync.add(transaction.get(IntKeyXorDecoder.decryptStringWithKey(66, "")).toString());
							}
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(-105, "")) && transaction.get(IntKeyXorDecoder.decryptStringWithKey(16, "")) != null) {
								a_2.d(115, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(4, ""));
							}
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(69, "")) != null){
								// A non-empty currency name is URL-encoded with URLEncoder, so,
								// for example, "A B" becomes "A+B"; an empty name skips encoding
								// and is stored as the empty string.
								String currencyName = l_2.a(-71, "", transaction);
								
								if (currencyName.length() > 0)
								{
									// If encoding throws, for example on an unsupported charset
									// name, the raw name is stored instead of failing the whole
									// transaction.
									try {
										currencyName = URLEncoder.encode(currencyName, IntKeyXorDecoder.decryptStringWithKey(-73, ""));
									}
									catch (Exception e) {
										// keep the value as it is
									}
								}
								values.put(IntKeyXorDecoder.decryptStringWithKey(-51, ""), currencyName);
							}
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(57, "")) != null)
								a_2.d(-100, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(126, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null)
								a_2.d(5, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(98, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(-44, "")) != null)
								a_2.d(-100, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(113, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(167, "")) != null)
								a_2.d(427, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(-70, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null)
								a_2.d(3, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(3, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(45, "")) != null)
								a_2.d(4, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(-54, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(113, "")) != null)
								a_2.d(107, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(68, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(47, "")) != null)
								a_2.d(4, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(-35, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null)
								a_2.d(91, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(77, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(625, "")) != null)
							{
								// The option is stored in the row and also added to
								// controlGroupOptionsForSync, so only transactions carrying this
								// field contribute to the sync batch's option list.
								values.put(IntKeyXorDecoder.decryptStringWithKey(885, ""), transaction.get(IntKeyXorDecoder.decryptStringWithKey(45, "")).toString());
								controlGroupOptionsForSync.add(transaction.get(IntKeyXorDecoder.decryptStringWithKey(5, "")).toString());
							}
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(148, "")) != null)
								a_2.d(377, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(215, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(72, "")) != null)
								a_2.d(218, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(3, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(27, "")) != null)
								a_2.d(817, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(6, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(135, "")) != null)
								a_2.d(23, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(1575, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null)
								a_2.d(319, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(5, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(35, "")) != null)
								a_2.d(15, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(82, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(119, "")) != null)
								a_2.d(1295, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(173, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(130, "")) != null)
								a_2.d(23, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(153, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null)
								a_2.d(15, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(2255, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(567, "")) != null)
								a_2.d(231, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(-38, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(2205, "")) != null)
								a_2.d(-5, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(4, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(413, "")) != null)
								a_2.d(2703, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(1701, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null)
								a_2.d(3, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(6, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null)
								a_2.d(3, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(4, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(74, "")) != null)
								a_2.d(429, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(3, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(49, "")) != null)
								a_2.d(136, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(465, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(81, "")) != null)
								a_2.d(44, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(1247, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(-33, "")) != null)
								a_2.d(4, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(4, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(1443, "")) != null)
								a_2.d(19, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(1911, ""));
							if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(8, "")) != null)
								a_2.d(-66, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(-3, ""));
							
							// The lookup's value must be present, since toString on a null value
							// throws NullPointerException; when it matches one of the ids in
							// defaultCards, the column is set to the empty string.
							if(defaultCards.contains(transaction.get(IntKeyXorDecoder.decryptStringWithKey(-23, "")).toString()))
								values.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), "");
							
							// save the control group id and control group option for the transaction
							String groupId = ctx.getString(R.string.app_default_group_id);
							// groupId keeps the app resource default unless the transaction both
							// has the key and holds a non-null value, so every row gets a group
							// id.
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(-115, ""))){
								if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(38, "")) != null)
									groupId = l_2.a(2091, "", transaction);
							}
							// The resolved option can be null when no group table matches;
							// shouldHighlight then finds no match and returns false.
							String transactionControlGroupOption = AverageAmountsTask.getControlGroupOption(ctx, groupId, IntKeyXorDecoder.decryptStringWithKey(1, ""));
							
							// Stored unconditionally, so rows from transactions without their own
							// group id carry the resource default.
							values.put(IntKeyXorDecoder.decryptStringWithKey(-29, ""), groupId);
							
							if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(83, "")) != null)
								a_2.d(33, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(1197, ""));
							
							if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(8, "")) != null)
								a_2.d(5, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(1845, ""));
							
							if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(67, "")) != null)
								a_2.d(3009, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(5, ""));
							
							// These nested blocks need both the key to be present and its value to
							// be non-null before the call runs; a key mapped to null is skipped
							// the same way as a missing key.
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(6, "")))
								if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(172, "")) != null)
									a_2.d(5, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(2, ""));
							
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(-78, "")))
								if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(-111, "")) != null)
									a_2.d(-108, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(5, ""));
							
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(119, "")))
								if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(1219, "")) != null)
									a_2.d(1209, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(4, ""));
							
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, "")))
								if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(18, "")) != null)
									a_2.d(5, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(202, ""));
							
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(-10, "")))
								if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(-108, "")) != null)
									a_2.d(5, "", transaction, values, IntKeyXorDecoder.decryptStringWithKey(627, ""));
							
							// Each block writes one column whose name is held in textFormatter and
							// whose value is the source's text, and it runs only when the guard
							// lookups pass.
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(-12, "")))
								if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(189, "")) != null)
								{
									String textFormatter = IntKeyXorDecoder.decryptStringWithKey(161, "");
									String comparator = transaction.get(IntKeyXorDecoder.decryptStringWithKey(6, "")).toString();
									values.put(textFormatter, comparator);
								}
							
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(27, "")))
								if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(207, "")) != null)
								{
									String textFormatter = IntKeyXorDecoder.decryptStringWithKey(1323, "");
									String comparator = transaction.get(IntKeyXorDecoder.decryptStringWithKey(-13, "")).toString();
									values.put(textFormatter, comparator);
								}
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(56, "")))
								if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(1197, "")) != null)
								{
									String textFormatter = IntKeyXorDecoder.decryptStringWithKey(127, "");
									String comparator = transaction.get(IntKeyXorDecoder.decryptStringWithKey(2065, "")).toString();
									values.put(textFormatter, comparator);
								}
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(47, "")))
								if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(399, "")) != null)
								{
									String textFormatter = IntKeyXorDecoder.decryptStringWithKey(51, "");
									String comparator = transaction.get(IntKeyXorDecoder.decryptStringWithKey(323, "")).toString();
									values.put(textFormatter, comparator);
								}
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(4, "")))
								if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(195, "")) != null)
								{
									String textFormatter = IntKeyXorDecoder.decryptStringWithKey(-64, "");
									String comparator = transaction.get(IntKeyXorDecoder.decryptStringWithKey(44, "")).toString();
									values.put(textFormatter, comparator);
								}
							// These blocks check only for a non-null value, without a separate
							// containsKey test, and store the looked-up value's text.
							if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(21, "")) != null)
							{
								String textFormatter = IntKeyXorDecoder.decryptStringWithKey(46, "");
								String comparator = transaction.get(IntKeyXorDecoder.decryptStringWithKey(35, "")).toString();
								values.put(textFormatter, comparator);
							}
							if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(5, "")) != null)
							{
								String textFormatter = IntKeyXorDecoder.decryptStringWithKey(1121, "");
								String comparator = transaction.get(IntKeyXorDecoder.decryptStringWithKey(102, "")).toString();
								values.put(textFormatter, comparator);
							}
							if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(74, "")) != null)
							{
								String textFormatter = IntKeyXorDecoder.decryptStringWithKey(145, "");
								String comparator = transaction.get(IntKeyXorDecoder.decryptStringWithKey(999, "")).toString();
								values.put(textFormatter, comparator);
							}
							if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(-29, "")) != null)
							{
								String textFormatter = IntKeyXorDecoder.decryptStringWithKey(48, "");
								String comparator = transaction.get(IntKeyXorDecoder.decryptStringWithKey(1421, "")).toString();
								values.put(textFormatter, comparator);
							}
							if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null)
							{
								String textFormatter = IntKeyXorDecoder.decryptStringWithKey(223, "");
								String comparator = transaction.get(IntKeyXorDecoder.decryptStringWithKey(325, "")).toString();
								values.put(textFormatter, comparator);
							}
							
							// Each row gets the current time in milliseconds when it is built, so
							// rows in one batch can differ by the time the loop takes.
							values.put(IntKeyXorDecoder.decryptStringWithKey(49, ""), (long)(new Date()).getTime());
							
							// remember the transaction while searching transactions
							if (TransactionsCurrentValue.getSharedInstance().isSearching()){
								if (transaction.get(IntKeyXorDecoder.decryptStringWithKey(-2, "")) != null){
									 ViewConstants.getSearchedTransactionIds().add(transaction.get(IntKeyXorDecoder.decryptStringWithKey(1881, "")).toString());
								}
							}
							
							// Transaction Attributes
							if(transaction.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) != null && transaction.get(IntKeyXorDecoder.decryptStringWithKey(2025, "")) != null) {
								savedAttributes.addAll(this.buildAverageValues(ctx, transaction.get(IntKeyXorDecoder.decryptStringWithKey(84, "")), transaction.get(IntKeyXorDecoder.decryptStringWithKey(184, ""))));
							}
							
							// Do we highlight?
							final boolean highlightTransaction = AverageAmountsTask.shouldHighlight(transactionControlGroupOption, transaction.get(IntKeyXorDecoder.decryptStringWithKey(163, "")));
							
							// Add the highlight flag to the ContentValues
							values.put(IntKeyXorDecoder.decryptStringWithKey(441, ""), String.valueOf(highlightTransaction));
							
							// Add the ContentValues to the list
							savedValues.add(values);
							
							// enrichment data
							if(transaction.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, "")) && transaction.get(IntKeyXorDecoder.decryptStringWithKey(-17, "")) != null && transaction.get(IntKeyXorDecoder.decryptStringWithKey(-35, "")) != null) {
								MCSUserModel sub = MCSUserModel.getSharedInstance(ctx);
								// The subscriber credentials from the shared MCSUserModel are
								// passed with the id so each enrichment row is tied to the current
								// user.
								String uniqueSubscriberCredentials = sub.getUniqueSubscriberCredentials();
								String transactionId = transaction.get(IntKeyXorDecoder.decryptStringWithKey(4, "")).toString();
								Object enrichmentData = transaction.get(IntKeyXorDecoder.decryptStringWithKey(50, ""));
								if(enrichmentData != null) {
									ContentValues enrichmentDataValues = EnrichmentDataOperation.buildContentValues(ctx, uniqueSubscriberCredentials, transactionId, enrichmentData);
									if(enrichmentDataValues != null) {
										savedEnrichmentData.add(enrichmentDataValues);
									}
								}
							}
							
						}
					}

					// Save the transactions
					if (!savedValues.isEmpty())
					{
						// Save the ContentValues in the list
						ContentValues[] contentArray = new ContentValues[savedValues.size()];
						// One bulkInsert for the whole page; toArray fills the exactly sized array
						// rather than allocating a new one.
						ctx.getContentResolver().bulkInsert(TransactionsProvider.CONTENT_URI, savedValues.toArray(contentArray));
						
						// The sync batch is sent only when the feature is enabled and the session
						// id is non-empty, and only after the insert, so the ids it names already
						// exist locally.
						if(hasBankIqFeature && !CookieSessionManager.getSessionId(ctx).equalsIgnoreCase("")){
							Map<String,Object> batch = new HashMap<String,Object>();
							batch.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), transactionIdsForSync);
							batch.put(IntKeyXorDecoder.decryptStringWithKey(-47, ""), controlGroupOptionsForSync);
							
							// The two action codes 2 and 1 are passed to
							// OnDotApiUtils.combineFlags, and its result is stored in the batch.
							int[] actions = new int[2];
							actions[0] = 2;
							actions[1] = 1;
							// ctx must be an Activity here, because the cast is needed to post the
							// DispatchRunnable to the UI thread; other Context types throw
							// ClassCastException.
							batch.put(IntKeyXorDecoder.decryptStringWithKey(7, ""), OnDotApiUtils.combineFlags(actions));
							batch.put(IntKeyXorDecoder.decryptStringWithKey(345, ""), IntKeyXorDecoder.decryptStringWithKey(62, ""));
							
							((Activity)ctx).runOnUiThread(new DispatchRunnable(3, ctx, batch));
						}
						
					}
					
					// save the attributes of transactions
					if(!savedAttributes.isEmpty()) {
						ContentValues[] contentArray = new ContentValues[savedAttributes.size()];
						// Attribute rows go in after the transaction rows, again as a single
						// bulkInsert.
						ctx.getContentResolver().bulkInsert(TransactionAttributeProvider.CONTENT_URI, savedAttributes.toArray(contentArray));
					}
					
					// save the enrichment data of transactions
					if(!savedEnrichmentData.isEmpty()) {
						ContentValues[] contentArray = new ContentValues[savedEnrichmentData.size()];
						// Enrichment rows are inserted through a URI built from the provider's
						// base URI with one extra path segment.
						ctx.getContentResolver().bulkInsert(EnrichmentDataProvider.CONTENT_URI.buildUpon().appendPath(IntKeyXorDecoder.decryptStringWithKey(121, "")).build(), savedEnrichmentData.toArray(contentArray));
					}
					
					// If we have all of the transactions
					if(!TransactionsCurrentValue.getSharedInstance().getHaveNext() && !TransactionsCurrentValue.getSharedInstance().isFilteringTransaction()){

						// Query the stored transactions
						Cursor cursor = ctx.getContentResolver().query(
								TransactionsProvider.CONTENT_URI, 
								new String[] { IntKeyXorDecoder.decryptStringWithKey(255, "") }, 
								null, 
								null, 
								null);
						
						// The cursor is used only to check that the transactions table has at
						// least one row; with zero rows, no delete runs.
						if(cursor != null && cursor.getCount() > 0) {
							// Build the URI to delete from
							StringBuilder uriBuilder = new StringBuilder();
							uriBuilder.append(TransactionsProvider.CONTENT_URI);
							// uri stays null when the helper returns 0.
							int appended = c_2.c(100, "", uriBuilder, 0, 15);
							
							Uri uri = appended != 0 ? Uri.parse(uriBuilder.toString()) : null;
							
							// The shared id list, which holds every id added during this run and
							// possibly earlier runs, is copied into an array that serves as the
							// selection arguments.
							String[] storedTransactionIds = ViewConstants.getTransactionIds().toArray(new String[ViewConstants.getTransactionIds().size()]);
							
							// Delete the transactions
							if(subaction == 0 || subaction == 4)
							{
								// Enrichment rows are deleted only when there are ids and the
								// feature is off; with the feature on, those rows are kept.
								if((storedTransactionIds.length > 0) && (!hasBankIqFeature)) {
									Cursor enrichmentCursor = ctx.getContentResolver().query(
											EnrichmentDataProvider.CONTENT_URI,
											new String[] { IntKeyXorDecoder.decryptStringWithKey(-14, "") },
											null,
											null,
											null);
									
									// The enrichment delete runs only if that table has rows; the
									// placeholder list is sized by the id count so each id binds
									// to exactly one placeholder.
									if(enrichmentCursor != null && enrichmentCursor.getCount() > 0) {
										StringBuilder innerSelection = new StringBuilder();
										innerSelection.append(IntKeyXorDecoder.decryptStringWithKey(4, ""));
										innerSelection.append(PlaceholderUtils.placeholders(storedTransactionIds.length));
										
										ctx.getContentResolver().delete(
												EnrichmentDataProvider.CONTENT_URI, 
												innerSelection.append("").toString(), 
												storedTransactionIds
										);
									}
									
									// Closes only the enrichment cursor; the outer transactions
									// cursor is closed after the whole delete block.
									if(enrichmentCursor != null && !enrichmentCursor.isClosed())
										enrichmentCursor.close();
								}
							
								// The selection prefix plus one placeholder per id, matched
								// against the same id array, forms the delete on the transactions
								// URI built above.
								if(storedTransactionIds.length > 0){
									StringBuilder selection = new StringBuilder();
									selection.append(IntKeyXorDecoder.decryptStringWithKey(11, ""));
									selection.append(PlaceholderUtils.placeholders(storedTransactionIds.length));
									
									ctx.getContentResolver().delete(
											uri, 
											selection.append("").toString(), 
											storedTransactionIds
											);
								}
							}
						}
						
						// Reached whether or not the count check passed, so the cursor is closed
						// in both the empty and non-empty cases.
						if(cursor != null && !cursor.isClosed())
							cursor.close();
					}
					
				}
			}
		}
	}
	
	/**
	 * A BaseActivity acts as its own AppUpdateListener; any other context must still be an
	 * Activity, and the current fragment must implement AppUpdateListener, or the casts throw.
	 */
	private static void dispatchAction(Context context, Map data){
		try
		{
			if(context instanceof BaseActivity){
				ActionUpdateController action = new ActionUpdateController((Activity) context, (AppUpdateListener)context);
				// prepare is skipped when the activity is a CardDetailFragmentActivity, and that
				// activity's card details are refreshed directly afterwards.
				if(!(context instanceof CardDetailFragmentActivity)){
					action.prepare();
				}
				action.dispatch(XorStringDecoder.decryptString("", -70), data);
			}
			else
			{
				ActionUpdateController action = new ActionUpdateController((Activity) context, (AppUpdateListener) MCSApplicationInstance.getCurrentFragment());
				action.dispatch(XorStringDecoder.decryptString("", 189), data);
			}
			
			// Card details are refreshed on the activity when it is the card-detail screen,
			// otherwise on the current fragment if it is a CardDetailFragment; otherwise nothing
			// is refreshed.
			if(context instanceof CardDetailFragmentActivity){
				((CardDetailFragmentActivity)context).refreshCardDetails();
			}
			else if(MCSApplicationInstance.getCurrentFragment() instanceof CardDetailFragment){
				((CardDetailFragment)MCSApplicationInstance.getCurrentFragment()).refreshCardDetails();
			}
		}
		catch(TransactionListOperation$Exception oe){
			
		}
	}
	
	/**
	 * Returns one row per attribute map, tagged with the transaction id's text when the id is
	 * non-null; a null or empty attribute list gives an empty list, never null.
	 */
	private List<ContentValues> buildAverageValues(Context ctx, Object transactionAttributesObj, Object transactionId)
	{
		final List<Object> transactionAttributes = (List<Object>)transactionAttributesObj;
		ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
		
		if(transactionAttributes!=null && !transactionAttributes.isEmpty()) {
			for(Object attributeObj : transactionAttributes) {
				
				// Each attribute must be a Map; a null element throws NullPointerException on the
				// first get.
				Map<String, Object> attribute = (Map<String, Object>)attributeObj;
				
				ContentValues values = new ContentValues();
				
				o_2.n(ctx, values, IntKeyXorDecoder.decryptStringWithKey(6, ""));
				if(transactionId != null)
					values.put(IntKeyXorDecoder.decryptStringWithKey(50, ""), transactionId.toString());
				
				if(attribute.get(IntKeyXorDecoder.decryptStringWithKey(-78, "")) != null)
					a_2.d(4, "", attribute, values, IntKeyXorDecoder.decryptStringWithKey(475, ""));
				if(attribute.get(IntKeyXorDecoder.decryptStringWithKey(40, "")) != null)
					a_2.d(3, "", attribute, values, IntKeyXorDecoder.decryptStringWithKey(2205, ""));
				
				contentValues.add(values);
			}
		}
		
		return contentValues;
	}
	
	/**
	 * Walks the configurations in order, and the first one whose option text equals the control
	 * group option, ignoring case, decides the result by parsing its flag, or a fixed default text
	 * when the flag is missing.
	 */
	public static boolean shouldHighlight(String transactionControlGroupOption, Object highlightConfigurations){
		try{
			// Any cast or lookup failure inside the loop is caught below and yields false, as does
			// a null or empty list or no match.
			final List<Object> activeConfigurations = (List<Object>)highlightConfigurations;
			
			if(activeConfigurations!=null && !activeConfigurations.isEmpty()){
				for(Object activeConfiguration : activeConfigurations){
					Map<String,Object> configuration = (Map<String,Object>)activeConfiguration;
					
					// A configuration without a usable option gets the empty string, so it can
					// match only an empty control group option; a null control group option never
					// matches, because equalsIgnoreCase(null) is false.
					final String optionValue = (configuration.containsKey(XorStringDecoder.decryptString("", 139)) && configuration.get(XorStringDecoder.decryptString("", 91)) != null) ? configuration.get(XorStringDecoder.decryptString("", 1785)).toString() : "";
					
					if(optionValue.equalsIgnoreCase(transactionControlGroupOption)){
						return Boolean.parseBoolean((configuration.containsKey(XorStringDecoder.decryptString("", 91)) && configuration.get(XorStringDecoder.decryptString("", 123)) != null) ? configuration.get(XorStringDecoder.decryptString("", 2457)).toString() : XorStringDecoder.decryptString("", 2451));
					}
				}
			}
		}
		catch(Exception ex){
			
		}
		
		return false;
	}
	
	/**
	 * Returns the label of the first table in the asset group whose system label equals vg,
	 * ignoring case, or null when the group is missing, empty or unmatched; which match wins
	 * depends on the map's iteration order.
	 */
	public static String getControlGroupOption(Context c, String uniqueGroupIdentifier, String vg){
		final Map<String, Object> groupsTable = AssetStore.getInstance().getGroup(c, IntKeyXorDecoder.decryptStringWithKey(31, ""), uniqueGroupIdentifier);
		
		if(groupsTable!=null && groupsTable.size()!=0){
			for (Map.Entry<String, Object> items : groupsTable.entrySet()) {
				
				final Map<String, Object> table = (Map<String, Object>)items.getValue();
				
				// Entries with a null table are skipped instead of failing the search.
				if(table==null)
					continue;
				
				// Both values default to the empty string, so a table without the system-label key
				// matches only when vg is empty, and a matching table without a label returns the
				// empty string.
				String controlGroupLabel = "";
				String system_label = "";
				
				if(table.containsKey(IntKeyXorDecoder.decryptStringWithKey(1081, "")))
					system_label = (String)table.get(IntKeyXorDecoder.decryptStringWithKey(-49, ""));
				
				if(table.containsKey(IntKeyXorDecoder.decryptStringWithKey(-36, "")))
					controlGroupLabel = l_2.a(-42, "", table);
				
				if(system_label.equalsIgnoreCase(vg)){
					return controlGroupLabel;
				}
								
			}
		}
		
		return null;
	}
	
	/**
	 * Public entry point that forwards to dispatchAction unchanged.
	 */
	public static void runActionUpdate(Context context, Map data){
		dispatchAction(context, data);
	}
	
	/**
	 * params must be an array whose runtime type is Context[]; an Object[] holding Context
	 * elements still fails the array cast with ClassCastException.
	 */
	@Override
	public Object doInBackground(Object[] params){
		try{
			return runOperation((Context[]) params);
		}
		catch(TransactionListOperation$Exception oe){
			return null;
		}
	}
}
