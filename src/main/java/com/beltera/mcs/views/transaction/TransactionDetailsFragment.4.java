package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.interfaces.KeyValueCallback;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionController;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TransactionDetailsFragment extends Fragment implements MapController.MapCallback, View.OnClickListener, TransactionController.ActionListener, MapController.MapActionListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private TextView titleView, amountText, feeText, memoText, atmSurchargeValue, extraText, itemList, deniedReason;
    private LinearLayout detailsContainer;
    private OndotTransaction transaction;
    private FloatingActionButton fab;
    private String currencyCode;
    private Activity activity;
    private LinearLayout cardLayout;
    private LinearLayout contentLayout;
    private ViewGroup detailBottomSection, detailLinkContainer;
    private ConstraintLayout rootLayout;
    protected MapController mapController;
    private LinearLayout categoryLayout;
    private ImageView iconView;
    private NestedScrollView scrollView2;
    private TransactionController actionController;
    private TextView accountText, accountMaskView;
    private Map<String, View> viewCache = new HashMap<>();
    private Map<String, String> labelsById = new HashMap<>();
    private List<DynamicLinkPageGroup> dynamicLinks = null;
    TransactionDetailsHelper detailsHelper = new TransactionDetailsHelper();
    private AppLogger logger;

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
        resetSections();
        bindHeader(animate);
        bindMerchant();
        bindDate();
        bindStatus();
        bindAddress();
        bindCardInfo();
        bindChannel();
        bindCategory();
        bindDescriptor(animate);
        bindTypeLabel(animate);
        bindDeniedReason(animate);
        bindAssets(animate);
        bindAccountMask(animate);
        bindMap();
        bindActions();
        applyLayout();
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
}
