package com.beltera.mcs.views.transaction;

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
            ((TransactionDetailActivity) this.activity).setMerchantImages(primaryAvatar, leftButton);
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
        if (detailShimmer.c) {
            detailShimmer.c(null);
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
        if (merchantShimmer.c) {
            merchantShimmer.c(null);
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
}
