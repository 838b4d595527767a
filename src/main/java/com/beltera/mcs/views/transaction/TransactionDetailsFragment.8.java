package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkComponent;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionController;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailsFragment extends Fragment implements
        MapController.MapCallback,
        View.OnClickListener,
        TransactionController.ActionListener, MapController.MapActionListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private TextView amountText;
    private TextView accurateText;
    private TextView amountValue;

    private TextView feeText;

    private ViewGroup detailLinkContainer;
    private ViewGroup bottomSection;
    private TextView atmSurchargeValue1;
    private TextView atmSurchargeTitle1;
    private TextView atmSurchargeValue2;
    private TextView atmSurchargeTitle2;

    private ConstraintLayout additionalDetailsLayout;
    private ImageView iconView;
    private LinearLayout contentLayout;
    private LinearLayout moreContainer;
    // Maps para controlar visibilidad y estado
    private Map<String, View> viewCache = new HashMap<>();
    private Map<String, String> labelsById = new HashMap<>();

    private TextView titleView;

    private TextView accountLabel;

    private TextView accountMaskView;

    private TextView dateLabel;

    private TextView authLabel;

    private TextView transLabel;

    private Activity activity;
    private OndotTransaction transaction;
    private String currencyCode;

    protected MapController mapController;
    private AppLogger logger;
    private List<DynamicLinkPageGroup> dynamicLinks = null;

    private int pendingCount = 0;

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
                constraintSet.e(this.additionalDetailsLayout);
                constraintSet.j(R.id.tv_atm_surcharge_title_1).e.x = 0.0F;
                constraintSet.b(this.additionalDetailsLayout);
                constraintSet = new ConstraintSet();
                constraintSet.e(this.additionalDetailsLayout);
                constraintSet.j(R.id.tv_atm_surcharge_value_1).e.x = 0.0F;
                constraintSet.b(this.additionalDetailsLayout);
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

}
