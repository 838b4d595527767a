package com.beltera.mcs.spendinsights.view;

import android.content.BroadcastReceiver;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityController;
import com.beltera.mcs.controller.ScreenController;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsViewUtils;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.spendinsights.adapter.DigitalWalletAdapter;
import com.beltera.mcs.spendinsights.adapter.InsightListAdapter;
import com.beltera.mcs.spendinsights.adapter.PerCardInsightAdapter;
import com.beltera.mcs.spendinsights.adapter.SpendPagerAdapter;
import com.beltera.mcs.spendinsights.controller.CardInsightsController;
import com.beltera.mcs.spendinsights.controller.InsightsController;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsCallback;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.DigitalWalletModel;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.utils.CardDataHelper;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.carousel.CarouselManager;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessHelper;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LandingScreenActivity extends BaseActivity implements View.OnClickListener, SpendCardListener, SpendAccountListener, AdapterView.OnItemClickListener, SpendInsightsListener, InsightActionListener, InsightsActionListener, CreditWellnessListener, CardIssuanceListener, WorkflowCallback, ClickToCallManager.ClickToCallListener {
    /**
     * Window for the tab debounce, compared with SystemClock.elapsedRealtime differences. For
     * example, a tap at 10,600 ms after an accepted switch at 10,000 ms gives 600 < 1000, so it
     * only triggers a refresh.
     */
    private static final long CLICK_DEBOUNCE_MS = 1000;

    public class PaymentDueDateComparator implements Comparator<Object> {

        /**
         * A card with no due date on either side compares as equal to the other card, so it is not
         * ordered against it.
         */
        public int compareDueDates(OndotCard card1, OndotCard card2) {
            if (card1.getPaymentDueDate() == null) {
                return 0;
            }
            if (card2.getPaymentDueDate() == null) {
                return 0;
            }

            return card1.getPaymentDueDate().compareTo(card2.getPaymentDueDate());

        }

        @Override
        public int compare(Object card1, Object card2) {
            // Both arguments are cast to OndotCard. If
            // LandingScreenActivity$ArrayOutOfBoundsException is thrown, the pair counts as equal
            // instead of stopping the sort.
            try {
                return compareDueDates((OndotCard) card1, (OndotCard) card2);
            } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
                return 0;
            }
        }

    }

    private TextView averageSpendText;
    ListAdapter secondaryListAdapter;
    private List<PerCardInsight> perCardInsights;
    private AggregatedInsights aggregatedInsights;
    private ArrayList<OndotTransaction> transactions;
    private BroadcastReceiver refreshReceiver;
    private PerCardInsightAdapter transactionAdapter;
    private InsightsController insightsController;
    private DigitalWalletAdapter digitalWalletAdapter;
    private CardInsightsController cardInsightsController;
    private ListView insightsListView;
    private ListView transactionsListView;
    private ListView walletListView;
    private List<OndotCard> sortedCards;
    private ListView cardsListView;
    private String currentCardId;
    private TextView amountText;
    private String currentAccountId;
    private TextView totalSpendText;
    private TextView headerText;
    private String pendingMessage;
    private TextView subHeaderText;
    private ArrayList<String> selectedItems;
    private CardView summaryCard;
    private boolean summaryShown;
    private CardView spendCard;
    private boolean accountsShown;
    private CardView accountsCard;
    private CardView digitalWalletCard;
    private ShimmerFrameLayout shimmerLayout;
    CreditWellnessHelper creditWellnessHelper;
    private MySpendViewPager viewPager;
    private TabLayout tabLayout;
    private RelativeLayout contentLayout;
    private View emptyView;
    private View loadingView;
    private TextView emptyText;
    private FrameLayout containerLayout;
    private TextView footerText;
    private TextView infoText;
    private SpendPagerAdapter pagerAdapter;
    ScreenController ondotController;
    private CardDataHelper cardDataHelper;
    private MySpendActivity.InsightsUpdateListener mySpendListener;
    private MySpendActivity.InsightsUpdateListener mySpendDetailListener;
    private InsightsCallback insightsCallback;
    ArrayList<OndotAccount> accounts;
    ArrayList<OndotCard> cards;
    List<ClickToCallModel> clickToCallModels;
    ArrayList<InsightListAdapter.ListItem> listItems;
    ArrayList<InsightListAdapter.ListItem> filteredListItems;
    ListAdapter primaryListAdapter;
    private long lastTabSwitchTime = 0L;
    private boolean skipNextNavigation = false;
    private boolean isErrorShown = false;
    private boolean dialogPending = false;
    private boolean isCardsLoaded = false;
    private boolean hasTransactions = false;
    private boolean hasPendingRefresh = false;
    private boolean isRefreshing = false;
    private boolean isInsightsReady = false;
    private boolean firstLoad = true;
    private boolean isEmptyStateShown = false;
    private int provisionRetryCount = 0;
    private boolean autoOpenEnabled = true;
    private String lastQuery = "";
    private boolean dataRequested = false;
    private boolean dataLoaded = false;
    private String selectedFilter = "";
    private boolean cardsLoaded = false;
    protected boolean isScreenActive = false;
    private boolean walletSectionShown = false;
    private boolean walletTokensRequested = false;
    private final CarouselManager carouselManager = CarouselManager.getInstance();

    // Select the first tab
    private void selectFirstTab() {
        tabLayout.setScrollPosition(0, 0f, true);

        // The flag is set before the final call on tab 0, so anything that reads it during that
        // call sees it already set.
        skipNextNavigation = true;

        tabLayout.getTabAt(0).l();
    }

    // Set content descriptions for tabs
    private void setTabContentDescriptions() {
        // Child 0 of the TabLayout is taken as the strip holding the What, When and Where tab
        // views in that order. This needs all three tabs to exist, so setupTabs calls it only
        // after adding them.
        ViewGroup tabStrip = null;
        tabStrip = (ViewGroup) tabLayout.getChildAt(0);

        View whatTab = null;
        whatTab = tabStrip.getChildAt(0);

        whatTab.setContentDescription(getString(R.string.tab_land_spend_what_content_desc));

        View whenTab = null;
        whenTab = tabStrip.getChildAt(1);

        whenTab.setContentDescription(getString(R.string.tab_land_spend_when_content_desc));

        View whereTab = null;
        whereTab = tabStrip.getChildAt(2);

        whereTab.setContentDescription(getString(R.string.tab_land_spend_where_content_desc));

    }

    /**
     * Sets the Apply For New Card tile labels according to the
     * pending application state.
     */
    private void setApplyForNewCardTile() {
        // Default labels
        int applyForNewCardTileString = R.string.dcs_apply_for_new_card_title_text;
        int applyForNewCardTileStatusDescriptionString = R.string.dcs_apply_for_new_card_sub_title_text;

        DcsManager dcs = DcsManager.getInstance();
        CheckPendingApplicationsResponse.PendingApplicationInfo pendingApp = dcs.getPendingApplicationInfo();

        // Labels change only when a pending application exists and is not hidden. Otherwise the
        // default apply labels stay.
        if (pendingApp != null && pendingApp.hasPendingApplication() && !DcsViewUtils.isPendingApplicationHidden()) {
            // A single matching start option gets the finish-setup labels
            java.util.List<String> menuOptions = pendingApp.getJourneyStartMenuOptionList();
            // Only a list with exactly one entry, equal to the looked-up option, gets the
            // finish-setup labels. A null list, an empty list or several options fall to the
            // complete-application labels.
            if (menuOptions != null && menuOptions.size() == 1 &&
                    menuOptions.contains(StringLookup.lookup(12, "^H]Z]T"))) {
                applyForNewCardTileString = R.string.dcs_finish_setting_up_title_text;
                applyForNewCardTileStatusDescriptionString = R.string.dcs_finish_setting_up_sub_title_text;
            } else {
                applyForNewCardTileString = R.string.dcs_complete_your_application_title_text;
                applyForNewCardTileStatusDescriptionString = R.string.dcs_complete_your_application_sub_title_text;
            }
        }

        // Update the Apply For New Card tile labels
        carouselManager.updateTile(StringLookup.lookup(40, "\\`fnM}~ciRsap"),
                0,
                getString(applyForNewCardTileString),
                getString(applyForNewCardTileStatusDescriptionString));
    }

    private void refreshDigitalWalletsIfReady() {
        try {
            // With no cards there is nothing to build. Models are built only when the wallet is
            // supported and data has loaded.
            if (cards == null || cards.isEmpty()) {
                return;
            }

            boolean supported = CardDataHelper.isWalletSupported(this);
            if (supported && dataLoaded) {
                buildDigitalWalletModels();
            }
        } catch (LandingScreenActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    // ---------------------- Digital Wallet Models ----------------------

    private void buildDigitalWalletModels() {
        ArrayList<DigitalWalletModel> walletModels = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            OndotCard card = cards.get(i);

            if (!card.isEligibleWallet()) {
                // Skip cards that are not wallet-eligible
                continue;
            }

            DigitalWalletModel wm = new DigitalWalletModel();
            // A wallet-eligible card with no card number is also left out of the list.
            if (card.getCrdNo() != null) {
                // Keep only the last 4 digits for the secondary text
                String crdNoRaw = card.getCrdNo();
                // Spaces are removed first, so grouped numbers count by digits. For example, "4111
                // 1111 1111 1234" becomes "4111111111111234", then "1234". A value of five
                // characters or fewer is shown whole.
                String crdNoClean = crdNoRaw.replace(" ", "");

                String last4 = crdNoClean;
                if (last4 != null && last4.length() > 5) {
                    last4 = last4.substring(last4.length() - 4, last4.length());
                }

                // Secondary line: group name + card number prefix + last 4
                StringBuilder displayCardNumber = new StringBuilder();
                String groupName = AssetManager.getCardGroupName(getApplicationContext(), card.getcardType(), card.getCardGroupId());

                displayCardNumber.append(groupName);
                displayCardNumber.append(getString(R.string.app_card_number_prefix_text));
                displayCardNumber.append(last4);

                wm.setcardId(card.getcardId());
                // Primary: full card number
                wm.setCardNumber(card.getCrdNo());

                // Secondary: Group name + last 4
                wm.setCardTypeWithNumber(displayCardNumber.toString());

                // Extra fields
                wm.setcardType(card.getcardType());
                wm.setcardUserName(card.getcardUserName());
                wm.setCardGroupId(card.getCardGroupId());
                wm.setPno(card.getPno());

                walletModels.add(wm);
            }
        }

        // With no usable cards the section is hidden, no tokens are requested, and the adapter
        // keeps whatever items it had.
        if (walletModels.isEmpty()) {
            digitalWalletCard.setVisibility(View.GONE);
            return;
        }

        // Set the adapter items
        digitalWalletAdapter.setItems(walletModels);

        // Tokens are requested for the adapter's items, so this must follow setItems.
        requestWalletTokens(digitalWalletAdapter.getItems());
    }

    // Set up tabs
    private void setupTabs() {
        // The pager adapter is attached before the tabs are added. Expanded mode starts off.
        pagerAdapter = new SpendPagerAdapter(
                this,
                null,
                this,
                this,
                this,
                true,
                null
        );
        pagerAdapter.setExpanded(false);
        viewPager.setAdapter(pagerAdapter);

        // Add the tabs
        tabLayout.addTab(tabLayout.newTab().r(getString(R.string.tab_spend_what)));
        tabLayout.addTab(tabLayout.newTab().r(getString(R.string.tab_spend_when)));
        tabLayout.addTab(tabLayout.newTab().r(getString(R.string.tab_spend_where)));

        // This runs after the three addTab calls, because it reads the tab views by index.
        setTabContentDescriptions();

        // Handle tab selection
        tabLayout.h(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 🔹 Prevent rapid taps (spam-click protection)
                long now = SystemClock.elapsedRealtime();
                // A tap inside the window only refreshes and leaves the stored time unchanged.
                // Rapid taps are therefore measured from the last accepted switch, not from the
                // last tap.
                long lastClickInterval = now - getLastUpdateTime(LandingScreenActivity.this);
                if (lastClickInterval < CLICK_DEBOUNCE_MS) {
                    // Too soon after the last tab switch
                    triggerRefresh(LandingScreenActivity.this);
                    return;
                }
                // The time is stored only for an accepted switch, before the mode refresh runs.
                setLastUpdateTime(LandingScreenActivity.this, SystemClock.elapsedRealtime());

                refreshCardsForMode(LandingScreenActivity.this, tab.g());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting refreshes without the rapid-tap check
                try {
                    // Reselecting skips the debounce and does not update the stored time.
                    refreshCardsForMode(LandingScreenActivity.this, tab.g());
                } catch (LandingScreenActivity$ArrayOutOfBoundsException ignored) {
                }
            }
        });
    }


    private void fetchSpendInsights() {
        Map<String, Object> params = getRequestParams();
        // The controller is created on first use and reused by later fetches.
        if (requestController == null) {
            requestController = new ActivityController(this, this);
        }
        // Integer.parseInt("0") != 0 is always false, so the lookup key is always 5.
        requestController.execute(StringLookup.lookup(Integer.parseInt("0") != 0 ? 1 : 5, "vcs}zoyech`"), params);
    }

}
