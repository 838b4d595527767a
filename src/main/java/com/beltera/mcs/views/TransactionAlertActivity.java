/*
 * Shows and edits one card's transaction alert preferences (mode 5) or transaction control
 * preferences (any other mode, with mode 6 also checking write capability) as a master toggle plus
 * a list of transaction types. initialize builds the views, loads type rows and capability rules
 * from AssetStore, and binds the sorted items to the adapter. The cursor loader started in
 * onCreate feeds stored status, mask and capability values through onCursorReady into
 * bindTransaction, which also records the initial toggle and mask. Saving turns the checked items
 * into one mask and sends it through the controller, whose reply reaches handleResponse through
 * onData. Back runs onConnectivityChanged, which compares the current state with the recorded one
 * to decide between saving, asking or closing.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.utils.CapabilityChecker;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.adapters.MerchantTransactionControl;
import com.beltera.mcs.adapters.MerchantTransactionControlsAdapter;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.CardsController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransactionAlertActivity extends BaseActivity implements View.OnClickListener
{
	/** The screen opened behind the passcode check (it asks for no passcode itself). */
	private boolean isPasscodeShown;
	/**
	 * Column projection for the CursorLoader in onCreateLoader; each entry is decoded once, when
	 * the class is loaded.
	 */
	static final String[] projection = new String[] {
			IntKeyXorDecoder.decryptStringWithKey(1353, ""),
			IntKeyXorDecoder.decryptStringWithKey(5, ""),
			IntKeyXorDecoder.decryptStringWithKey(1989, ""),
			IntKeyXorDecoder.decryptStringWithKey(4, ""),
			IntKeyXorDecoder.decryptStringWithKey(6, ""),
			IntKeyXorDecoder.decryptStringWithKey(5, ""),
			IntKeyXorDecoder.decryptStringWithKey(6, ""),
			IntKeyXorDecoder.decryptStringWithKey(138, ""),
			IntKeyXorDecoder.decryptStringWithKey(1003, ""),
			IntKeyXorDecoder.decryptStringWithKey(28, ""),
			IntKeyXorDecoder.decryptStringWithKey(1593, ""),
			IntKeyXorDecoder.decryptStringWithKey(122, "") };

	protected ListView alertList;

	protected ToggleButton toggle;

	protected TextView cardNumberText;

	private String cardId;

	private TextView titleText3;

	private TextView descText;

	protected TextView restrictedAccessIntro;

	private MerchantTransactionControlsAdapter adapter;

	/**
	 * Comes from the intent in initialize and defaults to 5; 5 selects alert wording, alert
	 * settings slots and the alert capability bitmap, 6 selects control wording and enables the
	 * capability gating in bindTransaction.
	 */
	private int mode = 0;

	private RelativeLayout rootLayout2;

	/**
	 * Set only when the intent carries a non-null value for it and otherwise stays null; it keys
	 * both AssetStore lookups, the card title and resolveValue.
	 */
	private String cardKey;

	protected boolean actionEnabled = false;

	/**
	 * One entry per card row, refilled in place by buildItems so the adapter built in initialize
	 * keeps pointing at the same list.
	 */
	private ArrayList<MerchantTransactionControl> items = new ArrayList<MerchantTransactionControl>();

	/**
	 * cardRows holds raw type rows, each cast to a HashMap in buildItems; cardRules is handed to
	 * CapabilityChecker.
	 */
	private List<Object> cardRows, cardRules;

	/**
	 * Stored toggle state and mask recorded by bindTransaction; onConnectivityChanged compares the
	 * live state with these two values to detect unsaved changes.
	 */
	boolean initialChecked = false;

	int initialCount = 0;

	/**
	 * Rebuilds items from cardRows: each row gives an integer id, a name and an optional
	 * description, and a row whose id is not numeric or whose name is missing fails with an
	 * exception. A null or empty cardRows leaves the list empty, and the result is sorted by id.
	 */
	private void buildItems()
	{
		if (items == null)
			items = new ArrayList<MerchantTransactionControl>();

		items.clear();

		if (cardRows != null && !cardRows.isEmpty())
		{
			for (Object row : cardRows)
			{
				HashMap<String, Object> m = (HashMap<String, Object>) row;

				int typeId = Integer.parseInt(m.get(XorStringDecoder.decryptString("", 55)).toString());
				String typeName = m.get(XorStringDecoder.decryptString("", 427)).toString();
				String typeDesc = "";

				// The description is read only when the checked key holds a non-null value;
				// otherwise it stays empty and no configurable sentence is appended.
				if (m.get(XorStringDecoder.decryptString("", 212)) != null)
					typeDesc = m.get(XorStringDecoder.decryptString("", 1269)).toString();

				if (!TextUtils.isEmpty(typeDesc))
				{
					String configurableDesc = String.format(getString(R.string.app_transactionAlerts_configurableDescription_string),
							typeName);

					// The alert sentence is built first and replaced by the control sentence for
					// every mode other than 5.
					if (mode != 5)
						configurableDesc = String.format(getString(R.string.app_transactionControls_configurableDescription_string),
								typeName);

					typeDesc = typeDesc + " " + configurableDesc;
				}

				MerchantTransactionControl item = new MerchantTransactionControl(typeId, typeName, typeDesc);

				items.add(item);
			}
		}

		Collections.sort(items, (lhs, rhs) -> compareItems(lhs, rhs));
	}

	/**
	 * Must run before buildItems and bindTransaction, which read cardRows and cardRules.
	 */
	public void loadData()
	{
		AssetStore store = AssetStore.getInstance();

		cardRows = store.getList(getApplicationContext(), XorStringDecoder.decryptString("", 88),
				XorStringDecoder.decryptString("", 8), cardKey);

		store = AssetStore.getInstance();

		cardRules = store.getList(getApplicationContext(), XorStringDecoder.decryptString("", 129),
				XorStringDecoder.decryptString("", 689), cardKey);
	}

	/**
	 * Builds two labels from the product title: a spoken one joining the digits with commas after
	 * the ending-in text, and a visible one after the number prefix. Spaces are removed and
	 * anything longer than five characters keeps only its last four, so "4111 1111 1111 1234"
	 * becomes 16 digits, cutPoint 12, giving "1234", while a five-character value is kept whole.
	 * The user-name header is refreshed even when cardNumber is null.
	 */
	private void showCardNumber(String key, String cardNumber, String productType, String title)
	{
		if (cardNumber != null)
		{
			String accountNumber = cardNumber.replace(" ", "");

			// Longer numbers are cut down to their last four digits
			if (accountNumber.length() > 5)
			{
				int cutPoint = accountNumber.length() - 4;
				int length = accountNumber.length();
				accountNumber = accountNumber.substring(cutPoint, length);
			}

			String accountNumDisplay = AssetStore.getTitle(getApplicationContext(), productType, key)
					+ getString(R.string.app_global_placeholderEndingIn_text)
					+ CommaJoiner.joinWithCommas(accountNumber);

			cardNumberText.setContentDescription(accountNumDisplay);

			accountNumDisplay = AssetStore.getTitle(getApplicationContext(), productType, key)
					+ getString(R.string.app_card_number_prefix_text) + accountNumber;

			cardNumberText.setText(accountNumDisplay);
		}

		final ViewFlipper vfHeader = (ViewFlipper) findViewById(R.id.vfUserNames);

		OnDotAppUtils.showUserNames(this, title, vfHeader, null, true);
	}

	/**
	 * Orders items by ascending id through subtraction: ids 3 and 7 give -4, so 3 comes first; the
	 * caught exception makes the pair compare equal.
	 */
	private static int compareItems(MerchantTransactionControl x, MerchantTransactionControl y)
	{
		int first;
		int second;

		try
		{
			first = x.getId();
			second = y.getId();
		}
		catch (TransactionAlertActivity$ArrayOutOfBoundsException e)
		{
			return 0;
		}

		return first - second;
	}

	/**
	 * settings is laid out by onCursorReady as alert status, alert mask, control status, control
	 * mask, alert capabilities, control capabilities. Mode 5 reads slots 0, 1 and 4 with the alert
	 * write bitmap; other modes read 2, 3 and 5 with the auth write bitmap. The toggle and the
	 * item checks are set from the stored values and also recorded as the initial state.
	 */
	@SuppressLint("RestrictedApi")
	public void bindTransaction(String id, String cardNumber, String title, String productType, String value,
			int[] settings, String key)
	{
		initialChecked = false;

		initialCount = 0;
		showCardNumber(key, cardNumber, productType, title);

		int capabilityBitmap = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
		int capabilities = settings[5];

		// Set capability bitmap for alert preference
		if (mode == 5)
		{
			capabilityBitmap = getResources().getInteger(R.integer.app_supportedfeature_AlertWriteCapabilityBitmap_value);

			capabilities = settings[4];
		}

		// Bit 3 of the status value holds the toggle state
		if (mode == 5)
		{
			boolean checked = OnDotApiUtils.isBitSet(settings[0], 3);

			toggle.setChecked(checked);

			updateAccessibility();

			// On the first bind the listener is not attached yet, so setChecked above does not run
			// onToggleChanged; on later binds it is attached and does.
			initialChecked = checked;

			initialCount = settings[1];

			applyItemStates(settings[1]);
		}
		else
		{
			boolean checked = OnDotApiUtils.isBitSet(settings[2], 3);

			toggle.setChecked(checked);

			updateAccessibility();

			initialChecked = checked;

			initialCount = settings[3];

			applyItemStates(settings[3]);
		}

		// Items follow the toggle; mode 6 may override this below when writing is unsupported.
		setItemsEnabled(toggle.isChecked());

		toggle.setOnCheckedChangeListener(checkedListener);

		restrictedAccessIntro.setVisibility(View.GONE);

		findViewById(R.id.line_1).setVisibility(View.GONE);

		float supportedAlpha;

		// Unsupported capabilities clear actionEnabled and set the dimming alpha to 0.4; only the
		// mode 6 branch below applies either value.
		if (checkSupported(capabilities, capabilityBitmap, IntKeyXorDecoder.decryptStringWithKey(-17, "")))
		{
			actionEnabled = true;
			supportedAlpha = 1.0F;
		}
		else
		{
			actionEnabled = false;
			supportedAlpha = 0.4F;
		}

		// Transaction controls are dimmed and locked when writing is not supported
		if (mode == 6)
		{
			fab.setAlpha(supportedAlpha);

			toggle.setAlpha(supportedAlpha);

			titleText3.setAlpha(supportedAlpha);

			toggle.setEnabled(actionEnabled);

			fab.setEnabled(actionEnabled);

			// Items stay editable only when writing is supported and the toggle is on.
			setItemsEnabled(actionEnabled && toggle.isChecked());

			if (!actionEnabled)
			{
				restrictedAccessIntro.setVisibility(View.VISIBLE);

				findViewById(R.id.line_1).setVisibility(View.VISIBLE);

				// onToggleChanged makes the fab visible on every toggle change; here the toggle is
				// disabled as well.
				fab.setVisibility(View.GONE);
			}
			else
			{
				restrictedAccessIntro.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Attached only in bindTransaction, so the toggle reacts to changes only after stored data has
	 * arrived.
	 */
	@SuppressLint("RestrictedApi")
	CompoundButton.OnCheckedChangeListener checkedListener = (compoundButton, b) ->
	{
		onToggleChanged(compoundButton, b);
	};

	/**
	 * Passes cardRules to CapabilityChecker; the caught exception counts as unsupported.
	 */
	private boolean checkSupported(int caps, int filter, String name)
	{
		try
		{
			return CapabilityChecker.supportsCapabilities(cardRules, caps, filter, name);
		}
		catch (TransactionAlertActivity$ArrayOutOfBoundsException e)
		{
			return false;
		}
	}

	/**
	 * Enables the items to match the new state and shows the fab so the change can be saved. When
	 * on, the list comes after the toggle in traversal and is focusable; when off, the fab comes
	 * after the toggle and the list is hidden from accessibility. The root description joins the
	 * title, the description and the checked or unchecked word.
	 */
	private void onToggleChanged(CompoundButton compoundButton, boolean b)
	{
		setItemsEnabled(b);

		fab.setVisibility(View.VISIBLE);

		if (b)
		{
			alertList.setAccessibilityTraversalAfter(R.id.transactionStatus);

			alertList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

			alertList.setFocusable(true);

			rootLayout2.setContentDescription(
					new StringBuilder().append(titleText3.getText())
							.append(descText.getText().toString())
							.append(" ")
							.append(getString(R.string.toggle_checked)));
		}
		else
		{
			fab.setAccessibilityTraversalAfter(R.id.transactionStatus);

			alertList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

			alertList.setFocusable(false);

			rootLayout2.setContentDescription(
					new StringBuilder().append(titleText3.getText())
							.append(descText.getText().toString())
							.append(" ")
							.append(getString(R.string.toggle_unchecked)));
		}
	}

	/**
	 * Handles loader 0 only; each row is read into a settings array and bound, so with several
	 * rows the last one wins.
	 */
	@Override
	public void onCursorReady(Loader<Cursor> loader, Cursor data)
	{
		super.onCursorReady(loader, data);

		if (data == null || loader.getId() != 0)
			return;

		while (data.moveToNext())
		{
			String id = data.getString(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(-11, "")));
			String cardNumber = data.getString(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(4, "")));
			String title = data.getString(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(85, "")));
			String value = data.getString(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(-29, "")));

			int alertStatus = data.getInt(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(4, "")));
			int alertMask = data.getInt(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(1125, "")));
			int controlStatus = data.getInt(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(80, "")));
			int controlMask = data.getInt(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(44, "")));
			int alertCapabilities = data.getInt(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(5, "")));
			int controlCapabilities = data.getInt(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(23, "")));

			String productType = data.getString(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(615, "")));
			String key = data.getString(data.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(-86, "")));

			// The slot order here must match the indexes bindTransaction reads.
			int[] settings = new int[6];

			settings[0] = alertStatus;
			settings[1] = alertMask;
			settings[2] = controlStatus;
			settings[3] = controlMask;
			settings[4] = alertCapabilities;
			settings[5] = controlCapabilities;

			bindTransaction(id, cardNumber, title, productType, value, settings, key);
		}
	}

	/**
	 * Fetches the reply text with resolveValue. Codes 2 and -1 show it when it is non-empty; 0
	 * means success and closes through closeActivity when isRefreshing is set, otherwise it
	 * returns result 111 to the caller and finishes. Other codes only return the text, and the
	 * caught exception returns null.
	 */
	private String handleResponse(Map<String, Object> m, int errorCode)
	{
		try
		{
			String message = resolveValue(m, cardKey);
			switch (errorCode)
			{
			case 2:
			case -1:

				if (message.length() > 0)
					showMessage(message, false);

				break;

			case 0:

				if (isRefreshing)
					closeActivity(isRefreshing);
				else
				{
					setResult(111);
					finish();
				}
				break;
			}

			return message;
		}
		catch (TransactionAlertActivity$ArrayOutOfBoundsException e)
		{
			return null;
		}
	}

	/**
	 * Creates the controller on first use and requests the card's data with parameters built from
	 * cardId.
	 */
	@Override
	public void setupViews()
	{
		if (controller == null)
			controller = new CardsController(this, this);

		controller.sendRequest(XorStringDecoder.decryptString("", 5), controller.buildRequestParams(cardId));
	}

	@SuppressLint("RestrictedApi")
	@Override
	public void initialize()
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(273, ""));

		View view = inflater.inflate(R.layout.layout_transaction_preference, null);

		setContentLayout(view);

		// Without the extra the screen opens in alert mode, 5.
		mode = getIntent().getIntExtra(IntKeyXorDecoder.decryptStringWithKey(3363, ""), 5);

		cardId = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(-89, ""));

		// The presence check and the read use separately decoded keys; cardKey is left unset
		// unless the checked extra is non-null.
		if (getIntent().hasExtra(IntKeyXorDecoder.decryptStringWithKey(117, ""))
				&& getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(91, "")) != null)
		{
			cardKey = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(6, ""));
		}

		String cardNumber = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""));

		String title = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(3, ""));

		String productType = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(6, ""));

		titleText3 = (TextView) findViewById(R.id.transaction_status_title);

		descText = (TextView) findViewById(R.id.transaction_alert_desc);

		restrictedAccessIntro = ((TextView) findViewById(R.id.restricted_access_intro));

		// Only mode 6 replaces the title text; other modes keep the layout's title and get alert
		// wording.
		if (mode == 6)
		{
			titleText3.setText(R.string.select_transaction_control);

			descText.setText(R.string.app_preference_transactionControlDesc_text);

			setupTitleBar(true, true, false, getString(R.string.transaction_control));

			Help.getSharedInstance().setOpId(getString(R.string.helpid_control_transaction_prefernce));
		}
		else
		{
			descText.setText(R.string.app_preference_transactionAlertDesc_text);

			setupTitleBar(true, true, false, getString(R.string.transaction_alert));

			Help.getSharedInstance().setOpId(getString(R.string.helpid_alert_transaction_prefernce));
		}

		titleBarRightIcon.setVisibility(View.GONE);

		titleBarRightIcon.setFocusable(false);

		titleBarRightIcon.setClickable(false);

		titleBarRightIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

		rootLayout2 = (RelativeLayout) findViewById(R.id.layout);

		toggle = (ToggleButton) findViewById(R.id.transactionStatus);

		// Starts unchecked until bindTransaction applies the stored state.
		toggle.setChecked(false);

		alertList = (ListView) findViewById(R.id.transaction_alert_items);

		cardNumberText = (TextView) findViewById(R.id.txtCardNumber);

		TextView vendorDisplay = (TextView) findViewById(R.id.titlebar_text);

		updateAccessibility();

		fab.setVisibility(View.VISIBLE);

		fab.setOnClickListener(this);

		loadData();

		buildItems();

		adapter = new MerchantTransactionControlsAdapter(this, false, items);

		alertList.setAdapter(adapter);

		// Items stay disabled until stored state arrives in bindTransaction.
		setItemsEnabled(false);

		logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);

		logoImage.setAccessibilityTraversalBefore(R.id.vfUserNames);

		vendorDisplay.setAccessibilityTraversalAfter(R.id.action_button);

		// The header first shows the card number from the intent, before the cursor data rebinds
		// it.
		showCardNumber(cardKey, cardNumber, productType, title);
	}

	/**
	 * Applies the same accessibility state as onToggleChanged and also names the toggle after the
	 * title; it is called after each setChecked made in code.
	 */
	public void updateAccessibility()
	{
		if (toggle.isChecked())
		{
			alertList.setAccessibilityTraversalAfter(R.id.transactionStatus);

			alertList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

			alertList.setFocusable(true);

			rootLayout2.setContentDescription(
					new StringBuilder().append(titleText3.getText())
							.append(descText.getText().toString())
							.append(" ")
							.append(getString(R.string.toggle_checked)));

			toggle.setContentDescription(titleText3.getText().toString());
		}
		else
		{
			fab.setAccessibilityTraversalAfter(R.id.transactionStatus);

			alertList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

			alertList.setFocusable(false);

			rootLayout2.setContentDescription(
					new StringBuilder().append(titleText3.getText())
							.append(descText.getText().toString())
							.append(" ")
							.append(getString(R.string.toggle_unchecked)));

			toggle.setContentDescription(titleText3.getText().toString());
		}
	}

	/**
	 * Clears every item's check first so earlier checks do not survive, then checks each item
	 * whose index bit is set in mask. Matching uses getIndex, while sorting uses getId. The
	 * adapter is refreshed only when there are items, and the title bar right icon is hidden on
	 * every call.
	 */
	public void applyItemStates(int mask)
	{
		if (items != null && !items.isEmpty())
		{
			for (int i = 0; i < items.size(); i++)
			{
				items.get(i).setChecked(false);

				boolean checked = OnDotApiUtils.isBitSet(mask, items.get(i).getIndex());

				if (checked)
					items.get(i).setChecked(true);
			}

			adapter.notifyDataSetChanged();
		}

		titleBarRightIcon.setVisibility(View.GONE);

		titleBarRightIcon.setFocusable(false);

		titleBarRightIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
	}

	/**
	 * Does not call the superclass; leaving always goes through onConnectivityChanged(false),
	 * which decides whether to save, ask or close.
	 */
	@Override
	public void onBackPressed()
	{
		try
		{
			onConnectivityChanged(false);
		}
		catch (TransactionAlertActivity$ArrayOutOfBoundsException e)
		{
		}
	}

	/**
	 * initialsoff is false, so an enabled toggle with no checked items shows a prompt instead of
	 * sending.
	 */
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.action_button)
		{
			saveSettings(false);
		}
	}

	/**
	 * Sets the passcode flag, reads cardId for the loader selection and starts loader 0, the only
	 * id onCreateLoader answers.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		isPasscodeShown = true;

		cardId = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(3, ""));

		int[] cardType = new int[] { 0 };

		initLoaders(cardType);
	}

	/**
	 * Loader 0 queries CardsProvider with the projection and a selection made by appending cardId
	 * to a decoded prefix, with no selection arguments; other ids and the caught exception give
	 * null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		if (id == 0)
		{
			try
			{
				return new CursorLoader(this, CardsProvider.CONTENT_URI, projection,
						IntKeyXorDecoder.decryptStringWithKey(70, "") + cardId + "", null, null);
			}
			catch (TransactionAlertActivity$ArrayOutOfBoundsException e)
			{
				return null;
			}
		}

		return null;
	}

	/**
	 * Null data is ignored, and a category for which isDevDeployment is true stops processing.
	 * Otherwise the nested map's error code goes to handleResponse, and code 4 with the matching
	 * category also shows the partial-success message.
	 */
	@Override
	public void onData(Map<String, Object> data)
	{
		if (data == null)
			return;

		try
		{
			String errCategory = getStringValue2(data);

			if (isDevDeployment(errCategory))
				return;

			Map<String, Object> retData = getNestedMap2(data);

			if (retData == null)
				return;

			int errorCode = getIntValue(retData);

			handleResponse(retData, errorCode);

			if (errCategory.equalsIgnoreCase(XorStringDecoder.decryptString("", 4)) && errorCode == 4)
				showMessage(getApplicationContext().getString(R.string.app_partial_success_cardlist), true);
		}
		catch (TransactionAlertActivity$ArrayOutOfBoundsException e)
		{
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data)
	{
		try
		{
			onCursorReady(loader, data);
		}
		catch (TransactionAlertActivity$ArrayOutOfBoundsException e)
		{
		}
	}

	/**
	 * No reference to the cursor is kept, so there is nothing to clear.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
	}

	@Override
	public void onPostResume()
	{
		try
		{
			super.onPostResume();
			// Asks the base activity to move focus 1000 ms after resuming.
			super.scheduleFocus(1000L);
		}
		catch (TransactionAlertActivity$ArrayOutOfBoundsException e)
		{
		}
	}

	@Override
	public void onResume()
	{
		try
		{
			super.onResume();
		}
		catch (TransactionAlertActivity$ArrayOutOfBoundsException e)
		{
		}
	}

	/**
	 * Stores connected in isRefreshing, which later decides whether handleResponse and
	 * dialogListener close the screen, then builds the checked mask the same way saveSettings
	 * does. With the toggle on, a change from the initial toggle or mask either saves (no items
	 * checked) or asks to confirm. With the toggle off, only a change from on asks. Anything else
	 * closes; a toggle that was and is off closes even if item checks differ.
	 */
	public void onConnectivityChanged(boolean connected)
	{
		try
		{
			isRefreshing = connected;

			int checkedValue = 0;

			Iterator<MerchantTransactionControl> it = items.iterator();

			while (it.hasNext())
			{
				MerchantTransactionControl item = it.next();

				if (item.isChecked())
				{
					int[] typeId = new int[1];

					typeId[0] = item.getIndex();

					checkedValue = checkedValue + OnDotApiUtils.sumPowersOfTwo(typeId);
				}
			}

			// Unsaved changes are confirmed before leaving
			if (toggle.isChecked())
			{
				if (initialChecked != toggle.isChecked())
				{
					if (checkedValue == 0)
					{
						// With the toggle on and nothing checked, saveSettings(false) only shows
						// the at-least-one prompt and returns, so the screen stays open.
						saveSettings(false);
					}
					else
					{
						showConfirmDialog(dialogListener,
								getString(R.string.app_appName_value),
								getString(R.string.confirm_changes_save),
								getString(R.string.app_global_yes_text),
								getString(R.string.app_global_no_text),
								null);
					}

					return;
				}

				if (initialCount != checkedValue)
				{
					if (checkedValue == 0)
					{
						saveSettings(false);
					}
					else
					{
						showConfirmDialog(dialogListener,
								getString(R.string.app_appName_value),
								getString(R.string.confirm_changes_save),
								getString(R.string.app_global_yes_text),
								getString(R.string.app_global_no_text),
								null);
					}

					return;
				}
			}
			else if (initialChecked != toggle.isChecked())
			{
				showConfirmDialog(dialogListener,
						getString(R.string.app_appName_value),
						getString(R.string.confirm_changes_save),
						getString(R.string.app_global_yes_text),
						getString(R.string.app_global_no_text),
						null);

				return;
			}

			closeActivity(connected);
		}
		catch (TransactionAlertActivity$ArrayOutOfBoundsException e)
		{
		}
	}

	/**
	 * Sums each checked item's index through sumPowersOfTwo into one mask; the toggle value is
	 * sumPowersOfTwo of 3 when on and 0 when off. initialsoff true, as dialogListener passes,
	 * skips the at-least-one check. The request holds the card id and a mode-specific nested map
	 * with the toggle value and mask, and the reply comes back through onData.
	 */
	public void saveSettings(boolean initialsoff)
	{
		if (controller == null)
			controller = new CardsController(this, this);

		int checkedValue = 0;

		Iterator<MerchantTransactionControl> it = items.iterator();

		while (it.hasNext())
		{
			MerchantTransactionControl item = it.next();

			if (item.isChecked())
			{
				int[] typeId = new int[1];

				typeId[0] = item.getIndex();

				checkedValue = checkedValue + OnDotApiUtils.sumPowersOfTwo(typeId);
			}
		}

		int typeId;

		if (toggle.isChecked())
		{
			int[] alertType = new int[1];

			alertType[0] = 3;

			typeId = OnDotApiUtils.sumPowersOfTwo(alertType);

			if (checkedValue == 0 && !initialsoff)
			{
				String toastMessage = getString(R.string.app_alertpreferene_enableAtleastOneTransactionType_text);

				if (mode == 6)
					toastMessage = getString(R.string.app_controlpreferene_enableAtleastOneTransactionType_text);

				showConfirmDialog((SimpleListenerAdapter) null, getString(R.string.app_appName_value),
						toastMessage, getString(R.string.app_global_ok_text), (String) null, (String) null);
				return;
			}
		}
		else
		{
			typeId = 0;
		}

		HashMap<String, Object> k1 = new HashMap<String, Object>();

		// cardId must be a decimal number; a null or non-numeric value throws here before anything
		// is sent.
		k1.put(IntKeyXorDecoder.decryptStringWithKey(1575, ""), new BigInteger(cardId));

		// Mode 6 sends the control form, every other mode the alert form, each under its own
		// decoded keys.
		if (mode == 6)
		{
			k1.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), OnDotApiUtils.sumPowersOfTwo(new int[] { 6 }));

			HashMap<String, Object> k = new HashMap<String, Object>();

			MapUtils.putArray(new int[] { 3 }, k, IntKeyXorDecoder.decryptStringWithKey(1711, ""));

			k.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), typeId);

			k.put(IntKeyXorDecoder.decryptStringWithKey(146, ""), checkedValue);

			k1.put(IntKeyXorDecoder.decryptStringWithKey(-2, ""), k);
		}
		else
		{
			k1.put(IntKeyXorDecoder.decryptStringWithKey(121, ""), OnDotApiUtils.sumPowersOfTwo(new int[] { 5 }));

			HashMap<String, Object> k = new HashMap<String, Object>();

			MapUtils.putArray(new int[] { 3 }, k, IntKeyXorDecoder.decryptStringWithKey(5, ""));

			k.put(IntKeyXorDecoder.decryptStringWithKey(113, ""), typeId);

			k.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), checkedValue);

			k1.put(IntKeyXorDecoder.decryptStringWithKey(465, ""), k);
		}

		controller.sendRequest(IntKeyXorDecoder.decryptStringWithKey(179, ""), k1);
	}

	/**
	 * Walks cardRows.size() positions of items, relying on buildItems having made exactly one item
	 * per row. Disabling also sets single-line display, and enabling does not undo it.
	 * Descriptions follow the same flag, and the title bar right icon is hidden on every call.
	 */
	public void setItemsEnabled(boolean enabled)
	{
		try
		{
			if (cardRows != null && !cardRows.isEmpty())
			{
				for (int i = 0; i < cardRows.size(); i++)
				{
					MerchantTransactionControl item = items.get(i);

					item.setEnabled(enabled);

					if (!enabled)
						items.get(i).setSingleLine(true);
				}

				adapter.setDescriptionsEnabled(enabled);

				adapter.notifyDataSetChanged();
			}

			titleBarRightIcon.setVisibility(View.GONE);

			titleBarRightIcon.setFocusable(false);

			titleBarRightIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		catch (TransactionAlertActivity$ArrayOutOfBoundsException e)
		{
		}
	}

	/**
	 * Used by the confirm dialogs in onConnectivityChanged. onStart saves without the at-least-one
	 * check and closes at once only when isRefreshing is set; otherwise a success reply closes
	 * through handleResponse. onPause closes without saving.
	 */
	SimpleListenerAdapter dialogListener = new SimpleListenerAdapter() {

		@Override
		public void onStart() {

			saveSettings(true);

			if (isRefreshing)
				closeActivity(isRefreshing);
		}

		@Override
		public void onPause() {

			try {
				closeActivity(isRefreshing);
			} catch (TransactionAlertActivity$ArrayOutOfBoundsException e) {
			}
		}
	};
}
