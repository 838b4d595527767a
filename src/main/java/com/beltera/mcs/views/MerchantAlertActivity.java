/*
 * Shows and saves one card's merchant-type alert setting, or its merchant-type control setting: an
 * on/off toggle plus a list of merchant types, each tied to one bit of an integer mask. onCreate
 * reads the alert id and starts cursor loader 0, and initialize builds the layout and the item
 * list from AssetStore entries. When the cursor arrives, onCursorReady passes each row to
 * setupAlertState, which sets the toggle, checks the items from the stored mask and records that
 * state as the baseline. Pressing back compares the current toggle and mask with that baseline,
 * then closes, saves or asks for confirmation. saveSettings sends the request through the
 * controller, and onData handles the reply.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.utils.CapabilityChecker;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import androidx.activity.l_2;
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
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click listener so that the floating action button wired in initialize routes
 * through onClick. The stored setting arrives through the cursor-loader callbacks inherited from
 * BaseActivity.
 */
public class MerchantAlertActivity extends BaseActivity
		implements View.OnClickListener {
	/** The screen's cursor loaders were started. */
	private boolean dataLoaded;

	/**
	 * Created in initialize over merchantItems; applyStatusToItems and setAllItemsEnabled call
	 * notifyDataSetChanged on it, so they must not run before initialize.
	 */
	private MerchantTransactionControlsAdapter adapter;
	private ListView itemList;

	/**
	 * Receives the card title and the short card number from showCardNumber.
	 */
	protected TextView cardNumberView;
	/**
	 * Detached from toggleListener while code sets its state, so that only user taps reach
	 * setToggleState.
	 */
	protected ToggleButton toggle;
	private String alertId, merchantType;
	/**
	 * rawItems holds the merchant-type entries that rebuildMerchantList turns into merchantItems.
	 * cards is passed to CapabilityChecker by isValidFor.
	 */
	private List<Object> rawItems, cards;
	private RelativeLayout itemLayout;
	private TextView  descView, statusTitle;
	protected TextView restrictedAccessIntro;
	/**
	 * Stays 0 until initialize reads the intent extra with a default of 5. A value of 6 switches
	 * wording, write bitmap and request shape to control mode.
	 */
	private int controlType = 0;
	/**
	 * Result of the last write-capability check in setupAlertState. In control mode it gates the
	 * toggle, the fab and the items.
	 */
	boolean enabledState = false;
	/**
	 * One entry per rawItems element, sorted by id. setAllItemsEnabled indexes it with rawItems
	 * positions, so both lists must stay the same length.
	 */
	private ArrayList<MerchantTransactionControl> merchantItems = new ArrayList<>();

	/**
	 * Columns requested by loader 0 in onCreateLoader.
	 */
	static String[] projection;
	static {
		// If decoding throws the caught exception type, the exception is ignored and projection is
		// left null.
		try {
			projection = new String[]{XorStringDecoder.decryptString("", 17),
			                          XorStringDecoder.decryptString("", 1225),
			                          XorStringDecoder.decryptString("", 3),
			                          XorStringDecoder.decryptString("", 56),
			                          XorStringDecoder.decryptString("", 188),
			                          XorStringDecoder.decryptString("", -67),
			                          XorStringDecoder.decryptString("", -14),
			                          XorStringDecoder.decryptString("", 33),
			                          XorStringDecoder.decryptString("", 18),
			                          XorStringDecoder.decryptString("", 4),
			                          XorStringDecoder.decryptString("", 101),
			                          XorStringDecoder.decryptString("", 39)};
		} catch (final MerchantAlertActivity$IOException ignored) {
		}
	}

	/**
	 * Toggle state and selection mask as last loaded from the cursor. onConnectivityChanged
	 * compares the live screen against them to detect unsaved edits.
	 */
	boolean wasChecked = false;
	int lastSelectedCount = 0;

	/**
	 * Sends a request with a feature-flag map and a one-element list holding alertId as a
	 * BigInteger. alertId must already hold decimal digits, or the BigInteger constructor throws.
	 */
	@Override
	public void setupViews() {
		// The controller is created lazily here and in saveSettings, so either method can run
		// first.
		if (controller == null) {
			controller = new CardsController(this, this);
		}
		
		final HashMap<String, Object> filters = new HashMap<>();
		filters.put(XorStringDecoder.decryptString("", 92), FeatureFlags.buildFeatureFlags(this));
		final ArrayList<BigInteger> alertIds = new ArrayList<>();
		alertIds.add(new BigInteger(alertId));
		filters.put(XorStringDecoder.decryptString("", 495), alertIds);

		
		controller.request(XorStringDecoder.decryptString("", 688 / 139), filters);
	}

	/**
	 * Builds the screen from intent extras and AssetStore data. The order matters: controlType is
	 * read before rebuildMerchantList uses it for wording, and the adapter exists before
	 * setAllItemsEnabled notifies it.
	 */
	@SuppressLint("RestrictedApi")
	@Override
	public void initialize() {

		final LayoutInflater inflater = (LayoutInflater) getSystemService(XorStringDecoder.decryptString("", 4));
		View contentView = inflater.inflate(R.layout.layout_merchant_preference, null);
        setContentLayout(contentView);
		itemLayout = this.findViewById(R.id.item_layout);
		toggle = this.findViewById(R.id.merchantStatus);
		// Sets the toggle off with no listener, so this initial state does not run setToggleState.
		// The real state arrives later in setupAlertState.
		toggle.setChecked(false);
		toggle.setOnCheckedChangeListener(null);
		cardNumberView = this.findViewById(R.id.txtCardNumber);

		final Intent intent = getIntent();
		// A missing extra gives 5, the alert mode. Only 6 takes the control branch below.
		controlType = intent.getIntExtra(XorStringDecoder.decryptString("", -11), 5);
		alertId = intent.getStringExtra(XorStringDecoder.decryptString("", 146));
		descView = findViewById(R.id.merchant_alert_desc);
		// Control mode changes the status title, description, title bar text and help id. The
		// title bar's right icon is also hidden from accessibility services.
		if (controlType == 6) {
			statusTitle = findViewById(R.id.mechant_status_title);
			statusTitle.setText(R.string.select_merchant_control);
			descView.setText(R.string.app_preference_merchantControlDesc_text);
			setupTitleBar(true, true, false, getString(R.string.merchant_control));
			titleBarRightIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			Help.getSharedInstance().setOpId(getString(R.string.helpid_control_merchant_prefernce));
		} else {
			statusTitle = findViewById(R.id.mechant_status_title);
			descView.setText(R.string.app_preference_merchantAlertDesc_text);
			setupTitleBar(true, true, false, getString(R.string.merchant_alert));
			Help.getSharedInstance().setOpId(getString(R.string.helpid_alert_merchant_prefernce));
		}

		restrictedAccessIntro = findViewById(R.id.restricted_access_intro);

		itemList = findViewById(R.id.merchant_alert_items);

		// The fab triggers onClick; saving happens there only when the tapped view's id is
		// R.id.action_button.
		fab.setVisibility(View.VISIBLE);
		fab.setOnClickListener(this);

		Intent i = getIntent();
		merchantType = i.getStringExtra(XorStringDecoder.decryptString("", 92 + 24));

		AssetStore store = AssetStore.getInstance();
		// Both lookups are keyed by merchantType from the intent, so that extra has to be read
		// first.
		rawItems = store.getList(getApplicationContext(), XorStringDecoder.decryptString("", 35 * 39), XorStringDecoder.decryptString("", 63 * 11), merchantType);

		store = AssetStore.getInstance();
		cards = store.getList(getApplicationContext(), XorStringDecoder.decryptString("", -49 - 3), XorStringDecoder.decryptString("", 655 / 214), merchantType);
        String selectedCardProxNumber = i.getStringExtra(XorStringDecoder.decryptString("", 35 * 45));
        String userNames = i.getStringExtra(XorStringDecoder.decryptString("", 743 / 180));
        String des = i.getStringExtra(XorStringDecoder.decryptString("", 3));

        // Builds merchantItems before the adapter wraps the list.
        rebuildMerchantList();
		adapter = new MerchantTransactionControlsAdapter(this, false, merchantItems);
		itemList.setAdapter(adapter);
		// Items start disabled until setupAlertState applies the stored toggle state and
		// capabilities.
		setAllItemsEnabled(false);

		final TextView titleText = (TextView) findViewById(R.id.titlebar_text);
        updateToggleDescription();
		logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
		titleText.setAccessibilityTraversalAfter(R.id.action_button);
		// Shows whatever card details the intent carried; setupAlertState replaces them once the
		// cursor row is read.
		showCardNumber(merchantType, selectedCardProxNumber, des, userNames);
	}

	/**
	 * Forwards to onCursorReady. Any exception of the caught type is ignored, leaving the screen
	 * as it was.
	 */
	@Override
	public void onLoadFinished(final Loader<android.database.Cursor> loader, android.database.Cursor cursor) {
		try {
			this.onCursorReady(loader, cursor);
		} catch (final MerchantAlertActivity$IOException ignored) {
		}
	}
	
	/**
	 * Handles only loader 0 with a non-null cursor. Each row's six integer fields are packed into
	 * an array in a fixed order for setupAlertState, and merchantType is overwritten from the row.
	 * With several rows, the last row's state is what remains on screen.
	 */
	@Override
	public void onCursorReady(final Loader<Cursor> loader, final Cursor data) {
		super.onCursorReady(loader, data);
		if (data == null || loader.getId() != 0) {
			return;
		}

		while (data.moveToNext()) {
			final String displayName = android.support.v4.media.a_2.a(-62, "", data);
			final String proximityNumber = android.support.v4.media.a_2.a(333, "", data);
			final int cardPrivileged = androidx.appcompat.widget.s0_2.a(5, "", data);
			final int alerts = androidx.appcompat.widget.s0_2.a(549, "", data);
            final int revocationPriv = androidx.appcompat.widget.s0_2.a(185, "", data);
            final int extPrivileged = androidx.appcompat.widget.s0_2.a(-28, "", data);
			final int autoRenew = androidx.appcompat.widget.s0_2.a(70, "", data);
			final int capabilities = androidx.appcompat.widget.s0_2.a(45, "", data);
			final String productKey = android.support.v4.media.a_2.a(75, "", data);
			this.merchantType = android.support.v4.media.a_2.a(2835, "", data);
            // Array positions matter: setupAlertState reads index 0 as the alert setting, 1 as the
            // alert mask, 2 as the control setting, 3 as the control mask, 4 as the alert
            // capability and 5 as the control capability.
            final int[] states = new int[6];
			states[0] = cardPrivileged;
			states[1] = alerts;
            states[2] = revocationPriv;
			states[3] = extPrivileged;
			states[4] = autoRenew;
            states[5] = capabilities;

			setupAlertState(displayName,
                    proximityNumber,
                    productKey,
                    states, this.merchantType);
		}
	}

	/**
	 * Applies one card's stored state. It picks the setting, mask and capability for the current
	 * mode, checks bit 4 of the setting for the toggle, and marks items from the mask. That state
	 * becomes the baseline in wasChecked and lastSelectedCount. A capability check then decides
	 * whether the screen can be edited, but that check is applied only in control mode.
	 */
	@SuppressLint("RestrictedApi")
	public void setupAlertState(String displayName,
                                String proximityNumber,
                                String productKey,
	                            int cardState[],
                                String merchantTypeParam) {
        int alertSetting = cardState[0];
        int alertMerchantTypes = cardState[1];
        int controlSetting = cardState[2];
		int controlMerchantTypes = cardState[3];
		int capability = cardState[4];
		int controlCapability = cardState[5];
		// Baseline values are reset before being recomputed, so a failed branch cannot leave
		// values from an earlier row.
		wasChecked = false;
		lastSelectedCount = 0;
		showCardNumber(merchantTypeParam, displayName, productKey, proximityNumber);
		// The listener is removed while setChecked runs below, so loading data is not treated as a
		// user toggle; it is reattached afterwards.
		toggle.setOnCheckedChangeListener(null);

		int writeCapabilityBitmap = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
		// Alert mode checks capability (index 4) against the alert write bitmap. Every other mode
		// checks controlCapability (index 5) against the auth write bitmap.
		if (controlType == 5) {
			writeCapabilityBitmap = getResources().getInteger(R.integer.app_supportedfeature_AlertWriteCapabilityBitmap_value);
		} else {
			capability = controlCapability;
		}

        boolean alertEnabled = true;
		if (controlType == 5) {
			alertEnabled = OnDotApiUtils.isBitSet(alertSetting, 4);
			toggle.setChecked(alertEnabled);
			updateToggleDescription();
			wasChecked = alertEnabled;
			lastSelectedCount = alertMerchantTypes;
			// Marks each item whose index bit is set in the loaded mask.
			applyStatusToItems(alertMerchantTypes);
		} else {
			alertEnabled = OnDotApiUtils.isBitSet(controlSetting, 4);
			toggle.setChecked(alertEnabled);
			updateToggleDescription();
			wasChecked = alertEnabled;
			lastSelectedCount = controlMerchantTypes;
			applyStatusToItems(controlMerchantTypes);
		}
		// Items follow the toggle: enabled only while it is on.
		setAllItemsEnabled(toggle.isChecked());

		toggle.setOnCheckedChangeListener(toggleListener);

		restrictedAccessIntro.setVisibility(View.GONE);
		findViewById(R.id.line_1).setVisibility(View.GONE);
		// 0.4 dims the controls when the write check fails, and 1.0 shows them fully.
		float alpha = 0.4f;
		if (isValidFor(capability, writeCapabilityBitmap, XorStringDecoder.decryptString("", 74 + 24))) {
			enabledState = true;
			alpha = 1.0f;
		} else {
			enabledState = false;
			alpha = 0.4f;
		}
		if (controlType == 6) {
			this.fab.setAlpha(alpha);
			toggle.setAlpha(alpha);
			statusTitle.setAlpha(alpha);
			this.toggle.setEnabled(enabledState);
			this.fab.setEnabled(enabledState);
			// Items stay disabled unless the card can be written and the toggle is on.
			setAllItemsEnabled(enabledState && toggle.isChecked());
			// Without write capability, the restricted-access notice and its divider appear and
			// the fab is removed.
			if (!enabledState) {
				this.restrictedAccessIntro.setVisibility(View.VISIBLE);
				findViewById(R.id.line_1).setVisibility(View.VISIBLE);
				this.fab.setVisibility(View.GONE);
			} else {
				this.restrictedAccessIntro.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Shows the card title plus a short card number, and fills the user-name flipper. Spaces are
	 * stripped first. Text longer than 5 characters is cut to its last 4: "4111 1111 1111 1234"
	 * becomes "1234". Text of 5 or fewer characters is kept whole, so "12345" stays "12345". The
	 * content description puts the digits through CommaJoiner for screen readers.
	 */
	private void showCardNumber(final String merchantTypeParam, final String displayName, final String productKey,
			final String userNames) {
		if (displayName != null) {
			String lastFive = displayName.replace(" ", "");
			if (lastFive.length() > 5) {
				lastFive = lastFive.substring(lastFive.length() - 4, lastFive.length());
			}
			cardNumberView.setContentDescription(new StringBuilder().append(AssetStore.getTitle(this.getApplicationContext(), productKey, 
					merchantTypeParam)).append(this.getString(R.string.app_global_placeholderEndingIn_text)).append(CommaJoiner.joinWithCommas(lastFive)).toString());
			cardNumberView.setText(new StringBuilder().append(AssetStore.getTitle(this.getApplicationContext(), productKey, 
					merchantTypeParam)).append(this.getString(R.string.app_card_number_prefix_text)).append(lastFive).toString());
		}
		// Runs even when displayName is null, so the user names are updated without the card
		// number.
		OnDotAppUtils.showUserNames(this, userNames, ((ViewFlipper) this.findViewById(R.id.vfUserNames)), null, true);
	}
	
	/**
	 * Delegates to CapabilityChecker with the cards list. If the caught exception type is thrown,
	 * the result is false, which leaves the screen read-only in control mode.
	 */
	private boolean isValidFor(final int lowerBound, final int upperBound, final String key) {
		try {
			return CapabilityChecker.supportsCapabilities(cards, lowerBound, upperBound, key);
		} catch (final MerchantAlertActivity$IOException ignored) {
			return false;
		}
	}

	/**
	 * Runs only from toggleListener, after a user tap. It enables or disables the items to match,
	 * keeps the fab visible and updates accessibility order, focus and the row's spoken
	 * description.
	 */
	private void setToggleState(final CompoundButton buttonView, final boolean isChecked) {
		setAllItemsEnabled(isChecked);
		this.fab.setVisibility(View.VISIBLE);
		if (isChecked) {
			itemList.setAccessibilityTraversalAfter(R.id.merchantStatus);
			itemList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			itemList.setFocusable(true);
			if (descView != null && statusTitle != null) {
				
				itemLayout.setContentDescription(new StringBuilder().append(statusTitle.getText()).append(descView.getText().toString())
						.append(" ").append(getResources().getString(R.string.toggle_checked)));
			}
		} else {
			this.fab.setAccessibilityTraversalAfter(R.id.merchantStatus);
			// When off, the list and all its children are hidden from accessibility services, so
			// disabled items are not announced.
			itemList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
			itemList.setFocusable(false);
			if (descView != null && statusTitle != null) {
				itemLayout.setContentDescription(new StringBuilder().append(statusTitle.getText())
				                                                    .append(descView.getText())
						.append(" ")
						.append(getResources().getString(R.string.toggle_unchecked)));
			}
		}
	}

    public static int compareItems(final MerchantTransactionControl devices1, final MerchantTransactionControl devices2) {
        return compareByOrder(devices1, devices2);
    }

    /**
     * Orders items by ascending id: ids 3 and 7 give 3 - 7 = -4, so id 3 sorts first. A caught
     * exception counts the pair as equal.
     */
    private static int compareByOrder(final MerchantTransactionControl device1, final MerchantTransactionControl device2) {
        try {
            return device1.getId() - device2.getId();
        } catch (MerchantAlertActivity$IOException e) {
            return 0;
        }
    }

    /**
     * Rebuilds merchantItems from rawItems in place, so the adapter keeps the same list object.
     * Each raw entry must be a HashMap whose id value parses with Integer.parseInt. A
     * NumberFormatException is not caught here.
     */
    private void rebuildMerchantList() {
        if (merchantItems == null) {
            merchantItems = new ArrayList<>();
        }
        merchantItems.clear();

        if (rawItems != null && !rawItems.isEmpty()) {
            for (final Object value : rawItems) {
                final HashMap<String, Object> data = (HashMap<String, Object>) value;

                final int id = Integer.parseInt(data.get(IntKeyXorDecoder.decryptStringWithKey(3, "")).toString());
                final String type = data.get(IntKeyXorDecoder.decryptStringWithKey(27, "")).toString();
                String description = "";

                // The description is read only when its key is present. An empty description stays
                // empty and gets no suffix.
                if (data.get(IntKeyXorDecoder.decryptStringWithKey(98, "")) != null) {
                    description = androidx.activity.result.c_2.f(87, "", data);
                }

                if (!TextUtils.isEmpty(description)) {
                    // Appends a mode-specific sentence built from the type in lower case (default
                    // locale); only mode 5 uses the alert wording.
                    String alertMessage = String.format(getString(R.string.app_merchantAlerts_configurableDescription_string), type.toLowerCase(Locale.getDefault()));
                    if (controlType != 5) {
                        alertMessage = String.format(getString(R.string.app_merchantControls_configurableDescription_string), type.toLowerCase(Locale.getDefault()));
                    }
                    final StringBuilder builder = new StringBuilder();
                    builder.append(description);
                    description = androidx.activity.o_2.j(builder, "", alertMessage);
                }
                final MerchantTransactionControl item = new MerchantTransactionControl(id, type, description);
                merchantItems.add(item);
            }
        }

        // Sorting after the adds keeps ids ascending whatever the order of rawItems.
        Collections.sort(merchantItems, MerchantAlertActivity::compareItems);
    }

    /**
     * Sets spoken descriptions and focus from the toggle state. It reads descView, statusTitle,
     * itemList and itemLayout, so it must run after initialize has found them. The last character
     * of the description text is dropped before the checked or unchecked phrase is appended.
     */
    private void updateToggleDescription() {
        String description = descView.getText().toString();
        if (toggle.isChecked()) {
            itemList.setAccessibilityTraversalAfter(R.id.merchantStatus);
            itemList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            itemList.setFocusable(true);

            itemLayout.setContentDescription(new StringBuilder()
                    .append(statusTitle.getText())
                    .append(" ")
                    .append(description.substring(0, description.length() - 1))
                    .append(getResources().getString(R.string.toggle_checked)));

            toggle.setContentDescription(statusTitle.getText().toString());
        } else {
            fab.setAccessibilityTraversalAfter(R.id.merchantStatus);
            // Unlike setToggleState, only the list itself is marked unimportant here; its children
            // are not hidden.
            itemList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            itemList.setFocusable(false);

            if (statusTitle != null) {
                itemLayout.setContentDescription(new StringBuilder()
                        .append(statusTitle.getText())
                        .append(" ")
                        .append(description.substring(0, description.length() - 1))
                        .append(getResources().getString(R.string.toggle_unchecked)));

                toggle.setContentDescription(statusTitle.getText().toString());
            }
        }
    }

    /**
     * Treats status as a bit mask: each item is cleared, then checked when the bit at its
     * getIndex() is set. An empty or null list returns before the adapter is touched.
     */
    public void applyStatusToItems(final int status) {
		try {
			if (merchantItems == null || merchantItems.isEmpty()) {
				return;
			}
			for (int i = 0; i < merchantItems.size(); i++) {
				merchantItems.get(i).setChecked(false);
				if (OnDotApiUtils.isBitSet(status, merchantItems.get(i).getIndex())) {
					merchantItems.get(i).setChecked(true);
				}
			}
			adapter.notifyDataSetChanged();
		} catch (final MerchantAlertActivity$IOException ignored) {
		}
	}

	/**
	 * Back does not go to super. onConnectivityChanged(false) decides whether to close, save or
	 * ask first.
	 */
	@Override
	public void onBackPressed() {
		try {
			onConnectivityChanged(false);
		} catch (final MerchantAlertActivity$IOException ignored) {
		}
	}

	/**
	 * Attached in setupAlertState after the loaded state is applied, so only user changes reach
	 * setToggleState.
	 */
	@SuppressLint("RestrictedApi")
	CompoundButton.OnCheckedChangeListener toggleListener = (buttonView, isChecked) -> setToggleState(buttonView, isChecked);

	/**
	 * Only the view with id R.id.action_button saves. A non-silent save can stop at the
	 * empty-selection dialog in saveSettings.
	 */
	@Override
	public void onClick(View button) {
		if (button.getId() == R.id.action_button) {
			saveSettings(false);
		}
	}

	/**
	 * Reads alertId before starting loader 0, because onCreateLoader builds its selection from it.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		alertId = intent.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(78 + 56, ""));
		dataLoaded = true;
		initLoaders(new int[]{0});
	}

	/**
	 * Loader 0 queries CardsProvider.CARDS_URI with projection and a selection ending in the
	 * numeric alert id. Other ids, or an alertId that BigInteger cannot parse, give a null loader.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		switch (arg0) {
			case 0:
				try {
					return new CursorLoader(this, CardsProvider.CARDS_URI, projection, XorStringDecoder.decryptString("", 131) + numericSelectionValue(this.alertId) + "", null, null);
				} catch (final MerchantAlertActivity$IOException ignored) {
					return null;
				} catch (final NumberFormatException ignored) {
					return null;
				}
			default:
				return null;
		}
	}

	/**
	 * Normalises the id by parsing it: " 0042 " is trimmed and becomes "42". Only digit text
	 * reaches the selection string. Non-numeric text throws NumberFormatException, and null is
	 * returned unchanged.
	 */
	private static String numericSelectionValue(final String value) {
		return value == null ? null : new BigInteger(value.trim()).toString();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
	}

	/**
	 * After resuming, the base class's scheduleFocus is called with 700L. Exceptions of the caught
	 * type are ignored.
	 */
	@Override
	public void onPostResume() {
		try {
			super.onPostResume();
			super.scheduleFocus(700L);
		} catch (final MerchantAlertActivity$IOException ignored) {
		}
	}
	
	/**
	 * Handles a controller reply. The method name is read when present, and some method names end
	 * handling early: one triggers refreshSession(false). Next the body map supplies a status code
	 * and a message, either given directly or looked up in AssetStore and filled from a template.
	 * Any exception while parsing leaves status at -1, so nothing below acts.
	 */
	@Override
	public void onData(Map<String, Object> responseObject) {
		if (responseObject == null) return;

		String method;
		if (responseObject.containsKey(IntKeyXorDecoder.decryptStringWithKey(507, "")) &&
				responseObject.get(IntKeyXorDecoder.decryptStringWithKey(1075, "")) != null) {

			method = l_2.a(19, "", responseObject);
		} else {
			method = "";
		}

		if (method.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(152, ""))) {
			refreshSession(false);
            return;
		} else if (method.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(1705, "")) || method.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(585, ""))) {
            return;
        }

		Object o = responseObject.get(IntKeyXorDecoder.decryptStringWithKey(1007, ""));
		// A body that is missing or not a Map ends handling.
		Map<String, Object> body = (o instanceof Map) ? (Map<String, Object>) o : null;

		if (body == null) return;

        int status = -1;
        String message = "";
		try {
            status = Integer.parseInt(body.get(IntKeyXorDecoder.decryptStringWithKey(-54, "")).toString());
			if (body.containsKey(IntKeyXorDecoder.decryptStringWithKey(94, ""))
					&& body.get(IntKeyXorDecoder.decryptStringWithKey(-82, "")) != null
					&& body.get(IntKeyXorDecoder.decryptStringWithKey(315, "")).toString().length() > 0) {
                message = body.get(IntKeyXorDecoder.decryptStringWithKey(26, "")).toString();
            } else if (body.containsKey(IntKeyXorDecoder.decryptStringWithKey(124, ""))
                    && body.get(IntKeyXorDecoder.decryptStringWithKey(4, "")) != null) {

                String productTitle = body.get(IntKeyXorDecoder.decryptStringWithKey(91, "")).toString();
                message = AssetStore.getInstance().getMultiline(this.getApplicationContext(), productTitle, merchantType);
                if (body.containsKey(IntKeyXorDecoder.decryptStringWithKey(2173, ""))
                        && message.contains(IntKeyXorDecoder.decryptStringWithKey(52, ""))) {
                    message = AssetStore.applyTemplate(message, body.get(IntKeyXorDecoder.decryptStringWithKey(6, "")));
                }
            }

		} catch (Exception e) {
		}

		// Status 2 shows a non-empty message. Status 0 closes through closeActivity when
		// isRefreshing is set, and otherwise finishes with result code 111.
		if (status == 2) {
			if (message.length() > 0) {
				showMessage(message, false);
			}
		} else if (status == 0) {
			if (isRefreshing) {
				closeActivity(isRefreshing);
			} else {
				 setResult(111);
                 finish();
			}
		}

        String handleSuccess = IntKeyXorDecoder.decryptStringWithKey(5, "");
        // Status 4 for one method shows the partial-success message, separate from the branches
        // above.
        if (method.equalsIgnoreCase(handleSuccess)) {
            if (status == 4) {
                showMessage(getApplicationContext().getString(R.string.app_partial_success_cardlist), true);
            }
		}
		
	}

	/**
	 * Sends the current toggle and merchant-type selection. selectedCount adds sumPowersOfTwo of
	 * each checked item's index, and status is sumPowersOfTwo of 4 when the toggle is on, else 0.
	 * With the toggle on and nothing selected, a non-silent call shows a dialog and sends nothing.
	 * A silent call sends the empty mask.
	 */
	public void saveSettings(boolean silentSilent) {
		if (controller == null) {
			controller = new CardsController(this, this);
		}

		int selectedCount = 0;
		for (int i = 0; i < merchantItems.size(); i++) {
			if (merchantItems.get(i).isChecked()) {
			    selectedCount += OnDotApiUtils.sumPowersOfTwo(new int[]{merchantItems.get(i).getIndex()});
			}
		}

		int status = 0;
		if (toggle.isChecked()) {
			status = OnDotApiUtils.sumPowersOfTwo(new int[]{4});
            if (selectedCount == 0 && !silentSilent) {
                String title = getString(R.string.app_alertpreferene_enableAtleastOneMerchantType_text);
                if (controlType == 6) {
                    title = getString(R.string.app_controlpreferene_enableAtleastOneMerchantType_text);
                }
                showConfirmDialog((SimpleListenerAdapter) null, getString(R.string.app_appName_value), title, getString(R.string.app_global_ok_text), (String) null, (String) null);
                return;
            }
        }
        final HashMap<String, Object> data = new HashMap<>();
        data.put(IntKeyXorDecoder.decryptStringWithKey(21, ""), alertId);

        // Control mode nests the status and mask in a transaction-controls map along with an array
        // built from 4. Other modes nest them in an alert map.
        if (controlType == 6) {
            data.put(IntKeyXorDecoder.decryptStringWithKey(110, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{6}));

            HashMap<String, Object> transactionControls = new HashMap<>();

            String txnType = IntKeyXorDecoder.decryptStringWithKey(459, "");
            MapUtils.putArray(new int[]{4}, transactionControls, txnType);
            transactionControls.put(IntKeyXorDecoder.decryptStringWithKey(39, ""), status);
            transactionControls.put(IntKeyXorDecoder.decryptStringWithKey(147, ""), selectedCount);
            data.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), transactionControls);
        } else {
            data.put(IntKeyXorDecoder.decryptStringWithKey(1073, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));
            HashMap<String, Object> alert = new HashMap<>();
            alert.put(IntKeyXorDecoder.decryptStringWithKey(52, ""), OnDotApiUtils.sumPowersOfTwo(new int[]{4}));
            alert.put(IntKeyXorDecoder.decryptStringWithKey(1029, ""), status);
            alert.put(IntKeyXorDecoder.decryptStringWithKey(190, ""), selectedCount);
            data.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), alert);
        }

        controller.request(IntKeyXorDecoder.decryptStringWithKey(48, ""), data);
	}

	/**
	 * Passed to showConfirmDialog when changes are unsaved. onStart saves silently, which skips
	 * the empty-selection dialog. onPause closes through closeActivity with the current
	 * isRefreshing.
	 */
	SimpleListenerAdapter dialogListener = new SimpleListenerAdapter() {
		@Override
		public void onStart() {
            try {
                saveSettings(true);
            } catch (final MerchantAlertActivity$IOException ignored) {
            }
		}
		@Override
		public void onPause() {
			try {
				closeActivity(isRefreshing);
			} catch (final MerchantAlertActivity$IOException ignored) {
			}

		}
	};

	/**
	 * Runs when leaving the screen. It stores the flag in isRefreshing and rebuilds the selection
	 * mask the same way saveSettings does, then compares it with the loaded baseline. With the
	 * toggle on, a changed toggle or mask either saves directly (empty mask, which shows the
	 * select-one dialog) or asks for confirmation. With the toggle off, only a change of the
	 * toggle itself asks for confirmation. In every other case the screen closes.
	 */
	public void onConnectivityChanged(boolean isChecked) {
		isRefreshing = isChecked;
		int selectedCount = 0;
		for (final MerchantTransactionControl item : merchantItems) {
			if (item.isChecked()) {
				selectedCount += OnDotApiUtils.sumPowersOfTwo(new int[]{item.getIndex()});
			}
		}
		if (toggle.isChecked()) {
			if (wasChecked != toggle.isChecked()) {
                if (selectedCount == 0) {
                    saveSettings(false);
                } else {
                    showConfirmDialog(dialogListener, getString(R.string.app_appName_value), getString(R.string.confirm_changes_save), getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text), null);
                }
            } else if (lastSelectedCount != selectedCount) {
                if (selectedCount == 0) {
                    saveSettings(false);
                } else {
                    showConfirmDialog(dialogListener, getString(R.string.app_appName_value), getString(R.string.confirm_changes_save), getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text), null);
                }
            } else {
				closeActivity(isRefreshing);
			}
		} else {
			// With the toggle off, the list and its row are hidden from accessibility services
			// before any dialog appears.
			itemList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			itemLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			if (wasChecked != toggle.isChecked()) {
				showConfirmDialog(dialogListener, getString(R.string.app_appName_value), getString(R.string.confirm_changes_save), getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text), null);
			} else {
				closeActivity(isRefreshing);
			}
		}
	}

	/**
	 * Loops over rawItems positions but updates merchantItems, relying on rebuildMerchantList
	 * having made one item per raw entry. Disabling also sets each item to single line; enabling
	 * leaves that flag unchanged. Nothing happens while rawItems is empty or null.
	 */
	public void setAllItemsEnabled(boolean enabled) {
		if (rawItems != null && !rawItems.isEmpty()) {
			
			for (int i = 0; i < rawItems.size(); i++) {
				merchantItems.get(i).setEnabled(enabled);
				if (!enabled) {
					merchantItems.get(i).setSingleLine(true);
				}
			}
			adapter.setDescriptionsEnabled(enabled);
			adapter.notifyDataSetChanged();
		}
	}

}
