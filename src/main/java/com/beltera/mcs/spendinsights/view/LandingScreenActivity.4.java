package com.beltera.mcs.spendinsights.view;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ScreenController;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.spendinsights.adapter.CarouselAdapter;
import com.beltera.mcs.spendinsights.adapter.CardSpendItem;
import com.beltera.mcs.spendinsights.adapter.SectionHeaderItem;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsCallback;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.utils.CategoryIconLoader;
import com.beltera.mcs.utils.CarouselTextUtils;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.FeatureListUtils;
import com.beltera.mcs.utils.JsonParser;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.carousel.CarouselManager;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingScreenActivity extends BaseActivity implements View.OnClickListener, SpendCardListener, SpendAccountListener, AdapterView.OnItemClickListener, SpendInsightsListener,
        InsightActionListener, InsightsActionListener, CreditWellnessListener, CardIssuanceListener, WorkflowCallback, ClickToCallManager.ClickToCallListener {

    ArrayList<OndotAccount> accounts;
    ArrayList<OndotCard> cards;
    private ArrayList<OndotTransaction> transactions;
    ArrayList<CarouselAdapter.CardItem> cardItems, accountItems;
    
    private TextView titleText;
    private TextView cardIssuanceText;
    private CardView cardSection;
    private CardView accountSection;
    private ListView accountListView2;

    private View carouselDivider;

    private InsightsCallback insightsCallback;
    private MySpendActivity.InsightsUpdateListener mySpendListener, mySpendDetailListener;

    private boolean dataRequested = false, cardsLoaded2 = false, isCardsLoaded = false, hasPendingRefresh = false, isRefreshing = false, firstLoad = true,
        isInsightsReady = false;
    private int provisionRetryCount = 0;
    private boolean autoOpenEnabled = true;
    private String lastQuery = "";
    private boolean cardsLoaded = false;
    private BroadcastReceiver broadcastReceiver;
    private List<OndotCard> ondotCards;
    ScreenController ondotController;
    List<ClickToCallModel> clickToCallModels;
    private final CarouselManager carouselManager = CarouselManager.getInstance();


    public class PaymentDueDateComparator implements Comparator {

        public int compareDueDates(OndotCard o1, OndotCard o2)
        {
            int dueDateValue = 0;
            if(o1.getPaymentDueDate()!=null&&o2.getPaymentDueDate() != null) {
                dueDateValue = o1.getPaymentDueDate().compareTo(o2.getPaymentDueDate());
            }
            return dueDateValue;
        }

        @Override
        public int compare(Object o1, Object o2) {
            int dueDateValue = 0;
            try {
                dueDateValue = compareDueDates((OndotCard) o1, (OndotCard) o2);
            }
            catch (ArrayOutOfBoundsException ex){}
            return dueDateValue;
        }
    }

    private void updateCardsAndAccounts(boolean accountsExist, boolean cardsExist) {
        if(!finishing) {
            if (accountsExist || cardsExist) dataRequested = true;

            if (cardsExist) {
                if (cardItems == null) cardItems = new ArrayList<>();
                cardItems.clear();
                
                if (cards == null || cards.isEmpty()) {
                    cardSection.setVisibility(View.GONE);
                } else {
                    ArrayList<String> cardIds = new ArrayList<>();
                    for (OndotCard card : cards) {
                        cardIds.add(card.getcardId());
                        CardSpendItem item = new CardSpendItem(this, true, clickToCallModels, this);
                        item.setCard(card);
                        cardItems.add(item);
                    }
                    
                    new Handler(getMainLooper()).post(() -> updatePrimaryList());
                }
            }

            if (accountsExist) {
                if (accountItems == null) accountItems = new ArrayList<>();
                accountItems.clear();
                
                if (accounts == null || accounts.isEmpty()) {
                    accountSection.setVisibility(View.GONE);
                } else {
                    if (FeatureFlags.getInstance(this).isEnabled(StringDecoder.decode("", -68))) {
                        SectionHeaderItem accountHeader = new SectionHeaderItem(getString(R.string.app_global_accountsTitle_text), this);
                        accountItems.add(accountHeader);
                        for (OndotAccount account : accounts) {
                             CardSpendItem item = new CardSpendItem(this, false, clickToCallModels, this);
                             item.setAccount(account);
                             accountItems.add(item);
                        }
                        new Handler(getMainLooper()).post(() -> updateSecondaryList());
                    } else {
                        accountSection.setVisibility(View.GONE);
                    }
                }
            }

            // Cards may still be provisioning: request again after a delay, a limited number of times
            if (cardItems.isEmpty() && hasPendingRefresh && provisionRetryCount <= getResources().getInteger(R.integer.app_global_retryCounterOnProvisionFail_value) && cardsLoaded2 && dataRequested && getResources().getBoolean(R.bool.app_portfolio_handleSlowProvisioning_enabled)) {
                provisionRetryCount = provisionRetryCount + 1;
                new Handler(Looper.getMainLooper()).postDelayed(() -> resetRetryState(), getResources().getInteger(R.integer.app_global_requestDelayOnProvisionFail_value));
            }
        }
    }

    private void loadInsightTransactions(MonthlyInsight insight) {
        if (insight == null || insight.getInsights() == null) return;
        ArrayList<Long> transactionIds = new ArrayList<>();
        if (insight.getMerchantTypeInsights() != null && !insight.getMerchantTypeInsights().isEmpty()) {
            for (MerchantTypeInsight merchantTypeInsight : insight.getMerchantTypeInsights()) {
                if (merchantTypeInsight != null && merchantTypeInsight.getInsights() != null) {
                    transactionIds.addAll(merchantTypeInsight.getInsights().getTransactionIds());
                }
            }
        }
        loadTransactionsByIds(insight, transactionIds);
    }

    private void handlePaymentProfileResponse(Object res) {
        PaymentProfileModel.getInstance().parseResponseDataList((HashMap) res);
        openPaymentPortfolio();
    }

    private void updateListHeight(ListView listView, TextView txtError) {
        try {
            Adapter adapter = listView.getAdapter();
            if (adapter == null) return;

            txtError.setVisibility(View.GONE);
            if (adapter.getCount() == 0) {
                listView.setVisibility(View.GONE);

                if (listView.equals(accountListView2)) {
                    String message = AssetManager.getInstance().getString(MCSApplicationInstance.getContext().getApplicationContext(), StringDecoder.decode("", 107), null);
                    if (!TextUtils.isEmpty(message))
                        if (!getString(R.string.app_global_something_went_wrong_text).equalsIgnoreCase(message))
                            txtError.setText(OnDotApiUtils.formatMessage(message));
                    txtError.setVisibility(View.VISIBLE);
                }
            } else {
                listView.setVisibility(View.VISIBLE);
            }

            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < adapter.getCount(); i++) {
                view = adapter.getView(i, view, listView);

                if (i == 0)
                    view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        } catch (ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void refreshScreen() {
		reloadScreen();
    }

    @Override
    public void onDataChanged(int dataType, Object data) {
        if (finishing) return;

        if (dataType == 1) {
            cards = (ArrayList<OndotCard>) data;
            DcsManager.getInstance().setCards(this.cards);

            OndotCard card = getEarliestDueCard();
            carouselManager.setPaymentCard(card);
            if (card != null && card.getSupportedFeature() != null) {
                Map<String, Object> featureList = null;

                try {
                    featureList = JsonParser.toMap(card.getSupportedFeature());
                } catch (IOException e) {
                }

                List<Object> features = FeatureListUtils.parseFeatures(featureList);
                FeatureListUtils.getInstance(this).setFeatures(features);
            }

            carouselManager.setCards(this, cards);
            updateCardsAndAccounts(false, true);
            refreshDigitalWalletsIfReady();

            if (FeatureListUtils.getInstance(this).isFeatureSupported(StringLookup.decode(-25, ""))) {
                String[] paymentInfo = CarouselTextUtils.getPaymentTileText(this, carouselManager.getPaymentCard());

                int iconRes = R.drawable.tile_payment_payoff;
                if (paymentInfo != null) {
                    String title = paymentInfo.length > 0 ? paymentInfo[0] : null;
                    String subtitle = paymentInfo.length > 1 ? paymentInfo[1] : null;
                    boolean hasUrgency = paymentInfo.length > 2 && !TextUtils.isEmpty(paymentInfo[2]);

                    if (hasUrgency) iconRes = R.drawable.tile_payment_past_due;

                    carouselManager.addTile(StringLookup.decode(198, ""), iconRes, title, subtitle);
                }
            }


            ArrayList<Integer> cardIds = new ArrayList<>();
            ondotCards = new ArrayList<>();
            for (OndotCard card2 : this.cards) {
                cardIds.add(CategoryIconLoader.parseCardId(card2.getcardId()));
                ondotCards.add(card2);
            }

            if (cardIds.isEmpty()) {
                if (cards != null && !cards.isEmpty() && !this.isDestroyed()) finishLoading();
            } else {
                if (cardsLoaded && isInsightsReady) requestCardInsights(cardIds);
                else loadCardsAsync();
            }

            if (autoOpenEnabled && !lastQuery.isEmpty() && FeatureFlags.getInstance(this).isEnabled(StringLookup.decode(125, "")))
                restoreCardState(lastQuery);
        } else if (dataType == 0) {
            accounts = (ArrayList<OndotAccount>) data;
            updateCardsAndAccounts(true, false);
        } else if (dataType == 3) {
            clickToCallModels = (List<ClickToCallModel>) data;
        }

        if(cards!=null && cards.size()<=1) {
            cardIssuanceText.setText(R.string.spend_on_card);
        } else {
            cardIssuanceText.setText(R.string.spend_on_cards);
        }
    }

    public void setInsightsCallback(InsightsCallback callback) {
        try {
            this.insightsCallback = callback;
        } catch (ArrayOutOfBoundsException ex) {
        }
    }

    public void setMySpendListener(MySpendActivity.InsightsUpdateListener listener) {
        try {
            this.mySpendListener = listener;
        } catch (ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onMonthlyInsight(boolean isMainCall, MonthlyInsight monthInsight) {
        showMonthInsight(monthInsight);
        if (isMainCall) loadInsightTransactions(monthInsight);
    }

    @Override
    public void onTransactionsLoaded(int requestType, Object data, int totalRecords, String timeframe) {
        if (requestType != 102) {
            return;
        }

        try {
            transactions = (ArrayList<OndotTransaction>) data;
            if (transactions != null && !transactions.isEmpty()) {
                titleText.setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).post(() -> populateTransactions());
            } else {
                titleText.setVisibility(View.GONE);
            }
        } catch (ArrayOutOfBoundsException ex) {
        }
    }

}
