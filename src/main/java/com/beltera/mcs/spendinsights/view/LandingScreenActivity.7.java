package com.beltera.mcs.spendinsights.view;

import android.content.Intent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ScreenController;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsCallback;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.adapter.PerCardInsightAdapter;
import com.beltera.mcs.spendinsights.adapter.SpendPagerAdapter;
import com.beltera.mcs.spendinsights.adapter.CarouselAdapter;
import com.beltera.mcs.spendinsights.controller.CardInsightsController;
import com.beltera.mcs.utils.CardDataHelper;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.carousel.CarouselManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import com.beltera.mcs.views.cards.UnmanagedCardsInfoActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 *
 * This activity is responsible for showing up insights in the app.
 * Spend Link is integrated here
 */

public class LandingScreenActivity extends BaseActivity implements View.OnClickListener,SpendCardListener, SpendAccountListener, AdapterView.OnItemClickListener, SpendInsightsListener,InsightActionListener, InsightsActionListener,CreditWellnessListener, CardIssuanceListener, WorkflowCallback, ClickToCallManager.ClickToCallListener {

    ListAdapter accountAdapter;
    private List<PerCardInsight> perCardInsights;
    private AggregatedInsights aggregatedInsights;
    private ArrayList<OndotTransaction> transactions;
    private PerCardInsightAdapter transactionAdapter;
    private CardInsightsController cardInsightsController;
    private ListView cardListView;
    private ListView accountListView;
    private ListView accountListView2;
    private List<OndotCard> ondotCards;
    private TextView totalSpendText;
    private TextView averageSpendText;
    private TextView accountsTitle;
    private ArrayList<String> cardIds;
    private CardView accountSection;
    private boolean isInsightsExpanded;
    private CardView cardSection;
    private boolean isWalletExpanded;
    private ShimmerFrameLayout shimmerLayout;
    private MySpendViewPager viewPager;
    private TabLayout tabLayout;
    private RelativeLayout contentLayout;
    private View dividerView;
    private View carouselDivider;
    private TextView cardIssuanceText;
    private TextView amountText;
    private TextView balanceText;
    private SpendPagerAdapter pagerAdapter;
    ScreenController screenController;
    private CardDataHelper cardHelper;
    private MySpendActivity.InsightsUpdateListener mySpendListener;
    private MySpendActivity.InsightsUpdateListener mySpendDetailListener;
    private InsightsCallback insightsCallback;
    ArrayList<OndotAccount> ondotAccounts;
    ArrayList<OndotCard> cards;
    List<ClickToCallModel> clickToCallModels;
    ArrayList<CarouselAdapter.Item> cardItems;
    ArrayList<CarouselAdapter.Item> accountItems;
    ListAdapter cardAdapter;
    private boolean skipNextNavigation = false;
    private boolean dataRequested = false;
    private boolean cardsLoaded2 = false;
    private boolean showUnmanagedCardsInfo = false;
    private boolean hasPendingRefresh = false;
    private boolean isRefreshPending = false;
    private boolean firstLoad = true;
    private boolean isScreenReady = false;
    private int provisionRetryCount = 0;
    private boolean cardsLoaded = false;
    protected boolean insightsLoading = false;
    private boolean isErrorShown = false;
    private boolean isEmptyStateShown = false;
    private final CarouselManager carouselManager = CarouselManager.getInstance();

    public class PaymentDueDateComparator implements Comparator{
        // Compare card insight OndotCard items
        public int compareDueDates(OndotCard first, OndotCard second) {
            if (first.getPaymentDueDate() != null && second.getPaymentDueDate() != null) {
                return first.getPaymentDueDate().compareTo(second.getPaymentDueDate());  //Ascending order
            }
            else return 0;
        }

        @Override
        public int compare(Object o1, Object o2) {
            try {
                return compareDueDates((OndotCard) o1,(OndotCard) o2);
            }
            catch (LandingScreenActivity$ArrayOutOfBoundsException exception) {
                return  0;
            }
        }
    }

    public static void callRefreshScreen(LandingScreenActivity activity) {
        activity.refreshScreen();
    }

    private void initViews() {
        contentLayout=findViewById(R.id.spend_insight_what_when);
        dividerView=contentLayout.findViewById(R.id.bottom_divider_spend_link);
        carouselDivider = findViewById(R.id.bottom_divider_carousel);
        cardIssuanceText=contentLayout.findViewById(R.id.txt_spend_on_cards);
        viewPager=contentLayout.findViewById(R.id.myspend_viewpager);
        tabLayout=contentLayout.findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(getColor(R.color.color_hyperlinks_text));
        tabLayout.setClickable(true);
        amountText = contentLayout.findViewById(R.id.txt_date);
        balanceText = contentLayout.findViewById(R.id.total_spend_lb);
        LinearLayout spendAllCardsLayout = contentLayout.findViewById(R.id.ll_allcards_container);
        spendAllCardsLayout.setOnClickListener(v -> onHistoryClicked(v));
        showMonthInsight((MonthlyInsight) null);
        updateSpendLinkVisibility(false);
    }

    private boolean isFeatureEnabled() {
        return FeatureFlags.getInstance(getApplicationContext()).isEnabled(StringLookup.decode(973 / 248,""));
    }

    private void openMySpendActivity(int tabPosition){
        try {
            if (skipNextNavigation) {
                skipNextNavigation = false;
                return;
            }
            Intent intent = new Intent(LandingScreenActivity.this, MySpendActivity.class);
            intent.putExtra(StringLookup.decode(893,""),tabPosition);
            intent.putExtra(StringLookup.decode(287,""),isEmptyStateShown);
            intent.putExtra(StringLookup.decode(6,""),isErrorShown);
            startActivity(intent);
            selectFirstTab();
        } catch (LandingScreenActivity$ArrayOutOfBoundsException exception) {
        }
    }

    private boolean canShowSpendLink() {
        return FeatureFlags.getInstance(getApplicationContext()).isEnabled(StringDecoder.decode("",17 * 17));
    }

    private OndotCard findCardById(int id) {
        // Return card matching the specified id, or null if not found
        if(cards != null) {
            for (OndotCard card : cards) {
                if(card.getcardId().equalsIgnoreCase(String.valueOf(id))) {
                    return card;
                }
            }
        }
        return null;
    }

    private void handlePasscodeRetry() {
        int retryTime = (getResources().getInteger(R.integer.app_global_retryRequestTimePasscodeUnlock_value));
        if (retryTime != 0) {
            fetchCardData();
            isWalletExpanded = true;
        }
    }

    private void populateTransactions() {
        // Collect the transaction ids and bind the transactions to the list
        for (OndotTransaction transaction : transactions) {
            updateTransactionLabel(transaction);
            cardIds.add(transaction.getTransactionId());
        }
        transactionAdapter.setTransactions(transactions);
        accountListView2.setOnItemClickListener(this);
        updateListHeight(accountListView2, totalSpendText);
    }


    private void focusForAccessibility() {
        // Move accessibility focus to the focus view when accessibility is on
        if (OnDotAppUtils.isAccessibilityEnabled(getApplicationContext())) {
            accessibilityView.requestFocus();
            accessibilityView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    private void updatePrimaryList() {
        cardSection.setVisibility(View.VISIBLE);
        CarouselAdapter adapter = (CarouselAdapter) cardAdapter;
        adapter.setItems(cardItems);
        ((CarouselAdapter) cardAdapter).notifyDataSetChanged();
        LandingScreenActivity.this.updateListHeight(cardListView, averageSpendText);
    }

    private void updateSecondaryList() {
        accountSection.setVisibility(View.VISIBLE);
        CarouselAdapter adapter = (CarouselAdapter) accountAdapter;
        adapter.setItems(accountItems);
        ((CarouselAdapter) accountAdapter).notifyDataSetChanged();
        LandingScreenActivity.this.updateListHeight(accountListView, accountsTitle);
    }

    private void openCardDetail(boolean preSelect) {
        Intent intent = new Intent(LandingScreenActivity.this, CardDetailFragmentActivity.class);
        intent.putExtra(StringDecoder.decode("", -63),preSelect);
        intent.putExtra(StringDecoder.decode("", 105), preSelect);
        intent.putExtra(StringDecoder.decode("", 17), getIntent().getBooleanExtra(StringDecoder.decode("", 1833), false));
        startActivity(intent);
        finish();
    }

    private void resetRetryState() {
        int max = getResources().getInteger(R.integer.app_global_retryCounterOnProvisionFail_value);
        if (provisionRetryCount >= max) {
            hasPendingRefresh = false;
        }
        cardsLoaded2 = false;
        dataRequested = false;
        if (cardItems.isEmpty()) fetchCardData();
    }

    private void updateSpendLinkVisibility(boolean isAboveInsights) {
        try {
            View spendLinkLayout = contentLayout.findViewById(R.id.clickable_spend_link);
            cardsLoaded = canShowSpendLink();
            if (carouselManager.isCarouselEnabled()) {
                dividerView.setVisibility(View.GONE);
                carouselDivider.setVisibility(View.VISIBLE);
            }
            if (!cardsLoaded) {
                contentLayout.setVisibility(View.GONE);
                return;
            } else if (isAboveInsights){
                contentLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                spendLinkLayout.setOnClickListener(v -> onRefreshClicked(v));
            }
            setupTabs();
            applyAmountStyle();
        } catch (LandingScreenActivity$ArrayOutOfBoundsException exception) {
        }
    }

    private void finishLoading() {
        if (isInsightsExpanded && isWalletExpanded) {
            isInsightsExpanded = false;
            isWalletExpanded = false;
            if (insightsCallback != null) {
                insightsCallback.setLoading(false);
            }
        } else {
            if (insightsCallback != null) {
                insightsCallback.setLoading(insightsLoading);
            }
        }
        if (perCardInsights != null && !perCardInsights.isEmpty() && perCardInsights.size() <= 1) {
            PerCardInsight perCardInsight = perCardInsights.get(0);
            OndotCard selectedCard = findCardById(perCardInsight.getCardReferenceId());
            if (selectedCard == null) {
                selectedCard = new OndotCard();
                selectedCard.setcardId(String.valueOf(perCardInsight.getCardReferenceId()));
            }
            if (mySpendDetailListener != null) mySpendDetailListener.onInsightsUpdated(false, selectedCard,ondotCards,perCardInsights,aggregatedInsights);
            if (mySpendListener != null) mySpendListener.onInsightsUpdated(false, selectedCard,ondotCards,perCardInsights,aggregatedInsights);
        } else {
            if (mySpendDetailListener != null)
                mySpendDetailListener.onInsightsUpdated(true, null, LandingScreenActivity.this.ondotCards, perCardInsights, aggregatedInsights);
            if (mySpendListener != null)
                mySpendListener.onInsightsUpdated(true, null, LandingScreenActivity.this.ondotCards, perCardInsights, aggregatedInsights);
        }
        shimmerLayout.f();
        shimmerLayout.setVisibility(View.GONE);
        insightsLoading = false;
        firstLoad = false;

    }

    private void openUnmanagedCardsInfo() {
        showUnmanagedCardsInfo=false;
        startActivity(UnmanagedCardsInfoActivity.createIntent(LandingScreenActivity.this));
        finish();
    }

}
