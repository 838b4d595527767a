package com.beltera.mcs.views.transaction;

import com.beltera.mcs.model.TransactionsCurrentValue;
import android.view.inputmethod.EditorInfo;
import android.view.KeyEvent;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkComponent;
import androidx.constraintlayout.widget.ConstraintSet;
import android.content.SharedPreferences;
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity;
import com.beltera.mcs.model.transactionenrichment.MerchantHour;
import android.net.Uri;
import android.content.Intent;
import android.content.ActivityNotFoundException;
import java.util.Iterator;
import compat.FilePathBuilder;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.Guideline;
import text.TextSanitizer;
import com.squareup.picasso.Picasso;
import com.beltera.mcs.model.transactionenrichment.MerchantAddress;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import android.util.Patterns;
import android.graphics.drawable.Drawable;
import org.json.JSONObject;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.interfaces.KeyValueCallback;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.api.ApiClient;
import android.os.Bundle;
import android.content.Context;
import java.util.Arrays;
import java.util.ArrayList;
import androidx.fragment.app.FragmentActivity;
import android.widget.ListView;
import android.view.LayoutInflater;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.OnDotAppUtils;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.banking.bankinglibrary.activities.MultiCallbackListener;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionController;
import com.beltera.mcs.widgets.circleimageview.CircleImageView;
import util.StringMatcher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailsFragment
        extends Fragment
        implements MapController.MapCallback, View.OnClickListener, TransactionController.ActionListener,
        MapController.MapActionListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private ImageView logoImage;
    private TextView amountValue;
    private TextView emailText;
    private TextView amountText;
    private RelativeLayout footerLayout;
    private RelativeLayout balanceLayout;
    private RelativeLayout headerLayout;
    private LinearLayout contactsLayout;
    private LinearLayout accountLayout;
    private TextView accountMaskView;
    private EditText memoInput;
    private ConstraintLayout additionalDetailsLayout;
    private LinearLayout detailsContainer;
    private ViewGroup detailLinkContainer;
    private LinearLayout moreContainer;
    private View dividerView;
    private ProgressBar loadingBar;
    private ConstraintLayout rootLayout;
    private RelativeLayout feedbackRow;
    private ImageView cofIcon;
    private LinearLayout cofLayout;
    private TextView cardNumberText;
    private TextView cofFeedbackTitle;
    private FloatingActionButton fab;
    protected MapController mapController;
    private ConstraintLayout mapContainer;
    private CircleImageView primaryAvatar;
    private CircleImageView leftButton;
    private TextView titleView;
    private TextView amountText2;
    private TextView dateText;
    private TextView accurateText;
    private TextView extraText;
    private TextView amountText3;
    private TextView dateText2;
    private TextView amountText4;
    private TextView merchantTypeText;
    private TextView transactionTypeText;
    private LinearLayout detailsLayout;
    private NestedScrollView scrollView;
    private ShimmerFrameLayout headerShimmer;
    private ShimmerFrameLayout logoShimmer;
    private ShimmerFrameLayout detailsShimmer;
    private ShimmerFrameLayout detailShimmer;
    private ShimmerFrameLayout merchantShimmer;
    private NestedScrollView scrollView2;
    private LinearLayout anchorLayout;
    private TextView atmSurchargeTitle1;
    private TextView atmSurchargeTitle2;
    private TextView atmSurchargeValue1;
    private TextView atmSurchargeValue2;
    private TextView emailView;
    private LinearLayout contentLayout;
    private TextView headerText;
    private ImageView iconView;
    private ImageView backIcon;
    private ViewGroup bottomSection;
    private LinearLayout bottomLayout;
    private TextView memoText;
    private TextView accountText;
    private TextView feeText;
    private TextView addressText;
    private LinearLayout cardLayout;
    private TextView dateLabel;
    private TextView accountLabel;
    private TextView authLabel;
    private View anchorView;
    private Activity activity;
    private TransactionController actionController;
    private OndotTransaction transaction;
    private AppLogger logger;

    boolean scrollVisible;
    private String currencyCode;
    private Map<String, View> viewCache = new HashMap<>();
    private EnrichmentData enrichmentData;
    private Map<String, String> labelsById = new HashMap<>();
    private List<DynamicLinkPageGroup> dynamicLinks = null;
    private boolean expanded = false;
    TransactionDetailFormatter detailsHelper = new TransactionDetailFormatter();
    private boolean hasDetails = false;
    private int pendingCount = 0;
    LinkedHashMap<String, String> detailEntries = new LinkedHashMap<>();

    private PopupWindow menuPopup;

    public static ShimmerFrameLayout getShimmerLayout(TransactionDetailsFragment fragment) {
        return fragment.logoShimmer;
    }

    public static TransactionController getActionController(TransactionDetailsFragment fragment) {
        return fragment.actionController;
    }

    private void bindMerchantImages(View view) {
        if (this.activity != null) {
            ((TransactionDetailActivity) this.activity).goToNextPage(primaryAvatar, leftButton);
        }
    }

    /**
     * Collects extra rows into detailEntries, which keeps insertion order, so rows show in the
     * order they are put here. Keys are localized titles, so a second call overwrites the same
     * rows instead of adding duplicates. Nothing is cleared first.
     */
    private void buildDetailEntries() {
        int added = 0;
        // Integer.parseInt("0") is always 0, so every such conditional in this class always takes
        // its last operand. The terminal id row needs a non-null tranType that fails this check
        // and a non-empty terminal id.
        if (transaction.gettranType() != null && !o_2.p(Integer.parseInt("0") != 0 ? 256 : 1244, 181, Integer.parseInt("0") != 0 ? null : "gse", Integer.parseInt("0") != 0 ? null : transaction.gettranType()) && !TextUtils.isEmpty(transaction.getTerminalId())) {
            detailEntries.put(Integer.parseInt("0") != 0 ? null : getString(R.string.title_merchant_terminal_id), new StringBuilder().append(Integer.parseInt("0") != 0 ? null : "").append(Integer.parseInt("0") != 0 ? null : transaction.getTerminalId()).toString());
            added++;
        }
        if (enrichmentData != null && enrichmentData.getMerchant() != null) {
            if (!TextUtils.isEmpty(enrichmentData.getMerchant().getStoreNumber())) {
                detailEntries.put(Integer.parseInt("0") != 0 ? null : getString(R.string.title_merchant_store_no), Integer.parseInt("0") != 0 ? null : enrichmentData.getMerchant().getStoreNumber());
                added++;
            }
            // The trailing empty-valued entry is added only when merchant enrichment exists and at
            // least one row went in. A terminal id alone, with no merchant data, gets no trailing
            // entry.
            if (added > 0) detailEntries.put(XorStringDecoder.decryptString(Integer.parseInt("0") != 0 ? null : "txhibbj=", Integer.parseInt("0") != 0 ? 0 : 98 + 37), Integer.parseInt("0") != 0 ? null : "");
        }
    }

    private void setScrollVisible(boolean visible) {
        try {
            // The flag is set before the view changes, so it still records the request if
            // setVisibility throws and the exception is swallowed.
            scrollVisible = visible;
            if (visible)
                scrollView.setVisibility(View.VISIBLE);
            else {
                scrollView.setVisibility(View.GONE);
            }
        } catch (TransactionDetailsFragment$NullPointerException e) {
            // ignored
        }
    }

    /**
     * Returns the resource default unless the transaction carries a non-empty currency. Null and
     * "" both fall back to the default. The result is also stored in currencyCode as a side
     * effect.
     */
    private String getCurrencyCode() {
        /**
         * Set currency code if transaction already has it
         */
        currencyCode = Integer.parseInt("0") != 0 ? null : getResources().getString(R.string.default_currency);
        if (transaction != null) {
            if (transaction.gettranCurrency() != null) {
                if (transaction.gettranCurrency().length() > 0) {
                    currencyCode = Integer.parseInt("0") != 0 ? null : transaction.gettranCurrency();
                }
            }
        }
        return currencyCode;
    }

    /**
     * The label joins the type and subtype displays with a space and is trimmed at the end.
     * "Purchase" plus "Online" gives "Purchase Online". A skipped type gives " Online", which
     * trims to "Online". Off-network transactions always end with an empty label.
     */
    private void bindTransactionType(boolean forceAction) {
        String label = "";
        if (!TextUtils.isEmpty(transaction.getTransactionTypeDisplay()) && !(StringMatcher.matches((Integer.parseInt("0") != 0 ? 0 : -18), 43, Integer.parseInt("0") != 0 ? null : "vns", Integer.parseInt("0") != 0 ? null : transaction.gettranType()))) {
            transactionTypeText.setText(Integer.parseInt("0") != 0 ? null : transaction.getTransactionTypeDisplay());
            label = transaction.getTransactionTypeDisplay();
        }
        if (!TextUtils.isEmpty(transaction.getTransactionSubTypeDisplay())) {
            label = new StringBuilder().append(Integer.parseInt("0") != 0 ? null : label).append(Integer.parseInt("0") != 0 ? null : " ").append(Integer.parseInt("0") != 0 ? null : transaction.getTransactionSubTypeDisplay()).toString();
        }
        if (isOffNetwork()) {
            label = "";
        }
        // This condition is always true, so the built label replaces any text set above.
        if (Integer.parseInt("0") == 0)
            transactionTypeText.setText(label.trim());
        if (detailShimmer.isShimmerVisible()) {
            detailShimmer.hideShimmer();
        }
    }

    /**
     * Does nothing when there is no transaction. The view is only ever hidden here and never made
     * visible again, so a reused view keeps a hidden state.
     */
    private void bindMerchantType(boolean forceAction) {
        if (transaction == null) {
            return;
        }
        if (transaction.getMerchantDisplayableType() != null) {
            // A value containing a space is first reduced to sentence case, so "GAS STATION"
            // becomes "Gas station" before toTitleCase. It cannot be empty on this branch, so
            // substring(0, 1) is in range.
            String stringBuilder = (Integer.parseInt("0") != 0 ? null : transaction).getMerchantDisplayableType().contains(" ") ? new StringBuilder().append(transaction.getMerchantDisplayableType().substring(0, 1).toUpperCase()).append(transaction.getMerchantDisplayableType().substring(1).toLowerCase()).toString() : toTitleCase(Integer.parseInt("0") != 0 ? null : transaction.getMerchantDisplayableType());
            merchantTypeText.setText(toTitleCase(stringBuilder));
        }
        if (transaction.getMerchantType() != null) {
            if (StringMatcher.matches(51, 75 + -86, Integer.parseInt("0") != 0 ? null : "G]BN^^", Integer.parseInt("0") != 0 ? null : transaction.getMerchantType())) {
                merchantTypeText.setVisibility(View.GONE);
            }
        }
        if (merchantShimmer.isShimmerVisible()) {
            merchantShimmer.hideShimmer();
        }
    }

    private void bindTransactionDate(boolean forceAction) {
        if (transaction.getTransDateString() != null) {
            // The same date is formatted with a different pattern for each view. The content
            // description adds a spoken prefix for screen readers.
            dateText2.setText(DateUtils.formatDateLocalized(Integer.parseInt("0") != 0 ? null : activity, Integer.parseInt("0") != 0 ? 0 : transaction.getTransDate(), XorStringDecoder.decryptString(Integer.parseInt("0") != 0 ? null : "A@C+(DGF,ij#0hkjm", 2 + 2), true));
            dateText2.setContentDescription(new StringBuilder().append(Integer.parseInt("0") != 0 ? null : XorStringDecoder.decryptString(Integer.parseInt("0") != 0 ? null : "Beywiz\u007fiwp.a- '045--j*8cn", 12 + 42)).append(Integer.parseInt("0") != 0 ? null : DateUtils.formatDateLocalized(Integer.parseInt("0") != 0 ? null : activity, Integer.parseInt("0") != 0 ? 0 : transaction.getTransDate(), XorStringDecoder.decryptString(Integer.parseInt("0") != 0 ? null : "TWVQ96ZUTW;xy2?yx{z", 80 + -63), true)).toString());
            dateText.setText(DateUtils.formatDateLocalized(Integer.parseInt("0") != 0 ? null : activity, Integer.parseInt("0") != 0 ? 0 : transaction.getTransDate(), XorStringDecoder.decryptString(Integer.parseInt("0") != 0 ? null : "g*|\u007f3u", -22 - 59), true));
            // Makes the screen reader visit dateLabel after the transaction date view.
            dateLabel.setAccessibilityTraversalAfter(R.id.tvTransactionDate);
        }

        // Off-network clears only dateText, which was set just above; dateText2 keeps its value.
        if (isOffNetwork()) {
            dateText.setText("");
        }
    }

    /**
     * Requires the host activity to be a BaseActivity; any other host throws ClassCastException. A
     * null transaction sends no request.
     */
    private void openReference() {
        if (transaction != null) {
            ((BaseActivity) this.activity).requestByReference((BaseActivity) (Integer.parseInt("0") != 0 ? null : activity), (Integer.parseInt("0") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey((Integer.parseInt("0") != 0 ? 1 : 644 / 133), "TDABW]XJB^OLDX]]KQSCYPVH")), Integer.parseInt("0") != 0 ? null : transaction.getTransactionReferenceId(), new MultiCallbackListener(this, Integer.parseInt("0") != 0 ? 1 : 6));
        }
    }

    /**
     * The keyboard is requested only when the view actually takes focus. getActivity() is null
     * once the fragment is detached, so this must be called while it is attached.
     */
    public void showKeyboardFor(View view) {
        // The flag value 1 equals InputMethodManager.SHOW_IMPLICIT.
        if (view.requestFocus()) {
            ((InputMethodManager) getActivity().getSystemService(Integer.parseInt("0") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("0") != 0 ? 1 : 18, "{}d`bHu|nssy"))).showSoftInput(view, 1 + 0);
        }
    }

    // ---- from TransactionDetailsFragment.2.java

    LinkedHashMap<String, String> balanceValues = new LinkedHashMap<>();

    public void updateNavigationButtons() {
        // The left button shows for every index except the first (0).
        if (pendingCount != 0) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setContentDescription(getString(R.string.app_transaction_left_button_content_description));
            leftButton.setAccessibilityTraversalAfter(R.id.titlebar_right_link);
        } else {
            leftButton.setVisibility(View.INVISIBLE);
        }
        int maxItems = (activity instanceof TransactionDetailActivity && ((TransactionDetailActivity) activity).getPagerAdapter() != null)
                ? ((TransactionDetailActivity) activity).getPagerAdapter().getItemCount()
                : 0;
        // The right avatar is hidden only on the last item. With 5 items, index 4 hides it.
        // maxItems stays 0 when the activity is not a TransactionDetailActivity or has no adapter,
        // so the avatar then stays visible.
        if (maxItems > 0 && pendingCount == maxItems - 1) {
            primaryAvatar.setVisibility(View.INVISIBLE);
        } else {
            primaryAvatar.setVisibility(View.VISIBLE);
            primaryAvatar.setContentDescription(getString(R.string.app_transaction_right_button_content_description));
        }
    }

    /**
     * Returns this so calls can be chained after a refresh.
     */
    public TransactionDetailsFragment refreshDetails() {
        boolean isDetailsVisible = PreferenceListStore.getInstance(activity).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(0x2B + 0x6C, "E}z\u007frli]~puwqa"));
        // When this stored entry exists, its feature flag replaces the result of the first check
        // in deciding whether balances show.
        if (PreferenceListStore.getInstance(activity).containsEntry(IntKeyXorDecoder.decryptStringWithKey(-84, "i`of|Ej}Ppbvqui^r||s%%"))) {
            isDetailsVisible = PreferenceListStore.getInstance(activity).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(0x61 + 0x23, "ahgnd]reHhzny}aVztt{}}"));
        }
        balanceLayout.setVisibility(isDetailsVisible ? View.VISIBLE : View.GONE);
        // The details layout is hidden on every refresh, whatever the feature flags say.
        detailsLayout.setVisibility(View.GONE);
        if (PreferenceListStore.getInstance(activity).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(0x23 * 0x2D, "SinOemobjt"))) {
            anchorLayout.setVisibility(View.VISIBLE);
            StringBuilder tagText = new StringBuilder();
            // The tag must parse as an int, or parseInt throws NumberFormatException. The mapped
            // index must also fall inside array_item_tags.
            tagText.append(activity.getResources().getStringArray(R.array.array_item_tags)[detailsHelper.mapStatusCode(Integer.parseInt(transaction.gettag()))]);
            androidx.appcompat.widget.c_2.c(39 * 13, "{rsp", tagText, 0, 11);
            titleView.setText(tagText.toString());
            titleView.setContentDescription(activity.getResources().getStringArray(R.array.array_item_tags)[detailsHelper.mapStatusCode(Integer.parseInt(transaction.gettag()))] + IntKeyXorDecoder.decryptStringWithKey(452 / 139, "-$") + getString(R.string.txt_title_tag_desc));
            extraText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * A NullPointerException, such as from a null fragment, is swallowed, so the call then does
     * nothing.
     */
    public static void applyLeftButtonState(TransactionDetailsFragment fragment, boolean scrollVisibility) {
        try {
            fragment.setScrollVisible(scrollVisibility);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * As with the left button, a NullPointerException is swallowed and the call does nothing.
     */
    public static void applyRightButtonState(TransactionDetailsFragment fragment, boolean visibility) {
        try {
            fragment.setLoadingVisible(visibility);
        } catch (NullPointerException ignored) {
        }
    }

    private void bindNavigationButtons(View view) {
        // The activity must be a TransactionDetailActivity here, or the cast throws
        // ClassCastException.
        if (activity != null) {
            ((TransactionDetailActivity) activity).goToPreviousPage(primaryAvatar, leftButton);
        }
    }

    private void populateBalances() {
        if (transaction.getBalance1Attribute() != null || transaction.getBalance2Attribute() != null) {
            boolean hasBalance = false;
            if (transaction.getBalance1Attribute() != null && transaction.getBalance1Attribute().getValue() != null) {
                balanceValues.put(transaction.getBalance1Attribute().getDisplayLabel(),
                        OnDotAppUtils.formatAmount(getActivity(), Double.parseDouble(transaction.getBalance1Attribute().getValue().toString().replace("-", ""))));
                hasBalance = true;
            }
            if (transaction.getBalance2Attribute() != null && transaction.getBalance2Attribute().getValue() != null) {
                balanceValues.put(transaction.getBalance2Attribute().getDisplayLabel(),
                        OnDotAppUtils.formatAmount(getActivity(), Double.parseDouble(transaction.getBalance2Attribute().getValue().toString().replace("-", ""))));
                hasBalance = true;
            }
            // The extra key is added only when at least one balance was stored. Because
            // LinkedHashMap keeps insertion order, it always follows the balances.
            if (hasBalance) {
                balanceValues.put(XorStringDecoder.decryptString("nn~chld6", -30 - (-59)), "");
            }
        }
    }

    public void loadTransaction(final int index) {
        pendingCount = index;
        transaction = TransactionRepository.getInstance().getTransaction(pendingCount);
        hasDetails = TransactionRepository.getInstance().isHasMore();
        // If no transaction exists at this index, the controller and enrichment data keep whatever
        // values they held before.
        if (transaction != null) {
            actionController = new TransactionController(transaction, this);
            enrichmentData = transaction.getEnrichmentData();
        }
    }
    // ---- from TransactionDetailsFragment.3.java

	private TextView billerLabel;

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

	public void setLoadingVisible(boolean available) {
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
    // ---- from TransactionDetailsFragment.4.java


    private TextView atmSurchargeValue, itemList, deniedReason;
    private ViewGroup detailBottomSection;
    private LinearLayout categoryLayout;

    private void bindAccountMask(boolean accurate) {
        accountMaskView.setVisibility(View.GONE);
        if (transaction.getSecAccountNumberMask() != null && !transaction.getSecAccountNumberMask().equalsIgnoreCase("")) {
            accountMaskView.setVisibility(View.VISIBLE);
            accountMaskView.setText(getString(R.string.title_txn_from_account).concat(getString(R.string.app_text_transactionAccountplaceholderEndingIn_text)).concat(transaction.getSecAccountNumberMask()));
        }
    }

    private String buildTypeLabel() {
        String label;
        if (transaction.gettranType() != null && transaction.gettranType().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(37 - (-64), "\u0004\u0012\n"))) {
            label = transaction.getTransactionTypeDisplay() != null ? transaction.getTransactionTypeDisplay() : "";
            if (transaction.getTransactionSubTypeDisplay() != null && transaction.getTransactionSubTypeDisplay().trim().length() > 0) {
                if (label.trim().length() > 0) {
                    label = new StringBuilder().append(label).append(" ").append(transaction.getTransactionSubTypeDisplay()).toString();
                } else {
                    label = transaction.getTransactionSubTypeDisplay();
                }
            }
        } else {
            label = transaction.getTransactionAmountAttribute().getDisplayLabel();
        }

        return !TextUtils.isEmpty(label) ? label : "";
    }

    @Override
    public void setMapVisible(boolean visible) {
        if (!visible) {
            mapController.setMapViewType(MapController.MapViewType.MAP);
            iconView.setImageResource(R.drawable.streetview_thumb);
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshDetails(boolean animate) {
        getCurrencyCode();
        loadMerchantLogo();
        updateMerchantName();
        bindTransactionDate(animate);
        updateStatus();
        buildAddressText();
        updateCardNumber(animate);
        updateContactInfo();
        bindMerchantType(animate);
        bindFeeAndSurcharge();
        bindTransactionType(animate);
        updateCofStatus();
        updateAmount();
        bindAccountMask(animate);
        setupMap();
        bindActions();
        updateContentDescription();
    }

    private String buildAssetList() {
        AssetStore store = AssetStore.getInstance();
        List<Object> assets = store.getList(activity, XorStringDecoder.decryptString("Akgkkg", 45 - 7), XorStringDecoder.decryptString("!$66*;8(411\u0003.,76**\u001319/", 11 * 31), transaction.getTransactionGroupId());
        try {
            String result = detailsHelper.formatSortedItems(assets, transaction.getalertGeneratedBitmap(), transaction.gettranType(), transaction.getMerchantType(), transaction.getTransactionGroupId(), getContext());
            return
                    (result.length() > 0 && result.lastIndexOf(result) != -1) ?
                            result.substring(0, result.lastIndexOf(',')) : result;
        } catch (NumberFormatException exception) {
            logger.logInfo(XorStringDecoder.decryptString("Il~.2# 0,))\f,>*%!=\t\"05>", 57 * 37), exception.toString());
            return null;
        }
    }

    private String buildDeniedReason() {
        if (transaction.gettransStatus() != null && transaction.gettransStatus().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(734 / 226, "gja"))) {
            String label = detailsHelper.getActivityText(activity, transaction.getDeniedReasonCode(), transaction.getTransactionGroupId());
            if (!TextUtils.isEmpty(label)) {
                label = new StringBuilder().append(label).append(IntKeyXorDecoder.decryptStringWithKey(103 + 113, "tS")).toString();
            }
            label = new StringBuilder().append(label).append(detailsHelper.formatTemplate(transaction.getRejectionReason(), transaction.gettranType(), transaction.getMerchantType(), transaction.getTransactionGroupId(), activity)).toString();
            return label.length() > 0 ? label.substring(0, label.lastIndexOf(',')) : label;
        }
        return null;
    }

    @Override
    public void setSummaryVisible(boolean visible) {
        if (cardLayout != null) {
            cardLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void startAsyncLoad(boolean animate) {
        actionController = new TransactionController(transaction, this);
        OnDotAsyncTask task = actionController.withType(XorStringDecoder.decryptString("o{nudqw", -38 - 61)).createTask((animate) ? XorStringDecoder.decryptString("}x~i", 1833) : XorStringDecoder.decryptString("9!-1&", 1375));
        task.execute(new Context[]{getContext()});
    }

    @Override
    public void setFabVisible(boolean visible) {
        if (visible) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(XorStringDecoder.decryptString("-+62<\u0016'.8%!+", -28));
        View view = activity.getCurrentFocus();
        // Without a focused view, a fresh one still supplies a window token
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private String normalizeText(String input) {
        if (input == null || TextUtils.isEmpty(input.trim())) return "";

        return new StringBuilder()
                .append(input)
                .append(IntKeyXorDecoder.decryptStringWithKey(784 / 118, "*'"))
                .toString();
    }

    public TransactionDetailsFragment setTransaction(OndotTransaction transaction) {
        try {
            this.transaction = transaction;
        } catch (TransactionDetailsFragment$NullPointerException exception) {
            return null;
        }

        return this;
    }

    @Override
    public void setScrollInterceptable(boolean disallow) {
        try {
            scrollView2.requestDisallowInterceptTouchEvent(disallow);
        } catch (TransactionDetailsFragment$NullPointerException exception) {
        }
    }

    @Override
    public void submitRequest(JSONObject jsonObject) {
        updateRequestViews(false);
        ApiClient.getInstance().openConnection(getActivity(), jsonObject.toString(), new KeyValueCallback() {
            @Override
            public void onValueSet(String s, Object o) {
                if (o != null) {
                    getActionController(TransactionDetailsFragment.this).reload(getContext());
                    setSummaryVisible(false);
                } else {
                    onRequestFinished(TransactionDetailsFragment.this, true);
                }
            }

            @Override
            public void onStringSet(String s, String s1) {
                try {
                    onRequestFinished(TransactionDetailsFragment.this, true);
                } catch (TransactionDetailsFragment$NullPointerException exception) {

                }
            }
        });
    }

    public boolean collapseDetails() {
        if (detailsContainer.getVisibility() == View.GONE) return true;

        detailsContainer.setVisibility(View.GONE);
        categoryLayout.setVisibility(View.VISIBLE);
        bindActions();
        return false;
    }

    public TransactionDetailsFragment() {
        setArguments(new Bundle());
        logger = new AppLogger();
    }
    // ---- from TransactionDetailsFragment.5.java


    private TextView emailView2;
    private TextView emailText2;


    /**
     * Hide cards-on-file specific components.
     */
    private void hideCofViews() {
        cofLayout.setVisibility(View.GONE);
        anchorLayout.setVisibility(View.GONE);
    }

    /**
     * Update the UI based on the incoming cof+ information.
     */
    private void updateCofStatus() {
        CofStatus cofStatus = transaction.getCofStatus();

        if (cofStatus == null) {
            anchorView.setVisibility(View.GONE);
            return;
        }

        String cofTypeString = cofStatus.getCofType();

        CofType cofType = CofType.fromValue(cofTypeString);
        boolean needCofFeedback= cofStatus.isNeedCofFeedback();

        boolean isCofActive = cofStatus.isActive();

        // Hide the view for the excluded cof type, for the excluded status reason,
        // or when the status is neither active nor in need of feedback.
        if (cofType == CofType.NONE
                || (cofStatus.getStatusReason() != null && cofStatus.getStatusReason().equals(IntKeyXorDecoder.decryptStringWithKey(1645, "")))
                || !(isCofActive || needCofFeedback)) {
            anchorView.setVisibility(View.GONE);
            return;
        }


        anchorView.setVisibility(View.VISIBLE);

        /**
         * Update view based on cof+ status and cof type.
         */
        if (!isCofActive) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_question);
            cofIcon.setImageResource(R.drawable.my_merchant_icon);
            cardNumberText.setVisibility(View.GONE);
        }
        else if (cofType == CofType.CARD_ON_FILE) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_card_on_file);
            cofIcon.setImageResource(R.drawable.my_merchant_icon);
            cardNumberText.setVisibility(View.VISIBLE);
        }
        else if (cofType == CofType.RECURRING) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_recurring_payment);
            cofIcon.setImageResource(R.drawable.refresh_icon);
            cardNumberText.setVisibility(View.VISIBLE);
        }

        /**
         * Update the card number information with the type in front.
         */
        if (transaction.getCrdNoMask() != null) {
            String cardNumber = transaction.getCrdNoMask().replace("", "");
            cardNumber = cardNumber.trim();

            if (transaction.getCardType() != null) {
                cardNumberText.setText(transaction.getCardType() + getString(R.string.app_card_number_prefix_text) + cardNumber);
            } else {
                cardNumberText.setText(getString(R.string.app_card_number_prefix_text) + cardNumber);
            }
        }
    }

    /**
     * Set the text read by TalkBack for the summary layout.
     */
    private void updateContentDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append(dateText.getText()).append(" ");
        sb.append(amountText3.getText().toString());
        sb.append(XorStringDecoder.decryptString("", -31));
        sb.append(headerText.getText().toString());
        sb.append(XorStringDecoder.decryptString("", -28));
        sb.append(amountText4.getText().toString());

        String desc = sb.toString();

        rootLayout.setContentDescription(desc);
    }

    private void buildAddressText() {
        String fullAddress = "";
        addressText.setVisibility(View.GONE);

        if ((transaction.getEnrichmentData() != null)
                && (transaction.getEnrichmentData().getMerchant() != null)
                && (transaction.getEnrichmentData().getMerchant().getAddress() != null)) {

            MerchantAddress address = transaction.getEnrichmentData().getMerchant().getAddress();
            if (address != null) {
                if (!TextUtils.isEmpty(address.getStreetAddress())) {
                    fullAddress = fullAddress + address.getStreetAddress() + "\n";
                }

                String state = "";
                String zipCode = "";

                if (address.getState() != null) state = address.getState();
                if (address.getPostalCode() != null) zipCode = address.getPostalCode();


                StringBuilder zipLine = new StringBuilder();
                zipLine.append(fullAddress);
                zipLine.append(normalizeText(address.getCity()));
                zipLine.append(normalizeText(state + " " + zipCode));
                fullAddress = zipLine.toString();

                if (address.getCountry() != null) {
                    fullAddress = fullAddress + address.getCountry();
                }
            }
        }

        // fall back to the alternative address text if the address object is empty
        if (!TextUtils.isEmpty(fullAddress)) {
            addressText.setText(TextSanitizer.sanitize(fullAddress));
            addressText.setVisibility(View.VISIBLE);
        } else {
            fullAddress = buildAddress();
            if (!TextUtils.isEmpty(fullAddress)) {
                addressText.setText(TextSanitizer.sanitize(fullAddress));
                addressText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateContactInfo() {
        authLabel.setVisibility(View.GONE);
        emailText2.setVisibility(View.GONE);
        emailView2.setVisibility(View.GONE);
        emailText.setVisibility(View.GONE);
        contactsLayout.setVisibility(View.GONE);

        if (enrichmentData != null && enrichmentData.getMerchant() != null) {
            if (OnDotAppUtils.isValidPhoneNumber(enrichmentData.getMerchant().getPhone())) {
                authLabel.setVisibility(View.VISIBLE);
                contactsLayout.setVisibility(View.VISIBLE);
            }
            if (OnDotAppUtils.isValidEmail(enrichmentData.getMerchant().getEmail())) {
                emailText2.setVisibility(View.VISIBLE);
                contactsLayout.setVisibility(View.VISIBLE);
            }
            if (enrichmentData.getMerchant().getUrl() != null && Patterns.WEB_URL.matcher(enrichmentData.getMerchant().getUrl()).matches()) {
                emailView2.setVisibility(View.VISIBLE);
                contactsLayout.setVisibility(View.VISIBLE);
            }
            if (enrichmentData.getMerchant().getHours() != null &&
                    !TransactionDetailFormatter.buildHoursMap(getActivity(), enrichmentData.getMerchant().getHours()).isEmpty()) {
                emailText.setVisibility(View.VISIBLE);
                contactsLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Show the merchant type placeholder and load the merchant logo, if any.
     */
    private void loadMerchantLogo() {
        try {
            Drawable placeHolderDrawable = null;
            if (transaction != null && transaction.getMerchantType() != null && transaction.gettranType()!=null) {
                placeHolderDrawable = OnDotAppUtils.getMerchantTypeDrawable(getActivity(), transaction.getMerchantType(), transaction.gettranType());
            }
            logoImage.setImageDrawable(placeHolderDrawable);

            String merchantLogoURL = null;
            if (transaction != null && transaction.getEnrichmentData() != null && transaction.getEnrichmentData().getMerchant() != null && transaction.getEnrichmentData().getMerchant().getLogoURL() != null) {
                merchantLogoURL = transaction.getEnrichmentData().getMerchant().getLogoURL();
            }

            if (!TextUtils.isEmpty(merchantLogoURL)) {
                logoShimmer.startShimmer();

                Picasso.get()
                        .load(merchantLogoURL)
                        .placeholder(placeHolderDrawable)
                        .into(logoImage, new ImageLoadCallback(this));
            } else {
                if (logoShimmer.isShimmerVisible()) {
                    logoShimmer.hideShimmer();

                    setScrollVisible(false);
                }
            }
        } catch (NullPointerException ne) {

        }
    }

    /**
     * Display the merchant name of the transaction.
     */
    private void updateMerchantName() {
        headerText.setVisibility(View.GONE);
        dateLabel.setVisibility(View.GONE);

        EnrichmentData enrichmentData = transaction.getEnrichmentData();
        if (enrichmentData != null
                && enrichmentData.getMerchant() != null
                && enrichmentData.getMerchant().getName() != null) {
            headerText.setText(TextSanitizer.sanitize(enrichmentData.getMerchant().getName()));
            headerText.setVisibility(View.VISIBLE);
            dateLabel.setText(TextSanitizer.sanitize(enrichmentData.getMerchant().getName()));
            dateLabel.setVisibility(View.VISIBLE);
        } else if (transaction.getTransMerchant() != null && !transaction.getTransMerchant().equalsIgnoreCase("")) {
            headerText.setText(TextSanitizer.sanitize(transaction.getTransMerchant()));
            headerText.setVisibility(View.VISIBLE);
            dateLabel.setText(TextSanitizer.sanitize(transaction.getTransMerchant()));
            dateLabel.setVisibility(View.VISIBLE);
        }

        if (transaction.getTransMerchant() != null && !transaction.getTransMerchant().equalsIgnoreCase("")) {
            accountText.setText(TextSanitizer.sanitize(transaction.getTransMerchant()));
        }

        if (headerShimmer.isShimmerVisible()) {
            headerShimmer.hideShimmer();
        }
    }
    // ---- from TransactionDetailsFragment.6.java

    private TextView labelText;
    private TextView valueText;
    private TextView captionText;
    private TextView summaryText;

    /**
     * Off-network transactions never show the extra details. Once the rows have been built, later
     * calls only re-show the container and keep the "less" label, so rows are never added twice.
     */
    private void toggleDetails() {

        if (isOffNetwork()) {
            moreContainer.setVisibility(View.GONE);
            return;
        }

        if (expanded) {
            moreContainer.setVisibility(View.VISIBLE);
            amountText.setText(getString(R.string.app_text_less));
            amountText.setContentDescription(getString(R.string.app_text_less_desc));
            return;
        }

        // Rows appear in the insertion order of the LinkedHashMap that populateDetails leaves in
        // balanceValues.
        populateDetails();
        if (balanceValues != null && !balanceValues.isEmpty()) {
            Map.Entry<String, String> values;
            View moreDetailsView;
            // The first row is styled as a heading and followed by a separator
            boolean isAdded = false;
            for (Iterator<Map.Entry<String, String>> iterator = this.balanceValues.entrySet().iterator(); iterator.hasNext(); ) {
                values = iterator.next();
                moreDetailsView = LayoutInflater.from(this.activity).inflate(R.layout.item_more_details, this.contentLayout, false);
                // Keys carrying the marker are rendered as an 8dp spacer instead of a row
                if (!values.getKey().contains(IntKeyXorDecoder.decryptStringWithKey(28, "om\u007f|ioe"))) {
                    ((TextView) moreDetailsView.findViewById(R.id.tvMoreItemTitle)).setText(values.getKey());
                    if (!isAdded) {
                        ((TextView) moreDetailsView.findViewById(R.id.tvMoreItemTitle)).setTextAppearance(R.style.text_tiny);
                        ((TextView) moreDetailsView.findViewById(R.id.tvMoreItemTitle)).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_section_heading_text));
                        ((Guideline) moreDetailsView.findViewById(R.id.guideline6)).setGuidelinePercent(1.0f);
                    }
                    ((TextView) moreDetailsView.findViewById(R.id.tvMoreItemValue)).setText(values.getValue());
                    // Key and value go into one content description, so a screen reader announces
                    // the row as a single item.
                    moreDetailsView.setContentDescription((String) values.getKey() + IntKeyXorDecoder.decryptStringWithKey(94, "p\u007f") + ((String) values.getValue()));
                } else {
                    moreDetailsView = new View(getActivity());
                    // -1 is MATCH_PARENT for the width. The 8dp height is converted to pixels for
                    // the current display.
                    moreDetailsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, OnDotAppUtils.dpToPx(8, getActivity())));
                }
                moreContainer.addView(moreDetailsView);
                // A single separator follows the first entry, and only when more than one entry
                // exists. For example, 3 entries render as heading, separator, row, row. If the
                // first entry is a spacer, the separator follows the spacer.
                if (!isAdded && balanceValues.size() > 1) {
                    moreDetailsView = LayoutInflater.from(this.activity).inflate(R.layout.separator_list_views, this.contentLayout, false);
                    moreContainer.addView(moreDetailsView);
                    isAdded = true;
                }
            }
            // This is set only after rows are added. An empty map leaves it false, so the next
            // call tries to populate again.
            this.expanded = true;
            moreContainer.setVisibility(View.VISIBLE);
            amountText.setText(getString(R.string.app_text_less));
            amountText.setContentDescription(getString(R.string.app_text_less_desc));
        } else {
            IntKeyXorDecoder.decryptStringWithKey(3, "Mk%bf|h*jzlgcqs~v");
        }
    }

    private void updateStatus() {
        // The status label depends on both the status and the transaction group id. The content
        // description adds a fixed prefix to the same text.
        String translateValue = detailsHelper.translateValue(this.transaction.gettransStatus(), this.transaction.getTransactionGroupId(), this.activity);
        this.titleView.setText(translateValue);
        titleView.setContentDescription(new StringBuilder().append(IntKeyXorDecoder.decryptStringWithKey(46, "}{qeg`:5")).append(translateValue).toString());
    }

    private void updateAmount() {
            TransactionDetailFormatter.setAmountText(getActivity(), this.amountText4, this.transaction.gettransAmount(), this.currencyCode);
            if (this.detailShimmer.isShimmerVisible()) {
                this.detailShimmer.hideShimmer();
            }
    }

    private void hideMapIfNeeded() {
        // Off-network transactions have their divider hidden. Other transactions leave its
        // visibility unchanged.
        if (isOffNetwork()) {
            this.dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Joins city, state and country in that order, skipping null or whitespace-only parts. Kept
     * parts are used untrimmed. All parts blank gives "", and a NullPointerException gives null,
     * so callers see both.
     */
    private String buildAddress() {
        try {
            String address;
            if (this.transaction.getCity() == null || this.transaction.getCity().trim().equalsIgnoreCase("")) {
                address = "";
            } else {
                address = this.transaction.getCity();
            }
            if (!(this.transaction.getState() == null || this.transaction.getState().trim().equalsIgnoreCase(""))) {
                if (address.length() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    address = stringBuilder.append(address).append(IntKeyXorDecoder.decryptStringWithKey(5, ")&")).append(this.transaction.getState()).toString();
                } else {
                    address = this.transaction.getState();
                }
            }
            if (!(this.transaction.getCountry() == null || this.transaction.getCountry().trim().equalsIgnoreCase(""))) {
                if (address.length() > 0) {
                    address = new StringBuilder().append(address).append(IntKeyXorDecoder.decryptStringWithKey(4, "(%")).append(this.transaction.getCountry()).toString();
                } else {
                    address = this.transaction.getCountry();
                }
            }
            return address;
        } catch (NullPointerException e) {
            return null;
        }
    }

    private void updateMemo() {
        // The memo section depends on a feature flag. When the flag is off, cofLayout's visibility
        // is left unchanged.
        if (PreferenceListStore.getInstance(this.activity).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(-83, "@kb\u007fT|rvyss"))) {
            this.cofLayout.setVisibility(View.VISIBLE);
            String memo = transaction.getMemo();

            // Null becomes "", and memos are capped at 150 characters. A 200-character memo keeps
            // its first 150, so the setSelection below always stays in range.
            memo = memo == null ? "" : memo.length() > 150 ? memo.substring(0, 150) : memo;

            this.memoText.setText(memo);
            this.memoInput.setText(memo);
            // Places the caret at the end of the prefilled memo.
            this.memoInput.setSelection(memo.length());

            if (TextUtils.isEmpty(memo)) {
                this.amountText2.setVisibility(View.VISIBLE);
                this.memoText.setVisibility(View.GONE);
            }
            else {
                this.amountText2.setVisibility(View.GONE);
                this.memoText.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                int suffixKey = 1;
                String suffix = null;
                // The content description is built from the memo text by appendText. The extra
                // suffix is added only when appendText returns nonzero.
                if (FilePathBuilder.appendText(new android.text.SpannableStringBuilder(this.memoText.getText()), builder, 0, 3) != 0) {
                    suffixKey = 28;
                    suffix = "2=Jzxu\"em`jc&)Ndyobj0Esc4ay7}}so2";
                }
                this.memoText.setContentDescription(builder.append(IntKeyXorDecoder.decryptStringWithKey(suffixKey, suffix)).toString());
            }
        }
    }

    private void hideMapTitleIfNeeded() {
        // Simplified view hides the account mask. Otherwise it is left as laid out.
        if (OnDotAppUtils.isSimplifiedView(getActivity())) {
            this.accountMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry points that forward to the given fragment instance.
     */
    public static void dispatchViewClick(TransactionDetailsFragment transactionDetailsFragment, View view) {
        transactionDetailsFragment.bindNavigationButtons(view);
    }

    public static void dispatchSectionUpdate(TransactionDetailsFragment transactionDetailsFragment, String str, List list, boolean linksExist) {
        transactionDetailsFragment.applyLinks(str, list, linksExist);
    }

    public static void dispatchViewUpdate(TransactionDetailsFragment transactionDetailsFragment, View view) {
        transactionDetailsFragment.bindMerchantImages(view);
    }
    // ---- from TransactionDetailsFragment.7.java

    private TextView popupAnchorText;

    private void setupClickListeners()
    {
        try
        {
            backIcon.setOnClickListener(this);
            authLabel.setOnClickListener(this);
            emailText2.setOnClickListener(this);
            emailText.setOnClickListener(this);
            emailView.setOnClickListener(this);
            amountText.setOnClickListener(this);
            fab.setOnClickListener(this);
            feedbackRow.setOnClickListener(this);
            iconView.setOnClickListener(this);

            if (activity instanceof TransactionDetailActivity)
            {
                balanceLayout.setOnClickListener(((TransactionDetailActivity) activity).getPanelClickListener());
                anchorLayout.setOnClickListener(((TransactionDetailActivity) activity).getPanelClickListener());
                anchorLayout.setOnClickListener(this);
                detailsLayout.setOnClickListener(((TransactionDetailActivity) activity).getPanelClickListener());
                cofLayout.setOnClickListener(this);
            }

            memoInput.setOnEditorActionListener(this);
        } catch (NullPointerException e) {
        }
    }

    private void setupMap()
    {
        // Transaction types for which the map is shown
        String[] array = new String[]{
                IntKeyXorDecoder.decryptStringWithKey(57 * 51, ""),
                IntKeyXorDecoder.decryptStringWithKey(-39 - 18, ""),
                IntKeyXorDecoder.decryptStringWithKey(68 + 97, "")};
        List<String> statuses = Arrays.asList(array);

        if (!TextUtils.isEmpty(transaction.gettranType()) && statuses.contains(transaction.gettranType().toLowerCase())
                && mapController == null) {
            mapController = new MapController(footerLayout, mapContainer, getContext(), getChildFragmentManager());
            mapController.setCallback(this);
            mapController.setActionListener(this);
            mapController.setTransaction(transaction);
        }
    }

    private boolean isOffNetwork()
    {
        boolean isOffNetwork = false;

        try {
            if (transaction.getIsOffNetworkAttribute() != null &&
                    !TextUtils.isEmpty(transaction.getIsOffNetworkAttribute().getValue().toString()))
            {
                isOffNetwork = Boolean.parseBoolean(transaction.getIsOffNetworkAttribute().getValue().toString());
            }
        } catch (NullPointerException e) {
        }

        return isOffNetwork;
    }

    private void openCofDetails()
    {
        CofStatus cofStatus = transaction.getCofStatus();

        if (cofStatus != null)
        {
            final Intent intent = new Intent(getContext(), COFMerchantDetailsActivity.class);

            String cardReferenceId = TextUtils.isEmpty(transaction.getCardReferenceId()) ? "":transaction.getCardReferenceId();
            String cofType = TextUtils.isEmpty(cofStatus.getCofType()) ? "":cofStatus.getCofType();

            intent.putExtra(XorStringDecoder.decryptString("",2079), cardReferenceId);
            intent.putExtra(XorStringDecoder.decryptString("",741), cofStatus.isNeedCofFeedback());
            intent.putExtra(XorStringDecoder.decryptString("",1425), cofStatus.getMerchantClassId());
            intent.putExtra(XorStringDecoder.decryptString("",19), cofType);
            intent.putExtra(XorStringDecoder.decryptString("",-76), cofStatus.getMerchantClass());

            if (transaction.getEnrichmentData() != null &&
                    transaction.getEnrichmentData().getMerchant() != null)
            {
                if (transaction.getEnrichmentData().getMerchant().getLogoURL() != null) {
                    intent.putExtra(XorStringDecoder.decryptString("",1239), transaction.getEnrichmentData().getMerchant().getLogoURL());
                }

                if (transaction.getEnrichmentData().getMerchant().getName() != null) {
                    intent.putExtra(XorStringDecoder.decryptString("",1197), transaction.getEnrichmentData().getMerchant().getName());
                }
            }

            startActivity(intent);
        } else {
            logger.logInfo(XorStringDecoder.decryptString("",56+22),XorStringDecoder.decryptString("",628/101));
        }
    }

    private void callMerchant()
    {
        if (enrichmentData != null &&
                enrichmentData.getMerchant() != null &&
                enrichmentData.getMerchant().getPhone() != null) {

            String phone = enrichmentData.getMerchant().getPhone().trim();

            if(phone.length() > 0) {
                String formattedNumber = phone.contains(IntKeyXorDecoder.decryptStringWithKey(-17,"")) ? phone.substring(0, phone.indexOf(IntKeyXorDecoder.decryptStringWithKey(333,""))) : phone;
                Intent callIntent = new Intent(IntKeyXorDecoder.decryptStringWithKey(4,""),
                        Uri.parse(IntKeyXorDecoder.decryptStringWithKey(589,"") + formattedNumber));

                OnDotAppUtils.openIntent(getContext(), callIntent);
            }
        }
    }

    private void emailMerchant()
    {
        if (enrichmentData != null &&
                enrichmentData.getMerchant() != null &&
                enrichmentData.getMerchant().getEmail() != null) {
            String email = enrichmentData.getMerchant().getEmail();

            Intent emailIntent = new Intent(XorStringDecoder.decryptString("", 22));
            emailIntent.putExtra(XorStringDecoder.decryptString("", -52), new String[]{email});
            emailIntent.putExtra(XorStringDecoder.decryptString("", 14), "");
            emailIntent.putExtra(XorStringDecoder.decryptString("", 163), "");
            emailIntent.setType(XorStringDecoder.decryptString("", 132));

            Intent intent = Intent.createChooser(emailIntent, null);


            try {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).getNavigator().startChooser(intent, 0, (BaseActivity) getActivity());
                } else {
                    startActivityForResult(intent, 0);
                }
            } catch (ActivityNotFoundException ex) {
                OnDotAppUtils.showMessage(getString(R.string.no_email_setup), getContext(), false);
            }
        }
    }

    private void showMerchantHours()
    {
        if (enrichmentData != null &&
                enrichmentData.getMerchant() != null &&
                enrichmentData.getMerchant().getHours() != null) {
            MerchantHour hours = enrichmentData.getMerchant().getHours();

            detailsHelper.showHoursDialog(getContext(), hours);
        }
    }

    private void openMerchantUrl()
    {
        if (enrichmentData != null &&
                enrichmentData.getMerchant() != null &&
                enrichmentData.getMerchant().getUrl() != null)
        {
            try {
                Intent webIntent = new Intent(IntKeyXorDecoder.decryptStringWithKey(62,""));

                String url = enrichmentData.getMerchant().getUrl();
                if (!url.contains(IntKeyXorDecoder.decryptStringWithKey(2115,""))) {
                    url = Integer.parseInt("")!=0?null:IntKeyXorDecoder.decryptStringWithKey(6,"") + url;
                }

                webIntent.setData(Uri.parse(url));

                startActivity(webIntent);
            } catch (Exception e) {
                logger.logInfo(Integer.parseInt("")!=0?null:IntKeyXorDecoder.decryptStringWithKey(3 * 25, ""), e.toString());
            }
        }
    }
    // ---- from TransactionDetailsFragment.8.java


    private TextView transLabel;

    private void setupMoreButton() {

        try {
            if (Integer.parseInt("0") == 0) {
                if (moreContainer.getVisibility() == View.VISIBLE) {
                    moreContainer.setVisibility(View.GONE);
                    amountText.setText(getString(R.string.app_text_more));
                    amountText.setContentDescription(getString(R.string.app_text_more_desc));
                } else {
                    toggleDetails();
                }
            }
        } catch (NullPointerException ignored) {
            // ignored
        }

    }

    private void resetMap() {
        if (Integer.parseInt("0") == 0) {
            MapController mapController = this.mapController;
            if (mapController != null) {
                mapController.reset();
            }
        }
    }

    private void updateMapViewType() {
        switch (this.mapController.getMapViewType()) {
            case STREET_VIEW:
                if (Integer.parseInt("0") == 0) {
                    this.mapController.setMapViewType(MapController.MapViewType.MAP);
                }
                this.iconView.setImageResource(R.drawable.streetview_thumb);
                return;
            case MAP:
                this.mapController.setMapViewType(MapController.MapViewType.STREET_VIEW);
                this.iconView.setImageResource(R.drawable.img_holder_map);
                setFabVisible(false);
                return;
            default:
        }
    }

    private boolean bindTransactionAmount() {
        boolean bind = false;

        if (transaction.getTransactionAmountAttribute() != null) {
            String typeLabel = null;
            String amt = null;
            StringBuilder builder = null;
            String label = null;
            if (Integer.parseInt("0") == 0) {
                typeLabel = buildTypeLabel();
                label = typeLabel;
            }
            if (Integer.parseInt("0") == 0) {
                accurateText.setText(label);
                amt = "0";
            }

            if (transaction.getTransactionAmountAttribute().getValue() != null && transaction.getTransactionAmountAttribute().getValue().toString().length() > 0) {
                String normalized = Integer.parseInt("0") != 0 ? null : transaction.getTransactionAmountAttribute().getValue().toString();
                amt = normalized.replace("-", "");
            }

            if (Integer.parseInt("0") == 0) {
                builder = new StringBuilder();
                builder.append(this.currencyCode);
            }
            builder.append(OnDotAppUtils.formatAmount(getActivity(), Double.parseDouble(amt)));
            amountValue.setText(builder.toString());
            accurateText.setVisibility(View.VISIBLE);
            amountValue.setVisibility(View.VISIBLE);
            bind = true;
        }
        return bind;
    }


    private void bindFeeAndSurcharge() {
        bindTransactionAmount();
        if (transaction.getFeeAttribute() != null && transaction.getFeeAttribute().getValue() != null && transaction.getFeeAttribute().getValue().toString().length() > 0) {

            TextView titleFee = null;
            StringBuilder builder;

            if (Integer.parseInt("0") == 0) {
                titleFee = atmSurchargeTitle1;
                titleFee.setText(transaction.getFeeAttribute().getDisplayLabel());
            }
            if (Integer.parseInt("0") == 0) {
                titleFee = atmSurchargeValue1;
                builder = new StringBuilder();
                builder.append(this.currencyCode);
                FragmentActivity instance = Integer.parseInt("0") != 0 ? null : getActivity();
                Object value = Integer.parseInt("0") != 0 ? null : this.transaction.getFeeAttribute().getValue();
                String normalized = (Integer.parseInt("0") != 0 ? null : value.toString()).replace("-", "");
                Double amount = Double.parseDouble(normalized);
                builder.append(OnDotAppUtils.formatAmount(instance, amount));
                titleFee.setText(builder.toString());
            }

            if (Integer.parseInt("0") == 0) {
                atmSurchargeTitle1.setVisibility(View.VISIBLE);
                atmSurchargeValue1.setVisibility(View.VISIBLE);
            }
            // Without a surcharge row, the fee row constraints are adjusted.
            if (transaction.getSurchangeAttribute() == null) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(this.additionalDetailsLayout);
                constraintSet.getConstraint(R.id.tv_atm_surcharge_title_1).layout.horizontalBias = 0.0F;
                constraintSet.applyTo(this.additionalDetailsLayout);
                constraintSet = new ConstraintSet();
                constraintSet.clone(this.additionalDetailsLayout);
                constraintSet.getConstraint(R.id.tv_atm_surcharge_value_1).layout.horizontalBias = 0.0F;
                constraintSet.applyTo(this.additionalDetailsLayout);
            }
        }


        if (transaction.getSurchangeAttribute() != null && transaction.getSurchangeAttribute().getValue() != null && transaction.getSurchangeAttribute().getValue().toString().length() > 0) {
            TextView titleSurcharge = null;
            StringBuilder builder;

            if (Integer.parseInt("0") == 0) {
                titleSurcharge = atmSurchargeTitle2;
                titleSurcharge.setText(transaction.getSurchangeAttribute().getDisplayLabel());
            }
            if (Integer.parseInt("0") == 0) {
                titleSurcharge = atmSurchargeValue2;
                builder = new StringBuilder();
                builder.append(this.currencyCode);
                builder.append(OnDotAppUtils.formatAmount(Integer.parseInt("0") != 0 ? null : getActivity(), Double.parseDouble((Integer.parseInt("0") != 0 ? null : transaction.getSurchangeAttribute().getValue().toString()).replace("-", ""))));
                titleSurcharge.setText(builder.toString());
            }

            if (Integer.parseInt("0") == 0) {
                atmSurchargeTitle2.setVisibility(View.VISIBLE);
            }

            atmSurchargeValue2.setVisibility(View.VISIBLE);
        }
    }

    public void checkDynamicLinks() {
        SharedPreferences mPreferences = activity.getSharedPreferences(IntKeyXorDecoder.decode(-26, "!+'++'<?+)\u000f:76$\n9946=4))"), Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(mPreferences.getString(IntKeyXorDecoder.decode(-6, ">\"2<36cMkmoPtk"), "")) && activity instanceof BaseActivity) {

            populateDynamicLinks();
        }

    }

    /**
     * Fetches the dynamic links when none are loaded yet and places them, together with the
     * static sections, in the detail and bottom containers.
     */
    public void populateDynamicLinks() {
        if (dynamicLinks == null || (dynamicLinks.isEmpty() && transaction != null)) {
            dynamicLinks = ((BaseActivity) activity).findDynamicLinks(XorStringDecoder.decryptString("\u001f=;=$", 1107), XorStringDecoder.decryptString("@PUVKADVVJ[XHTQQ_EGWELJT", -112), transaction.getTransactionReferenceId());
        }

        int dynamicLinkInLineItems = TransactionDetailUIHelper.getInstance().getInlineItemCount(dynamicLinks);
        if (dynamicLinks != null && !dynamicLinks.isEmpty()) {
            detailLinkContainer.removeAllViews();
            this.bottomSection.removeAllViews();

            for (DynamicLinkPageGroup dynamicLinkPageGroup : dynamicLinks) {
                if (dynamicLinkPageGroup != null) {
                    if (dynamicLinkPageGroup.isEnabled()) {
                        if (dynamicLinkPageGroup.getGroupOrder() < dynamicLinkInLineItems) {
                            DynamicLinkComponent.getInstance().addLinkGroup(((BaseActivity) activity), dynamicLinkPageGroup.getGroupOrder(), true, false, (LinearLayout) this.detailLinkContainer, dynamicLinkPageGroup, ((BaseActivity) activity).dynamicLinkView);
                        } else {
                            DynamicLinkComponent.getInstance().addLinkGroup(((BaseActivity) activity), (dynamicLinkPageGroup.getGroupOrder() - dynamicLinkInLineItems) - 1, true, false, (LinearLayout) this.bottomSection, dynamicLinkPageGroup, ((BaseActivity) activity).dynamicLinkView);
                        }
                    } else {

                        String groupName = dynamicLinkPageGroup.getGroupName();
                        String sectionKey = TransactionDetailUIHelper.TRANSACTION_DETAIL_STATIC_SECTIONS.fromName(groupName).name();

                        View sectionView = viewCache.get(sectionKey);

                        if (sectionView != null && labelsById.get(sectionKey) != null) {
                            if (sectionView.getParent() != null) {
                                ((ViewGroup) sectionView.getParent()).removeView(sectionView);
                            }

                            if (labelsById.get(sectionKey).equalsIgnoreCase(
                                    TransactionDetailUIHelper.TRANSACTION_DETAILS_VIEW_SECTION.DETAILS.name()))
                                this.detailLinkContainer.addView(sectionView);
                            else
                                this.bottomSection.addView(sectionView);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onAttach(Context context) {

        try {
            super.onAttach(context);
            activity = getActivity();
        } catch (NullPointerException ignored) {
            // ignored
        }
    }
    // ---- from TransactionDetailsFragment.9.java

    private TextView statusText;
    private TextView merchantNameText;

    @Override
    public void onClick(View v) {

        try {

            if (v.getId() == R.id.ivStreetClick) {

                updateMapViewType();

            } else if (v.getId() == R.id.tvMoreDetails) {

                setupMoreButton();

            } else if (v.getId() == R.id.tvMapCall) {

                callMerchant();

            } else if (v.getId() == R.id.tvMapEmail) {

                emailMerchant();

            } else if (v.getId() == R.id.tvMapWebsite) {

                openMerchantUrl();

            } else if (v.getId() == R.id.tvMapHours) {

                showMerchantHours();

            } else if (v.getId() == R.id.tvAccurateYes) {

                startAsyncLoad(true);

            } else if (v.getId() == R.id.tvAccurateNo) {

                startAsyncLoad(false);

            } else if (v.getId() == R.id.floatingButtonMove) {

                resetMap();

            } else if (v.getId() == R.id.tag_panel) {

                showTagPopup();

            } else if (v.getId() == R.id.memo_panel) {

                detailsContainer.setVisibility(View.VISIBLE);
                categoryLayout.setVisibility(View.GONE);

                showKeyboardFor(memoInput);
            } else if (v.getId() == R.id.feedback_img_arrow_right || v.getId() == R.id.feedback_row) {

                openCofDetails();
            }

        } catch (TransactionDetailsFragment$NullPointerException objException) {

        }
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        try {


            return layoutInflater.inflate(R.layout.mcs_transaction_details_fragment_layout, viewGroup, false);

        } catch (TransactionDetailsFragment$NullPointerException objException) {

            return null;

        }
    }




    @Override
    public void onDestroy() {

        super.onDestroy();

        if (mapController != null) {
            mapController.getMapView().onDestroy();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {

            detailsContainer.setVisibility(View.GONE);
            categoryLayout.setVisibility(View.VISIBLE);

            String text = memoInput.getText().toString();

            if (TextUtils.isEmpty(text)) {

                amountText2.setVisibility(View.VISIBLE);

            } else {

                amountText2.setVisibility(View.GONE);

            }

            memoText.setText(text);
            memoText.setVisibility(View.VISIBLE);

            if (getActivity() instanceof TransactionDetailActivity) {

                ((TransactionDetailActivity) getActivity()).saveMemo(text);
            }

            hideKeyboard(getActivity());
        }

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {

            if (getActivity() instanceof TransactionDetailActivity) {
                // Position 3 maps to 0; every other position is shifted by one

                if (position == 3) {

                    ((TransactionDetailActivity) getActivity()).sendDisputeAction(0);

                } else {

                    ((TransactionDetailActivity) getActivity()).sendDisputeAction(position + 1);
                }
                menuPopup.dismiss();
            }
        } catch (TransactionDetailsFragment$NullPointerException objException) {

        }
    }

    @Override
    public void onLowMemory() {

        super.onLowMemory();

        if (mapController != null) {
            mapController.getMapView().onLowMemory();
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        if (mapController != null) {
            mapController.getMapView().onPause();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (mapController != null) {
            mapController.getMapView().onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        if (getView() == null) {

            logger.logInfo(XorStringDecoder.decryptString("", 5), XorStringDecoder.decryptString("", 4));

            return;
        }

        if (getArguments() == null) {

            logger.logInfo(XorStringDecoder.decryptString("", 4), XorStringDecoder.decryptString("", 1161));

            return;
        }

        contentLayout = view.findViewById(R.id.llDetailsContainer);
        detailLinkContainer = view.findViewById(R.id.dynamic_top_section);
        bottomSection = view.findViewById(R.id.dynamic_bottom_section);

        TransactionDetailUIHelper helper = TransactionDetailUIHelper.getInstance();

        helper.buildDynamicSections(
                activity,
                detailLinkContainer,
                bottomSection,
                viewCache,
                labelsById
        );

        if (getArguments().containsKey(XorStringDecoder.decryptString("", 85))) {

            pendingCount = getArguments().getInt(XorStringDecoder.decryptString("", 6));
            transaction = TransactionRepository.getInstance().getTransaction(pendingCount);
            hasDetails = TransactionRepository.getInstance().isHasMore();
            if (transaction != null) {

                actionController = new TransactionController(transaction, this);
                enrichmentData = transaction.getEnrichmentData();
            }
        }

        boolean currentTransaction = false;

        if (transaction != null) {
            if (hasDetails) {
                currentTransaction = TransactionsCurrentValue.getSharedInstance().getCurrentTransactionId().equalsIgnoreCase(transaction.getTransactionId());
            } else {
                currentTransaction = TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId().equalsIgnoreCase(transaction.getTransactionReferenceId());
            }
        }

        if (currentTransaction) {

            PreferenceListStore preferenceListStore = PreferenceListStore.getInstance(getActivity());

            if (preferenceListStore.hasEnabledFeature(XorStringDecoder.decryptString("", 72)) && enrichmentData == null) {

                scrollVisible = true;
            }
        }


        openReference();

        bindViews(getView());
        setupClickListeners();

        getCurrencyCode();
        loadMerchantLogo();


        setScrollVisible(scrollVisible);
        updateCofStatus();
        updateMerchantName();
        checkDynamicLinks();

        updateAmount();
        buildAddressText();

        bindMerchantType(scrollVisible);
        bindTransactionType(scrollVisible);
        updateStatus();
        bindTransactionDate(scrollVisible);
        bindFeeAndSurcharge();
        updateCardNumber(scrollVisible);
        bindAccountMask(scrollVisible);
        hideMapTitleIfNeeded();

        updateContactInfo();
        setupMap();
        hideCofViews();

        updateMemo();
        refreshDetails();

        updateContentDescription();
        hideMapIfNeeded();
    }

    /** A click on one of the fragment's views, as the shared click listener calls it. */
    public static void logOutIntent(TransactionDetailsFragment fragment, View view) {
        fragment.onClick(view);
    }

    /** Looks the layout's views up; the accuracy question and the memo panel report their clicks. */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.td_root);
        scrollView2 = view.findViewById(R.id.td_scroll_outer);
        headerLayout = view.findViewById(R.id.td_header);
        leftButton = view.findViewById(R.id.td_avatar_left);
        primaryAvatar = view.findViewById(R.id.td_avatar_right);
        logoShimmer = view.findViewById(R.id.td_logo_shimmer);
        logoImage = view.findViewById(R.id.td_logo);
        headerShimmer = view.findViewById(R.id.td_header_shimmer);
        headerText = view.findViewById(R.id.td_header_text);
        dateLabel = view.findViewById(R.id.td_date_label);
        dateText2 = view.findViewById(R.id.tvTransactionDate);
        dateText = view.findViewById(R.id.td_date);
        detailShimmer = view.findViewById(R.id.td_detail_shimmer);
        amountText4 = view.findViewById(R.id.td_amount);
        amountValue = view.findViewById(R.id.td_amount_value);
        amountText2 = view.findViewById(R.id.td_amount2);
        amountText3 = view.findViewById(R.id.td_amount3);
        titleView = view.findViewById(R.id.td_title);
        statusText = view.findViewById(R.id.td_status);
        merchantNameText = view.findViewById(R.id.td_merchant_name);
        merchantShimmer = view.findViewById(R.id.td_merchant_shimmer);
        merchantTypeText = view.findViewById(R.id.td_merchant_type);
        detailsShimmer = view.findViewById(R.id.td_details_shimmer);
        transactionTypeText = view.findViewById(R.id.td_transaction_type);
        accurateText = view.findViewById(R.id.td_accurate);
        cardLayout = view.findViewById(R.id.td_card);
        extraText = view.findViewById(R.id.td_extra);
        addressText = view.findViewById(R.id.td_address);
        accountText = view.findViewById(R.id.td_account_text);
        feeText = view.findViewById(R.id.td_fee);
        billerLabel = view.findViewById(R.id.td_biller);
        transLabel = view.findViewById(R.id.td_trans_label);
        labelText = view.findViewById(R.id.td_label);
        valueText = view.findViewById(R.id.td_value);
        captionText = view.findViewById(R.id.td_caption);
        summaryText = view.findViewById(R.id.td_summary);
        popupAnchorText = view.findViewById(R.id.td_popup_anchor);
        balanceLayout = view.findViewById(R.id.td_balance);
        detailsLayout = view.findViewById(R.id.td_details_layout);
        accountLayout = view.findViewById(R.id.td_account);
        accountLabel = view.findViewById(R.id.td_account_label);
        accountMaskView = view.findViewById(R.id.td_account_mask);
        anchorLayout = view.findViewById(R.id.tag_panel);
        memoText = view.findViewById(R.id.td_memo);
        categoryLayout = view.findViewById(R.id.td_category);
        detailsContainer = view.findViewById(R.id.td_details_container);
        memoInput = view.findViewById(R.id.td_memo_input);
        additionalDetailsLayout = view.findViewById(R.id.td_additional);
        atmSurchargeTitle1 = view.findViewById(R.id.tv_atm_surcharge_title_1);
        atmSurchargeValue1 = view.findViewById(R.id.tv_atm_surcharge_value_1);
        atmSurchargeTitle2 = view.findViewById(R.id.tv_atm_surcharge_title_2);
        atmSurchargeValue2 = view.findViewById(R.id.tv_atm_surcharge_value_2);
        contentLayout = view.findViewById(R.id.llDetailsContainer);
        detailLinkContainer = view.findViewById(R.id.dynamic_top_section);
        scrollView = view.findViewById(R.id.td_scroll);
        moreContainer = view.findViewById(R.id.td_more);
        amountText = view.findViewById(R.id.tvMoreDetails);
        contactsLayout = view.findViewById(R.id.td_contacts);
        authLabel = view.findViewById(R.id.tvMapCall);
        emailText2 = view.findViewById(R.id.tvMapEmail);
        emailView = view.findViewById(R.id.tvMapWebsite);
        emailView2 = view.findViewById(R.id.tvMapWebsite);
        emailText = view.findViewById(R.id.tvMapHours);
        dividerView = view.findViewById(R.id.td_divider);
        anchorView = view.findViewById(R.id.td_cof_section);
        feedbackRow = view.findViewById(R.id.feedback_row);
        cofIcon = view.findViewById(R.id.td_cof_icon);
        cofFeedbackTitle = view.findViewById(R.id.td_cof_title);
        backIcon = view.findViewById(R.id.feedback_img_arrow_right);
        cardNumberText = view.findViewById(R.id.td_card_number);
        cofLayout = view.findViewById(R.id.td_cof_layout);
        footerLayout = view.findViewById(R.id.td_footer);
        mapContainer = view.findViewById(R.id.td_map_container);
        iconView = view.findViewById(R.id.ivStreetClick);
        bottomLayout = view.findViewById(R.id.td_bottom);
        bottomSection = view.findViewById(R.id.dynamic_bottom_section);
        detailBottomSection = view.findViewById(R.id.td_detail_bottom);
        loadingBar = view.findViewById(R.id.td_loading);
        fab = view.findViewById(R.id.floatingButtonMove);
        view.findViewById(R.id.tvAccurateYes).setOnClickListener(this);
        view.findViewById(R.id.tvAccurateNo).setOnClickListener(this);
        view.findViewById(R.id.memo_panel).setOnClickListener(this);
    }

    /** The tag, balance and memo rows under the summary. */
    private void bindActions() {
        refreshDetails();
    }

    /** While a request runs, the progress shows in place of the accuracy question. */
    private void updateRequestViews(boolean done) {
        setLoadingVisible(done);
        if (cardLayout != null) {
            cardLayout.setEnabled(done);
        }
    }

    public static void onRequestFinished(TransactionDetailsFragment fragment, boolean done) {
        fragment.updateRequestViews(done);
    }
}
