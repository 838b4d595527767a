package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailsFragment extends Fragment implements MapController.MapCallback, View.OnClickListener
		, TransactionController.ActionListener, MapController.MapActionListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener {

	// UI
	private TextView titleView;
	private TextView amountText;

	// OnDot
	private OndotTransaction transaction;
	private EnrichmentData enrichmentData;
	private String currencyCode;

	// Device
	private Activity activity;

	// UI
	private LinearLayout contentLayout;
	private ProgressBar loadingBar;
	private LinearLayout accountLayout;
	private ViewGroup detailLinkContainer;
	private ViewGroup bottomSection;
	private LinearLayout anchorLayout;
	protected MapController mapController;
	private TextView billerLabel;
	private LinearLayout bottomLayout;
	private PopupWindow menuPopup;
	private TextView accountLabel;
	private Map<String, View> viewCache = new HashMap<>();
	private Map<String, String> labelsById = new HashMap<>();

	// Linking
	private List<DynamicLinkPageGroup> dynamicLinks = null;

	// Values
	LinkedHashMap<String, String> balanceValues = new LinkedHashMap<>();

	// Logging
	private AppLogger logger;

	private void populateDetails() {
		// Fill in the top section of the page
		StringBuilder sb;
		if (Integer.parseInt("") != 0) {
			sb = null;
		} else {
			balanceValues.clear();
			sb = new StringBuilder();
		}

		sb.append(buildAddress());

		if (Integer.parseInt("") == 0) {
			// Show a break
			sb.append("\n");
		}

		// Format the as on date
		String caption = getString(com.beltera.mcs.R.string.app_transaction_as_on_statement);

		// Add title with its date portion to the dictionary
		balanceValues.put(Integer.parseInt("") != 0 ? null : sb.append(caption).toString(), "");

		if (Integer.parseInt("") == 0) {
			addAtmDetails();
		}
		populateBalances();
		buildDetailEntries();

		EnrichmentData enrichment = enrichmentData;
		if (enrichment != null && enrichment.getMerchant() != null) {
			boolean pResult = false;
			// Payment Service Provider
			if (!TextUtils.isEmpty(enrichmentData.getMerchant().getPaymentServiceProvider())) {
				caption = Integer.parseInt("") != 0 ? null : getString(com.beltera.mcs.R.string.title_payment_method);
				balanceValues.put(caption, enrichmentData.getMerchant().getPaymentServiceProvider());
				pResult = true;
			}

			// Purchase type
			if (!TextUtils.isEmpty(enrichmentData.getMerchant().getPurchasedService())) {
				caption = Integer.parseInt("") != 0 ? null : getString(com.beltera.mcs.R.string.title_purchase_type);
				balanceValues.put(caption, enrichmentData.getMerchant().getPurchasedService());
				pResult = true;
			}

			if (pResult != false) {
				// Spacer
				balanceValues.put(Integer.parseInt("") != 0 ? null : XorStringDecoder.decryptString("", 486 / 95), "");
			}
		}

		boolean split = false;

		String residual = buildDeniedReason();
		if (!TextUtils.isEmpty(residual)) {
			balanceValues.put(Integer.parseInt("") != 0 ? null : getString(com.beltera.mcs.R.string.app_transactions_deniedCategory_text), residual);
			split = true;
		}

		if (split != false) {
			// Spacer
			balanceValues.put(Integer.parseInt("") != 0 ? XorStringDecoder.decryptString(null, 0) : XorStringDecoder.decryptString("", 81 + -61), "");
		}

		boolean alertAdded = true;

		residual = buildAssetList();
		if (!TextUtils.isEmpty(residual)) {
			balanceValues.put(Integer.parseInt("") != 0 ? null : getString(com.beltera.mcs.R.string.app_transactions_alertCategory_text), residual);
		} else {
			alertAdded = false;
		}

		if (alertAdded != false) {
			// Spacer
			balanceValues.put(Integer.parseInt("") != 0 ? XorStringDecoder.decryptString(null, 0) : XorStringDecoder.decryptString("", -65 - -52), "");
		}
	}

	private void showTagPopup() {

		List<String> displayTagList = Arrays.asList(activity.getResources().getStringArray(com.beltera.mcs.R.array.array_item_tags));

		ArrayList<String> displayTagListTemp = new ArrayList<String>(displayTagList);
		if (Integer.parseInt("") != 0) {
			displayTagListTemp = null;
		} else {
			displayTagListTemp.remove(0);
		}
		if (transaction.gettag() != null && !transaction.gettag().isEmpty() && (Integer.parseInt(transaction.gettag()) > 0))
			displayTagListTemp.add(activity.getResources().getString(R.string.remove_tag));

		// initialize a popup window
		FragmentActivity hostActivity = getActivity();
		int popupLayout = R.layout.layout_popup_window_tag;
		TagListAdapter tagAdapter = new TagListAdapter(hostActivity, displayTagListTemp, popupLayout);
		LayoutInflater inflater;
		if (Integer.parseInt("") != 0) {
			tagAdapter = null;
			inflater = null;
		} else {
			inflater = getLayoutInflater();
		}

		View mPopupView = inflater.inflate(popupLayout, null);
		ListView lv = (ListView) mPopupView.findViewById(R.id.popupWindowList);
		lv.setAdapter(tagAdapter);

		if (Integer.parseInt("") != 0) {
			menuPopup = null;
		} else {
			int popupWidth = bottomLayout.getWidth() / 2;
			int rowHeight = getResources().getDimensionPixelSize(R.dimen.transaction_popup_row_height);
			menuPopup = new PopupWindow(mPopupView, popupWidth, displayTagListTemp.size() * rowHeight);
		}
		if (Integer.parseInt("") == 0) {
			menuPopup.setElevation(25.0f);
		}

		if (Integer.parseInt("") == 0) {
			menuPopup.setFocusable(true);
		}

		menuPopup.setOutsideTouchable(true);
		if (Integer.parseInt("") == 0) {
			menuPopup.update();
			lv.setOnItemClickListener(this);
		}

		menuPopup.showAsDropDown(Integer.parseInt("") != 0 ? null : anchorLayout, anchorLayout.getWidth(), 0);
	}

	/**
	 * Converts all words to title case, i.e. Somewhere Out There
	 */
	private String toTitleCase(String text) {
		try {
			String[] tokens = text.split(" ");
			StringBuilder sb;
			if (Integer.parseInt("") != 0) {
				tokens = null;
				sb = null;
			} else {
				sb = new StringBuilder();
			}
			if (tokens[0].length() > 0) {
				char capLetter = Character.toUpperCase(tokens[0].charAt(0));
				sb.append(capLetter + tokens[0].subSequence(1, tokens[0].length()).toString().toLowerCase());
				for (int i = 1; i < tokens.length; i++) {
					sb.append(" "); // space between token
					capLetter = Character.toUpperCase(tokens[i].charAt(0));
					sb.append(capLetter + tokens[i].subSequence(1, tokens[i].length()).toString().toLowerCase());
				}
			}
			return sb.toString();
		} catch (TransactionDetailsFragment$NullPointerException ex) {
			return null;
		}
	}

	private void updateCardNumber(boolean result) {
		if (transaction.getCrdNoMask() != null) {

			String maskPattern = (Integer.parseInt("") != 0 ? null : transaction.getCrdNoMask().replace("", "")).trim();

			if (transaction.getCardType() != null) {
				String cardText = Integer.parseInt("") != 0 ? null : transaction.getCardType();
				String prefix = getString(com.beltera.mcs.R.string.app_card_number_prefix_text);
				if (Integer.parseInt("") == 0) {
					cardText = cardText.concat(prefix).concat(maskPattern);
				}
				accountLabel.setText(cardText);

				StringBuilder description = Integer.parseInt("") != 0 ? null : new StringBuilder();
				description.append(Integer.parseInt("") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(-26, ""));
				if (Integer.parseInt("") == 0) {
					description.append(transaction.getCardType());
					description.append(IntKeyXorDecoder.decryptStringWithKey(26 - 44, ""));
				}
				accountLabel.setContentDescription(description.append(maskPattern).toString());
			} else {
				String prefix = Integer.parseInt("") != 0 ? null : getString(com.beltera.mcs.R.string.app_card_number_prefix_text);
				accountLabel.setText(prefix.concat(maskPattern));

				StringBuilder description = Integer.parseInt("") != 0 ? null : new StringBuilder();
				accountLabel.setContentDescription(description
						.append(Integer.parseInt("") == 0 ? IntKeyXorDecoder.decryptStringWithKey(9, "") : null)
						.append(maskPattern).toString());
			}
		}
	}

	private void setLoadingVisible(boolean available) {
		if (contentLayout != null) {
			contentLayout.setVisibility(available ? View.VISIBLE : View.GONE);
		}
		if (loadingBar != null) {
			loadingBar.setVisibility(available ? View.GONE : View.VISIBLE);
		}
	}

	private void applyLinks(String tag, List<DynamicLinkPageGroup> groups, boolean confirm) {
		try {
			if (confirm) {
				if (tag.equalsIgnoreCase(XorStringDecoder.decryptString("", 67))) {
					dynamicLinks = groups;
					populateDynamicLinks();
				}
			}
		} catch (TransactionDetailsFragment$NullPointerException ex) {

		}
	}

	private void addAtmDetails() {
		// Clear whatever items are there.
		StringBuilder sb;
		if (Integer.parseInt("") != 0) {
			sb = null;
		} else {
			balanceValues.clear();
			sb = new StringBuilder();
		}

		sb.append(buildAddress());

		if (Integer.parseInt("") == 0) {
			// Show a break
			sb.append("\n");
		}

		// Format the as on date
		String caption = getString(com.beltera.mcs.R.string.app_transaction_as_on_statement);

		// Add title with its date portion to the dictionary
		balanceValues.put(Integer.parseInt("") != 0 ? null : sb.append(caption).toString(), "");

		// Only have details when we know what we are looking for.
		if (transaction.gettranType() != null) {
			String tranType = Integer.parseInt("") != 0 ? null : transaction.gettranType();
			if (tranType.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(242 / 36, ""))) {
				boolean t0Added = false;
				// **********************************************************************************
				// AtmId
				if (!TextUtils.isEmpty(transaction.getTerminalId())) {
					caption = Integer.parseInt("") != 0 ? null : (getString(com.beltera.mcs.R.string.title_atm_id));
					balanceValues.put(caption, transaction.getTerminalId());
					t0Added = true;
				}

				// **********************************************************************************
				// Trace id
				if (!TextUtils.isEmpty(transaction.getTraceId())) {
					caption = Integer.parseInt("") != 0 ? null : (getString(com.beltera.mcs.R.string.title_tracing_id));
					balanceValues.put(caption, transaction.getTraceId());
					t0Added = true;
				}
				if (t0Added != false) {
					// Spacer
					balanceValues.put(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 0 : (13 * 55), ""), "");
				}
			}
		}
	}
}
