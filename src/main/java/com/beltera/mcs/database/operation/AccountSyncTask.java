/*
 * Copies an account-list response into local content providers, then runs the inherited base
 * operation. doInBackground casts its arguments to contexts and calls runOperation, which calls
 * syncAccounts before super.runOperation. syncAccounts continues only when the response status
 * parses to 0. It then groups account entries by one field and, for each group, updates the
 * account row and inserts attribute, fund-transfer, message and card-mapping rows. Each account id
 * that updateAccount writes is added to the warnings list. The final cleanup binds those ids to a
 * delete on AccountProvider, and only when the subscriber already has stored account rows.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.database.AccountAttributeProvider;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardAccountMappingProvider;
import com.beltera.mcs.database.FundTransferProvider;
import com.beltera.mcs.database.InsertionCounter;
import com.beltera.mcs.database.MessageProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.PlaceholderUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Database operation task that synchronizes account information.
 * Handles account details, attributes, fund transfers, messages, and card mappings.
 */
public class AccountSyncTask extends DatabaseOperation {

	/**
	 * Runs the account synchronization and then the base operation
	 * @param arg0 Array of android contexts, first element used for account sync
	 * @return result of the base operation, null if failed
	 */
	@Override
	public String runOperation(Context ... arg0) {
		// Sync comes first so the account rows are written before the base operation runs; if the
		// caught exception escapes either call, the caller gets null instead of the base result.
		try {
			syncAccounts(arg0[0]);
			return super.runOperation(arg0);
		}
		catch (AccountListOpertation$ArrayOutOfBoundsException e){
			return null;
		}
	}

	/**
	 * Syncs the accounts from the response data to the local database.
	 * Nothing is synced unless the status in the response is 0.
	 * @param mContext Android context
	 */
	public void syncAccounts(Context mContext){
		AppLogger logger = new AppLogger();
		logger.logInfo("",
      	XorStringDecoder.decryptString(-52, ""));
		// Keyed by one field of each account entry, so entries that share a key collapse: two
		// entries both keyed "A" leave one map entry, the later one, and the insert count becomes
		// 1.
		Map<String, Map<String, Object>> accountInfo = new HashMap<>();

		// Returning here or at the next check also skips the cleanup at the end, so stored rows
		// stay as they were.
		if (responseData == null){
			return;
		}
		if (!responseData.containsKey(XorStringDecoder.decryptString(5, ""))){
			return;
		}

		// Sync status: only 0 continues with the sync
		int status = Integer.parseInt(((Map<String, Object>) responseData.get(
	      	XorStringDecoder.decryptString(3363, ""))).get(
	      	XorStringDecoder.decryptString(32, "")).toString());
		// A non-zero status returns before any write or delete. A status value that is not numeric
		// makes Integer.parseInt throw NumberFormatException, which this method does not catch.
		if (status != 0){
			return;
		}
		//get account datas
		List<Object> accountList = (List<Object>)responseData.get(
      	XorStringDecoder.decryptString(166, ""));
		//transfer to map for easy checking
		if (!accountList.isEmpty()){
			// Null list elements are skipped; every other element must be a Map whose key field is
			// non-null, since toString is called on it.
			for (Object obj : accountList){
				if (obj != null){
					Map<String, Object> accountObj = (Map<String, Object>)obj;
					accountInfo.put(accountObj.get(
				      	XorStringDecoder.decryptString(57, "")).toString(), accountObj);
				}
			}
		}
		if (accountInfo.size() > 0){
			InsertionCounter counter = InsertionCounter.getInstance();
			// The total is the number of distinct groups, not the raw list length.
			counter.setInsertCount(accountInfo.size());

			int count = 0;
			for (Map.Entry<String, Map<String, Object>> accountMap : accountInfo.entrySet()) {
				// Set before the group is processed, so for three groups the pending count goes 1,
				// 2, 3, the 1-based position of the group in progress. HashMap iteration order is
				// unspecified, so which group is first can vary.
				InsertionCounter.getInstance().setPendingCount(count + 1);
				Map<String,Object> accountGroupMap = accountMap.getValue();
				// Starts as the app_default_group_id resource string and is replaced only when the
				// group map has a non-null value for the checked entry; every sub-write below
				// receives this groupId.
				String groupId = mContext.getResources().getString(R.string.app_default_group_id);

				if (accountGroupMap.containsKey(XorStringDecoder.decryptString(-38, "")) && 
						accountGroupMap.get(
				      	XorStringDecoder.decryptString(413, "")) != null){
					groupId = androidx.activity.l_2.a(40, "", accountGroupMap);
				}
				AppLogger logger1 = new AppLogger();
				StringBuilder aStringBuilder = new StringBuilder();
				aStringBuilder.append(XorStringDecoder.decryptString(148, ""));
				aStringBuilder.append(groupId);
				logger1.logInfo("",
				      	aStringBuilder.toString());
				
				// The account detail map, an id taken from the group map, and a visibility flag
				// from hasAccountData on another entry of the group are passed together;
				// updateAccount does nothing with a null detail map.
				if (accountGroupMap.containsKey(XorStringDecoder.decryptString(87, ""))){
					Map<String, Object> accountDetail = (Map<String, Object>)accountGroupMap.get(
			      		XorStringDecoder.decryptString(5, ""));
					updateAccount(mContext,
			      		accountDetail,
			      		androidx.activity.l_2.a(73, "", accountGroupMap),
			        	hasAccountData(accountGroupMap.get(
			      			XorStringDecoder.decryptString(177, ""))), groupId);
				}

				
				// Each attribute element becomes its own insert under the same groupId.
				if (accountGroupMap.containsKey(XorStringDecoder.decryptString(-31, ""))){
					insertAccountAttributes(mContext, (List<Object>)accountGroupMap.get(
		            XorStringDecoder.decryptString(3339, "")),
		            androidx.activity.l_2.a(103, "", accountGroupMap),
		            groupId);
				}

				
				// A group contributes at most one fund-transfer row per sync.
				if (accountGroupMap.containsKey(XorStringDecoder.decryptString(3, ""))){
					insertFundTransfer(mContext, (Map<String,Object>)accountGroupMap.get(
		            XorStringDecoder.decryptString(209, "")),
		            androidx.activity.l_2.a(369, "", accountGroupMap));
				}

				
				// Both presence and a non-null value are required, so a key mapped to null inserts
				// no messages.
				if (accountGroupMap.containsKey(XorStringDecoder.decryptString(1155, ""))){
					if (accountGroupMap.get(
			         XorStringDecoder.decryptString(4, "")) != null){
						insertMessages(mContext, (List<Object>)accountGroupMap.get(
			            XorStringDecoder.decryptString(1, "")),
			            groupId);
					}
				}

				
				// Same rule as messages: a key mapped to null skips card-mapping inserts for this
				// group.
				if (accountGroupMap.containsKey(XorStringDecoder.decryptString(179, ""))){
					
					if (accountGroupMap.get(
			         XorStringDecoder.decryptString(74, "")) != null){
						insertCardMappings(mContext, (List<Object>)accountGroupMap.get(
			            XorStringDecoder.decryptString(-13, "")),
			            androidx.activity.l_2.a(47, "", accountGroupMap));
					}
				}
				count++;
			}
		}
		
		// Clean up the stored accounts of the current subscriber
		MCSUserModel subscriberUser = MCSUserModel.getSharedInstance(mContext);
		// Cleanup runs only for a subscriber with credentials; the credential value is the single
		// selection argument of the query.
		if (subscriberUser.getUniqueSubscriberCredentials() != null){
			ContentResolver cr = mContext.getContentResolver();
			String[] projection = new String[]{
		      	XorStringDecoder.decryptString(165, "")};
			String selection = XorStringDecoder.decryptString(
	      	-14, "");
			String[] selectionArgs = new String[1];
			selectionArgs[0]= MCSUserModel.getSharedInstance(mContext).
					getUniqueSubscriberCredentials();
			Uri uri = AccountProvider.CONTENT_URI;
			
			// The cursor is used only for its row count; with zero rows for this subscriber the
			// delete is not issued.
			Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);
			if (cursor != null){
				if (cursor.getCount() > 0) {
					StringBuilder aStringBuilder = new StringBuilder();
					aStringBuilder.append(AccountProvider.CONTENT_URI);
					androidx.appcompat.widget.c_2.c(54, "", aStringBuilder, 0, 11);
					Uri deleteUri = Uri.parse(aStringBuilder.toString());
					String whereClause = null;
					// Holds the account ids that updateAccount added during this run, plus
					// anything already in the list.
					String[] whereParams = warnings.toArray(new String[warnings.size()]);
					// With three ids the placeholder count passed is 3, one per bound argument;
					// with no ids whereClause stays null and the delete gets null selection and an
					// empty argument array.
					if (whereParams.length > 0) {
						StringBuilder stringBuilder = new StringBuilder();
						String str = XorStringDecoder.decryptString(3, "");
						stringBuilder.append(str);
						stringBuilder.append(PlaceholderUtils.placeholders(whereParams.length));
						stringBuilder.append("");
						whereClause = stringBuilder.toString();
					}
				
					if (status == 0){
						mContext.getContentResolver().delete(deleteUri, whereClause, whereParams);	
					}
				}
				// The cursor is closed whether or not the delete ran.
				if(!cursor.isClosed()){
					cursor.close();
				}
			}
		}
	}
	
	/**
	 * Updates an account record in the database
	 * @param mContext Android context
	 * @param account Account data map
	 * @param accountId Account identifier/name
	 * @param isVisible Result of {@link #hasAccountData(Object)} for the account group
	 * @param groupId Group identifier
	 */
	private void updateAccount(Context mContext, Map<String,Object> account, 
			String accountId, boolean isVisible, String groupId) {
		// A null account map writes nothing and adds no id to warnings, so that account takes no
		// part in the cleanup delete.
		if (account != null){

			ContentValues values = new ContentValues();
			ContentResolver mContentResolver;
			Uri updateUri;

			androidx.activity.o_2.n(mContext, values,
		      	XorStringDecoder.decryptString(999, ""));
			// A null accountId is neither written nor recorded in warnings.
			if (accountId != null) {
				values.put(XorStringDecoder.decryptString(-11, ""), accountId);
				warnings.add(accountId);
			}
			// Each field is copied only when its source value is non-null, so a missing field
			// leaves its column out of this update.
			if (account.get(XorStringDecoder.decryptString(-109, "")) != null){
				android.support.v4.media.a_2.d(3, "", account, values,
						XorStringDecoder.decryptString(6, ""));
			}
			if (account.get(XorStringDecoder.decryptString(3, "")) != null){
				android.support.v4.media.a_2.d(4, "", account, values,
						XorStringDecoder.decryptString(5, ""));
			}
			if (account.get(XorStringDecoder.decryptString(50, "")) != null){
				android.support.v4.media.a_2.d(1189, "", account, values,
						XorStringDecoder.decryptString(-88, ""));
			}
			if (account.get(XorStringDecoder.decryptString(142, "")) != null){
				android.support.v4.media.a_2.d(377, "", account, values,
						XorStringDecoder.decryptString(-11, ""));
			}
			if (account.get(XorStringDecoder.decryptString(665, "")) != null){
				android.support.v4.media.a_2.d(-44, "", account, values,
						XorStringDecoder.decryptString(735, ""));
			}
			if (account.get(XorStringDecoder.decryptString(5, "")) != null){
				android.support.v4.media.a_2.d(46, "", account, values,
						XorStringDecoder.decryptString(-29, ""));
			}
			if (account.get(XorStringDecoder.decryptString(6, "")) != null){
				android.support.v4.media.a_2.d(122, "", account, values,
						XorStringDecoder.decryptString(765, ""));
			}
			if (account.get(XorStringDecoder.decryptString(42, "")) != null){
				android.support.v4.media.a_2.d(5, "", account, values,
						XorStringDecoder.decryptString(73, ""));
			}
			if (groupId != null) {
				values.put(XorStringDecoder.decryptString(117, ""), groupId);
			}
			// Always written, so a group without list data is stored as false rather than left
			// unchanged.
			values.put(XorStringDecoder.decryptString(399, ""), Boolean.valueOf(isVisible));
			mContentResolver = mContext.getContentResolver();
			// The target row comes from the URI, not a selection. A null accountId is appended as
			// the text "null" by StringBuilder.append.
			StringBuilder aStringBuilder = new StringBuilder();
			aStringBuilder.append(AccountProvider.CONTENT_URI);
			aStringBuilder.append("");
			aStringBuilder.append(accountId);
			updateUri = Uri.parse(aStringBuilder.toString());
			// No selection or arguments are passed; the provider picks the row from updateUri
			// alone.
			mContentResolver.update(updateUri, values, null, null);	
		}
	}
	
	/**
	 * Inserts fund transfer configuration data into the database
	 * @param mContext Android context
	 * @param fundTransfer Fund transfer settings map
	 * @param accountId Account identifier
	 */
	private void insertFundTransfer(Context mContext, Map<String,Object> fundTransfer, String accountId) {
			// A null map inserts nothing; otherwise exactly one row is inserted per call, with no
			// check for an existing one.
			if (fundTransfer != null){
				ContentValues values = new ContentValues();
				androidx.activity.o_2.n(mContext, values,
			      		StringDecoder.decode("", 703));
				
				if (accountId != null) {
					values.put(StringDecoder.decode("", 201), accountId);
				}
				// The list is wrapped in a one-entry map before Gson serializes it, so a list [x]
				// is stored as a JSON object with one key whose value is the array [x], not as a
				// bare array.
				if (fundTransfer.containsKey(StringDecoder.decode("", 87)) && 
						fundTransfer.get(
			      		StringDecoder.decode("", 4)) != null){
					
					// The value must be an ArrayList at runtime; another List type throws
					// ClassCastException at this cast.
					ArrayList<Object> toParams = (ArrayList<Object>)fundTransfer.get(
				      	StringDecoder.decode("", 112));
					HashMap<String,Object> data = new HashMap<>();
					data.put(
				      	StringDecoder.decode("", 3339), toParams);
					values.put(StringDecoder.decode("", 6), new com.google.gson.Gson().toJson(data));
				}
				if (fundTransfer.containsKey(StringDecoder.decode("", 6)) && 
						fundTransfer.get(
			      		StringDecoder.decode("", 159)) != null){
					
					ArrayList<Object> fromParams = (ArrayList<Object>)fundTransfer.get(
				      	StringDecoder.decode("", 80));
					HashMap<String,Object> data = new HashMap<>();
					data.put(StringDecoder.decode("", 1763), fromParams);
					values.put(StringDecoder.decode("", -96), new com.google.gson.Gson().toJson(data));
				}
				// Insert time in milliseconds since the epoch, taken from the device clock.
				values.put(StringDecoder.decode("", -90), Long.valueOf((new Date()).getTime()));
				mContext.getContentResolver().insert(FundTransferProvider.CONTENT_URI, values);
			}
	}
	
	/**
	 * Inserts a list of messages for the account
	 * @param mContext Android context
	 * @param messages List of message objects
	 * @param groupId Group identifier
	 */
	@SuppressWarnings("unchecked")
	private void insertMessages(Context mContext, List<Object> messages, String groupId) {

		// Logged before the empty check, so the group id is logged even when no message is
		// inserted.
		AppLogger logger = new AppLogger();
		StringBuilder aStringBuilder = new StringBuilder();
		aStringBuilder.append(XorStringDecoder.decryptString(-9, ""));
		aStringBuilder.append(groupId);
		logger.logInfo("",
      	aStringBuilder.toString());
		if (messages == null || messages.isEmpty()){
			return;
		}
		ArrayList<ContentValues> datas = new ArrayList<ContentValues>();
		// Every element is cast to a Map and gets a fresh ContentValues, so no column carries over
		// between messages.
		for (Object message : messages){
			ContentValues values = new ContentValues();
			Map<String,Object> data = (Map<String,Object>)message;

			androidx.activity.o_2.n(mContext, values,
		      	XorStringDecoder.decryptString(-70, ""));

			if (data.get(XorStringDecoder.decryptString(6, "")) != null){
				android.support.v4.media.a_2.d(-15, "", data, values,
						XorStringDecoder.decryptString(-37, ""));
			}
			if (data.get(XorStringDecoder.decryptString(4, "")) != null){
				android.support.v4.media.a_2.d(167, "", data, values,
						XorStringDecoder.decryptString(1521, ""));
			}
			// The content is URL-encoded with a charset name from the decoded string; if encoding
			// throws, the assignment never happens and the raw content is stored.
			if (data.get(XorStringDecoder.decryptString(465, "")) != null) {
				String content = androidx.activity.l_2.a(213, "", data);
				try {
					content = URLEncoder.encode(content, XorStringDecoder
				      	.decryptString(1457, ""));
				} catch (Exception ex) {

				}
				values.put(XorStringDecoder.decryptString(
			      	1449, ""), content);
			}
			// Defaults to the empty string so this column is present in every message row.
			String message2 = "";
			if (data.get(XorStringDecoder.decryptString(4, "")) != null) {
				message2 = androidx.activity.l_2.a(141, "", data);
			}
			values.put(XorStringDecoder.decryptString(35, ""), message2);
			// The same constant value is written for every message.
			values.put(XorStringDecoder.decryptString(26, ""), XorStringDecoder.decryptString(4, ""));			
			if (data.get(XorStringDecoder.decryptString(79, "")) != null){
				android.support.v4.media.a_2.d(131, "", data, values,
						XorStringDecoder.decryptString(-48, ""));
			}
			if (data.get(XorStringDecoder.decryptString(117, "")) != null){
				android.support.v4.media.a_2.d(4, "", data, values,
						XorStringDecoder.decryptString(6, ""));
			}
			if (data.get(XorStringDecoder.decryptString(-19, "")) != null){
				android.support.v4.media.a_2.d(4, "", data, values,
						XorStringDecoder.decryptString(-120, ""));
			}
			if (data.get(XorStringDecoder.decryptString(85, "")) != null){
				android.support.v4.media.a_2.d(189, "", data, values,
						XorStringDecoder.decryptString(75, ""));
			}			
			if (groupId != null) {
				AppLogger logger1 = new AppLogger();
				StringBuilder aStringBuilder1 = new StringBuilder();
				aStringBuilder1.append(XorStringDecoder.decryptString(64, ""));
				aStringBuilder1.append(groupId);
				logger1.logInfo("",
	      		aStringBuilder1.toString());
				values.put(XorStringDecoder.decryptString(4, ""), groupId);
			}
			// Each row gets its own timestamp, so messages in one batch can differ by a few
			// milliseconds.
			values.put(XorStringDecoder.decryptString(
		      	1377, ""), Long.valueOf((new Date()).getTime()));
			datas.add(values);
		}
		// Sized to the list so toArray fills this array instead of allocating another.
		ContentValues[] valuesArr = new ContentValues[datas.size()];
		AppLogger logger10 = new AppLogger();
		logger10.logInfo("",
      	XorStringDecoder.decryptString(-8, ""));
		// One bulkInsert call carries every message of the group.
		mContext.getContentResolver().bulkInsert(MessageProvider.CONTENT_URI, datas.toArray(valuesArr));		
	}
	
	/**
	 * Inserts account attribute data (account identifiers, settings)
	 * @param mContext Android context
	 * @param attributes List of attribute objects
	 * @param actCode Account code/identifier
	 * @param groupId Group identifier
	 */
	private void insertAccountAttributes(Context mContext, List<Object> attributes,
			String actCode, String groupId) {
			// Each attribute element yields one row, whose first column is the subscriber
			// credential, which may be null.
			try {
				if (attributes != null){
					if (!attributes.isEmpty()){
						for (Object attr : attributes){
							Map<String,Object> data = (Map<String,Object>)attr;
							ContentValues values = new ContentValues();
							
							values.put(XorStringDecoder.decryptString(241, ""),
									MCSUserModel.getSharedInstance(mContext).getUniqueSubscriberCredentials());
							
							if (actCode != null) {
								values.put(XorStringDecoder.decryptString(5, ""), actCode);
							}
							if (data.containsKey(XorStringDecoder.decryptString(81, "")) && 
									data.get(
				      		   	XorStringDecoder.decryptString(945, "")) != null){
								String tempKey = XorStringDecoder.decryptString(-33, "");
								values.put(
			      		   	tempKey, data.get(
			      		   	XorStringDecoder.decryptString(4, "")).toString());
							}
							if (data.containsKey(XorStringDecoder.decryptString(-75, "")) && 
									data.get(
				      		   	XorStringDecoder.decryptString(-1, "")) != null){
								String tempKey = XorStringDecoder.decryptString(-18, "");
								values.put(
			      		   	tempKey, data.get(
			      		   	XorStringDecoder.decryptString(627, "")).toString());
							}
							// groupId is put even when null, so the column is always present in
							// the row.
							String tempKey = XorStringDecoder.decryptString(1127, "");
							values.put(tempKey, groupId);
							
							tempKey = XorStringDecoder.decryptString(3, "");
							values.put(tempKey, Long.valueOf((new Date()).getTime()));
							mContext.getContentResolver().insert(AccountAttributeProvider.CONTENT_URI, values);
						}
					}
				}
			}
			catch (AccountListOpertation$ArrayOutOfBoundsException e){

			}
	}

	/**
	 * Checks if the account group data holds a non-empty list
	 * @param data account group data
	 * @return true if one of the checked lists is present and not empty
	 */
	private boolean hasAccountData(Object data){
		// Checks two entries in order and returns true at the first non-empty list. If the first
		// entry is absent or empty, the result is whether the second list is non-empty.
		try {
			Map <String, Object> account = (Map<String, Object>)data;
			if (account != null) {
				if (account.containsKey(XorStringDecoder.decryptString(12, "")) &&
				    account.get(
			      		 XorStringDecoder.decryptString(435, "")) != null &&
				    !((ArrayList<Object>)account.get(
				      		XorStringDecoder.decryptString(4, ""))).isEmpty()){
					return true;
				}
				if (account.containsKey(XorStringDecoder.decryptString(54, "")) &&
						 account.get(
			            		XorStringDecoder.decryptString(945, "")) != null){
					ArrayList<Object> list =
				      	(ArrayList<Object>)account.get(
				        	XorStringDecoder.decryptString(79, ""));
					return !list.isEmpty();
				}
			}
		}
		catch (AccountListOpertation$ArrayOutOfBoundsException e){
			
		}
		// Reached when data is null, when neither entry is present with a non-null value, or when
		// the caught exception occurs.
		return false;
	}

	/**
	 * Constructor for AccountSyncTask
	 * @param subscriberId Unique subscriber identifier
	 * @param attributes Account attributes
	 * @param responseData Account list API response data
	 * @param connectorCallback Connector object
	 */
	public AccountSyncTask(String subscriberId, Map<String,Object> attributes,
			Map<String,Object> responseData, ConnectorCallback connectorCallback) {
		// requestParams, responseData, connector and requestId are stored in the fields that
		// syncAccounts and the base operation read later.
		this.requestParams = attributes;
		this.responseData = responseData;
		this.connector = connectorCallback;
		this.requestId = subscriberId;
		// The counter is shared through getInstance, so it is reset here before syncAccounts later
		// sets its insert and pending counts.
		InsertionCounter.getInstance().reset();
	}
	
	/**
	 * Inserts card-to-account mappings
	 * @param mContext Android context
	 * @param cardMappings List of card mapping objects
	 * @param actCode Account code
	 */
	private void insertCardMappings(Context mContext, List<Object> cardMappings,
				String actCode){
		// A null or empty list returns before any ContentValues is built.
		if (cardMappings == null || cardMappings.isEmpty()){
			return;
		}
			// One ContentValues is reused and cleared each pass, so a column from the previous
			// mapping is never carried into the next insert.
			ContentValues values = new ContentValues();
			for (Object map : cardMappings){
				HashMap<String,Object> dataMap = (HashMap<String,Object>)map;
				values.clear();

				androidx.activity.o_2.n(mContext, values,
			      	XorStringDecoder.decryptString(2, ""));
				if (dataMap.get(XorStringDecoder.decryptString(84, "")) != null){
					String tempKey = XorStringDecoder.decryptString(-3, "");
					values.put(
		      		tempKey, dataMap.get(
			   		XorStringDecoder.decryptString(11, "")).toString());
				}
				if (actCode != null){
					String tempKey = XorStringDecoder.decryptString(57, "");
					values.put(tempKey, actCode);
				}
				if (dataMap.get(
			      	XorStringDecoder.decryptString(2809, "")) != null){
					String tempKey = XorStringDecoder.decryptString(-13, "");
					values.put(
		      		tempKey, dataMap.get(XorStringDecoder.decryptString(38, "")).toString());
				}
				// Both keys come from the same decoded string, so the second put overwrites the
				// first with a later or equal timestamp.
				String tempKey = XorStringDecoder.decryptString(4, "");
				values.put(tempKey, Long.valueOf((new Date()).getTime()));
				String tempKey1 = XorStringDecoder.decryptString(4, "");
				values.put(tempKey1, Long.valueOf((new Date()).getTime()));
				// One insert per mapping, with no check for an existing row.
				mContext.getContentResolver().insert(CardAccountMappingProvider.CONTENT_URI, values);
			}
	}

	/**
	 * Runs the operation with the given contexts
	 * @param arg Vargs array of context objects
	 * @return result of {@link #runOperation(Context...)}, null if failed
	 */
	@Override
	public Object doInBackground(Object... arg) {
		// The cast succeeds only when the runtime array is a Context[] or a subtype array; an
		// Object[] holding contexts throws ClassCastException.
		try {
			return runOperation((Context[])arg);
		}
		catch (AccountListOpertation$ArrayOutOfBoundsException e){
			return null;
		}
	}
}
