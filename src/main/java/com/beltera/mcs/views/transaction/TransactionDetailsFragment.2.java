package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionController;
import com.beltera.mcs.widgets.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailsFragment extends Fragment implements MapController.MapCallback, View.OnClickListener, TransactionController.ActionListener, MapController.MapActionListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private CircleImageView primaryAvatar;
    private CircleImageView leftButton;

    private LinearLayout contentLayout;
    private LinearLayout anchorLayout;
    private RelativeLayout detailsLayout;
    private RelativeLayout balanceLayout;

    private TextView titleView;
    private TextView extraText;
    private TextView feeText;

    private OndotTransaction transaction;
    private EnrichmentData enrichmentData;
    private List<DynamicLinkPageGroup> dynamicLinks = null;

    private Activity activity;
    private AppLogger logger;
    TagIndexMapper detailsHelper = new TagIndexMapper();
    private boolean hasDetails = false;
    private int pendingCount = 0;
    private ConstraintLayout rootLayout;
    private TransactionController actionController;
    protected MapController mapController;
    private Map<String, View> viewCache = new HashMap<>();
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
        int maxItems = (activity instanceof TransactionDetailActivity && ((TransactionDetailActivity) activity).getTransactionAdapter() != null)
                ? ((TransactionDetailActivity) activity).getTransactionAdapter().getItemCount()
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
            tagText.append(activity.getResources().getStringArray(R.array.array_item_tags)[detailsHelper.getTagIndex(Integer.parseInt(transaction.gettag()))]);
            androidx.appcompat.widget.c_2.c(39 * 13, "{rsp", tagText, 0, 11);
            titleView.setText(tagText.toString());
            titleView.setContentDescription(activity.getResources().getStringArray(R.array.array_item_tags)[detailsHelper.getTagIndex(Integer.parseInt(transaction.gettag()))] + IntKeyXorDecoder.decryptStringWithKey(452 / 139, "-$") + getString(R.string.txt_title_tag_desc));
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
            ((TransactionDetailActivity) activity).setNavigationButtons(primaryAvatar, leftButton);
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
}
