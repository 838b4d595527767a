package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionController;
import compat.ColorCompat;
import compat.FilePathBuilder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class TransactionDetailsFragment extends Fragment implements MapController.MapCallback, View.OnClickListener, TransactionController.ActionListener, MapController.MapActionListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener
        {

    private EnrichmentData enrichmentData;

    private Activity activity;
    private OndotTransaction transaction;
    private LinearLayout contentLayout;
    TagIndexMapper detailsHelper = new TagIndexMapper();
    LinkedHashMap<String, String> balanceValues = new LinkedHashMap<>();
    private TextView amountText4;
    private TextView titleView;
    private View dividerView;
    private TextView amountText;
    private TextView amountText2;
    private TextView amountText3;
    private ShimmerFrameLayout detailsShimmer;
    private AppLogger logger;
    private TextView dateText;
    private ShimmerFrameLayout detailShimmer;
    private TextView memoText;
    private TextView labelText;
    private TextView valueText;
    private TextView captionText;
    private TextView summaryText;
    private EditText memoInput;
    private LinearLayout moreContainer;
    private String currencyCode;
    private LinearLayout cofLayout;
    private NestedScrollView scrollView;
    private TextView headerText;
    private TextView accountMaskView;
    private boolean expanded = false;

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
                        ((TextView) moreDetailsView.findViewById(R.id.tvMoreItemTitle)).setTextColor(ColorCompat.getColor(getActivity(), R.color.color_section_heading_text));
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
                    moreDetailsView.setLayoutParams(new LinearLayout.LayoutParams(-1, OnDotAppUtils.dpToPx(8, getActivity())));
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
            TagIndexMapper.setAmountText(getActivity(), this.amountText4, this.transaction.gettransAmount(), this.currencyCode);
            if (this.detailShimmer.c) {
                this.detailShimmer.c(null);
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
                if (FilePathBuilder.appendText(this.memoText.getText(), builder, 0, 3) != 0) {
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

}
