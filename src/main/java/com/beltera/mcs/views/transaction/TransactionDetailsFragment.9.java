package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionController;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailsFragment extends Fragment implements MapController.MapCallback, View.OnClickListener, TransactionController.ActionListener,
        MapController.MapActionListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private OndotTransaction transaction;
    private TransactionController actionController;
    private LinearLayout contentLayout;
    private ViewGroup detailLinkContainer;
    private ViewGroup bottomSection;
    private Activity activity;
    private TextView memoText;
    private TextView accountText;
    private TextView dateText;
    private TextView amountText;
    private ConstraintLayout rootLayout;
    private TextView emailText;
    private TextView titleView;
    private TextView addressText;
    private TextView feeText;
    private TextView extraText;
    private TextView accurateText;
    private TextView emailView;
    private EditText memoInput;
    private ImageView iconView;
    private NestedScrollView scrollView;
    private TextView atmSurchargeTitle1;
    private TextView atmSurchargeValue1;
    private TextView atmSurchargeTitle2;
    private TextView statusText;
    private TextView cardNumberText;
    private TextView merchantNameText;
    private LinearLayout detailsContainer;
    private TextView amountText2;
    private TextView amountText3;
    private TextView dateText2;
    private TextView emailText2;
    private LinearLayout categoryLayout;
    private TextView accountLabel;
    private EnrichmentData enrichmentData;
    boolean scrollVisible;

    private Map<String, View> viewCache = new HashMap<>();
    private Map<String, String> labelsById = new HashMap<>();
    private List<DynamicLinkPageGroup> dynamicLinks = null;
    private boolean hasDetails = false;
    protected MapController mapController;

    private String currencyCode;
    private int pendingCount = 0;

    private AppLogger logger;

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

    private PopupWindow menuPopup;
    private TextView popupAnchorText;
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

                    ((TransactionDetailActivity) getActivity()).selectTag(0);

                } else {

                    ((TransactionDetailActivity) getActivity()).selectTag(position + 1);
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
        updateAddress();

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


}
