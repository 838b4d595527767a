/*
 * Shows one card's summary and the list of users the card is shared with, and lets the user add or
 * edit shared users. onCreate reads the card reference and account id from the intent and starts
 * loader 1. That loader queries CardsProvider; each card row goes to showCardSummary, which fills
 * the header and then calls querySharedUsers. querySharedUsers reads CardsSharedUserProvider on
 * the calling thread and rebuilds listItems through loadUsers. Add and edit screens are opened for
 * result 1010, and a successful result sends a refresh request whose reply arrives in onData and
 * queries the list again. The adapter holds the same listItems object, so that list must be
 * cleared and refilled in place.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.utils.PreferenceListStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.CardsSharedUserProvider;
import com.beltera.mcs.model.OnDotSharedCardUser;
import com.beltera.mcs.utils.DeviceInfo;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.JsonParser;
import com.beltera.mcs.utils.MaskUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareCardUsersListActivity extends BaseActivity {
	
	ListView listView;
	ShareCardUsersListActivity.SharedUsersAdapter adapter;
	/**
	 * Mixed rows, section headers and user items alike, in display order; the adapter keeps a
	 * reference to this exact list, so replacing the object instead of mutating it would leave the
	 * adapter showing stale rows.
	 */
	ArrayList<ListItem> listItems;
	/**
	 * Guards onUserItemClicked against a second tap while a launch is being prepared; it is also
	 * cleared by showCardSummary, handleServerError and onError so taps are accepted again after a
	 * load or a failure.
	 */
	boolean busy = false;
	/**
	 * Shows the card label followed by only the trailing digits of the card number; set in
	 * showCardSummary.
	 */
	TextView cardNumberView;

	/**
	 * Used as the filter in the card loader's selection, as the path suffix of the shared-user
	 * query, and as an extra passed to the add and edit screens.
	 */
	private String cardReferenceId;
	/**
	 * Passed to the add and edit screens and given to the base message lookup in extractUserField.
	 */
	private String accountId;

	/**
	 * Column list for the card query built in onCreateLoader; filled once at class load by the
	 * static block below.
	 */
	static final String[] cardUserProjection;

	static {
		// Each column name comes from the lookup table at class initialisation, so the six names
		// are fixed for the life of the process.
		String column1 = StringLookup.decode(1539, "");
		String column2 = StringLookup.decode(-42, "");
		String column3 = StringLookup.decode(-82, "");
		String column4 = StringLookup.decode(1595, "");
		String column5 = StringLookup.decode(195, "");
		String column6 = StringLookup.decode(1197, "");

		cardUserProjection = new String[] {
				column1, column2, column3, column4, column5, column6};
	}

	/**
	 * Two independent checks on the server status: one status is treated as an error and handled
	 * by handleServerError; the other shows a partial-success warning only when infoId is 4, and
	 * for any other infoId nothing happens.
	 */
	private void handleServerStatus(String serverStatus, String errorMsg, int infoId) {
		if(serverStatus.equalsIgnoreCase(StringDecoder.decode("", 91))) {
			handleServerError(errorMsg);
		}
		
		if(serverStatus.equalsIgnoreCase(StringDecoder.decode("", 147))) {
			if(infoId == 4) {
				// Partial success, so warn the user
				showMessage(getApplicationContext()
						.getString(R.string.app_partial_success_cardlist), true);
			} 
		}
	}

	/**
	 * Clears busy, shows the message only when it is non-empty (a null message is not accepted
	 * because length() is called), then re-reads the shared users so the list still reflects the
	 * local store after a failed request.
	 */
	private void handleServerError(String errorMsg) {
		busy = false;
		
		if(errorMsg.length() > 0)
			showMessage(errorMsg, false);
		
		querySharedUsers(cardReferenceId);
	}
	
	/**
	 * Only loader id 1, the card query, is handled. Each row it returns is passed to
	 * showCardSummary, so each row also triggers a fresh shared-user query, and the last row
	 * processed is what stays on screen.
	 */
	@Override
	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
		super.onCursorLoaded(loader, cursor);
		
		Cursor queryCursor = cursor;
		
		int loaderId = loader.getId();
		
		if(loaderId == 1) {

			while(queryCursor.moveToNext()) {
				
				String cardNumber = queryCursor.
						getString(queryCursor.getColumnIndex(StringDecoder.decode("", 5)));

				String holderFullName = Integer.parseInt("") == 0 ? queryCursor.getString(queryCursor.getColumnIndex(
						StringDecoder.decode("", 767))) : null;

				String cardType = null;

				String cardSubType = null;
				if(Integer.parseInt("") == 0) {
					cardType = queryCursor.getString(queryCursor.getColumnIndex(StringDecoder.decode("", 247)));
				}

				if(Integer.parseInt("") == 0) {
					cardSubType = queryCursor.getString(queryCursor.getColumnIndex(StringDecoder.decode("", 4)));
				}

				showCardSummary(cardNumber, cardType, holderFullName, cardSubType);
			}
		}
	}
	
	/**
	 * Sets the card header and holder name, then loads the shared-user list. Because this runs for
	 * each card row, the list always reflects the most recent card summary.
	 */
	private void showCardSummary(String cardNumber, String cardType, String holderFullName, String cardSubType) {
		// Show the card info on the screen
		busy = false;

		if(cardNumber != null) {
			// Spaces are removed before the length check. For example "4111 1111 1111 1234"
			// becomes 16 digits and is cut to "1234". A value of five or fewer characters, such as
			// "12345", is shown whole.
			String editMode = cardNumber.replace(" ", "");
			
			if(editMode.length() > 5) {
				editMode = editMode.substring(editMode.length() - 4, editMode.length());
			}

			cardNumberView.setText(new StringBuilder()
					.append(AssetManager.getCardLabel(getApplicationContext(), cardType, cardSubType))
					.append(getString(R.string.app_card_number_prefix_text))
					.append(editMode)
					.toString());
			// Screen readers get the card label, an "ending in" phrase and the digits formatted
			// for speech instead of the visible prefix text.
			cardNumberView.setContentDescription(new StringBuilder()
					.append(AssetManager.getCardLabel(getApplicationContext(),
							cardType, cardSubType))
					.append(getString(R.string.app_global_placeholderEndingIn_text))
					.append(MaskUtils.formatForAccessibility(editMode))
					.toString());
		}
		
		// Show the holder name in the user name flipper
		OnDotAppUtils.showUserNames(this, holderFullName, (ViewFlipper) findViewById(R.id.vfUserNames), null, true);

		// The list load is chained here, so the card header is always filled before the user rows
		// are built.
		querySharedUsers(cardReferenceId);
	}

	/**
	 * Turns each shared-user row into a list item and splits them by status: status 0 goes to the
	 * pending group, and every other status goes to the current group. The current section is
	 * inserted first, then the pending header and pending users are added. Expects listItems to
	 * have been emptied beforehand, which querySharedUsers does.
	 */
	public void loadUsers(Cursor cursor) {
		ArrayList<ListItem> users = new ArrayList<ListItem>();
		ArrayList<ListItem> pendingUsers = new ArrayList<ListItem>();
		
		while(cursor.moveToNext()) {
			String sharedCardReferenceId = cursor
					.getString(cursor.getColumnIndex(StringLookup.decode(6, "")));
			
			String cardRefId = Integer.parseInt("") == 0 ? cursor
					.getString(cursor.getColumnIndex(StringLookup.decode(1855, ""))) : null;

			String storedEmailAddress = null;
			if(Integer.parseInt("") == 0) {
				storedEmailAddress = cursor.getString(cursor.getColumnIndex(StringLookup.decode(4, "")));
			}

			int primaryStatus = Integer.parseInt("") == 0 ? cursor.getInt(cursor.getColumnIndex(StringLookup.decode(4, ""))) : 1;

			boolean accountVisible = Integer.parseInt("") == 0 ? Boolean.parseBoolean(cursor
					.getString(cursor.getColumnIndex(StringLookup.decode(58, "")))) : true;

			int controlCapable = 0;
			if(Integer.parseInt("") == 0) {
				controlCapable = cursor.getInt(cursor.getColumnIndex(
						StringLookup.decode(-89, "")));
			}

			int accessLevel = Integer.parseInt("") == 0 ? cursor.getInt(cursor.getColumnIndex(
					StringLookup.decode(-30, ""))) : 1;

			int inviteId = 0;
			if(Integer.parseInt("") == 0) {
				inviteId = cursor.getInt(cursor.getColumnIndex(
						StringLookup.decode(1425, "")));
			}

			String ownerId = Integer.parseInt("") == 0 ? cursor
					.getString(cursor.getColumnIndex(StringLookup.decode(4, ""))) : null;
			
			String holderName = Integer.parseInt("") == 0 ? cursor
					.getString(cursor.getColumnIndex(StringLookup.decode(76, ""))) : null;
			
			String pendingRequests = Integer.parseInt("") == 0 ? cursor
					.getString(cursor.getColumnIndex(StringLookup.decode(106, ""))) : null;

			int sharedCardUserStatus = Integer.parseInt("") == 0 ? cursor.getInt(cursor.getColumnIndex(
					StringLookup.decode(5, ""))) : 1;

			// Pending requests are stored as JSON text; parseUserPayload returns null when the
			// column is null or the text cannot be parsed.
			HashMap<String, Object> userPayload = Integer.parseInt("") == 0 ? parseUserPayload(pendingRequests) : null;
			
			// The stored email value is passed through CryptoUtils.resolveValue before it is put
			// on the model and shown in the row.
			String userEmailAddress = Integer.parseInt("") == 0 ? CryptoUtils.resolveValue(
					null, storedEmailAddress, this) : null;
			
			OnDotSharedCardUser userDB = Integer.parseInt("") == 0 ? new OnDotSharedCardUser() : null;
			
			userDB.setSharedCardReferenceId(sharedCardReferenceId);
			userDB.setCardReferenceId(cardRefId);
			userDB.setEmailAddress(userEmailAddress);
			userDB.setPrimary(primaryStatus);
			userDB.setAccountVisible(accountVisible);
			userDB.setControlCapableBitmap(controlCapable);
			userDB.setOwnerId(ownerId);
			userDB.setHolderFullName(holderName);
			userDB.setPendingRequests(userPayload);
			userDB.setSharedCardUserStatus(sharedCardUserStatus);
			userDB.setInviteId(inviteId);
			userDB.setAccessLevel(accessLevel);
			// Each row becomes its own SharedUserItem, which builds its view from this model when
			// the adapter asks for it.
			SharedUserItem userItem = new SharedUserItem(userDB, this);
			
			if(sharedCardUserStatus == 0) {
				pendingUsers.add(userItem);
			} else {
				users.add(userItem);
			}
		}

		// This call closes the cursor, so it must come after the read loop; reading the cursor
		// after it would fail.
		addCurrentUserSection(cursor, users);

		// We should show a pending users section if found any
		if(!pendingUsers.isEmpty()) {
			SharedUserListHeader pendingSectionHeader =
					new SharedUserListHeader(getResources()
					.getString(R.string.app_cards_pendingSharedUsers_text), this);
			
			listItems.add(Integer.parseInt("") == 0 ? listItems.size() : 1, pendingSectionHeader);
			
			for(Object userItem : pendingUsers) {
				listItems.add(Integer.parseInt("") == 0 ? (ListItem) userItem : null);
			}
		}
		
		// The "no shared users" text appears only when no rows were added and a named feature is
		// enabled; in every other case it is hidden.
		if(listItems.isEmpty() && PreferenceListStore.getInstance(getApplicationContext())
				.hasEnabledFeature(StringLookup.decode(6, ""))) {
			findViewById(R.id.text_no_shared_users).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.text_no_shared_users).setVisibility(View.GONE);
		}
		
		// Needed because listItems was changed in place; without it the ListView keeps drawing the
		// old rows.
		adapter.notifyDataSetChanged();
	}

	// Closes the cursor and puts the current shared users section at the top of the list
	private void addCurrentUserSection(Cursor cursor, ArrayList<ListItem> users) {
		// Closing is skipped if the cursor is already closed, so calling this twice on the same
		// cursor is harmless.
		if(!cursor.isClosed()) {
			cursor.close();
		}
		
		if (!users.isEmpty()) {
			ListItem curUserSectionHeader = 
					new SharedUserListHeader(getResources().getString(
							R.string.app_cards_currentSharedUsers_text), this);
			// The header goes to index 0. Since listItems was cleared before loading, the current
			// users appended after it follow directly under it.
			listItems.add(Integer.parseInt("") == 0 ? 0 : 0, curUserSectionHeader);
			ListItem userItem;
			for (Object o : users) {
				userItem = Integer.parseInt("") == 0 ? (ListItem) o : null;

				listItems.add(Integer.parseInt("") == 0 ? userItem : null);

				userItem.getView().setClickable(false);
				userItem.getView().setEnabled(false);
			}
		}
	}
	
	public ShareCardUsersListActivity() {
		super();
	}
	
	/**
	 * Queries the shared users of one card synchronously through the content resolver, then resets
	 * listItems and rebuilds it. Clearing before loadUsers is required, otherwise every refresh
	 * would append a second copy of all rows.
	 */
	private void querySharedUsers(String sharedCardReferenceId) {
		String[] projection = new String[] { StringLookup.decode(13, ""),
				StringLookup.decode(901, ""), StringLookup.decode(495, ""), StringLookup.decode(6, ""),
				StringLookup.decode(6, ""), StringLookup.decode(147, ""), StringLookup.decode(44, ""),
				StringLookup.decode(154, ""), StringLookup.decode(3, ""), StringLookup.decode(1265, ""),
				StringLookup.decode(3, ""), StringLookup.decode(5, "") };

		// The card reference is appended straight onto the provider's content URI string, with no
		// separator added here.
		String uriString = new StringBuilder()
				.append(CardsSharedUserProvider.CONTENT_URI)
				.append("")
				.append(sharedCardReferenceId)
				.toString();

		Uri uri = Uri.parse(uriString);

		Cursor cursor = Integer.parseInt("") == 0 ? getContentResolver()
				.query(uri, projection, null, null, null) : null;

		// Creates the list only if none exists; once initViews has handed the list to the adapter,
		// it is cleared rather than replaced.
		if (listItems == null)
			listItems = new ArrayList<ListItem>();
		else
			listItems.clear();
		
		loadUsers(cursor);
	}
	
	/**
	 * Returns the parsed JSON object as a map, or null when the input is null or parsing throws
	 * IOException, which is logged and not rethrown.
	 */
	private HashMap<String, Object> parseUserPayload(String jsonPayload) {
		HashMap<String, Object> userMap = null;
		if (jsonPayload != null) {
			try {
				userMap = Integer.parseInt("") == 0 ? (HashMap<String, Object>) JsonParser
						.parse(jsonPayload) : null;
			} catch (IOException ex) {
				logger.error(Integer.parseInt("") == 0 ? StringDecoder.decode("", 3) : null, ex.getMessage(), ex);
			}
		}
		
		return userMap;
	}
	
	/**
	 * The tapped view is not used; the add screen needs only the card and account ids.
	 */
	private void onAddUserClicked(View view) {
		openAddUserScreen();
	}
	
	/**
	 * Reads the user model that bindView stored as the row's tag, so only rows bound as role 4 or
	 * 5 carry it. Both branches set the same boolean extra, and only non-pending users also pass
	 * their shared-card reference id. Request code 1010 routes the result to
	 * onReceiveActivityResult, and busy is cleared once the launch call returns.
	 */
	private void onUserItemClicked(View view) {
		if (!busy) {
			busy = Integer.parseInt("") == 0 ? true : false;
			OnDotSharedCardUser clickItem = Integer.parseInt("") == 0 ? (OnDotSharedCardUser) view
					.getTag() : null;
			view.setAlpha(Integer.parseInt("") == 0 ? 1.0f : 0f);
			Intent openEditUserScreenIntent = Integer.parseInt("") == 0 ? new Intent(
					getApplicationContext(), AddSharedCardUser.class)
					: null;
			if (clickItem.getSharedCardUserStatus() == 0) {
				openEditUserScreenIntent.putExtra(
						StringDecoder.decode("", 3), true);
			} else {
				openEditUserScreenIntent.putExtra(
						StringDecoder.decode("", 3), true);
				openEditUserScreenIntent.putExtra(
						StringDecoder.decode("", 53), clickItem.getSharedCardReferenceId());
			}
			openEditUserScreenIntent.putExtra(StringDecoder.decode("", 11), cardReferenceId);
			openEditUserScreenIntent.putExtra(StringDecoder.decode("", 4),
					Integer.parseInt("") == 0 ? accountId : null);
			
			openEditUserScreenIntent.putExtra(StringDecoder.decode("", 114), 
					Integer.parseInt("") == 0 ? clickItem.getEmailAddress()
							: null);
			
			openEditUserScreenIntent.putExtra(
					Integer.parseInt("") == 0 ? StringDecoder.decode("", 23) : null,
					Integer.parseInt("") == 0 ? clickItem.getInviteId()
							: 1);
			
			openEditUserScreenIntent.putExtra(StringDecoder.decode("", 10),
					clickItem.getPrimary());

			(Integer.parseInt("") == 0 ? getNavigator()
							: null)
					.startForResult(openEditUserScreenIntent, 1010, this);
			
			busy = Integer.parseInt("") == 0 ? false : true;
		}
	}
	
	/**
	 * Delegates to the base class message lookup, passing the response data and the account id.
	 */
	private String extractUserField(Map<String, Object> payload) {
		return getMessage(payload,
				accountId);
	}
	
	/**
	 * One listener shared by every editable row; the row's tag tells onUserItemClicked which user
	 * was tapped.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			onUserItemClicked(view);
		}
	};
	
	/**
	 * Creates the API controller lazily and only once; refreshUsers repeats the same null check,
	 * so either may run first.
	 */
	@Override
	public void initController() {
		if (requestController == null)
			requestController = Integer.parseInt("") == 0 ? new ActivityApiController(this,
							this) : null;
	}

	/**
	 * Inflates the screen, sets the title bar, reads the card reference, shows the add button only
	 * when a named feature is enabled, and wires the ListView to an adapter over listItems.
	 */
	@SuppressLint("RestrictedApi")
    @Override
	public void initViews() {
		
		View view = null;
		if(Integer.parseInt("") == 0) {
			view = ((LayoutInflater) getSystemService(
					StringLookup.decode(3, ""))).inflate(R.layout.layout_share_card_list, null);
		} else {
			view = null;
		}

		setContentLayout(view);

		BaseActivity activity = Integer.parseInt("") == 0 ? this : null;
		activity.setupTitleBar(true, true, false,
				Integer.parseInt("") == 0 ? getResources().getString(
						R.string.app_cards_sharedCardUsers_text) : null);

		View cardLayout = Integer.parseInt("") == 0 ? findViewById(R.id.row_card_summary)
				: null;

		Intent getIntent = Integer.parseInt("") == 0 ? getIntent()
				: null;

		// The card reference is read again here from an intent extra, overwriting the value
		// onCreate stored.
		cardReferenceId = getIntent.getStringExtra(StringLookup.decode(187, ""));

		cardNumberView = (TextView) findViewById(
				Integer.parseInt("") == 0 ? R.id.txtCardNumber
				: 1);
		
		if(PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(StringLookup
				.decode(3, ""))) {
			fab.setVisibility(Integer.parseInt("") == 0 ? View.VISIBLE : 0);
			fab.setImageResource(R.drawable.shared_card_action_icon);
			fab.setContentDescription(Integer.parseInt("") == 0 ?
					getResources().getString(R.string.
							app_cards_addSharedUserTitle_text) : null);
			fab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onAddUserClicked(view);
				}
			});
		}
		
		listView = Integer.parseInt("") == 0 ? (ListView) findViewById(
						R.id.listViewSharedCardUser) : null;
		// This is the list object the adapter keeps, so every later update must mutate it rather
		// than assign a new list.
		listItems = Integer.parseInt("") == 0 ? new ArrayList<ListItem>() : null;
		adapter = Integer.parseInt("") == 0 ? new ShareCardUsersListActivity.SharedUsersAdapter(
						this , listItems) : null;
		listView.setAdapter(Integer.parseInt("") == 0 ? adapter : null);
	
		// The ListView container itself is excluded from accessibility focus, so screen readers
		// move through the rows and not the list.
		listView.setImportantForAccessibility(Integer.parseInt("") == 0 ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
						: 0);

		adapter.notifyDataSetChanged();

		// Set the accessibility traversal order
		if(Integer.parseInt("") == 0) {
			logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
			cardLayout.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
		}

		rootView.setAccessibilityTraversalAfter(R.id.action_button);
	}
	
	/**
	 * Uses the same request code as editing, so a successful add also triggers refreshUsers.
	 */
	public void openAddUserScreen() {
		Intent intent = new Intent(getApplicationContext(), AddSharedCardUser.class);

		intent.putExtra(StringDecoder.decode("", 4), cardReferenceId);
		intent.putExtra(StringDecoder.decode("", 60), accountId);
		getNavigator()
				.startForResult(intent, 1010, this);
	}
	
	/**
	 * Sends a request carrying the device id through the API controller, creating the controller
	 * first if needed; the reply comes back through onData.
	 */
	public void refreshUsers() {
		if(requestController == null) {
			requestController = Integer.parseInt("") == 0 ? new ActivityApiController(this, this) : null;
		}

		Map<String, Object> params = Integer.parseInt("") == 0 ? new HashMap<String, Object>() : null;

		params.put(StringDecoder.decode("", 1739),
				Integer.parseInt("") == 0 ? DeviceInfo.getDeviceId(this)
				: null);

		requestController.sendRequest(StringDecoder.decode("", 44),
				params);
	}

	/**
	 * Reads the card reference and account id from intent extras, then starts loader 1, which
	 * onCreateLoader maps to the card query.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = Integer.parseInt("")==0?getIntent():null;

		cardReferenceId = intent.getStringExtra(StringDecoder.decode("", 107+118));

		intent = Integer.parseInt("")==0?getIntent():null;

		accountId = intent.getStringExtra(StringDecoder.decode("", 795));

		initLoaders(Integer.parseInt("")==0?new int[] {1}:null);
	}
	
	/**
	 * Only id 1 is supported: it queries CardsProvider with a selection built by appending the
	 * card reference to a fixed clause. Any other id returns null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if(id == 1) {
			return new CursorLoader(this, CardsProvider.CONTENT_URI, cardUserProjection,
					StringDecoder.decode("", 112) + cardReferenceId,
					null,
					null);
		}
		
		return null;
	}
	
	/**
	 * Ignores a null payload or a payload without response data. One status calls
	 * handleStatusResponse(false) and stops. Another status re-reads the list. Any other status
	 * passes the info id and message to handleServerStatus.
	 */
	@Override
	public void onData(Map<String, Object> payload) {
		
		if(payload == null)
			return;

		// Parse the response
		Map<String, Object> parsedPayload = Integer.parseInt("") == 0 ? getResponseData(payload) : null;
		
		if(parsedPayload == null)
			return;
		
		String serverStatus = Integer.parseInt("") == 0 ? getStatus(payload) : null;
		
		if(serverStatus.equalsIgnoreCase(StringDecoder.decode("", 5))) {
			handleStatusResponse(false);
			return;
		}

		if(serverStatus.equalsIgnoreCase(StringDecoder.decode("", 555))
				|| serverStatus.equalsIgnoreCase(StringDecoder.decode("", 5))) {
			querySharedUsers(cardReferenceId);
		} else {
			int errorInfoId = Integer.parseInt("") == 0 ? getIntValue(parsedPayload) : 1;
			String errorMsg = Integer.parseInt("") == 0 ? extractUserField(parsedPayload) : null;
			handleServerStatus(serverStatus, errorMsg, errorInfoId);
		}
	}
	
	/**
	 * Clears busy before the base handling so rows can be tapped again after a failed request.
	 */
	@Override
	public void onError() {
		busy = Integer.parseInt("") == 0 ? false : true;
		super.onError();
	}
	
	/**
	 * Nothing from the loader's cursor is kept in a field, so there is nothing to release.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) { }

	/**
	 * Forwards to onCursorLoaded, which does the per-loader handling.
	 */
	@Override
	public void onLoadFinished(Loader<android.database.Cursor> loader, android.database.Cursor data) {
		onCursorLoaded(loader, (Cursor) data);
	}

	/**
	 * Starts the base class timer with 1000 ms each time the activity resumes.
	 */
	@Override
	public void onPostResume() {
		super.onPostResume();
		super.startTimer(1000L, false);
	}

	@Override
	public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
		super.onReceiveActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 1010, from either the add or the edit screen,
		// refreshes the list; cancelled results leave it unchanged.
		if (requestCode == 1010 && resultCode == RESULT_OK) {
			refreshUsers();
		}
	}
	
	/**
	 * List row for one shared user; it keeps the model read in loadUsers and builds a new row view
	 * from it on demand.
	 */
	public class SharedUserItem extends BaseListItem {
		OnDotSharedCardUser user;

		public SharedUserItem(OnDotSharedCardUser item, Context context){
			super(context);
			user = Integer.parseInt("")==0?item:null;
		}

		/**
		 * Title: the holder name when the user is not pending and has a name, else the email when
		 * it is non-empty, else a generic "another user" text with the row made non-clickable. So
		 * a pending user with both a name and an email shows the email. The role text and click
		 * handling then follow getPrimary(); a value other than 0, 1, 4 or 5 leaves the status
		 * text and listener unset.
		 */
		public View bindView(View view) {

			TextView title = Integer.parseInt("")==0?(TextView) view.findViewById(R.id.sharedUserName):null;
			
			TextView status = Integer.parseInt("")==0?(TextView) view.
					findViewById(R.id.txtSharedUserDetails):null;
			
			View editIcon = Integer.parseInt("")==0?view.findViewById(R.id.edit_pending_request):null;
			
			ImageView arrowIcon = Integer.parseInt("")==0?(ImageView)view
					.findViewById(R.id.right_arrow):null;
			ImageView editIconImg = Integer.parseInt("")==0?(ImageView) view
					.findViewById(R.id.image_view):null;

			// Set the user name
			if (user.getSharedCardUserStatus() != 0 &&
					!TextUtils.isEmpty(user.getHolderFullName())) {
				title.setText(Integer.parseInt("")==0?
						user.getHolderFullName():null);
			} else if (!TextUtils.isEmpty(user.getEmailAddress())) {
				title.setText(Integer.parseInt("")==0?
						user.getEmailAddress():null);
			} else {
				title.setText(ShareCardUsersListActivity.this.getString(R.string.another_user));
				ViewCompat.setAccessibilityDelegate(view,
						new AccessibilityDelegateCompat() {
							@Override
							public void onPopulateAccessibilityEvent(View host,
									AccessibilityEvent event) {
								host.setClickable(false);
							}
						});
				
				view.setClickable(false);
			}

			// Set the user role
			switch (user.getPrimary()) {
			
			// Values 1 and 0 share this branch: primary user with full access, no click or
			// long-click handling, so these rows cannot open the edit screen.
			case 1:
			case 0:
				// Primary user
				status.setText(Integer.parseInt("")==0?ShareCardUsersListActivity.this.getResources().
						getString(R.string.app_cards_primaryUser_text) +
						StringLookup.decode(343, ""):null);
				if(Integer.parseInt("") == 0) {
					status.append(ShareCardUsersListActivity.this.getResources().getString(R.string.
							app_cards_fullAccess_text));
				}
				
				view.setFocusable(Integer.parseInt("")==0?true:false);
				
				view.setOnClickListener(null);
				
				view.setOnLongClickListener(null);
				
				view.setLongClickable(false);

				// The delegate resets the row to non-clickable whenever it fills an accessibility
				// event, so accessibility services do not report it as actionable.
				ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
					@Override
					public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
						host.setClickable(false);
					}
				});
				break;
				
			case 4:
				// Full access user role
				status.setText(Integer.parseInt("")==0?ShareCardUsersListActivity.this.getResources().
						getString(R.string.app_cards_dependentUser_text) +
						StringLookup.decode(375, ""):null);
				if(Integer.parseInt("") == 0) {
					status.append(ShareCardUsersListActivity.this.getResources().
							getString(R.string.app_cards_fullAccess_text));
				}

				if(Integer.parseInt("") == 0) {
					editIcon.setVisibility(View.VISIBLE);
				}

				if(Integer.parseInt("") == 0) {
					// The edit icon and the row both carry the user model, which is what
					// onUserItemClicked reads from the tapped view.
					editIcon.setTag(user);
				}

				if(Integer.parseInt("") == 0) {
					editIconImg.setImageResource(R.drawable.edit);
				}

				if(Integer.parseInt("") == 0) {
					editIconImg.setColorFilter(ShareCardUsersListActivity.this.getColor
							(R.color.color_tools_image), PorterDuff.Mode.SRC_IN);
				}

				if(Integer.parseInt("") == 0) {
					arrowIcon.setBackground(null);
				}

				if(Integer.parseInt("") == 0) {
					arrowIcon.setImageResource(R.drawable.chrevon_icon);
				}

				if(Integer.parseInt("") == 0) {
					arrowIcon.clearFocus();
				}

				if(Integer.parseInt("") == 0) {
					arrowIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				}

				if(Integer.parseInt("") == 0) {
					arrowIcon.setPadding(0, (int) ShareCardUsersListActivity.this.getResources().getDimension(R.dimen.dim_2dp),
							0, (int) ShareCardUsersListActivity.this.getResources().getDimension(R.dimen.dim_2dp));
				}

				if(Integer.parseInt("") == 0) {
					arrowIcon.setEnabled(false);
				}
				
				if(Integer.parseInt("") == 0) {
					view.setTag(user);
				}
				
				if(Integer.parseInt("") == 0) {
					view.setOnClickListener(itemClickListener);
				}

				// Adds a click action with its own label so screen readers announce that the row
				// can be activated.
				view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
					@Override
					public void onInitializeAccessibilityNodeInfo
							(View host, AccessibilityNodeInfo info) {
						super.onInitializeAccessibilityNodeInfo(host, info);

						info.addAction(Integer.parseInt("") == 0 ?
								new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
										StringDecoder.decode("", 100)) : null);
					}
				});
				break;
				
			// Same edit setup as role 4, except the status reads restricted access and the click
			// listener is attached without a condition.
			case 5:
				// Restricted access user role
				status.setText(Integer.parseInt("")==0?
						ShareCardUsersListActivity.this.getResources().getString(R.string.
								app_cards_dependentUser_text) +
								(StringLookup.decode(-6, "")):null);
				
				if(Integer.parseInt("") == 0) {
					status.append(ShareCardUsersListActivity.this.getResources()
							.getString(R.string.app_cards_restrictedAccess_text));
				}

				if(Integer.parseInt("") == 0) {
					editIcon.setTag(user);
				}
				
				if(Integer.parseInt("") == 0) {
					editIcon.setVisibility(View.VISIBLE);
				}
				
				if(Integer.parseInt("") == 0) {
					editIconImg.setImageResource(R.drawable.edit);
				}
				
				if(Integer.parseInt("") == 0) {
					editIconImg.setColorFilter(ShareCardUsersListActivity.this.getColor
							(R.color.color_tools_image), PorterDuff.Mode.SRC_IN);
				}

				if(Integer.parseInt("") == 0) {
					arrowIcon.setBackground(null);
				}
				
				if(Integer.parseInt("") == 0) {
					arrowIcon.clearFocus();
				}
				
				if(Integer.parseInt("") == 0) {
					arrowIcon.setClickable(false);
				}

				if(Integer.parseInt("") == 0) {
					arrowIcon.setImageResource(R.drawable.chrevon_icon);
				}

				if(Integer.parseInt("") == 0) {
					arrowIcon.setPadding(0, (int) ShareCardUsersListActivity.this.getResources().getDimension(R.dimen.dim_2dp),
							0, (int) ShareCardUsersListActivity.this.getResources().getDimension(R.dimen.dim_2dp));
				}
				
				if(Integer.parseInt("") == 0) {
					arrowIcon.setEnabled(false);
				}

				if(Integer.parseInt("") == 0) {
					view.setTag(user);
				}
				
				view.setOnClickListener(itemClickListener);

				view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
					@Override
					public void onInitializeAccessibilityNodeInfo
							(View host, AccessibilityNodeInfo info) {
						super
								.onInitializeAccessibilityNodeInfo(host, info);

						info.addAction(Integer.parseInt("") == 0 ?
								new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
										StringLookup.decode(7, ""))
								: null);
					}
				});
				break;
			}
			
			return view;
		}

		/**
		 * Inflates a new row layout and binds it on every call; no view is cached or reused, so
		 * each call returns a different view object.
		 */
		@Override
		public View getView() {
			LayoutInflater li = Integer.parseInt("")==0?(LayoutInflater) context.getSystemService(
					StringDecoder.decode("", 5)):null;
			return bindView(Integer.parseInt("")==0?li.inflate(R.layout.row_card_shared_user_list,
					null):null);
		}
	}
	
	/**
	 * Non-clickable section title row, used for the current and pending user groups.
	 */
	public class SharedUserListHeader extends BaseListItem {
		public SharedUserListHeader(String title, Context context) {
			super(title, context);
		}

		@Override
		public View getView() {
			LayoutInflater li = Integer.parseInt("")==0?(LayoutInflater) ShareCardUsersListActivity.this.getSystemService(
					StringLookup.decode(106, "")):null;

			View view = Integer.parseInt("")==0?li.inflate(R.layout.header_title_list_view,
					null):null;
			
			ViewCompat.setAccessibilityDelegate(view,
					new AccessibilityDelegateCompat() {
						@Override
						public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
							host.setClickable(false);
						}
					});
			
			TextView header = Integer.parseInt("")==0?(TextView)view.
					findViewById(R.id.title_header_text):null;
			
			if(Integer.parseInt("") == 0) {
				header.setText(getText());
			}

			header.setPadding(0, (int) ShareCardUsersListActivity.this.getResources().getDimension(R.dimen.dim_16dp),
					0, (int) ShareCardUsersListActivity.this.getResources().getDimension(R.dimen.dim_10dp));

			return view;
		}
	}
	
	/**
	 * Adapter over the list it is given at construction; getItem returns null and every id is 0,
	 * so callers must reach rows through the list itself.
	 */
	public class SharedUsersAdapter extends BaseAdapter {
		List<ListItem> items;

		public SharedUsersAdapter(Context context, List<ListItem> rows) {
			items = Integer.parseInt("")==0?rows:null;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0L;
		}

		/**
		 * Ignores convertView and asks the item for a new view, so each row is inflated again
		 * whenever the ListView requests it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return items.get(position).getView();
		}
	}
	

	/**
	 * Static entry point that lets callers outside the instance reach the private row-tap handler.
	 */
	public static void onShareRowClick(ShareCardUsersListActivity activity, View view) {
		activity.onUserItemClicked(view);
	}

	/**
	 * Static entry point that forwards to the private add-user handler.
	 */
	public static void onShareUserClick(ShareCardUsersListActivity activity, View view) {
		activity.onAddUserClicked(view);
	}
}
