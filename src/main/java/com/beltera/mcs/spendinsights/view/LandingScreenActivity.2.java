package com.beltera.mcs.spendinsights.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ActivityController;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.http.NetworkUtils;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.spendinsights.adapter.CarouselAdapter;
import com.beltera.mcs.spendinsights.adapter.PerCardInsightAdapter;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.spendinsights.model.DigitalWalletModel;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.utils.CardDataHelper;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessHelper;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LandingScreenActivity extends BaseActivity
        implements View.OnClickListener, SpendCardListener,
        SpendAccountListener,
        AdapterView.OnItemClickListener,
        SpendInsightsListener,
        InsightActionListener, InsightsActionListener, CreditWellnessListener,
        CardIssuanceListener, WorkflowCallback, ClickToCallManager.ClickToCallListener {

    private PerCardInsightAdapter transactionAdapter;
    private List<OndotCard> ondotCards;
    private String cardName;
    private String cardFooter;
    private CardView creditWellnessCard;
    private ShimmerFrameLayout shimmerLayout;
    CreditWellnessHelper creditWellnessHelper;
    private TextView tvQuestion;
    private FrameLayout contentFrame;
    private CardDataHelper cardHelper;
    private MySpendActivity.InsightsUpdateListener mySpendDetailListener;
    ArrayList<CarouselAdapter.CardItem> cardItems;
    private long lastFetchTime = 0L;
    private boolean isAnimationStarted = false;
    private boolean isSpendListUpdate = false;
    private boolean firstLoad = true;
    private String lastQuery = "";
    private boolean isSpendBilled = false;
    private boolean isPeriodLoaded = false;
    protected boolean isRefreshing = false;

    public class PaymentDueDateComparator implements Comparator<OndotCard> {

        public int compareDueDates(OndotCard card, OndotCard card1) {
            if (card.getPaymentDueDate() != null && card1.getPaymentDueDate() != null) {
                return card.getPaymentDueDate().compareTo(card1.getPaymentDueDate());
            }
            return 0;
        }

        @Override
        public int compare(OndotCard card, OndotCard card1) {
            try {
                return compareDueDates(card, card1);
            } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
                return 0;
            }
        }
    }

    /**
     * Asks whether this device should be the primary device and stores the answer.
     */
    private void showPrimaryDevicePrompt() {
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onYes() {
                SharedPreferences preferences = getSharedPreferences(StringDecoder.decode(187, ""), 0);
                SharedPreferences.Editor editor = preferences.edit();
                String key = StringDecoder.decode(583, "")
                        + preferences.getString(StringDecoder.decode(301, ""), "");
                editor.putString(key, "").commit();
                setAsPrimaryDevice();
                if (requestController != null) {
                    requestController.sendRequest(StringDecoder.decode(3, ""), null);
                }
                continueAfterDevicePrompt();
            }

            @Override
            public void onNo() {
                SharedPreferences preferences = getSharedPreferences(StringDecoder.decode(4, ""), 0);
                SharedPreferences.Editor editor = preferences.edit();
                String key = StringDecoder.decode(35, "")
                        + preferences.getString(StringDecoder.decode(3, ""), "");
                editor.putString(key, "").commit();
                SharedPreferences.Editor editor1 = preferences.edit();
                String key1 = StringDecoder.decode(99, "")
                        + preferences.getString(StringDecoder.decode(3, ""), "");
                editor1.putString(key1, StringDecoder.decode(61 * 57, "")).commit();
                if (requestController != null) {
                    requestController.sendRequest(StringDecoder.decode(39 * 11, ""), null);
                }
                continueAfterDevicePrompt();
            }

            @Override
            public void onLater() {
                SharedPreferences preferences = getSharedPreferences(StringLookup.decode("", 45 * 7), 0);
                SharedPreferences.Editor editor = preferences.edit();
                String key = StringLookup.decode("", 238 / 53)
                        + preferences.getString(StringLookup.decode("", 783), "");
                editor.putString(key, "").apply();
                if (requestController != null) {
                    requestController.sendRequest(StringLookup.decode("", 701 / 112), null);
                }
                continueAfterDevicePrompt();
            }
        };
        String description = getString(R.string.app_portfolio_primaryDeviceDesc_text);
        String message = BaseActivity.isCompanionApp
                && !getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)
                ? getString(R.string.app_portfolio_primaryDeviceDesc_companion_text) : description;
        showChoiceDialog(callback, getString(R.string.app_appName_value), message, getString(R.string.app_global_yes_text),
                getString(R.string.app_global_no_text), getString(R.string.app_global_later_text));
    }

    private void showLoadingAndScrollTop() {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        firstLoad = true;
        contentFrame.scrollTo(0, 0);
    }

    private void openTransactions() {
        try {
            startActivity(new Intent(this, TransactionActivity.class));
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }

    private void updateCreditWellnessVisibility() {
        try {
            if (CreditWellnessHelper.isEnabled(this)) {
                creditWellnessCard.setVisibility(View.VISIBLE);
            } else {
                creditWellnessCard.setVisibility(View.GONE);
            }
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void onError() {
        super.onError();
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        firstLoad = false;
        isRefreshing = false;
    }

    private boolean handleNestedTouch(View view, MotionEvent event) {
        return firstLoad;
    }

    private void requestWalletTokens(List<DigitalWalletModel> models) {
        if (!isDestroyed() && !isFinishing()) {
            if (models == null) {
                models = new ArrayList<>();
            }
            List<String[]> cardExpiries = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                DigitalWalletModel model = models.get(i);
                cardExpiries.add(new String[]{model.getCrdNo(), model.getPno()});
            }
            final List<DigitalWalletModel> finalModels = models;
            cardHelper.fetchWalletTokens(cardExpiries,
                    (success, error, tokens) -> onWalletTokensLoaded(finalModels, success, error, tokens));
        }
    }

    private void onHistoryClicked(View v) {
        openTransactions();
    }

    private void onCreditWellnessClicked(View v) {
        try {
            creditWellnessHelper.launch();
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }

    private void onTransactionsClicked(View v) {
        openTransactions();
    }

    private void onRefreshClicked(View v) {
        try {
            openMySpendActivity(0);
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }

    public void setSpendListener(MySpendActivity.InsightsUpdateListener insightsUpdateListener) {
        try {
            mySpendDetailListener = insightsUpdateListener;
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }

    @Override
    public void onCardsChanged() {
        refreshCards();
    }

    public void openLandingPage(boolean isError, boolean isSessionExpired, String message, String response) {
        if (requestController == null) {
            requestController = new ActivityController(this, this);
        }

        if (!NetworkUtils.getConnectionType(this).equalsIgnoreCase("") && isSessionExpired) {
            requestController.sendRequest(StringLookup.decode("", -21 - -55), null);
        }

        MCSUserModel model = MCSUserModel.getSharedInstance(this);
        model.resetValues();
        clearCache();

        Intent openLandingPage = new Intent(this, LandingPageActivity.class);
        openLandingPage.putExtra(StringLookup.decode("", 21), BaseActivity.isCompanionApp);
        openLandingPage.putExtra(StringLookup.decode("", 175), 404);
        openLandingPage.putExtra(StringLookup.decode("", 103), isError);
        if (message != null) {
            openLandingPage.putExtra(StringLookup.decode("", 6), message);
        }
        if (response != null) {
            openLandingPage.putExtra(StringLookup.decode("", -64), response);
        }

        startActivity(openLandingPage);
        finish();
    }

    @Override
    public void onMonthInsightChanged(boolean monthChange, MonthlyInsight insight) {
        try {
            openMonthInsight(insight);
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }
}
