/*
 * Runs the app's landing screen, which gathers the user's cards, accounts, latest transactions,
 * digital wallet rows, a credit score card, a carousel of tiles and the spend insight tabs into
 * one scrolling view. setupViews binds the sections through setupSections and initSectionViews.
 * Data then arrives through callbacks: onDataChanged for cards, accounts and click-to-call models,
 * onTransactionsLoaded for transactions, onData and onResponse for server answers, and
 * handleWalletTokens for wallet tokens. Many boolean fields and shared lists carry state between
 * these callbacks. The shimmer placeholder and the touch block it implies stay on until
 * finishLoading, onError or onUpdateComplete clears firstLoad. onResume restarts the transaction
 * loader, asks for wallet tokens again and acts on push or deep-link extras.
 */
package com.beltera.mcs.spendinsights.view;

import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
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
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.controller.TransactionController;
import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsViewUtils;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.spendinsights.adapter.DigitalWalletListAdapter;
import com.beltera.mcs.spendinsights.adapter.SummaryListAdapter;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.spendinsights.adapter.TransactionListAdapter;
import com.beltera.mcs.spendinsights.adapter.SpendInsightsPagerAdapter;
import com.beltera.mcs.spendinsights.controller.InsightsLoaderCallbacks;
import com.beltera.mcs.spendinsights.controller.InsightsController;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsCallback;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.spendinsights.interfaces.SpendLandingListener;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.DigitalWalletModel;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.carousel.CarouselController;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessHelper;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.http.NetworkUtils;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.spendinsights.adapter.CarouselAdapter;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.TransactionActivity;
import android.text.TextUtils;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.model.WalletToken;
import com.beltera.mcs.spendinsights.model.SpendInsightResponse;
import com.beltera.mcs.spendinsights.model.SpendInsightsResponseDataList;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.GooglePayActivity;
import com.beltera.mcs.views.UserRegistrationActivity;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;
import java.util.Calendar;
import android.os.Handler;
import android.os.Looper;
import android.widget.Adapter;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.spendinsights.adapter.CardSpendItem;
import com.beltera.mcs.spendinsights.adapter.SectionHeaderItem;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.utils.CarouselTextUtils;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.FeatureListUtils;
import com.beltera.mcs.utils.JsonParser;
import com.beltera.mcs.utils.OnDotApiUtils;
import java.io.IOException;
import java.util.HashMap;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.LinearLayout;
import androidx.core.widget.TextViewCompat;
import com.beltera.mcs.controller.RequestController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;
import com.beltera.mcs.spendinsights.database.SpendInsightsLoader;
import com.beltera.mcs.utils.ActivityNavigator;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.creditwellness.viewcreditscore.ViewCreditScoreActivity;
import com.beltera.mcs.views.paymentpayoff.PaymentPortfolioActivity;
import java.io.File;
import java.util.Collections;
import android.view.accessibility.AccessibilityEvent;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.cards.UnmanagedCardsInfoActivity;
import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.spendinsights.adapter.CarouselAdapter.CardItem;
import com.beltera.mcs.utils.DateFormatter;
import com.beltera.mcs.utils.DeviceInfo;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import com.beltera.mcs.model.PushActionHandler;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.views.AccountDetailActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptManager;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import android.app.Activity;
import android.widget.Toast;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsDialogHelper;
import android.os.BaseBundle;
import androidx.fragment.app.Fragment;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.dynamicworkflow.core.WorkflowListener;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.sdk.internal.SdkManager;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.DeepLinkState;
import com.beltera.mcs.views.PasscodeActivity;
import com.beltera.mcs.views.deeplink.DeepLinkHandler;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.views.transaction.TransactionPreferences;
import com.beltera.mcs.spendinsights.interfaces.InsightListener;
import com.beltera.mcs.spendinsights.interfaces.InsightSelectionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendActionListener;
import com.google.gson.Gson;

/**
 * The activity implements all these listener interfaces so that the adapters, controllers, the
 * credit wellness helper, the card issuance journey and click-to-call can all call back into this
 * one screen. The static entry methods near the end give outside callback classes access to its
 * private steps.
 */
public class LandingScreenActivity extends BaseActivity implements View.OnClickListener, SpendCardListener, SpendAccountListener, AdapterView.OnItemClickListener, SpendInsightsListener, InsightActionListener, InsightsActionListener, CreditWellnessListener, CardIssuanceListener, WorkflowCallback, ClickToCallManager.ClickToCallListener, InsightSelectionListener, InsightListener, SpendActionListener {
    /**
     * The minimum gap in milliseconds between two accepted tab selections in setupTabs. A
     * selection that comes sooner only redraws the current month's totals and does not open the
     * spend screen.
     */
    private static final long CLICK_DEBOUNCE_MS = 1000;

    /**
     * Orders cards by payment due date, earliest first, for getEarliestDueCard. If either card has
     * no due date, the pair compares as equal.
     */
    public class PaymentDueDateComparator implements Comparator<Object> {

        public int compareDueDates(OndotCard card1, OndotCard card2) {
            if (card1.getPaymentDueDate() == null) {
                return 0;
            }
            if (card2.getPaymentDueDate() == null) {
                return 0;
            }

            // Relies on the natural ordering of the due date values, so a negative result puts
            // card1 before card2 in the sort.
            return card1.getPaymentDueDate().compareTo(card2.getPaymentDueDate());

        }

        @Override
        public int compare(Object card1, Object card2) {
            try {
                // Each element must be an OndotCard, because the cast is made before any
                // comparison.
                return compareDueDates((OndotCard) card1, (OndotCard) card2);
            } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
                return 0;
            }
        }

    }

    /**
     * Holds the card section's no-data label from setupSections. updatePrimaryList passes it to
     * updateListHeight as the error label of the card list.
     */
    private TextView averageSpendText;
    ListAdapter secondaryListAdapter;
    private List<PerCardInsight> perCardInsights;
    private AggregatedInsights aggregatedInsights;
    /**
     * The latest transactions. The list is created empty in setupSections for the adapter and
     * replaced whole in onTransactionsLoaded before populateTransactions binds it.
     */
    private ArrayList<OndotTransaction> transactions;
    private BroadcastReceiver refreshReceiver;
    private TransactionListAdapter transactionAdapter;
    /**
     * Created in onCreate unless a launch int extra equals 1. It is reset in onPause and given a
     * state in onUpdateComplete, so code that reaches it on the other path finds it null.
     */
    private InsightsController insightsController;
    private DigitalWalletListAdapter digitalWalletAdapter;
    /**
     * The loader callbacks for request id 102. They are started in onCreate, stopped in onPause,
     * restarted in onResume when idle, and used by loadTransactionsByIds to load a month's
     * transactions.
     */
    private InsightsLoaderCallbacks cardInsightsController;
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
    /**
     * The placeholder animation shown while the screen loads. It is started by setLoadingState and
     * showLoadingAndScrollTop, and stopped and hidden by finishLoading, onError and
     * onUpdateComplete.
     */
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
    /**
     * Built in setupTabs. onUpdateComplete reads its fragment at position 0 to show the error or
     * empty state on the first tab.
     */
    private SpendInsightsPagerAdapter pagerAdapter;
    /**
     * Created lazily by sendTrackingEvent the first time the network status is non-empty.
     */
    TransactionController ondotController;
    private GooglePayWalletHelper cardDataHelper;
    /**
     * Both spend listeners are told about new insights in finishLoading: one card's insights when
     * exactly one is present, otherwise the aggregate.
     */
    private MySpendActivity.InsightsUpdateListener mySpendListener;
    private MySpendActivity.InsightsUpdateListener mySpendDetailListener;
    /**
     * Told whether loading is still running each time finishLoading runs.
     */
    private InsightsCallback insightsCallback;
    /**
     * Replaced from onDataChanged when the data type is 0. updateCardsAndAccounts turns it into
     * account rows.
     */
    ArrayList<OndotAccount> accounts;
    /**
     * Replaced from onDataChanged when the data type is 1. The card rows, wallet rows and card ids
     * for insights are all derived from it.
     */
    ArrayList<OndotCard> cards;
    /**
     * Delivered by onDataChanged with data type 3. It is handed to every CardSpendItem built
     * afterwards, so rows built earlier keep the previous value.
     */
    List<ClickToCallModel> clickToCallModels;
    ArrayList<SummaryListAdapter.SummaryItem> listItems;
    ArrayList<SummaryListAdapter.SummaryItem> filteredListItems;
    ListAdapter primaryListAdapter;
    /**
     * The elapsedRealtime value of the last tab selection that passed the debounce check. It
     * starts at 0, so the first selection normally passes because the device has been up for more
     * than a second.
     */
    private long lastTabSwitchTime = 0L;
    /**
     * Set only while selectFirstTab selects tab 0 from code. The tab listener then reaches
     * openMySpendActivity, which sees the flag, clears it and returns instead of opening the spend
     * screen again.
     */
    private boolean skipNextNavigation = false;
    /**
     * Sent to MySpendActivity as an extra and to the first tab's fragment through showError. It is
     * set in setupViews when a pending refresh was requested and cleared in onPause.
     */
    private boolean isErrorShown = false;
    /**
     * Read from the launch extras. When set, the next requestData sends only the fetchInitialData
     * request and clears the flag, so the full request set is skipped once.
     */
    private boolean dialogPending = false;
    /**
     * Set from a launch extra and consumed once by requestData, which then sends the system
     * message requests and clears it.
     */
    private boolean isCardsLoaded = false;
    private boolean hasTransactions = false;
    /**
     * Set from a launch extra in setupViews. It allows the delayed provisioning retry in
     * updateCardsAndAccounts and is cleared by resetRetryState once the retry count reaches its
     * configured maximum.
     */
    private boolean hasPendingRefresh = false;
    private boolean isRefreshing = false;
    /**
     * Starts from the feature flag in isFeatureEnabled. onUpdateComplete sets it for the second
     * status and clears it for the third. onDataChanged asks for card insights only while both
     * this and cardsLoaded are true.
     */
    private boolean isInsightsReady = false;
    /**
     * True while the shimmer is up. handleNestedTouch returns it from the scroll content's touch
     * listener, so touches are consumed and scrolling is blocked until loading ends.
     */
    private boolean firstLoad = true;
    private boolean isEmptyStateShown = false;
    /**
     * How many delayed provisioning retries have been scheduled. It is compared with
     * R.integer.app_global_retryCounterOnProvisionFail_value in both updateCardsAndAccounts and
     * resetRetryState.
     */
    private int provisionRetryCount = 0;
    /**
     * Cleared by restoreCardState once it runs with a non-empty card list, so onDataChanged
     * triggers the restore at most once per screen after that.
     */
    private boolean autoOpenEnabled = true;
    /**
     * The value taken from the click-to-call answer in onData and stored in preferences.
     * onDataChanged passes it to restoreCardState while it is non-empty.
     */
    private String lastQuery = "";
    private boolean dataRequested = false;
    private boolean cardsLoaded2 = false;
    ArrayList<CarouselAdapter.CardItem> accountItems;
    /**
     * Set in onUpdateComplete from isFeatureEnabled. It gates building wallet rows in
     * refreshDigitalWalletsIfReady and asking for tokens again in onResume.
     */
    private boolean dataLoaded = false;
    private String selectedFilter = "";
    /**
     * Despite its name, it holds the spend link feature flag. updateSpendLinkVisibility and
     * onUpdateComplete refresh it from canShowSpendLink, and it decides whether the spend section,
     * the shimmer graph and the insight requests are used.
     */
    private boolean cardsLoaded = false;
    protected boolean isScreenActive = false;
    private boolean walletSectionShown = false;
    private boolean walletTokensRequested = false;
    /**
     * The shared carousel controller. setupSections initialises it with the carousel view, and
     * onDataChanged and setApplyForNewCardTile update its cards and tiles.
     */
    private final CarouselController carouselManager = CarouselController.getInstance();

    // Select the first tab
    private void selectFirstTab() {
        // Moves the indicator first so the strip shows tab 0 before the selection listener runs.
        tabLayout.setScrollPosition(0, 0f, true);

        // Selecting a tab from code fires the tab listener at once, and that listener would open
        // the spend screen again. The flag makes that nested openMySpendActivity call return
        // early.
        skipNextNavigation = true;

        tabLayout.getTabAt(0).select();
        skipNextNavigation = false;
    }

    // Set content descriptions for tabs
    private void setTabContentDescriptions() {
        // Assumes the TabLayout's first child is the strip that holds the tab views in order. All
        // three tabs must already exist, which setupTabs ensures by adding them before calling
        // this method.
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

        // Starts from the apply-for-card labels and switches to other labels only when DcsManager
        // reports a pending application that is not hidden by DcsViewUtils.
        DcsManager dcs = DcsManager.getInstance();
        CheckPendingApplicationsResponse.PendingApplicationInfo pendingApp = dcs.getPendingApplicationInfo();

        if (pendingApp != null && pendingApp.hasPendingApplication() && !DcsViewUtils.isPendingApplicationHidden()) {
            // A single matching start option gets the finish-setup labels
            java.util.List<String> menuOptions = pendingApp.getJourneyStartMenuOptionList();
            // The finish-setup labels apply only when the journey has exactly one start option and
            // it matches the looked-up value. Any other non-empty or null option list gets the
            // complete-your-application labels.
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
        // Builds wallet rows only when there are cards, Google Pay is installed and dataLoaded has
        // been set by onUpdateComplete. Otherwise the wallet section keeps its current state.
        try {
            if (cards == null || cards.isEmpty()) {
                return;
            }

            boolean supported = GooglePayWalletHelper.isGooglePayInstalled(this);
            if (supported && dataLoaded) {
                buildDigitalWalletModels();
            }
        } catch (LandingScreenActivity$ArrayOutOfBoundsException ignored) {
        }
    }

    // ---------------------- Digital Wallet Models ----------------------

    private void buildDigitalWalletModels() {
        // Builds one wallet row per wallet-eligible card that has a card number, then shows the
        // rows and asks the wallet helper for their token states.
        ArrayList<DigitalWalletModel> walletModels = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            OndotCard card = cards.get(i);

            if (!card.isEligibleWallet()) {
                // Skip cards that are not wallet-eligible
                continue;
            }

            DigitalWalletModel wm = new DigitalWalletModel();
            // A card without a number gets no row at all, even when it is wallet-eligible.
            if (card.getCrdNo() != null) {
                // Keep only the last 4 digits for the secondary text
                String crdNoRaw = card.getCrdNo();
                String crdNoClean = crdNoRaw.replace(" ", "");

                String last4 = crdNoClean;
                // Only a number longer than five characters is cut to its last four. For example,
                // "4111 1111 1111 1234" becomes "4111111111111234" and then "1234", while "12345"
                // is kept whole.
                if (last4 != null && last4.length() > 5) {
                    last4 = last4.substring(last4.length() - 4, last4.length());
                }

                // Secondary line: group name + card number prefix + last 4
                StringBuilder displayCardNumber = new StringBuilder();
                // The secondary line is the group name, then the card number prefix text, then the
                // last four digits, such as the group name followed by the prefix and "1234".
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

        // With no eligible card the section is hidden and no token request is sent, so
        // updateWalletCards never runs for this build.
        if (walletModels.isEmpty()) {
            digitalWalletSection.setVisibility(View.GONE);
            return;
        }

        // Set the adapter items
        digitalWalletAdapter.setItems(walletModels);

        // Passes the adapter's own list, so updateWalletCards later changes the same row objects
        // that the adapter shows.
        requestWalletTokens(digitalWalletAdapter.getItems());
    }

    // Set up tabs
    private void setupTabs() {
        // The pager adapter gets this activity for three of its listener arguments and starts
        // collapsed. The three tabs are then added in a fixed order, and setTabContentDescriptions
        // and applyAmountStyle rely on positions 0 to 2.
        pagerAdapter = new SpendInsightsPagerAdapter(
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
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_spend_what)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_spend_when)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_spend_where)));

        setTabContentDescriptions();

        // Handle tab selection
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 🔹 Prevent rapid taps (spam-click protection)
                long now = SystemClock.elapsedRealtime();
                // For example, if the last accepted selection was at 10 000 ms, a selection at 10
                // 400 ms gives an interval of 400, which is below 1000. That selection only
                // redraws the current month's totals and does not move the stored time. A
                // selection at 11 200 ms is accepted, its time is stored and the spend screen
                // opens on that tab.
                long lastClickInterval = now - getLastUpdateTime(LandingScreenActivity.this);
                if (lastClickInterval < CLICK_DEBOUNCE_MS) {
                    // Too soon after the last tab switch
                    triggerRefresh(LandingScreenActivity.this);
                    return;
                }
                setLastUpdateTime(LandingScreenActivity.this, SystemClock.elapsedRealtime());

                refreshCardsForMode(LandingScreenActivity.this, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the selected tab again bypasses the debounce and does not update the stored
            // time.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting refreshes without the rapid-tap check
                try {
                    refreshCardsForMode(LandingScreenActivity.this, tab.getPosition());
                } catch (LandingScreenActivity$ArrayOutOfBoundsException ignored) {
                }
            }
        });
    }


    private void fetchSpendInsights() {
        // The parameters carry a copy of requestedCardIds, so requestCardInsights must store the
        // ids before this runs. The controller is created lazily here, as it is in several other
        // methods.
        Map<String, Object> params = getRequestParams();
        if (requestController == null) {
            requestController = new RequestController(this, this);
        }
        requestController.execute(StringLookup.lookup(Integer.parseInt("0") != 0 ? 1 : 5, "vcs}zoyech`"), params);
    }

    private List<OndotCard> ondotCards;

    private String cardName;

    private String cardFooter;

    private CardView creditWellnessCard;

    private TextView tvQuestion;

    private FrameLayout contentFrame;

    private GooglePayWalletHelper cardHelper;

    ArrayList<CarouselAdapter.CardItem> cardItems;

    private long lastFetchTime = 0L;

    private boolean isAnimationStarted = false;

    private boolean isSpendListUpdate = false;

    private boolean isSpendBilled = false;

    private boolean isPeriodLoaded = false;


    /**
     * Asks whether this device should be the primary device and stores the answer.
     */
    private void showPrimaryDevicePrompt() {
        // The three buttons each store a preference keyed by a decoded prefix plus a value already
        // saved under another decoded key, send a request when a controller exists, and then
        // continue with proceedWithCards. onYes and onSecondary use commit, which writes
        // synchronously before the request; onNeutralClick uses apply.
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onYes() {
                SharedPreferences preferences = getSharedPreferences(StringDecoder.decode(187, ""), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                String key = StringDecoder.decode(583, "")
                        + preferences.getString(StringDecoder.decode(301, ""), "");
                editor.putString(key, "").commit();
                // Only the yes answer marks this device as primary for the session.
                setAsPrimaryDevice();
                if (requestController != null) {
                    requestController.sendRequest(StringDecoder.decode(3, ""), null);
                }
                continueAfterDevicePrompt();
            }

            @Override
            public void onSecondary() {
                SharedPreferences preferences = getSharedPreferences(StringDecoder.decode(4, ""), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                String key = StringDecoder.decode(35, "")
                        + preferences.getString(StringDecoder.decode(3, ""), "");
                editor.putString(key, "").commit();
                // This second editor writes another key under the same prefixed value, so this
                // answer leaves two entries where the others leave one.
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
            public void onNeutralClick() {
                SharedPreferences preferences = getSharedPreferences(StringLookup.decode("", 45 * 7), Context.MODE_PRIVATE);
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
        // Companion apps without direct login get the companion wording; every other build uses
        // the normal description.
        String message = BaseActivity.isCompanionApp
                && !getResources().getBoolean(R.bool.app_companionapp_directLogin_enabled)
                ? getString(R.string.app_portfolio_primaryDeviceDesc_companion_text) : description;
        showChoiceDialog(callback, getString(R.string.app_appName_value), message, getString(R.string.app_global_yes_text),
                getString(R.string.app_global_no_text), getString(R.string.app_global_later_text));
    }


    private void showLoadingAndScrollTop() {
        // Does the same as setLoadingState(true, true, false, ...): the shimmer shows, touches are
        // blocked through firstLoad, and the content scrolls back to the top.
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        firstLoad = true;
        contentFrame.scrollTo(0, 0);
    }


    private void openTransactions() {
        try {
            // Opens the transaction history screen; both the history area and the transaction
            // title link route through here.
            startActivity(new Intent(this, TransactionActivity.class));
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }


    private void updateCreditWellnessVisibility() {
        try {
            // Called from setupSections and again from reloadData, so the card follows the credit
            // wellness setting each time the spend section refreshes.
            if (CreditWellnessHelper.isEnabled(this)) {
                creditWellnessCard.setVisibility(View.VISIBLE);
            } else {
                creditWellnessCard.setVisibility(View.GONE);
            }
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }


    /**
     * Besides the base handling, this clears the loading state so the shimmer no longer blocks
     * touches after a failed load.
     */
    @Override
    public void onError() {
        super.onError();
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        firstLoad = false;
        isRefreshing = false;
    }


    private boolean handleNestedTouch(View view, MotionEvent event) {
        // An OnTouchListener that returns true consumes the event. While firstLoad is true, the
        // scroll content therefore cannot be scrolled or tapped.
        return firstLoad;
    }


    private void requestWalletTokens(List<DigitalWalletModel> models) {
        // Nothing is requested once the activity is finishing or destroyed, because the callback
        // would update views that are going away.
        if (!isDestroyed() && !isFinishing()) {
            if (models == null) {
                models = new ArrayList<>();
            }
            // Each row adds the pair of its card number and its getPno value, in row order. A null
            // list becomes an empty one, so the helper is still called.
            List<String[]> cardExpiries = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                DigitalWalletModel model = models.get(i);
                cardExpiries.add(new String[]{model.getCrdNo(), model.getPno()});
            }
            // The callback gets the same list instance, so updateWalletCards changes the rows that
            // were sent.
            final List<DigitalWalletModel> finalModels = models;
            cardHelper.loadWalletTokens(cardExpiries,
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


    private void onSpendLinkClicked(View v) {
        try {
            openMySpendActivity(0);
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }


    /**
     * Stores the detail screen's listener; finishLoading notifies it along with mySpendListener.
     */
    public void setSpendListener(MySpendActivity.InsightsUpdateListener insightsUpdateListener) {
        try {
            mySpendDetailListener = insightsUpdateListener;
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }


    /**
     * Card data changed outside this screen: the shimmer is shown, the cards are reloaded and the
     * landing data is requested again.
     */
    @Override
    public void onCardsChanged() {
        refreshCards();
    }


    public void openLandingPage(boolean isError, boolean isSessionExpired, String message, String response) {
        // The controller must exist before the session request below can be sent.
        if (requestController == null) {
            requestController = new RequestController(this, this);
        }

        // The session request goes out only when a connection type is reported and the session has
        // expired. It is sent before the user model is reset and the caches are deleted.
        if (!NetworkUtils.getConnectionType(this).equalsIgnoreCase("") && isSessionExpired) {
            requestController.sendRequest(StringLookup.decode("", -21 - -55), null);
        }

        MCSUserModel model = MCSUserModel.getSharedInstance(this);
        model.resetValues();
        clearCache();

        Intent openLandingPage = new Intent(this, LandingPageActivity.class);
        openLandingPage.putExtra(StringLookup.decode("", 21), BaseActivity.isCompanionApp);
        // Besides the flags and optional texts, the landing page always receives the fixed value
        // 404 under one of its extras.
        openLandingPage.putExtra(StringLookup.decode("", 175), 404);
        openLandingPage.putExtra(StringLookup.decode("", 103), isError);
        if (message != null) {
            openLandingPage.putExtra(StringLookup.decode("", 6), message);
        }
        if (response != null) {
            openLandingPage.putExtra(StringLookup.decode("", -64), response);
        }

        startActivity(openLandingPage);
        // This screen finishes after starting the landing page, so back navigation cannot return
        // to a signed-out hub.
        finish();
    }


    @Override
    public void onMonthInsightChanged(boolean monthChange, MonthlyInsight insight) {
        try {
            openMonthInsight(insight);
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * The issuer token id returned by GooglePayActivity for request code 200. updateWalletCards
     * uses it once to select the matching inactive token and then clears it.
     */
    private String returnedValue;

    /**
     * Set by openGooglePay. For request 102, onReceiveActivityResult cuts its last four characters
     * into the default-card message, so it needs at least four characters by then.
     */
    private String lastCardNumber = "";

    private String lastCardType;

    private String lastCardGroupId;

    private ListView digitalWalletListView;

    private TextView digitalWalletNoDataLabel;

    private CardView digitalWalletSection;

    private CardView cardSection;

    private FrameLayout frameContainer;

    private TextView balanceText;

    ListAdapter cardAdapter;


    private void handleTileClick(View v, CarouselTiles t, int position) {
        // Tiles are matched by name, ignoring case. The first name opens the spend screen on its
        // first tab. The second sends a tracking event with the selected card's id, and
        // trackCardEvent then finishes this screen.
        if (t.getName().equalsIgnoreCase(StringLookup.lookup(1113, ""))) {
            openMySpend();
        } else if (t.getName().equalsIgnoreCase(StringLookup.lookup(975, ""))) {
            trackCardEvent(carouselManager.getSelectedCard().getcardId());
        }

    }


    /**
     * Only the progress indicator is hidden here. Unlike onError(), the shimmer and firstLoad are
     * left as they are.
     */
    @Override
    public void onError(McsApiResponse<?> error) {
        hideProgress();
    }


    @Override
    public void onError(int requestId, String message) {
        hideProgress();
    }


    private void openGooglePay(DigitalWalletModel item) {
        // Keeps the card's type, group and number so the result handlers for request codes 200 and
        // 102 can build their messages later.
        lastCardType = item.getcardType();
        lastCardGroupId = item.getCardGroupId();
        lastCardNumber = item.getCrdNo();
        Intent i = new Intent(LandingScreenActivity.this, GooglePayActivity.class)
                .putExtra(StringLookup.lookup(11, ""), UserRegistrationActivity.RegistrationState.INITIAL)
                .putExtra(StringLookup.lookup(42, ""), item.getcardId())
                .putExtra(StringLookup.lookup(3, ""), lastCardNumber)
                .putExtra(StringLookup.lookup(315, ""), lastCardType)
                .putExtra(StringLookup.lookup(24, ""), item.getcardUserName())
                .putExtra(StringLookup.lookup(3, ""), lastCardGroupId)
                .putExtra(StringLookup.lookup(73, ""), item.getPno());
        // 200 is the request code of the Google Pay result
        getNavigator().startForResult(i, 200, this);
        // Logs the card id, the last four digits, the type and the group id, separated by spaces,
        // rather than the full number.
        logger.log(StringLookup.lookup(73, ""), StringLookup.lookup(93, "") + item.getcardId() + " " + GooglePayWalletHelper.lastFourDigits(item.getCrdNo()) + " " + item.getcardType() + " " + item.getCardGroupId());

    }


    private void updateMonthlyTotals(MonthlyInsight monthlyInsights) {
        // With insight data, the balance shows the formatted total. The spend link is fully opaque
        // when the total is above 0 and dimmed to 0.3 otherwise. The date label always shows
        // "month year" when an insight is given.
        if (monthlyInsights != null) {
            if (monthlyInsights.getInsights() != null) {
                balanceText.setText(SpendInsightUtils.toSpannableString(OnDotAppUtils.formatAmount(LandingScreenActivity.this,
                        (double) monthlyInsights.getInsights().getTotalSpend(),
                        getCurrencySymbol())));
                if (monthlyInsights.getInsights().getTotalSpend() > 0) {
                    setMySpendLinkAlpha(1f);
                } else {
                    setMySpendLinkAlpha(0.3f);
                }
            }
            amountText.setText(new StringBuilder()
                    .append(monthlyInsights.getMonth())
                    .append(" ")
                    .append(monthlyInsights.getYear())
                    .toString());
        } else {
            // Calendar.MONTH counts from 0, so 1 is added before the name lookup; March gives 2,
            // and month 3 is looked up. Without data the link is dimmed, because there is no spend
            // to open.
            Calendar cal = Calendar.getInstance();
            String monthName = SpendInsightUtils.getMonthName(cal.get(Calendar.MONTH) + 1);
            amountText.setText(new StringBuilder()
                    .append(monthName)
                    .append(" ")
                    .append(Calendar.getInstance().get(Calendar.YEAR))
                    .toString());
            setMySpendLinkAlpha(0.3f);
        }
    }


    private void setMySpendLinkAlpha(float alpha) {
        try {
            // The link is looked up under contentLayout, so initSectionViews must have set
            // contentLayout before this runs.
            View mySpendLink = contentLayout.findViewById(R.id.my_spend_link);
            mySpendLink.setAlpha(alpha);
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
    }


    public void showMessages(List<String> messages, String viewRequestId) {

        // Shows one dialog per message, in list order. An empty list shows nothing.
        for (int i = 0; i < messages.size(); i++) {
            OnDotDialogUtils.showDialog(LandingScreenActivity.this,
                    getString(R.string.app_appName_value),
                    messages.get(i),
                    new DialogCallback() {
                    });

        }
    }


    private void handleWalletTokens(List<DigitalWalletModel> response,
                                    boolean isSuccess, Exception fetchException,
                                    List<WalletToken> cached) {
        try {
            // Reorders the arguments into updateWalletCards' order: success flag, error, tokens,
            // rows.
            updateWalletCards(isSuccess, fetchException, cached, response);
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
    }


    private void updateWalletCards(boolean isSuccess, Exception fetchException,
                                   List<WalletToken> cached, List<DigitalWalletModel> walletModelList) {
        // Token states are applied only for a successful fetch with both lists present. A failed
        // fetch still reaches the visibility logic below, so the section shows with its previous
        // push states.
        if (isSuccess && cached != null && walletModelList != null) {
            for (int i = 0; i < walletModelList.size(); i++) {
                DigitalWalletModel model = walletModelList.get(i);
                // Rows are matched to tokens by their card number's last four digits, through
                // GooglePayWalletHelper.removeTokenByLastFour on the cached token list.
                String key = GooglePayWalletHelper.lastFourDigits(model.getCrdNo());
                WalletToken found = GooglePayWalletHelper.removeTokenByLastFour(cached, key);
                boolean isActive = true;
                if (found != null) {
                    // With no matching token a row stays pushable. With a token, the row is
                    // pushable only when the token state equals 1.
                    isActive = found.getTokenState() == 1;

                    if (!isActive && !found.isDefaultToken()) {
                        // An inactive token that is not the default and whose issuer id equals the
                        // id returned by GooglePayActivity is asked to become selected. Clearing
                        // returnedValue makes this happen once per returned id.
                        if (TextUtils.equals(returnedValue, found.getIssuerTokenId())) {
                            cardHelper.requestSelectToken(returnedValue, found.getTokenServiceProvider(), this);
                            returnedValue = null;
                        }
                    }
                }
                walletModelList.get(i).setCardCanAddToPush(isActive);
                // The carousel gets the same push flag per card id, so its tiles agree with the
                // wallet rows.
                CarouselController.getInstance().setCardPushProvisioning(isActive, model.getcardId());
            }
            digitalWalletAdapter.setItems(walletModelList);
        }

        // When the section is already visible with the same number of rows, a notify is enough.
        // Otherwise the section is shown, the list height is measured again and the adapter's
        // visible count is set.
        boolean shouldSkipNotify = walletModelList != null
                && digitalWalletSection.getVisibility() == View.VISIBLE
                && digitalWalletAdapter.getItemCount() == walletModelList.size();
        if (shouldSkipNotify) {
            digitalWalletAdapter.notifyDataSetChanged();
        } else {
            digitalWalletSection.setVisibility(View.VISIBLE);
            updateListHeight(digitalWalletListView, digitalWalletNoDataLabel);
            if (walletModelList != null) {
                digitalWalletAdapter.setVisibleCount(walletModelList.size());
            }
        }
    }


    private void handleInsightsResponse(int requestId, Object response, int cardPosition, String cardNumber) {
        // Only request id 100 carries spend insights. The first response data entry supplies both
        // the per-card and the aggregated insights; an empty or null list keeps the values from
        // before.
        if (100 == requestId) {
            SpendInsightResponse insightResponse = (SpendInsightResponse) response;
            if (insightResponse != null) {
                List<SpendInsightsResponseDataList> responseDataList = insightResponse.getResponseDataList();
                if (responseDataList != null && !responseDataList.isEmpty()) {
                    perCardInsights = responseDataList.get(0).getPerCardInsights();
                    aggregatedInsights = responseDataList.get(0).getAggregatedInsights();
                }
            }
            // finishLoading touches views and the shimmer, so it is skipped once the activity is
            // destroyed.
            if (!isDestroyed()) {
                finishLoading();
            }
        }
    }

    
    private TextView titleText;

    private TextView cardIssuanceText;

    private CardView accountSection;

    private ListView transactionListView;


    private View carouselDivider;

    private BroadcastReceiver broadcastReceiver;


    private void updateCardsAndAccounts(boolean accountsExist, boolean cardsExist) {
        // The two flags tell which list changed, so one call can rebuild cards, accounts or both.
        // Any change sets dataRequested, which the provisioning retry below needs.
        if(!isFinishing()) {
            if (accountsExist || cardsExist) dataRequested = true;

            if (cardsExist) {
                // cardItems is the same list the card adapter was built with in setupSections, so
                // it is cleared and refilled rather than replaced.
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
                    
                    // Posting the list update to the main looper runs it after the current work,
                    // once all rows have been added.
                    new Handler(getMainLooper()).post(() -> updatePrimaryList());
                }
            }

            if (accountsExist) {
                if (accountItems == null) accountItems = new ArrayList<>();
                accountItems.clear();
                
                if (accounts == null || accounts.isEmpty()) {
                    accountSection.setVisibility(View.GONE);
                } else {
                    // Accounts are shown only when the decoded feature flag is on. The section
                    // then starts with a header row and has one row per account.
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
        // An insight without inner insights loads nothing.
        if (insight == null || insight.getInsights() == null) return;
        ArrayList<Long> transactionIds = new ArrayList<>();
        // Transaction ids are collected from every merchant type in order, skipping null entries.
        // With no merchant types, an empty id list is still passed on to the loader.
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
        // The element must be a HashMap; the payment profile model parses it before the portfolio
        // screen opens.
        PaymentProfileModel.getInstance().parseResponseDataList((HashMap) res);
        openPaymentPortfolio();
    }


    /**
     * Lets a ListView inside the scrolling screen show all of its rows by setting its height to
     * the sum of the measured row heights plus the dividers between them.
     */
    private void updateListHeight(ListView listView, TextView txtError) {
        try {
            Adapter adapter = listView.getAdapter();
            // A list without an adapter is left as it is.
            if (adapter == null) return;

            txtError.setVisibility(View.GONE);
            // An empty list is hidden. For the transaction list only, the error label is shown,
            // and its text is replaced by the asset message unless that message is empty or equals
            // the generic error text.
            if (adapter.getCount() == 0) {
                listView.setVisibility(View.GONE);

                if (listView.equals(transactionListView)) {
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
            // Rows are measured with a width at most that of the list and an unbounded height. The
            // same view is passed back as convertView so the adapter can reuse it.
            for (int i = 0; i < adapter.getCount(); i++) {
                view = adapter.getView(i, view, listView);

                if (i == 0)
                    view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // For example, three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
    }


    @Override
    public void refreshScreen() {
		reloadScreen();
    }


    @Override
    public void onDataChanged(int dataType, Object data) {
        // Data that arrives while the activity is finishing is dropped.
        if (isFinishing()) return;

        if (dataType == 1) {
            // Type 1 carries the card list, which must be a non-null ArrayList of cards, because
            // the code below walks it.
            cards = (ArrayList<OndotCard>) data;
            DcsManager.getInstance().setCards(this.cards);

            // The payment card comes from getEarliestDueCard, which sorts cardList rather than the
            // list just received.
            OndotCard card = getEarliestDueCard();
            carouselManager.setPaymentCard(card);
            if (card != null && card.getSupportedFeature() != null) {
                Map<String, Object> featureList = null;

                try {
                    // The card's supported features arrive as JSON text. A parse failure leaves
                    // the map null, and it is still handed to FeatureListUtils.
                    featureList = JsonParser.toMap(card.getSupportedFeature());
                } catch (IOException e) {
                }

                List<Object> features = FeatureListUtils.parseFeatures(featureList);
                FeatureListUtils.getInstance(this).setFeatures(features);
            }

            carouselManager.showCards(this, cards);
            updateCardsAndAccounts(false, true);
            refreshDigitalWalletsIfReady();

            // The payment tile is added only when its feature is supported and CarouselTextUtils
            // returns text. A non-empty third text marks the payment as urgent and switches the
            // icon to the past-due one.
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
                // Ids are converted with SpendInsightUtils.parseIntOrMinusOne for the insights
                // request. ondotCards gets the same cards for the spend listeners in
                // finishLoading.
                cardIds.add(SpendInsightUtils.parseIntOrMinusOne(card2.getcardId()));
                ondotCards.add(card2);
            }

            // With no cards there is nothing to ask about, so loading ends at once. Otherwise
            // insights are requested when the spend link flag and insight readiness allow it, and
            // the cards are loaded again from the database when they do not.
            if (cardIds.isEmpty()) {
                if (!this.isDestroyed()) finishLoading();
            } else {
                if (cardsLoaded && isInsightsReady) requestCardInsights(cardIds);
                else loadCardsAsync();
            }

            // A stored query opens the restore flow only while auto-open is still allowed and its
            // feature flag is on.
            if (autoOpenEnabled && !lastQuery.isEmpty() && FeatureFlags.getInstance(this).isEnabled(StringLookup.decode(125, "")))
                restoreCardState(lastQuery);
        } else if (dataType == 0) {
            accounts = (ArrayList<OndotAccount>) data;
            updateCardsAndAccounts(true, false);
        } else if (dataType == 3) {
            clickToCallModels = (List<ClickToCallModel>) data;
        }

        // The label is singular for zero or one card and plural otherwise, including when no card
        // list has arrived yet.
        if(cards!=null && cards.size()<=1) {
            cardIssuanceText.setText(R.string.spend_on_card);
        } else {
            cardIssuanceText.setText(R.string.spend_on_cards);
        }
    }


    public void setInsightsCallback(InsightsCallback callback) {
        // Stores the callback that finishLoading tells whether loading is still running.
        try {
            this.insightsCallback = callback;
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
    }


    /** The spend tab that lists the hub's transactions, and its merchant picks. */
    private MySpendActivity.SpendActivityListener transactionListener;
    private SpendLandingListener landingListener;

    public void setTransactionListener(MySpendActivity.SpendActivityListener listener) {
        // The spend tab's listener receives every transaction batch of type 102 in
        // onTransactionsLoaded.
        this.transactionListener = listener;
    }

    public void setLandingListener(SpendLandingListener listener) {
        this.landingListener = listener;
    }

    public void addCardInsightsListener(MySpendActivity.InsightsUpdateListener listener) {
        // Does the same as setMySpendListener, so adding a listener replaces any earlier one.
        setMySpendListener(listener);
    }

    public void setMySpendListener(MySpendActivity.InsightsUpdateListener listener) {
        try {
            this.mySpendListener = listener;
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
    }


    @Override
    public void onMonthlyInsight(boolean isMainCall, MonthlyInsight monthInsight) {
        showMonthInsight(monthInsight);
        if (isMainCall) loadInsightTransactions(monthInsight);
    }


    @Override
    public void onTransactionsLoaded(int requestType, Object data, int totalRecords, String timeframe) {
        // Only request type 102 carries transactions; any other type is ignored.
        if (requestType != 102) {
            return;
        }

        try {
            transactions = (ArrayList<OndotTransaction>) data;
            if (transactionListener != null) {
                // The listener gets the current calendar month, counted from 1, together with the
                // card id.
                transactionListener.onTransactionsLoaded(transactions, Calendar.getInstance().get(Calendar.MONTH) + 1, currentCardId);
            }
            // The "view all" title shows only when transactions exist. Binding them is posted to
            // the main looper after this callback returns.
            if (transactions != null && !transactions.isEmpty()) {
                titleText.setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).post(() -> populateTransactions());
            } else {
                titleText.setVisibility(View.GONE);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
    }

    ListAdapter listAdapter;

    private List<OndotCard> displayedCards;

    private String cachedState;


    private View dividerView;

    ArrayList<OndotCard> cardList;

    private boolean accountsLoaded = false;

    private boolean insightsLoaded = false;

    private boolean hasCheckedCards = false;


    // Looks up the card's type and group to build the transaction's card label
    private void updateTransactionLabel(OndotTransaction txn) {
        // Builds a label of the card type asset, the card number prefix text and the last four
        // digits of the masked number. The card type and group come from the card database row of
        // the transaction's card reference id.
        String cardRefId = txn.getCardReferenceId();
        String finalGuard = "";
        int guardValue = Integer.parseInt("");
        String altGuard = "";
        String missingDigits = null;
        int step;
        StringBuilder uriBuilder;
        String guard;
        if (guardValue != 0) {
            guard = "";
            step = 9;
            cardRefId = null;
            uriBuilder = null;
        } else {
            uriBuilder = new StringBuilder();
            step = 4;
            guard = "";
        }
        int lengthStep = 6;
        int cursorStep = 0;
        String uriSuffix;
        int uriStep;
        if (step != 0) {
            // The query URI is CardsProvider.contentUri followed by the transaction's card
            // reference id.
            uriBuilder.append(CardsProvider.contentUri);
            uriSuffix = "";
            guard = "";
            uriStep = 0;
        } else {
            uriStep = step + 6;
            uriSuffix = null;
        }
        if (Integer.parseInt(guard) != 0) {
            uriStep += 5;
        } else {
            uriBuilder.append(uriSuffix);
            uriBuilder.append(cardRefId);
            uriStep += 15;
            guard = "";
        }
        Uri cardUri;
        if (uriStep != 0) {
            cardUri = Uri.parse(uriBuilder.toString());
            guard = "";
            uriStep = 0;
        } else {
            uriStep += 12;
            cardUri = null;
        }
        String[] columns;
        String[] projection;
        if (Integer.parseInt(guard) != 0) {
            uriStep += 7;
            columns = null;
            projection = null;
        } else {
            columns = new String[2];
            uriStep += 9;
            projection = columns;
            guard = "";
        }
        int digitsStart = 1;
        String firstColumn;
        int firstKey;
        int firstIndex;
        if (uriStep != 0) {
            firstColumn = "";
            firstKey = 49;
            guard = "";
            uriStep = 0;
            firstIndex = 0;
        } else {
            uriStep += 13;
            firstIndex = 1;
            firstColumn = null;
            firstKey = 0;
        }
        if (Integer.parseInt(guard) != 0) {
            uriStep += 4;
        } else {
            // The two projected column names come from StringDecoder and fill slots 0 and 1 of the
            // projection array.
            firstColumn = StringDecoder.decode(firstColumn, firstKey * 33);
            uriStep += 8;
            guard = "";
        }
        int columnStep;
        if (uriStep != 0) {
            columns[firstIndex] = firstColumn;
            guard = "";
            columns = projection;
            columnStep = 0;
        } else {
            columnStep = uriStep + 4;
        }
        String secondColumn;
        int secondKey;
        if (Integer.parseInt(guard) != 0) {
            columnStep += 14;
            secondColumn = null;
            secondKey = 0;
        } else {
            columnStep += 11;
            secondColumn = "";
            secondKey = 29;
            guard = "";
        }
        if (columnStep != 0) {
            secondColumn = StringDecoder.decode(secondColumn, secondKey * 39);
            guard = "";
            columnStep = 0;
        } else {
            columnStep += 7;
        }
        if (Integer.parseInt(guard) != 0) {
            columnStep += 6;
            projection = null;
        } else {
            columns[1] = secondColumn;
            columnStep += 7;
            guard = "";
        }
        Cursor cursor;
        if (columnStep != 0) {
            // The query has no selection or sort order, because the URI itself names the card.
            cursor = getContentResolver().query(cardUri, projection, null, null, null);
            guard = "";
        } else {
            cursorStep = columnStep + 11;
            cursor = null;
        }
        if (Integer.parseInt(guard) != 0) {
            cursorStep += 11;
            cursor = null;
        } else {
            cursorStep += 6;
        }
        Context appContext;
        int groupIdRes;
        if (cursorStep != 0) {
            appContext = getApplicationContext();
            groupIdRes = R.string.app_default_group_id;
        } else {
            groupIdRes = 1;
            appContext = null;
        }
        // The group id starts from the app's default group resource, so a card with no row still
        // gets a label.
        String groupId = appContext.getString(groupIdRes);

        String deviceType = null;
        if (cursor != null) {
            // Every row overwrites both values, so the last row of the cursor wins. A null cursor
            // leaves the device type null and the group id at its default.
            while (cursor.moveToNext()) {
                deviceType = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 117)));
                groupId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 2255)));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        String maskedNumber = txn.getCrdNoMask();
        if (Integer.parseInt("") != 0) {
            altGuard = "";
        } else {
            // The start index becomes the mask length minus 4. A 16-character mask gives
            // substring(12, 16), which is its last four characters.
            digitsStart = txn.getCrdNoMask().length();
            lengthStep = 14;
        }
        String maskedNumberForLength;
        if (lengthStep != 0) {
            digitsStart -= 4;
            maskedNumberForLength = txn.getCrdNoMask();
        } else {
            finalGuard = altGuard;
            maskedNumberForLength = null;
        }
        String lastFourDigits = Integer.parseInt(finalGuard) == 0
                ? maskedNumber.substring(digitsStart, maskedNumberForLength.length()) : missingDigits;

        // Append resolved card info to transaction label
        txn.setCardTypeLabel(AssetManager.resolveAsset(getApplicationContext(), deviceType, groupId)
                + getString(R.string.app_card_number_prefix_text) + lastFourDigits);
    }


    @Override
    public void goBack() {
        try {
            // Going back from this screen finishes it.
            this.exitScreen(this);
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }


    @Override
    public void openCreditScore(CreditScoreStatus status) {
        try {
            // Opens the credit score screen with the status that the credit wellness helper
            // reported.
            startActivity(ViewCreditScoreActivity.createIntent(this, status));
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
        }
    }


    public void onPendingApplication(CheckPendingApplicationsResponse.PendingApplicationInfo pending) {
        // The passed application info is not read here; the labels are worked out again from
        // DcsManager's current state.
        setApplyForNewCardTile();
    }


    private boolean isSameUser(String accountId) {
        // A null id never matches, so restoreCardState treats it as another user.
        if (accountId == null) {
            return false;
        }
        try {
            String currentUserId = OnDotApiUtils.getUserId(this);
            return accountId.equals(currentUserId);
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
            return false;
        }
    }


    private void trackCardEvent(String action) {
        // Sends one tracking request whose single parameter holds the action, then finishes this
        // screen right after the send.
        if (requestController == null) {
            requestController = new RequestController(this, this);
        }
        Map<String, Object> params = new HashMap<>();
        int guardValue = Integer.parseInt("");
        int keyBase = 6;
        String eventName = null;
        String guard;
        int step;
        if (guardValue != 0) {
            guard = "";
            step = 6;
            params = null;
        } else {
            params.put(StringDecoder.decode("", 247), action);
            step = 12;
            guard = "";
        }
        int keyOffset = 0;
        BaseController2 controller;
        if (step != 0) {
            controller = requestController;
            guard = "";
            step = 0;
        } else {
            step += 7;
            controller = null;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 11;
            keyBase = 0;
        } else {
            step += 13;
            eventName = "";
            keyOffset = 68;
        }
        controller.send(step != 0 ? StringDecoder.decode(eventName, keyBase + keyOffset) : eventName, params);
        this.exitScreen(this);
    }


    private void refreshCardsIfNeeded() {
        // When the spend link flag is on and the in-memory card list is empty while the card
        // database still has rows, the unmanaged cards screen opens and this screen finishes.
        if (cardsLoaded) {
            ArrayList<OndotCard> cards = this.cardList;
            if (cards != null && cards.isEmpty() && countCards() > 0) {
                openUnmanagedCardsInfo();
                return;
            }
        }
        PreferenceListStore featureFlags = FeatureFlags.getInstance(this);
        int guardValue = Integer.parseInt("");
        String secondFlagKey = null;
        int keyBase;
        String firstFlagKey;
        int keyOffset;
        if (guardValue != 0) {
            keyBase = 1;
            firstFlagKey = null;
            keyOffset = 0;
        } else {
            firstFlagKey = "";
            keyBase = 5;
            keyOffset = 119;
        }
        // When the first decoded flag is off and the second is on, the card detail screen opens
        // without a preselected card, and the check is marked as done.
        if (!featureFlags.isEnabled(StringDecoder.decode(firstFlagKey, keyBase + keyOffset))) {
            PreferenceListStore otherFlags = FeatureFlags.getInstance(this);
            int dividend;
            int divisor;
            if (Integer.parseInt("") != 0) {
                dividend = 256;
                divisor = 0;
            } else {
                secondFlagKey = "";
                dividend = 598;
                divisor = 113;
            }
            if (otherFlags.isEnabled(StringDecoder.decode(secondFlagKey, dividend / divisor))) {
                openCardDetail(false);
                hasCheckedCards = true;
                return;
            }
        }
        ArrayList<OndotCard> cards = this.cardList;
        // Otherwise an empty card list opens the unmanaged cards screen only on the first check; a
        // null list opens nothing.
        if (cards != null && cards.isEmpty() && !hasCheckedCards) {
            openUnmanagedCardsInfo();
        }
        hasCheckedCards = true;
    }


    private void openPaymentPortfolio() {
        // The portfolio gets the carousel's selected card id, that card's currency symbol and
        // cachedState, and is started for result code 11. A selected card must exist.
        Intent intent = new Intent(this, PaymentPortfolioActivity.class);
        String finalGuard = "";
        int guardValue = Integer.parseInt("");
        String altGuard = "";
        ActivityNavigator fallbackNavigator = null;
        int step;
        String guard;
        CarouselController carousel;
        if (guardValue != 0) {
            step = 12;
            guard = "";
            intent = null;
            carousel = null;
        } else {
            carousel = carouselManager;
            guard = "";
            step = 2;
        }
        OndotCard selected;
        int extrasStep;
        if (step != 0) {
            selected = carousel.getSelectedCard();
            intent.putExtra(StringLookup.lookup(-52, ""), selected.getcardId());
            extrasStep = 0;
            guard = "";
        } else {
            extrasStep = step + 14;
            selected = null;
        }
        if (Integer.parseInt(guard) != 0) {
            extrasStep += 6;
            altGuard = guard;
        } else {
            intent.putExtra(StringLookup.lookup(30, ""), selected.getCurrencySymbol());
            extrasStep += 10;
        }
        if (extrasStep != 0) {
            intent.putExtra(StringLookup.lookup(1219, ""), this.cachedState);
        } else {
            finalGuard = altGuard;
        }
        (Integer.parseInt(finalGuard) == 0 ? getNavigator() : fallbackNavigator).startForResult(intent, 11, this);
    }


    private void clearCache() {
        // Deletes two databases whose names come from StringDecoder, then clears the files of the
        // app's cache directory through BaseActivity.clearFiles with the argument 31.
        // openLandingPage calls this right after resetting the user model.
        Context appContext = getApplicationContext();
        String finalGuard = "";
        int guardValue = Integer.parseInt("");
        String altGuard = "";
        File fallbackDir = null;
        String guard;
        int divisor;
        int step;
        int dividend;
        String databaseName;
        if (guardValue != 0) {
            guard = "";
            divisor = 256;
            step = 13;
            dividend = 256;
            databaseName = null;
        } else {
            databaseName = "";
            dividend = 870;
            divisor = 133;
            step = 12;
            guard = "";
        }
        int keyOffset = 0;
        if (step != 0) {
            databaseName = StringDecoder.decode(databaseName, dividend / divisor);
            guard = "";
            step = 0;
        } else {
            step += 11;
        }
        Context context;
        if (Integer.parseInt(guard) != 0) {
            step += 8;
            context = null;
        } else {
            appContext.deleteDatabase(databaseName);
            step += 8;
            context = this;
            guard = "";
        }
        Context secondAppContext;
        String secondDatabaseName;
        if (step != 0) {
            secondAppContext = context.getApplicationContext();
            secondDatabaseName = "";
            guard = "";
            step = 0;
            keyOffset = -27;
        } else {
            step += 7;
            secondAppContext = null;
            secondDatabaseName = null;
        }
        if (Integer.parseInt(guard) != 0) {
            step += 6;
            altGuard = guard;
        } else {
            keyOffset += 54;
            secondDatabaseName = StringDecoder.decode(secondDatabaseName, keyOffset);
            step += 15;
        }
        if (step != 0) {
            secondAppContext.deleteDatabase(secondDatabaseName);
        } else {
            finalGuard = altGuard;
        }
        BaseActivity.clearFiles(Integer.parseInt(finalGuard) == 0 ? getApplicationContext().getCacheDir() : fallbackDir, 31);
    }


    public static BaseController2 getActivityController(LandingScreenActivity screen) {
        // Gives outside code this screen's request controller, which can be null until one of the
        // lazy creations has run.
        return screen.requestController;
    }


    private void releaseControllers() {
        // Runs on pause. The insights controller is reset and loader 102 is stopped; onResume
        // restarts the loader.
        if (this.insightsController != null) {
            this.insightsController.reset();
        }
        if (this.cardInsightsController != null) {
            this.cardInsightsController.stop(102, this);
        }
    }


    private ArrayList<String> getAccountIds() {
        // Returns the account reference ids in the order of accounts, for AccountDetailActivity's
        // list extra.
        try {
            ArrayList<String> ids = new ArrayList<>();
            for (OndotAccount account : accounts) {
                ids.add(account.getAccountReferenceId());
            }
            return ids;
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
            return null;
        }
    }


    private OndotCard getEarliestDueCard() {
        // Returns null when cardList is null or empty.
        if (this.cardList == null || cardList.isEmpty()) {
            return null;
        }
        // Sorting a copy keeps cardList in its own order, and the first element after the
        // ascending sort is the earliest due card.
        List<OndotCard> sorted = new ArrayList<>();
        for (OndotCard item : cardList) {
            sorted.add(item);
        }
        Collections.sort(sorted, new PaymentDueDateComparator());
        return sorted.get(0);
    }


    public static void triggerRefresh(LandingScreenActivity screen) {
        // Redraws the current month's totals; the tab listener calls this for a selection that
        // comes too soon.
        screen.loadAmounts();
    }


    private int countCards() {
        // Counts the rows of the card database by querying CardsProvider.contentUri with a
        // one-column projection whose name comes from StringLookup. The result is 0 when the
        // cursor is null or closed.
        Context context = this;
        int columnKey = 1;
        String[] projection = new String[1];
        String finalGuard = "";
        int guardValue = Integer.parseInt("");
        String altGuard = "";
        int count = 0;
        Cursor cursor = null;
        int dividend;
        int columnIndex;
        String guard;
        int step;
        String[] columns;
        if (guardValue != 0) {
            dividend = 256;
            columnIndex = 1;
            guard = "";
            step = 4;
            columns = null;
        } else {
            dividend = 788;
            columns = projection;
            step = 8;
            guard = "";
            columnIndex = 0;
        }
        String columnName;
        if (step != 0) {
            columnKey = dividend / 194;
            columnName = "";
            guard = "";
            step = 0;
        } else {
            step += 6;
            columnName = null;
        }
        int uriStep;
        if (Integer.parseInt(guard) != 0) {
            uriStep = step + 4;
        } else {
            columns[columnIndex] = StringLookup.lookup(columnKey, columnName);
            uriStep = step + 8;
            guard = "";
        }
        StringBuilder uriBuilder;
        if (uriStep != 0) {
            uriBuilder = new StringBuilder();
            guard = "";
            uriStep = 0;
        } else {
            uriStep += 11;
            uriBuilder = null;
            projection = null;
        }
        String uriSuffix;
        if (Integer.parseInt(guard) != 0) {
            uriStep += 11;
            uriSuffix = null;
            altGuard = guard;
        } else {
            uriBuilder.append(CardsProvider.contentUri);
            uriStep += 11;
            uriSuffix = "";
        }
        String uriText;
        if (uriStep != 0) {
            uriText = uriBuilder.append(uriSuffix).toString();
            uriStep = 0;
        } else {
            uriStep += 13;
            finalGuard = altGuard;
            uriText = null;
        }
        Uri cardUri;
        if (Integer.parseInt(finalGuard) != 0) {
            uriStep += 15;
            context = null;
            cardUri = null;
        } else {
            cardUri = Uri.parse(uriText);
            uriStep += 13;
        }
        if (uriStep != 0) {
            cursor = context.getContentResolver().query(cardUri, projection, null, null, null);
        }

        if (cursor != null && !cursor.isClosed()) {
            // The cursor is closed as soon as its row count has been read.
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }


    private ArrayList<String> getCardIds() {
        // Returns the card ids in the order of cards, for CardDetailFragmentActivity's list extra.
        try {
            ArrayList<String> ids = new ArrayList<>();
            for (OndotCard card : cards) {
                ids.add(card.getcardId());
            }
            return ids;
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
            return null;
        }
    }


    private String getCurrencySymbol() {
        // Uses the default currency resource unless displayedCards has an entry, in which case the
        // first card's symbol wins.
        try {
            String currency = this.getString(R.string.default_currency);
            if (this.displayedCards != null && !displayedCards.isEmpty()) {
                currency = this.displayedCards.get(0).getCurrencySymbol();
            }
            return currency;
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
            return null;
        }
    }


    private void loadCardsAsync() {
        // Starts SpendInsightsLoader with task id 100. Its result is forwarded to
        // onTransactionsLoaded, and the activity itself is passed as the loader's only Context.
        LandingScreenActivity activity = this;
        OnDotAsyncTask<Context, Integer, Object> task = new SpendInsightsLoader(100,
                (taskId, result, flags, errorMsg) -> activity.onTransactionsLoaded(taskId, result, flags, errorMsg));
        Context[] contexts;
        if (Integer.parseInt("") != 0) {
            contexts = null;
        } else {
            contexts = new Context[1];
        }
        contexts[0] = this;
        task.execute(contexts);
    }


    private void applyAmountStyle() {
        // Assumes the layout strip, then the first tab as a LinearLayout, then that tab's child 1
        // as a TextView. It styles the first tab's label, so setupTabs must have run first.
        ViewGroup tabs = this.tabLayout;
        String finalGuard = "";
        int guardValue = Integer.parseInt("");
        View fallbackView = null;
        int step;
        String altGuard;
        ViewGroup tabRow;
        if (guardValue != 0) {
            step = 11;
            altGuard = "";
            tabRow = null;
        } else {
            tabRow = (ViewGroup) tabs.getChildAt(0);
            altGuard = "";
            step = 14;
        }
        ViewGroup firstTab;
        if (step != 0) {
            firstTab = (LinearLayout) tabRow.getChildAt(0);
        } else {
            firstTab = null;
            finalGuard = altGuard;
        }
        TextViewCompat.setTextAppearance(
                (TextView) (Integer.parseInt(finalGuard) == 0 ? firstTab.getChildAt(1) : fallbackView),
                R.style.text_my_spend_medium_bold);
    }


    public static BaseController2 getController(LandingScreenActivity screen) {
        // Does the same as getActivityController.
        return screen.requestController;
    }

    ListAdapter accountAdapter;

    private CardView cardIssuanceCard;

    private ListView cardListView;

    private ListView accountListView;

    private TextView accountsTitle;


    // Binds the card, account, transaction, credit score and digital wallet sections
    // and sets up the carousel.
    private void setupSections(){
        // Each section layout reuses the same common view ids, so every lookup is made under its
        // section view. The adapters are built on the item lists kept in fields, and later updates
        // refill those lists rather than replace them.
        cardSection = findViewById(R.id.landing_card_list_section);
        cardListView  = cardSection.findViewById(R.id.landing_screen_common_list_view);
        TextView cardsTitle  = cardSection.findViewById(R.id.landing_screen_section_title);
        cardsTitle.setText(R.string.app_global_cardsTitle_text);
        averageSpendText = cardSection.findViewById(R.id.no_data_lb);
        cardItems = new ArrayList<>();

        cardAdapter = new CarouselAdapter(cardItems);
        cardListView.setAdapter(cardAdapter);
        cardListView.setOnItemClickListener(this);
        // The list itself is kept out of accessibility so that its rows are announced one by one.
        cardListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Account list
        accountSection = findViewById(R.id.landing_account_list_section);
        accountListView  = accountSection.findViewById(R.id.landing_screen_common_list_view);
        accountsTitle  = accountSection.findViewById(R.id.landing_screen_section_title);
        accountsTitle.setText(R.string.app_global_accountsTitle_text);
        accountSection.setVisibility(View.VISIBLE);

        accountItems = new ArrayList<>();

        accountAdapter = new CarouselAdapter(accountItems);
        accountListView.setAdapter(accountAdapter);
        accountListView.setOnItemClickListener(this);
        accountListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Transaction list
        CardView transactionSection = findViewById(R.id.landing_transaction_section);
        transactionListView  = transactionSection.findViewById(R.id.landing_screen_common_list_view);
        TextView transactionsTitle  = transactionSection.findViewById(R.id.landing_screen_section_title);
        transactionsTitle.setText(R.string.latest_transactions);
        titleText  = transactionSection.findViewById(R.id.transaction_list_view_all_lb);
        totalSpendText  = transactionSection.findViewById(R.id.no_data_lb);
        titleText.setOnClickListener(this::onTransactionsClicked);
        transactions = new ArrayList<>();

        transactionAdapter = new TransactionListAdapter(this, transactions);
        transactionListView.setAdapter(transactionAdapter);
        transactionListView.setOnItemClickListener(this);
        // Sizes the still-empty transaction list now, so it starts hidden with its no-data label.
        updateListHeight (transactionListView, totalSpendText);

        // Credit score
        cardIssuanceCard = findViewById(R.id.landing_fico_score_section);
        // The credit wellness card and the card issuance card are the same view, so the visibility
        // check and the click handler act on one view.
        creditWellnessCard = cardIssuanceCard;

        if(creditWellnessHelper == null){
            creditWellnessHelper = new CreditWellnessHelper(this, this);
        }
        cardIssuanceCard.setOnClickListener(this::onCreditWellnessClicked);

        updateCreditWellnessVisibility();

        // Digital wallet
        digitalWalletSection = findViewById(R.id.landing_digital_wallet_section);
        digitalWalletNoDataLabel = digitalWalletSection.findViewById(R.id.no_data_lb);
        digitalWalletNoDataLabel.setText(getString(R.string.landing_page_digital_wallet_no_cards_to_add));
        digitalWalletListView = digitalWalletSection.findViewById(R.id.landing_screen_common_list_view);
        cardHelper = new GooglePayWalletHelper(this);
        digitalWalletAdapter = new DigitalWalletListAdapter(LandingScreenActivity.this);
        digitalWalletListView.setAdapter(digitalWalletAdapter);
        digitalWalletListView.setOnItemClickListener(this);
        // The wallet section stays hidden until buildDigitalWalletModels or updateWalletCards
        // decides to show it.
        digitalWalletSection.setVisibility(View.GONE);
        ((TextView)digitalWalletSection.findViewById(R.id.landing_screen_section_title))
                .setText(R.string.landing_page_digital_wallet_title);
        ((TextView)digitalWalletSection.findViewById(R.id.landing_screen_section_sub_title))
                .setVisibility(View.VISIBLE);

        // The carousel is set up here, before initSectionViews asks it whether it is enabled. The
        // payment card and cards it gets may still be null on the first setup.
        carouselManager.init(false,getApplicationContext(),findViewById(R.id.id_carousel_view));
        carouselManager.setTileClickListener((view, tiles, position) -> handleTileClick(view, tiles, position));
        carouselManager.setPaymentCard(getEarliestDueCard());
        carouselManager.loadCards(getApplicationContext(),cards);
        LinearLayout dynamicLinkSection = findViewById(R.id.dynamic_link_section);
    }

    private ArrayList<String> cardIds;

    private boolean isInsightsExpanded;

    private boolean isWalletExpanded;

    TransactionController screenController;

    ArrayList<OndotAccount> ondotAccounts;

    private boolean showUnmanagedCardsInfo = false;

    private boolean isRefreshPending = false;

    private boolean isScreenReady = false;

    protected boolean insightsLoading = false;


    public static void callRefreshScreen(LandingScreenActivity activity) {
        // Lets outside callers run refreshScreen on the given screen.
        activity.refreshScreen();
    }


    private void initSectionViews() {
        // Must run after setupSections, because updateSpendLinkVisibility reads the carousel
        // state. Starting with a null insight shows the current month and a dimmed link until data
        // arrives.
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
        // This flag feeds both isInsightsReady in setupViews and dataLoaded in onUpdateComplete.
        return FeatureFlags.getInstance(getApplicationContext()).isEnabled(StringLookup.decode(973 / 248,""));
    }


    private void openMySpendActivity(int tabPosition){
        try {
            // Consumes the flag set by selectFirstTab, so the listener call caused by that
            // programmatic selection does not open a second spend screen.
            if (skipNextNavigation) {
                skipNextNavigation = false;
                return;
            }
            Intent intent = new Intent(LandingScreenActivity.this, MySpendActivity.class);
            intent.putExtra(StringLookup.decode(893,""),tabPosition);
            intent.putExtra(StringLookup.decode(287,""),isEmptyStateShown);
            intent.putExtra(StringLookup.decode(6,""),isErrorShown);
            startActivity(intent);
            // Puts the landing tabs back on the first tab, so they show it when the user returns
            // from the spend screen.
            selectFirstTab();
        } catch (LandingScreenActivity$ArrayOutOfBoundsException exception) {
        }
    }


    private boolean canShowSpendLink() {
        // The result is stored in cardsLoaded by updateSpendLinkVisibility and onUpdateComplete.
        return FeatureFlags.getInstance(getApplicationContext()).isEnabled(StringDecoder.decode("",17 * 17));
    }


    private OndotCard findCardById(int id) {
        // Return card matching the specified id, or null if not found
        if(cards != null) {
            for (OndotCard card : cards) {
                // Ids are compared as text, ignoring case, so the insight's int 42 matches a card
                // whose id is "42".
                if(card.getcardId().equalsIgnoreCase(String.valueOf(id))) {
                    return card;
                }
            }
        }
        return null;
    }


    private void handlePasscodeRetry() {
        // A configured delay of 0 turns the retry off. Otherwise the data is requested again, and
        // isWalletExpanded is set so that finishLoading, seeing both expanded flags, reports
        // loading as finished.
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
        transactionListView.setOnItemClickListener(this);
        updateListHeight(transactionListView, totalSpendText);
    }



    private void focusForAccessibility() {
        // Move accessibility focus to the focus view when accessibility is on
        if (OnDotAppUtils.isAccessibilityEnabled(getApplicationContext())) {
            accessibilityView.requestFocus();
            accessibilityView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }


    private void updatePrimaryList() {
        // Shows the card section and refreshes its adapter from cardItems, then measures its
        // height again with the card section's no-data label.
        cardSection.setVisibility(View.VISIBLE);
        CarouselAdapter adapter = (CarouselAdapter) cardAdapter;
        adapter.setItems(cardItems);
        ((CarouselAdapter) cardAdapter).notifyDataSetChanged();
        LandingScreenActivity.this.updateListHeight(cardListView, averageSpendText);
    }


    private void updateSecondaryList() {
        // Shows the account section and refreshes its adapter. Here the section title is passed as
        // the label that updateListHeight hides or shows.
        accountSection.setVisibility(View.VISIBLE);
        CarouselAdapter adapter = (CarouselAdapter) accountAdapter;
        adapter.setItems(accountItems);
        ((CarouselAdapter) accountAdapter).notifyDataSetChanged();
        LandingScreenActivity.this.updateListHeight(accountListView, accountsTitle);
    }


    private void openCardDetail(boolean preSelect) {
        Intent intent = new Intent(LandingScreenActivity.this, CardDetailFragmentActivity.class);
        // Both of the first two extras carry preSelect. The third copies a boolean from this
        // screen's own launch intent, and the screen finishes after starting the card detail.
        intent.putExtra(StringDecoder.decode("", -63),preSelect);
        intent.putExtra(StringDecoder.decode("", 105), preSelect);
        intent.putExtra(StringDecoder.decode("", 17), getIntent().getBooleanExtra(StringDecoder.decode("", 1833), false));
        startActivity(intent);
        finish();
    }


    private void resetRetryState() {
        int max = getResources().getInteger(R.integer.app_global_retryCounterOnProvisionFail_value);
        // Once the count reaches the maximum, hasPendingRefresh is cleared so
        // updateCardsAndAccounts schedules no more retries.
        if (provisionRetryCount >= max) {
            hasPendingRefresh = false;
        }
        cardsLoaded2 = false;
        dataRequested = false;
        // The data is fetched again only if card rows are still missing when the delay ends.
        if (cardItems.isEmpty()) fetchCardData();
    }


    private void updateSpendLinkVisibility(boolean isAboveInsights) {
        try {
            View spendLinkLayout = contentLayout.findViewById(R.id.clickable_spend_link);
            cardsLoaded = canShowSpendLink();
            // With the carousel on, its divider replaces the spend link's divider.
            if (carouselManager.isEnabled()) {
                dividerView.setVisibility(View.GONE);
                carouselDivider.setVisibility(View.VISIBLE);
            }
            // With the flag off, the whole spend section hides. With isAboveInsights set, which
            // reloadData passes, the section only becomes visible and no tabs are built. With it
            // clear, the link is wired and the tabs are built.
            if (!cardsLoaded) {
                contentLayout.setVisibility(View.GONE);
                return;
            } else if (isAboveInsights){
                contentLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                spendLinkLayout.setOnClickListener(v -> onSpendLinkClicked(v));
            }
            setupTabs();
            applyAmountStyle();
        } catch (LandingScreenActivity$ArrayOutOfBoundsException exception) {
        }
    }


    private void finishLoading() {
        // Both expanded flags are set only on the passcode retry path, from onData and
        // handlePasscodeRetry. Seeing both ends loading and clears them; otherwise the callback
        // gets insightsLoading.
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
        // Exactly one per-card insight sends that card, or a placeholder card carrying its
        // reference id, with expanded false. Zero or several insights send the aggregate with
        // expanded true and no card.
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
        // Ending the shimmer also clears firstLoad, so touches reach the scroll content again.
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        insightsLoading = false;
        firstLoad = false;

    }


    private void openUnmanagedCardsInfo() {
        // The unmanaged cards screen replaces this one, because the screen finishes after starting
        // it.
        showUnmanagedCardsInfo=false;
        startActivity(UnmanagedCardsInfoActivity.createIntent(LandingScreenActivity.this));
        finish();
    }

	ArrayList<CardItem> primaryCarouselItems;

	ArrayList<CardItem> secondaryCarouselItems;


	@Override
	public void requestData() {
		// A blank network status sends nothing. The controller is created lazily before any
		// request.
		if (NetworkUtils.getNetworkStatus(this).equalsIgnoreCase("")) {

		} else {
			if (requestController == null) {
				requestController = new RequestController(this, this);
			}
			// A pending dialog sends only the initial request, once, and clears itself.
			if (dialogPending) {
				fetchInitialData();
				dialogPending = false;
			} else {
				// When the launch int extra equals 1, no request is sent at all. Otherwise device
				// info is sent, and the default device info is sent too for non-companion apps
				// whose flag is on.
				if (getIntent().getIntExtra(StringDecoder.decode(9, ""), -1) != 1) {
					Map<String, Object> valuePairs = new HashMap<String, Object>();
					valuePairs.put(StringDecoder.decode(5, ""), DeviceInfo.get(getApplicationContext()));
					requestController.sendRequest(StringDecoder.decode(28, ""), valuePairs);

					valuePairs = new HashMap<String, Object>();
					valuePairs.put(StringDecoder.decode(6, ""), DeviceInfo.getDefault());
					if (!BaseActivity.isCompanionApp && FeatureFlags.getInstance(this).isEnabled(StringDecoder.decode(903, ""))) {
						requestController.sendRequest(StringDecoder.decode(105, ""), valuePairs);
					}

					// Runs once per launch. It sends either the system message request, when its
					// flag is on and the message has not been shown, or the encoded resource
					// request, and then always a message request with three parameters.
					if (isCardsLoaded) {
						isCardsLoaded = false;
						if (FeatureFlags
								.getInstance(getApplicationContext())
								.isEnabled(StringDecoder.decode(79, ""))
								&& !MCSUserModel.getSharedInstance(this)
								.systemMessageAlreadyDisplayed()) {
							requestController.sendRequest(StringDecoder.decode(18, ""), null);
						} else {
							Map<String, Object> parameters = new HashMap<String, Object>();
							// values passed as one encoded number
							int[] resources = new int[4];
							// The four values are packed into one value through
							// OnDotApiUtils.encode before they go into the request.
							resources[0] = 0;
							resources[1] = 1;
							resources[2] = 5;
							resources[3] = 11;
							parameters.put(StringDecoder.decode(70, ""), OnDotApiUtils.encode(resources));
							requestController.sendRequest(StringDecoder.decode(74, ""), parameters);

						}
						MCSUserModel sharedUser = MCSUserModel.getSharedInstance(this);
						sharedUser.systemMessageAlreadyDisplayed(false);
						Map<String, Object> messageParameters = new HashMap<String, Object>();
						messageParameters.put(StringDecoder.decode(111, ""), true);
						messageParameters.put(StringDecoder.decode(72, ""), null);
						messageParameters.put(StringDecoder.decode(15, ""), null);
						requestController.sendRequest(StringDecoder.decode(2655, ""), messageParameters);
					}

					// The tracking request is sent and this screen is registered as the active
					// instance on every full request.
					sendTrackingEvent();
					attachListeners(this, this);
				}
			}
		}
	}


	private void fetchInitialData() {
		if (requestController == null) {
			requestController = new RequestController(this, this);
		}
		// Sends one request without parameters; it is used for a pending dialog and for the top
		// bar's right button.
		requestController.sendRequest(StringDecoder.decode(-32, ""), null);
	}


	private void sendTrackingEvent() {
		// Sends the transaction request through its own TransactionController. A blank network
		// status sends nothing.
		if (NetworkUtils.getNetworkStatus(this).equalsIgnoreCase("")) {
		} else {
			if (ondotController == null) {
				ondotController = new TransactionController(this, this);
			}
			Map<String, Object> valuePairs = new HashMap<String, Object>();
			valuePairs.put(StringDecoder.decode(841, ""), StringDecoder.decode(129, ""));
			valuePairs.put(StringDecoder.decode(4, ""), 0);
			valuePairs.put(StringDecoder.decode(3, ""), 0);
			valuePairs.put(StringDecoder.decode(175, ""), 2);

			// The start date is a stored integer read through TransactionPreferences and formatted
			// by DateFormatter; the end date is now.
			int fromCustomerConstants = TransactionPreferences.getInt(this, StringDecoder.decode(21, ""), StringDecoder.decode(2065, ""));
			valuePairs.put(StringDecoder.decode(4, ""), DateFormatter.format(fromCustomerConstants));
			valuePairs.put(StringDecoder.decode(1173, ""), DateFormatter.formatNow());
			ondotController.sendRequest(StringDecoder.decode(6, ""), valuePairs);
		}
	}


	private void reloadData() {
		// Shows the spend section again without rebuilding its tabs, and updates the credit score
		// card; onUpdateComplete runs this on the UI thread.
		try {
			updateSpendLinkVisibility(true);
			updateCreditWellnessVisibility();
		} catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
		}
	}


	public void restoreCardState(String restoredString) {
		// Works only while the screen is alive and has cards. Auto-open is then switched off so
		// onDataChanged does not start this again.
		if (isFinishing()) {
		} else {
			if (cards != null && cards.isEmpty() == false) {
				autoOpenEnabled = false;
				SharedPreferences sharedPrefs = getSharedPreferences(KeyDecoder.decode("", 5), Context.MODE_PRIVATE);
				// The saved state is keyed by a decoded prefix plus a value stored under another
				// decoded key.
				String cachedUser = KeyDecoder.decode("", 5);
				cachedUser += sharedPrefs.getString(KeyDecoder.decode("", 585), "");
				String savedState = sharedPrefs.getString(cachedUser, "");
				// The device prompt appears when the restored id is not the current user and the
				// saved state is not the decoded marker. Otherwise the request is sent and the
				// cards are shown right away.
				if (!isSameUser(restoredString) && !savedState.equalsIgnoreCase(KeyDecoder.decode("", 2695))) {
					showPrimaryDevicePrompt();
				} else {
					if (requestController != null) {
						requestController.sendRequest(KeyDecoder.decode("", -9), null);
					}
					proceedWithCards();
				}
			}
		}
	}

    private CardView cardsComparisonCard;

    private TextView tvHeader;

    private CarouselAdapter carouselAdapter;



    @Override
    public void onMerchantTypeInsight(MerchantTypeInsight merchantTypeInsight) {
    }


    @Override
    public void onCentroidResult(boolean infoSent, List<CentroidRequest> centroidItems, int position) {

    }


    /**
     * The listener is ignored; the spend screen listeners are set through setSpendListener and
     * setMySpendListener.
     */
    public void setTransactionInsightsListener(MySpendActivity.InsightsUpdateListener listener) {
    }


    @Override
    public void onMonthClicked(boolean isAvailable, MonthlyInsight insight) {

    }


    @Override
    public void onInsightsUpdated() {

    }


    @Override
    public void onBackPressed() {
        // After the base handling the app is marked inactive, and the SDK handles back navigation
        // when it supports it.
        super.onBackPressed();
        MCSApplicationInstance.setActive(false);
        if (CardAppSDK.isNavigationSupported())
            navigateBack(false);
    }


    @Override
    public void onClick(View v) {
        // The top bar's right button sends the initial request again, and the issuance layout
        // starts the card issuance journey.
        if (v.getId() == R.id.image_main_top_bar_right_button) {
            isTopBarActionPending = false;
            fetchInitialData();
        } else if (v.getId() == R.id.dcs_journey_layout) {
            openDcsJourney();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.log(StringLookup.decode(37 * 41, ""), StringLookup.decode(988 / 233, ""));
        // Created first because populateTransactions appends to it and transaction clicks send it.
        cardIds = new ArrayList<>();
        // When the unmanaged-cards extra is set, that screen opens with CLEAR_TOP and this one
        // finishes without setting up loaders or the receiver.
        if (getIntent().getBooleanExtra(StringLookup.decode(99, ""), false)) {
            Intent landing = UnmanagedCardsInfoActivity.createIntent(LandingScreenActivity.this);
            landing.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(landing);
            finish();
        }else{
            // The loader and the insights controller exist only when the launch int extra is not
            // 1. Code that uses them checks for null or runs on this path.
            if (getIntent().getIntExtra(StringLookup.decode(141, ""),-1) != 1) {
                cardInsightsController = new InsightsLoaderCallbacks();
                cardInsightsController.start(102, LandingScreenActivity.this, this);
                insightsController = new InsightsController();
                insightsController.setListener(this);
            }

            // The receiver is registered once. Its broadcast reloads the cards, and onDestroy
            // unregisters it.
            if (broadcastReceiver == null) {
                broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            reloadCards(LandingScreenActivity.this);
                        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {

                        }
                    }
                };
                registerReceiver(broadcastReceiver, new IntentFilter(StringLookup.decode(-84, "")));
            }
            // A push navigation that is already refreshing sends the push handler's broadcast
            // again.
            if (PushActionHandler.getSharedInstance().isNavigatingViaPush()) {
                if (hasPendingRefresh || isRefreshing) {
                    PushActionHandler.getSharedInstance().sendBroadCast(this);
                }
            }
        }
    }




    @Override
    public void setupViews() {

        // The screen is inflated and set as content first, because every lookup below needs its
        // views.
        LayoutInflater mInflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 4));
        setContentLayout(mInflater.inflate(R.layout.activity_landing_screen, null));

        if (getIntent() != null && getIntent().getExtras() != null)
            dialogPending = getIntent().getExtras().getBoolean(StringDecoder.decode("", 147), false);

        if(getIntent().getBooleanExtra(StringDecoder.decode("", 53 + 67), false))
        handleLaunchFlag();

        contentFrame = findViewById(R.id.landing_screen_nested_scroll);
        // The scroll content is both the view that blocks touches while loading and the target of
        // the accessibility focus in focusForAccessibility.
        accessibilityView = contentFrame;
        callButton = findViewById(R.id.image_main_top_bar_right_button);
        if (getIntent().getBooleanExtra(StringDecoder.decode("", 23 * 57), false)) {
            isCardsLoaded = true;
            hasTransactions = true;
        }
        if (getIntent().getBooleanExtra(StringDecoder.decode("", -60 - -34), false)) {
            hasPendingRefresh = true;

            // Reads a per-subscriber counter from preferences and stores it plus one; a stored 2
            // becomes 3.
            SharedPreferences sp =getSharedPreferences(StringDecoder.decode("", 3), Context.MODE_PRIVATE);
            int flag = sp.getInt(StringDecoder.decode("", 32)+ MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(),0);

            sp.edit().putInt(StringDecoder.decode("", 57 * 31) + MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials(),flag+1).apply();
        }

        if (getIntent().getBooleanExtra(StringDecoder.decode("", 713 / 143), false)) {
            isRefreshing = true;
        }

        // Touch events go to handleNestedTouch, which consumes them while firstLoad is true.
        contentFrame.setOnTouchListener((v, event) -> handleNestedTouch(v, event));

        // The shimmer must be found before setLoadingState, which starts it, scrolls to the top
        // and sets the title.
        shimmerLayout = findViewById(R.id.spend_insight_shimmer_container);
         setLoadingState(true, true,true,getString(R.string.app_appName_value));

        isInsightsReady = isFeatureEnabled();

        // The sections are bound before the insight request and before initSectionViews, which
        // reads the carousel state that setupSections sets up.
        setupSections();
        if (hasPendingRefresh){
            insightsLoading = true;
            isErrorShown = true;
            refreshSpendInsights();
        }
        initSectionViews();

        // cardsLoaded holds the spend link flag by now, so the graph placeholder hides when the
        // spend section will not show.
        if (!cardsLoaded)
            shimmerLayout.findViewById(R.id.spend_graph_shimmer_container).setVisibility(View.GONE);
    }


    @Override
    public void onData(Map<String, Object> data) {
        // Empty or null data is dropped after the progress is hidden. The rest is dispatched on
        // the API name from getAction.
        hideProgress();
        if (data == null || data.size() == 0) {return;}
        logger.debug(StringLookup.decode(407,""), StringLookup.decode(4,"") + data);

        String action = getAction(data);
        // The insights answer shows progress, runs onUpdateComplete with a null status, which only
        // wires the top bar button, and then parses the insights.
        if (action.equals(StringLookup.decode(3,""))) {
            showProgress(false);
            onUpdateComplete(null);
            handleInsightsData(data);
        } else if (data.containsKey(StringLookup.decode(4,"")) && StringLookup.decode(46,"").equalsIgnoreCase(((String) data.get(StringLookup.decode(-62,""))))) {
            // Each non-null element of the payment profile list is parsed and opens the portfolio
            // screen.
            for (Object obj: ((ArrayList) data.get(StringLookup.decode(5,"")))){
                if(obj != null) {
                    handlePaymentProfileResponse(obj);
                }
               }

        } else if(action.equals(StringLookup.decode(3,""))){
            Map<String,Object> body = new HashMap<>();
            body.put(StringLookup.decode(705,""),OnDotApiUtils.encodeFlags(new int[] {0,1,11,5}));
            requestController.sendRequest(StringLookup.decode(79,""),body);
        }else if(action.equals(StringLookup.decode(1395,""))){
            // For the click-to-call answer, a stored boolean is saved per entry. When card data
            // carries a non-empty value, it becomes lastQuery and is stored, and the card state is
            // restored, per product when product ids exist.
            List<Map> callInfoLists = (List<Map>)data.get(StringLookup.decode(1035,""));
            if(callInfoLists!= null && !callInfoLists.isEmpty()) {
                for (Map<String,Object> callInfo: callInfoLists) {
                    if (callInfo != null && callInfo.containsKey(StringLookup.decode(1525,"")) && callInfo.get(StringLookup.decode(115,"")) != null) {
                        SharedPreferences preferences = this.getSharedPreferences(StringLookup.decode(-69,""), Context.MODE_PRIVATE);
                        preferences.edit().putBoolean(StringLookup.decode(2565,""), (Boolean) callInfo.get(StringLookup.decode(129,""))).apply();
        }
                    if (callInfo != null && callInfo.containsKey(StringLookup.decode(245,"")) && callInfo.get(StringLookup.decode(25,"")) != null) {
                        Map<String, Object> cradDataMap = (Map<String, Object>) callInfo.get(StringLookup.decode(30,""));
                        if (cradDataMap != null && cradDataMap.containsKey(StringLookup.decode(189,"")) && cradDataMap.get(StringLookup.decode(-80,"")) != null) {
                            if (!TextUtils.isEmpty(cradDataMap.get(StringLookup.decode(4,"")).toString())){
                                Object lastFourObj = cradDataMap.get(StringLookup.decode(39,""));
                                lastQuery = lastFourObj.toString();
                                SharedPreferences pref = getSharedPreferences(StringLookup.decode(108,""), MODE_PRIVATE);
                                pref.edit().putString(StringLookup.decode(97,""), lastQuery).apply();
                            }
                            List<String> productIds = FeatureFlags.getInstance(getApplicationContext()).getProductIds();
                            if(productIds != null && !productIds.isEmpty()) {
                                restoreCardStateForProducts(FeatureFlags.getInstance(getApplicationContext()).getProductIds(), lastQuery);
                            }else {
                                restoreCardState(lastQuery);
                            }
                        }
                    }
                }
            }

        } else if(action.equals(StringLookup.decode(79,""))) {
            Map<String, Object> response = getResponseData(data);
            if (response == null) {return;}
            // An error code of -1 stays when the answer carries none. Texts from a message code
            // come from AssetManager, and placeholders are filled from the answer.
            int errorCode = -1;
            String message = "";

            try {
                if(response.containsKey(StringLookup.decode(48,"")))
                errorCode = Integer.parseInt(response.get(StringLookup.decode(3,"")).toString());
                if (response.containsKey(StringLookup.decode(6,"")) && response.get(StringLookup.decode(27,"")) != null) {
                    String msgCode = response.get(StringLookup.decode(5,"")).toString();
                    message = AssetManager.getInstance().getMessage(getApplicationContext(), msgCode, null);
                    if (response.containsKey(StringLookup.decode(5,"")) && message.contains(StringLookup.decode(192,"")))
                        message = AssetManager.formatMessage(message, response.get(StringLookup.decode(101,"")));
                } else if (response.containsKey(StringLookup.decode(117,"")) && response.get(StringLookup.decode(275,"")) != null) {
                    message = response.get(StringLookup.decode(5,"")).toString();
                }
            } catch (ClassCastException e) {
                logger.error(StringLookup.decode(4,""), e.getMessage());
            }

            // Codes -1 and 2 only show a message when one exists. Code 0 shows progress and
            // retries after the configured passcode unlock delay; the retry then sets
            // isWalletExpanded, so with isInsightsExpanded set here finishLoading ends loading.
            if (errorCode == -1 || errorCode == 2) {
                if (message.length() > 0) showMessage(message, false);
            } else if (errorCode == 0) {
                isInsightsExpanded = true;
                handlePasscodeFailure();
                // Retry the request once the passcode unlock delay has passed
                new Handler(Looper.getMainLooper()).postDelayed(this::handlePasscodeRetry, getResources().getInteger(R.integer.app_global_retryRequestTimePasscodeUnlock_value));
            }

        }else if (action.equals(StringLookup.decode(615,""))) {
            Map<String,Object> body = new HashMap<>();
            body.put(StringLookup.decode(-1,""),OnDotApiUtils.encodeFlags(new int[] {0,1,11}));
            requestController.sendRequest(StringLookup.decode(-37,""),body);

        }else if (action.equals(StringLookup.decode(81,""))) {
            handleCardUpdate(false);

        }else if (action.equals(StringLookup.decode(228,""))) {
            Map<String, Object> response = getResponseData(data);
            if (response == null) {return;}
            // Status 4 means the card list came back partially, which shows the partial success
            // message.
            if((response.containsKey(StringLookup.decode(4,"")) ? Integer.parseInt(response.get(StringLookup.decode(4,"")).toString()) : -1) == 4) {
                Context context = getApplicationContext();
                showMessage(context.getString(R.string.app_partial_success_cardlist), true);
            }

        }else if (action.equals(StringLookup.decode(5,""))) {
            handleCardData(data, this);

        } else {
            Map<String, Object> response = getResponseData(data);
            if (response == null) {return;}
            // The default branch shows the answer's message for any status other than 0 and 1. A
            // missing status value fails in the toString call.
            int status = Integer.parseInt(response.get(StringLookup.decode(6,"")).toString());

            if (status != 0) {
                String message = "";
                try {
                    if (response.containsKey(StringLookup.decode(1071,"")) && (response.get(StringLookup.decode(3,"")) != null) && (response.get(StringLookup.decode(6,"")).toString().length() > 0)) {
                        message = response.get(StringLookup.decode(3,"")).toString();
                    } else if (response.containsKey(StringLookup.decode(29,""))&& (response.get(StringLookup.decode(6,"")) != null)) {
                        String msgCode = response.get(StringLookup.decode(-26,"")).toString();
                        message = AssetManager.getInstance().getMessage(getApplicationContext(), msgCode, getApplicationContext().getString(R.string.app_default_group_id));
                        if (response.containsKey(StringLookup.decode(6,"")) && message.contains(StringLookup.decode(1763,""))) message = AssetManager.formatMessage(message, response.get(StringLookup.decode(5,"")));
                    }
                } catch (ClassCastException e) {
                    logger.error(StringLookup.decode(77,""), e.getMessage());
                }

                if (message.length() > 0 && status != 1) {
                    showMessage(message, false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static instance is cleared so it no longer points to a destroyed screen.
        activeInstance = null;
        // Properly unregister broadcast receiver
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {

        // The clicked row's tag picks the row kind: transaction, wallet, or otherwise a card or
        // account row of the carousel adapters.
        if(v!=null) {
            logger.log(StringDecoder.decode(75, ""), StringDecoder.decode(3, "")+v.getTag());
        }
        if (v != null && v.getTag() != null && v.getTag().equals(getString(R.string.PARAM_2))) {
            //Transaction item clicked.
            Intent intent = new Intent(this, TransactionDetailActivity.class);
            OndotTransaction ondotTransaction = ((OndotTransaction) adapterView.getAdapter().getItem(position));
            // The detail screen gets all collected transaction ids, together with the clicked
            // transaction's id and date.
            intent.putExtra(StringDecoder.decode(351, ""), cardIds);
            intent.putExtra(StringDecoder.decode(5, ""), true);
            intent.putExtra(StringDecoder.decode(50, ""), true);
            intent.putExtra(StringDecoder.decode(315, ""), ondotTransaction.getTransactionId());
            intent.putExtra(StringDecoder.decode(6, ""), ondotTransaction.getTransDate());
            intent.putExtra(StringDecoder.decode(4, ""), StringDecoder.decode(5, ""));
            startActivity(intent);
            return;
        } else if (v != null && v.getTag() != null && v.getTag().toString().equals(getString(R.string.PARAM_4))) {
            //wallet item clicked
            logger.log(StringDecoder.decode(4, ""), StringDecoder.decode(6, "")+v.getTag());
            DigitalWalletModel digitalWalletModel = (DigitalWalletModel) adapterView.getAdapter().getItem(position);
            // A wallet row starts Google Pay only when its token state allows pushing, as set by
            // updateWalletCards.
            if (digitalWalletModel.isCardCanAddToPush()) {
                pushCardToWallet(digitalWalletModel);
            }
            return;
        }
        CarouselAdapter.CardItem cardItem = null;
        if (cardItems != null) {
            cardItem = (CarouselAdapter.CardItem) adapterView.getAdapter().getItem(position);
        }
        // Header rows are not clickable. Card rows open card detail for result 1001, and account
        // rows open account detail.
        if(cardItem == null || cardItem.isHeader()) {
            return;
        }

        if (cardItem.isCard()) {
            //card clicked
            OndotCard ondotCard = ((CardSpendItem) cardItem).getCard();
            Intent intent = new Intent(getApplicationContext(), CardDetailFragmentActivity.class);
            intent.putExtra(StringDecoder.decode(96, ""), getCardIds());
            intent.putExtra(StringDecoder.decode(589, ""),
                    FeatureFlags.getInstance(this).getValue(StringDecoder.decode(-97, "")));
            intent.putExtra(StringDecoder.decode(164, ""), ondotCard.getcardId());
            getNavigator().startForResult(intent, 1001, this);
            return;

        } else {
            //account clicked
            OndotAccount ondotAccount = ((CardSpendItem) cardItem).getAccount();
            Intent intent = new Intent(getApplicationContext(), AccountDetailActivity.class);
            intent.putExtra(StringDecoder.decode(-84, ""), ondotAccount.getAccountReferenceId());
            intent.putExtra(StringDecoder.decode(329, ""), getAccountIds());
            startActivity(intent);
            return;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The wallet listener is unregistered and the loader stopped here. onResume registers and
        // restarts them, so the pair stays balanced.
        if (cardHelper != null) cardHelper.unregisterDataListener();
        isRefreshing = false;
        isErrorShown = false;
        releaseControllers();
    }


    @Override
    public void onPostResume() {
        super.onPostResume();
        // Waits one second so that the views exist before accessibility focus moves.
        new Handler(Looper.getMainLooper()).postDelayed(() -> focusForAccessibility(), 1000);
    }


    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // The Google Pay result only keeps the returned token id, which the next updateWalletCards
        // uses.
        if (requestCode == 200) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                this.returnedValue = data.getStringExtra(StringDecoder.decode(399, ""));
                return;
            }
            return;
        } else if (requestCode == 102) {
            String message;
            if (resultCode == RESULT_OK) {
                // On success, the message names the card and its last four digits; a number ending
                // in "5678" shows "5678".
                message = AssetManager.getCardDisplayName(getApplicationContext(), this.cardName,
                        this.cachedState);
                message = String.format(getResources().getString(R.string.app_text_card__is_set_as_default),
                        new Object[] { message, this.lastCardNumber.substring(this.lastCardNumber.length() - 4) });
            } else {
                message = getResources().getString(R.string.app_text_card__could_not_set_as_default);
            }
            String dialogTitle = getString(R.string.app_appName_value);
            DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public void onConfirm() {
                    // Only a successful default card change counts toward the app rating prompt.
                    if (resultCode == RESULT_OK) {
                        AppRatingPromptManager.getInstance(LandingScreenActivity.this)
                                .trackEvent(AppRatingPromptEvent.DEFAULT_CARD_SET, true);
                    }
                }
            };
            OnDotDialogUtils.showDialog(this, dialogCallback, dialogTitle, message,
                    getString(R.string.app_global_ok_text), null, null);
        } else {
            // Any other result reloads the screen once if a refresh was flagged, clearing the flag
            // first.
            if (OndotConstants.isRefreshRequired()) {
                OndotConstants.setRefreshRequired(false);
                reloadScreen(true, true);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the one used by requestCallPermission. The result is reported to
        // ClickToCallManager as granted, denied, or denied permanently when no rationale is to be
        // shown.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                ClickToCallManager.getInstance().onPermissionGranted();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(6, ""))) {
                    // denied with "never ask again"
                    ClickToCallManager.getInstance().onPermissionPermanentlyDenied();

                } else {
                    ClickToCallManager.getInstance().onPermissionDenied();
                }
            }
        }
    }


    @Override
    public void onResponse(Map<String, Object> mp) {
        dismissProgress();
        // The progress is dismissed first. The answer's status string picks the path, and its data
        // map supplies the code and the message.
        Map paramMap = getResponseData(mp);
        int success = getSuccessFlag(paramMap);
        String response = getResponseStatus(mp);

        String output = "";
        // A status meaning the session ended goes through handleResponseStatus, which signs the
        // user out to the landing page. Two other statuses are ignored.
        if (response.equalsIgnoreCase(StringDecoder.decode(-43, ""))) {
            handleResponseStatus(false);
            return;
        } else if (response.equalsIgnoreCase(StringDecoder.decode(65, ""))
                || response.equalsIgnoreCase(StringDecoder.decode(-40, ""))) {
            return;
        } else if (paramMap != null && success != 0) {
            try {
                if (paramMap.containsKey(StringDecoder.decode(5, "")) && paramMap.get(StringDecoder.decode(-32, "")) != null
                        && paramMap.get(StringDecoder.decode(15, "")).toString().length() > 0) {
                    output = paramMap.get(StringDecoder.decode(102, "")).toString();
                } else if (paramMap.containsKey(StringDecoder.decode(805, "")) && paramMap.get(StringDecoder.decode(107, "")) != null) {
                    output = AssetManager.getInstance().getLocalizedText(getApplicationContext(),
                            paramMap.get(StringDecoder.decode(6, "")).toString(), null);
                    if (paramMap.containsKey(StringDecoder.decode(188, "")) && output.contains(StringDecoder.decode(158, ""))) {
                        output = AssetManager.replacePlaceholder(output, paramMap.get(StringDecoder.decode(2301, "")));
                    }
                }
            } catch (ClassCastException cce) {
                logger.log(StringDecoder.decode(95, ""), StringDecoder.decode(134, "") + cce);
            }

            if (output.length() > 0)
                showMessage(output, false);
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back from the background requests the landing data again, but only while a
        // session id exists.
        isRestarted = true;
        logger.log(TextDecoder.decode("", 98), TextDecoder.decode("", 132));

        if (!NetworkUtils.getSessionId(this).equalsIgnoreCase("")) {
            requestLandingData();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        String guard = "";
        int guardValue = Integer.parseInt("");
        int keyFlag = 12;
        String spareGuard = "";
        String logGuard;
        int logStep;
        AppLogger log;
        String logTag;
        if (guardValue != 0) {
            logGuard = "";
            logStep = 15;
            log = null;
            logTag = null;
        } else {
            log = logger;
            logTag = "";
            logStep = 12;
            logGuard = "";
        }
        int passcodeStep = 5;
        int keyDelta = 1;
        int keyBase = 0;
        int tagKey;
        int messageStep;
        if (logStep != 0) {
            logGuard = "";
            tagKey = 5;
            messageStep = 0;
        } else {
            messageStep = logStep + 6;
            tagKey = 1;
        }
        String logMessage;
        if (Integer.parseInt(logGuard) != 0) {
            messageStep += 11;
            logMessage = null;
        } else {
            logTag = StringDecoder.decode(logTag, tagKey);
            messageStep += 5;
            logMessage = "";
        }
        int idStep = 7;
        // Logs the resume, then restarts loader 102 unless it is already loading, pairing with the
        // stop in onPause.
        log.log(logTag, StringDecoder.decode(logMessage, messageStep != 0 ? 7 : 1));
        InsightsLoaderCallbacks controller = cardInsightsController;
        if (controller != null && !controller.isLoading()) {
            cardInsightsController.restartLoader(102);
        }

        // Wallet tokens are asked for again only after onUpdateComplete has set dataLoaded,
        // because token states may have changed while the screen was away.
        if (dataLoaded) {
            GooglePayWalletHelper cardHelper = this.cardHelper;
            if (cardHelper != null) {
                cardHelper.registerDataListener();
                requestWalletTokens(digitalWalletAdapter.getItems());
            }
        }

        Bundle extras = getIntent().getExtras();
        int pushStep = 14;
        // Deep link / push navigation
        navigation: {
            if (extras != null) {
                Intent intent = getIntent();
                int walletKeyOffset;
                BaseBundle bundle;
                String walletKeySource;
                if (Integer.parseInt("") != 0) {
                    walletKeyOffset = 0;
                    bundle = null;
                    walletKeySource = null;
                } else {
                    bundle = intent.getExtras();
                    walletKeySource = "";
                    walletKeyOffset = -20;
                }
                // When the launch extras hold this key and its int extra equals 1, the SDK is
                // reset and the app restarted if a reset is required. Otherwise openLandingPage
                // signs out with the error flag, the provisioning flag and two strings from the
                // intent.
                if (bundle.containsKey(StringDecoder.decode(walletKeySource, walletKeyOffset + 17))) {
                    Intent redirectIntent = getIntent();
                    int redirectStep;
                    int redirectBase;
                    int redirectOffset;
                    String redirectKeySource;
                    if (Integer.parseInt("") != 0) {
                        redirectStep = 4;
                        redirectBase = 0;
                        redirectOffset = 0;
                        redirectKeySource = null;
                    } else {
                        redirectKeySource = "";
                        redirectBase = 99;
                        redirectOffset = 119;
                        redirectStep = 6;
                    }
                    if (redirectIntent.getIntExtra(redirectStep != 0
                            ? StringDecoder.decode(redirectKeySource, redirectBase + redirectOffset)
                            : redirectKeySource, -1) == 1) {
                        int provisioningStep;
                        Intent provisioningIntent;
                        String provisioningKeySource;
                        if (Integer.parseInt("") != 0) {
                            provisioningStep = 10;
                            provisioningIntent = null;
                            provisioningKeySource = null;
                        } else {
                            provisioningIntent = getIntent();
                            provisioningStep = 12;
                            provisioningKeySource = "";
                        }
                        boolean notProvisioning = !provisioningIntent.getBooleanExtra(
                                StringDecoder.decode(provisioningKeySource, provisioningStep != 0 ? 60 : 1), false);

                        if (OnDotAppUtils.isSdkResetRequired()) {
                            SdkManager.getInstance().reset();
                            restartApp();
                        } else {
                            String openGuard;
                            int errorKeyFactor;
                            String errorKey;
                            int errorStep;
                            Intent errorIntent;
                            if (Integer.parseInt("") != 0) {
                                openGuard = "";
                                errorKeyFactor = 0;
                                errorKey = null;
                                errorStep = 6;
                                errorIntent = null;
                            } else {
                                errorIntent = getIntent();
                                openGuard = "";
                                errorKey = "";
                                errorKeyFactor = 41;
                                errorStep = 4;
                            }
                            int afterErrorKey;
                            if (errorStep != 0) {
                                errorKey = StringDecoder.decode(errorKey, errorKeyFactor * 27);
                                openGuard = "";
                                afterErrorKey = 0;
                            } else {
                                afterErrorKey = errorStep + 5;
                            }
                            int afterErrorFlag;
                            boolean showError;
                            if (Integer.parseInt(openGuard) != 0) {
                                afterErrorFlag = afterErrorKey + 14;
                                showError = false;
                            } else {
                                showError = errorIntent.getBooleanExtra(errorKey, false);
                                afterErrorFlag = afterErrorKey + 10;
                                openGuard = "";
                            }
                            Intent orgIntent;
                            int afterOrgIntent;
                            if (afterErrorFlag != 0) {
                                orgIntent = getIntent();
                                openGuard = "";
                                afterOrgIntent = 0;
                            } else {
                                afterOrgIntent = afterErrorFlag + 15;
                                notProvisioning = true;
                                orgIntent = null;
                            }
                            String orgKey;
                            int orgKeyDividend;
                            int orgKeyDivisor;
                            if (Integer.parseInt(openGuard) != 0) {
                                afterOrgIntent += 12;
                                spareGuard = openGuard;
                                orgKey = null;
                                orgKeyDividend = 256;
                                orgKeyDivisor = 256;
                            } else {
                                afterOrgIntent += 11;
                                orgKey = "";
                                orgKeyDividend = 1086;
                                orgKeyDivisor = 188;
                            }
                            int afterOrgKey;
                            if (afterOrgIntent != 0) {
                                orgKey = StringDecoder.decode(orgKey, orgKeyDividend / orgKeyDivisor);
                                afterOrgKey = 0;
                            } else {
                                afterOrgKey = afterOrgIntent + 7;
                                guard = spareGuard;
                            }
                            int afterOrgCode;
                            String orgCode;
                            Intent cardIntent;
                            if (Integer.parseInt(guard) != 0) {
                                afterOrgCode = afterOrgKey + 4;
                                orgCode = null;
                                cardIntent = null;
                            } else {
                                orgCode = orgIntent.getStringExtra(orgKey);
                                cardIntent = getIntent();
                                afterOrgCode = afterOrgKey + 14;
                            }
                            String cardKeySource;
                            if (afterOrgCode != 0) {
                                cardKeySource = "";
                                keyBase = -31;
                                keyDelta = -1;
                            } else {
                                cardKeySource = null;
                            }
                            openLandingPage(
                                    showError,
                                    notProvisioning,
                                    orgCode,
                                    cardIntent.getStringExtra(StringDecoder.decode(cardKeySource, keyBase - keyDelta))
                            );
                        }
                    }
                    break navigation;
                }
            }

            Intent deeplinkIntent = getIntent();
            int deeplinkKeyDivisor;
            String deeplinkKeySource;
            int deeplinkKeyDividend;
            if (Integer.parseInt("") != 0) {
                deeplinkKeyDivisor = 0;
                deeplinkKeySource = null;
                deeplinkKeyDividend = 256;
            } else {
                deeplinkKeySource = "";
                deeplinkKeyDividend = 324;
                deeplinkKeyDivisor = 84;
            }
            // A push launch whose type int equals 500 resets the push handler, marks push
            // navigation and copies the key and id strings when they are non-empty.
            if (deeplinkIntent.hasExtra(StringDecoder.decode(deeplinkKeySource, deeplinkKeyDividend / deeplinkKeyDivisor))) {
                Intent typeIntent = getIntent();
                int typeKeyFactor;
                BaseBundle bundle;
                String typeKeySource;
                if (Integer.parseInt("") != 0) {
                    typeKeyFactor = 0;
                    keyFlag = 7;
                    bundle = null;
                    typeKeySource = null;
                } else {
                    bundle = typeIntent.getExtras();
                    typeKeySource = "";
                    typeKeyFactor = 9;
                }
                if (bundle.getInt(keyFlag != 0
                        ? StringDecoder.decode(typeKeySource, typeKeyFactor * 29)
                        : typeKeySource) == 500) {
                    PushNavHander sharedInstance = PushNavHander.getSharedInstance(this);
                    String pushGuard;
                    if (Integer.parseInt("") != 0) {
                        pushGuard = "";
                    } else {
                        sharedInstance.resetValues();
                        sharedInstance = PushNavHander.getSharedInstance(this);
                        pushStep = 13;
                        pushGuard = "";
                    }
                    Activity activity;
                    if (pushStep != 0) {
                        sharedInstance.setNavigatingViaPush(true);
                        activity = this;
                        pushGuard = "";
                    } else {
                        activity = null;
                    }
                    int pushKeyOffset;
                    Intent pushIntent;
                    String pushKeySource;
                    if (Integer.parseInt(pushGuard) != 0) {
                        pushKeyOffset = 0;
                        pushIntent = null;
                        pushKeySource = null;
                    } else {
                        pushIntent = activity.getIntent();
                        pushKeySource = "";
                        pushKeyOffset = 42;
                    }
                    pushKeyOffset += 55;
                    if (pushIntent.hasExtra(StringDecoder.decode(pushKeySource, pushKeyOffset))) {
                        Intent pushValueIntent = getIntent();
                        int pushValueMinuend;
                        int pushValueSubtrahend;
                        String pushValueKeySource;
                        if (Integer.parseInt("") != 0) {
                            pushValueMinuend = 0;
                            pushValueSubtrahend = 0;
                            pushValueKeySource = null;
                        } else {
                            pushValueKeySource = "";
                            pushValueMinuend = -65;
                            pushValueSubtrahend = -25;
                        }
                        if (pushValueIntent.getStringExtra(StringDecoder.decode(pushValueKeySource,
                                pushValueMinuend - pushValueSubtrahend)).length() > 0) {
                            PushNavHander keyHandler = PushNavHander.getSharedInstance(this);
                            String keyGuard;
                            int keyStep;
                            Intent keyIntent;
                            String keyNameSource;
                            if (Integer.parseInt("") != 0) {
                                keyGuard = "";
                                keyStep = 5;
                                keyIntent = null;
                                keyNameSource = null;
                            } else {
                                keyIntent = getIntent();
                                keyNameSource = "";
                                keyStep = 3;
                                keyGuard = "";
                            }
                            int keyNameOffset;
                            int afterKeyStep;
                            if (keyStep != 0) {
                                keyGuard = "";
                                keyNameOffset = 4;
                                afterKeyStep = 0;
                            } else {
                                afterKeyStep = keyStep + 8;
                                keyNameOffset = 1;
                            }
                            int afterKeyRead;
                            String pushKey;
                            if (Integer.parseInt(keyGuard) != 0) {
                                afterKeyRead = afterKeyStep + 13;
                                pushKey = null;
                            } else {
                                pushKey = keyIntent.getStringExtra(StringDecoder.decode(keyNameSource, keyNameOffset));
                                afterKeyRead = afterKeyStep + 7;
                                keyGuard = "";
                            }
                            Intent idIntent;
                            if (afterKeyRead != 0) {
                                keyHandler.setKey(pushKey);
                                idIntent = getIntent();
                                keyGuard = "";
                            } else {
                                idIntent = null;
                            }
                            String idKeySource;
                            int idKeyDividend;
                            int idKeyDivisor;
                            if (Integer.parseInt(keyGuard) != 0) {
                                idKeySource = null;
                                idKeyDividend = 256;
                                idKeyDivisor = 256;
                            } else {
                                idKeySource = "";
                                idKeyDividend = 567;
                                idKeyDivisor = 137;
                            }
                            if (idIntent.hasExtra(StringDecoder.decode(idKeySource, idKeyDividend / idKeyDivisor))) {
                                Intent idValueIntent = getIntent();
                                int idValueDivisor;
                                String idValueKeySource;
                                int idValueDividend;
                                if (Integer.parseInt("") != 0) {
                                    idValueDivisor = 0;
                                    idValueKeySource = null;
                                    idValueDividend = 256;
                                } else {
                                    idValueKeySource = "";
                                    idValueDividend = 210;
                                    idValueDivisor = 63;
                                }
                                if (idValueIntent.getStringExtra(StringDecoder.decode(idValueKeySource,
                                        idValueDividend / idValueDivisor)).length() > 0) {
                                    PushNavHander idHandler = PushNavHander.getSharedInstance(this);
                                    Intent notificationIntent;
                                    String notificationKeySource;
                                    if (Integer.parseInt("") != 0) {
                                        idStep = 9;
                                        notificationIntent = null;
                                        notificationKeySource = null;
                                    } else {
                                        notificationIntent = getIntent();
                                        notificationKeySource = "";
                                    }
                                    idHandler.setId(notificationIntent.getStringExtra(StringDecoder.decode(
                                            notificationKeySource, idStep != 0 ? 819 : keyDelta)));
                                }
                            }
                        }
                    }

                    // If the passcode screen was open, it is brought back to the front for result
                    // 1007.
                    if (PushNavHander.getSharedInstance(this).isPasscodeScreenOpened()) {
                        Intent passcodeIntent = new Intent(getApplicationContext(), PasscodeActivity.class);
                        if (Integer.parseInt("") != 0) {
                            spareGuard = "";
                            passcodeIntent = null;
                        } else {
                            passcodeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            passcodeStep = 8;
                        }
                        if (passcodeStep != 0) {
                            passcodeIntent.putExtra(StringDecoder.decode("", 4), 0);
                        } else {
                            guard = spareGuard;
                        }
                        (Integer.parseInt(guard) != 0 ? null : getNavigator())
                                .startForResult(passcodeIntent, 1007, this);
                    }
                    break navigation;
                }
            }

            // Otherwise an unhandled deep link is handled and reset. A logout during push
            // navigation shows the pending push activity and resets the handler.
            if (DeepLinkState.getInstance().getUri() != null && !DeepLinkState.getInstance().isHandled()) {
                DeepLinkState deepLinks = DeepLinkState.getInstance();
                if (Integer.parseInt("") == 0) {
                    DeepLinkHandler.handleDeepLink(this, deepLinks.getUri());
                }
                DeepLinkState.getInstance().reset(this);
            } else if (PushNavHander.getSharedInstance(this).isLogoutWhileNavigating()) {
                PushNavHander pushHandler = PushNavHander.getSharedInstance(this);
                LandingScreenActivity owner;
                if (Integer.parseInt("") != 0) {
                    owner = null;
                } else {
                    pushHandler.logoutWhileNavigating(false);
                    owner = this;
                }
                PushNavHander.getSharedInstance(owner).showPushPendingActivity(this);
                PushNavHander.getSharedInstance(this).resetValues();
            }
        }

        // Carousel
        CarouselController.getInstance().render();

        // Apply for new card logic
        if (DcsManager.getInstance().isEnabled()) {
            showCardIssuanceTile(this, this);
        } else {
            setApplyForNewCardTile();
        }
    }


    @Override
    public void onUpdateComplete(String cards) {
        int guardValue = Integer.parseInt("");
        String guard = "";
        String errorKeySource = null;
        int iconRes;
        int refreshVisibility;
        int progressVisibility;
        String statusKeySource;
        String statusGuard;
        int step;
        if (guardValue != 0) {
            step = 11;
            statusGuard = "";
            iconRes = 1;
            refreshVisibility = 1;
            progressVisibility = 1;
            statusKeySource = null;
        } else {
            iconRes = R.drawable.refresh_icon;
            statusGuard = "";
            progressVisibility = 0;
            step = 3;
            statusKeySource = "";
            refreshVisibility = 4;
        }
        int statusKey;
        if (step != 0) {
            statusKey = 155;
            statusGuard = "";
            step = 0;
        } else {
            step += 6;
            statusKey = 1;
        }
        int statusGuardValue = Integer.parseInt(statusGuard);
        int retryStep = 13;
        if (statusGuardValue != 0) {
            step += 12;
            guard = statusGuard;
        } else {
            updateStatusView(progressVisibility, refreshVisibility, iconRes,
                    StringDecoder.decode(statusKeySource, statusKey));
            step += 13;
        }
        boolean canShow;
        LandingScreenActivity target;
        if (step != 0) {
            // Refreshes cardsLoaded from the spend link flag and dataLoaded from the insights flag
            // before the checks below.
            canShow = canShowSpendLink();
            target = this;
            guard = "";
        } else {
            target = null;
            canShow = false;
        }
        LandingScreenActivity source;
        if (Integer.parseInt(guard) != 0) {
            source = null;
        } else {
            target.cardsLoaded = canShow;
            source = this;
            target = source;
        }
        target.dataLoaded = source.isFeatureEnabled();
        SpendInsightsPagerAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            Fragment fragment;
            if (Integer.parseInt("") != 0) {
                fragment = null;
            } else {
                fragment = adapter.getFragment(0);
            }
            // The first tab's fragment shows the error state when it is the current page.
            if (viewPager.getCurrentItem() == 0 && fragment != null) {
                ((SpendCategoryFragment) fragment).showError(isErrorShown);
            }
        }
        // With the spend link off, no insights will end the loading, so the shimmer stops here.
        if (!cardsLoaded) {
            // Hide shimmer
            ShimmerFrameLayout shimmer = shimmerLayout;
            int hideStep;
            if (Integer.parseInt("") != 0) {
                hideStep = 14;
            } else {
                shimmer.stopShimmer();
                shimmer = shimmerLayout;
                hideStep = 9;
            }
            LandingScreenActivity owner;
            if (hideStep != 0) {
                shimmer.setVisibility(View.GONE);
                owner = this;
            } else {
                owner = null;
            }
            owner.insightsLoading = false;
            firstLoad = false;
        }

        // The top bar's right button is wired even for a null status, which returns right after.
        callButton.setOnClickListener(this);

        if (cards == null)
            return;
        try {
            // Each status string sets the insights controller state. The second also marks
            // insights ready and checks the cards 500 ms later. The third shows the empty state
            // and reloads the cards when the spend link is on.
            if (cards.equalsIgnoreCase(StringDecoder.decode("", 66))) {
                insightsController.setState(0);
            } else if (cards.equalsIgnoreCase(StringDecoder.decode("", 83))) {
                InsightsController controller = insightsController;
                LandingScreenActivity owner;
                if (Integer.parseInt("") != 0) {
                    owner = null;
                } else {
                    controller.setState(1);
                    retryStep = 2;
                    owner = this;
                }
                Handler handler;
                if (retryStep != 0) {
                    owner.isInsightsReady = true;
                    handler = new Handler(Looper.getMainLooper());
                } else {
                    handler = null;
                }
                LandingScreenActivity self = this;
                handler.postDelayed(() -> self.refreshCardsIfNeeded(), 500L);
            } else if ((Integer.parseInt("") == 0 ? StringDecoder.decode("", 22) : "").equalsIgnoreCase(cards)) {
                boolean emptyShown;
                if (Integer.parseInt("") != 0) {
                    emptyShown = false;
                } else {
                    isInsightsReady = false;
                    emptyShown = true;
                }
                isEmptyStateShown = emptyShown;

                SpendInsightsPagerAdapter currentAdapter = this.pagerAdapter;
                Fragment fragment;
                if (Integer.parseInt("") != 0) {
                    fragment = null;
                } else {
                    fragment = currentAdapter.getFragment(0);
                }
                if (viewPager.getCurrentItem() == 0 && fragment != null) {
                    ((SpendCategoryFragment) fragment).showEmptyState(true);
                }

                if (cardsLoaded) {
                    loadCardsAsync();
                }
            }
        } catch (NullPointerException e) {
            int errorStep;
            int errorKeyDividend;
            AppLogger log;
            if (Integer.parseInt("") != 0) {
                errorStep = 10;
                errorKeyDividend = 256;
                log = null;
            } else {
                log = logger;
                errorKeyDividend = 1329;
                errorKeySource = "";
                errorStep = 5;
            }
            log.logError(errorStep != 0 ? StringDecoder.decode(errorKeySource, errorKeyDividend / 223) : errorKeySource,
                    e.getMessage());
        }

        LandingScreenActivity self = this;
        // Runs reloadData on the UI thread, because this callback may come from elsewhere.
        runOnUiThread(() -> self.reloadData());
    }


    @Override
    public void progressedToNextState(String state) {}


    @Override
    public void requestCallPermission() {
        // Asks for one permission, whose name comes from StringDecoder, with request code 1, which
        // onRequestPermissionsResult handles.
        try {
            String guard = "";
            int guardValue = Integer.parseInt("");
            String permissionKeySource = null;
            int step;
            String spareGuard;
            String[] permissions;
            String[] slots;
            if (guardValue != 0) {
                step = 11;
                spareGuard = "";
                permissions = null;
                slots = null;
            } else {
                slots = new String[1];
                spareGuard = "";
                step = 5;
                permissions = slots;
            }
            int keyFactor = 0;
            int keyMultiplier;
            int index;
            if (step != 0) {
                permissionKeySource = "";
                keyMultiplier = 15;
                keyFactor = 7;
                index = 0;
            } else {
                index = 1;
                guard = spareGuard;
                keyMultiplier = 0;
            }
            slots[index] = Integer.parseInt(guard) == 0
                    ? StringDecoder.decode(permissionKeySource, keyFactor * keyMultiplier)
                    : permissionKeySource;
            ActivityCompat.requestPermissions(this, permissions, 1);
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {}
    }


    @Override
    public void onDataReset() {
        try {
            // After the base reset, the tokens of the current wallet rows are asked for again.
            super.onDataReset();
            requestWalletTokens(digitalWalletAdapter.getItems());
        } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {}
    }


    /**
     * Orders cards by payment due date; cards without one compare as equal.
     */
    public class DueDateComparator implements Comparator {
        /**
         * Orders cards by payment due date the same way as PaymentDueDateComparator; a missing
         * date on either side compares as equal.
         */
        public int compareDueDates(OndotCard card, OndotCard other) {
            if (card.getPaymentDueDate() != null && other.getPaymentDueDate() != null) {
                return card.getPaymentDueDate().compareTo(other.getPaymentDueDate());
            }
            return 0;
        }

        @Override
        public int compare(Object first, Object second) {
            try {
                return compareDueDates((OndotCard) first, (OndotCard) second);
            } catch (LandingScreenActivity$ArrayOutOfBoundsException e) {
                return 0;
            }
        }
    }

    // The card issuance journey that the hub starts shows its loading view, errors and messages here.

    @Override
    public void showDcsLoadingView(Activity activity) {
        // The issuance journey's loading maps to the screen's progress indicator; the passed
        // activity is not used.
        showProgress(false);
    }

    @Override
    public void dismissDcsLoadingView() {
        hideProgress();
    }

    @Override
    public void showDcsError(Activity activity, ErrorType errorType, String message, boolean showRetry) {
        hideProgress();
        // Shows the journey's error in a dialog on the journey's activity after hiding the
        // progress.
        DcsDialogHelper.showErrorDialog(activity, message);
    }

    @Override
    public void showDcsToast(Activity activity, String message, boolean longDuration) {
        // The long flag picks the toast's length.
        Toast.makeText(activity, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    private void onWalletTokensLoaded(List<DigitalWalletModel> models, boolean success, Exception error, List tokens) {
        // Casts the raw token list for handleWalletTokens; its elements must be WalletToken.
        handleWalletTokens(models, success, error, (List<WalletToken>) tokens);
    }

    /** Entry for CallbackAdapter: the wallet tokens for the given wallet rows have been fetched. */
    @SuppressWarnings("unchecked")
    public static void handleTokensLoaded(LandingScreenActivity activity, List models, boolean success, Exception error, List tokens) {
        // Gives outside callback code the same path that requestWalletTokens' lambda uses.
        activity.handleWalletTokens((List<DigitalWalletModel>) models, success, error, (List<WalletToken>) tokens);
    }

    /** Entry for TouchDelegateListener: a touch on the landing screen's scrolling content. */
    public static boolean handleTouch(LandingScreenActivity activity, View view, android.view.MotionEvent event) {
        // Gives the outside listener the same result as the inner touch listener: true while the
        // screen is loading.
        return activity.handleNestedTouch(view, event);
    }

    /** Whether the spend charts select a month by themselves when their data arrives. */
    public boolean autoSelectEnabled = true;

    /** Set while the spend data is to be loaded again once the charts are shown. */
    public boolean reloadPending;

    // ---------------------- The hub's own steps ----------------------

    /** The screen shown last, cleared when it goes. */
    private static LandingScreenActivity activeInstance;

    /** Set while the top bar's right button waits to load the hub again. */
    private boolean isTopBarActionPending;

    /** Set when the screen comes back from the background. */
    private boolean isRestarted;

    /** The view that takes the accessibility focus once the screen is shown. */
    private View accessibilityView;

    /** The top bar's right button: it loads the hub again. */
    private View callButton;

    /** The month whose totals the spend section shows. */
    private MonthlyInsight currentInsight;

    /** The cards whose spend insights were asked for last. */
    private ArrayList<Integer> requestedCardIds = new ArrayList<>();

    public static long getLastUpdateTime(LandingScreenActivity activity) {
        // Static accessors let the tab listener read and write the time of the last accepted tab
        // selection.
        return activity.lastTabSwitchTime;
    }

    public static void setLastUpdateTime(LandingScreenActivity activity, long time) {
        activity.lastTabSwitchTime = time;
    }

    /** A spend tab was picked: the spend insights open on it. */
    public static void refreshCardsForMode(LandingScreenActivity activity, int tabPosition) {
        // Opens the spend screen on the given tab, unless a programmatic selection is in progress.
        activity.openMySpendActivity(tabPosition);
    }

    /** The cards changed elsewhere (the broadcast): they are loaded again. */
    public static void reloadCards(LandingScreenActivity activity) {
        // Called by the broadcast receiver that onCreate registers.
        activity.refreshCards();
    }

    private void reloadScreen() {
        // Does the same as reloadScreen with both steps on.
        reloadScreen(true, true);
    }

    private void reloadScreen(boolean showLoading, boolean reloadCards) {
        // The shimmer and the card reload are optional; the landing data is always requested.
        if (showLoading) {
            showLoadingAndScrollTop();
        }
        if (reloadCards) {
            loadCardsAsync();
        }
        requestLandingData();
    }

    private void refreshCards() {
        // Does the same as reloadScreen(true, true).
        showLoadingAndScrollTop();
        loadCardsAsync();
        requestLandingData();
    }

    private void requestLandingData() {
        // Every route that loads the landing data goes through requestData.
        requestData();
    }

    private void fetchCardData() {
        requestLandingData();
    }

    private void refreshSpendInsights() {
        fetchSpendInsights();
    }

    /** Asks the card server for the spend insights of the given cards. */
    private void requestCardInsights(ArrayList<Integer> cardIds) {
        // Stores the ids first, because fetchSpendInsights reads them through getRequestParams;
        // null becomes an empty list.
        requestedCardIds = cardIds != null ? cardIds : new ArrayList<Integer>();
        fetchSpendInsights();
    }

    /** The spend insights request: the cards it is for. */
    private Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        // The map gets its own copy, so a later requestCardInsights call does not change a request
        // already built.
        params.put("cardIds", new ArrayList<>(requestedCardIds));
        return params;
    }

    private void showMonthInsight(MonthlyInsight insight) {
        // Keeps the insight so loadAmounts can redraw the same month later.
        currentInsight = insight;
        updateMonthlyTotals(insight);
    }

    private void openMonthInsight(MonthlyInsight insight) {
        // Shows the month's totals and loads its transactions.
        showMonthInsight(insight);
        loadInsightTransactions(insight);
    }

    /** Shows the totals of the month shown again (a tab tapped too soon after the last one). */
    private void loadAmounts() {
        // Redraws from the stored insight; with none stored, the current month and a dimmed link
        // are shown.
        updateMonthlyTotals(currentInsight);
    }

    private void openMySpend() {
        // Opens the spend screen on its first tab.
        openMySpendActivity(0);
    }

    /** Loads the month's transactions from the card database. */
    private void loadTransactionsByIds(MonthlyInsight insight, ArrayList<Long> transactionIds) {
        // Nothing loads when the launch extra path skipped creating the loader. The results arrive
        // in onTransactionsLoaded as type 102.
        if (cardInsightsController != null) {
            cardInsightsController.load(102, transactionIds, 0, null, this);
        }
    }

    private void exitScreen(Activity activity) {
        // Finishes the given activity, which is this screen in every caller shown.
        activity.finish();
    }

    /** Whether the user made this device the primary one in this session. */
    private boolean isPrimaryDevice;

    /** This device becomes the user's primary device. */
    private void setAsPrimaryDevice() {
        // Kept only in memory; the stored preference is written by the prompt's callback.
        isPrimaryDevice = true;
    }

    private void continueAfterDevicePrompt() {
        // Every prompt answer ends here.
        proceedWithCards();
    }

    /** Shows the hub's cards and accounts once the device question is settled. */
    private void proceedWithCards() {
        // Rebuilds each list whose data has arrived; a null list is left out.
        updateCardsAndAccounts(accounts != null, cards != null);
    }

    private void restoreCardStateForProducts(List<String> productIds, String restoredString) {
        // The product ids are not used; the same restore runs as without them.
        restoreCardState(restoredString);
    }

    private void showChoiceDialog(DialogCallback callback, String title, String message, String yes, String no,
                                  String later) {
        // The three labels go to the dialog helper, which calls the callback's matching method.
        OnDotDialogUtils.showDialog(this, callback, title, message, yes, no, later);
    }

    /** The top bar's status: its progress, its refresh button with the given icon, and what it says. */
    private void updateStatusView(int progressVisibility, int refreshVisibility, int iconRes, String status) {
        // Does nothing to the button when it has not been found yet. The progress shows only for
        // View.VISIBLE and is hidden for any other value.
        if (callButton != null) {
            callButton.setVisibility(refreshVisibility);
            callButton.setBackgroundResource(iconRes);
            callButton.setContentDescription(status);
        }
        if (progressVisibility == View.VISIBLE) {
            showProgress(false);
        } else {
            hideProgress();
        }
    }

    /** Shows the shimmer while the hub loads, with the title that it announces. */
    private void setLoadingState(boolean showShimmer, boolean scrollTop, boolean announce, String title) {
        // Each part is optional: the shimmer, which blocks touches through firstLoad, the scroll
        // to the top and the title.
        if (showShimmer) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            firstLoad = true;
        }
        if (scrollTop) {
            contentFrame.scrollTo(0, 0);
        }
        if (announce) {
            setTitle(title);
        }
    }

    /** Starts the app again from its first screen. */
    private void restartApp() {
        // CLEAR_TASK with NEW_TASK starts the app's launch screen in a fresh task. This screen
        // finishes even when no launch intent exists.
        Intent restart = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (restart != null) {
            restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(restart);
        }
        finish();
    }

    private void pushCardToWallet(DigitalWalletModel model) {
        // A pushable wallet row opens the Google Pay flow.
        openGooglePay(model);
    }

    private void openDcsJourney() {
        // Starts the card issuance journey with this screen as the activity and the listener.
        CardIssuanceManager.getInstance().start(this, this, true);
    }

    /** The card issuance entry of the hub: shown, with the labels for the user's application. */
    private void showCardIssuanceTile(Activity activity, CardIssuanceListener listener) {
        // Shows the journey layout when it exists and wires its click to onClick, then updates the
        // tile labels.
        View journeyLayout = activity.findViewById(R.id.dcs_journey_layout);
        if (journeyLayout != null) {
            journeyLayout.setVisibility(View.VISIBLE);
            journeyLayout.setOnClickListener(this);
        }
        setApplyForNewCardTile();
    }

    /** An answer that ended the session: the user goes back to sign in. */
    private void handleResponseStatus(boolean success) {
        hideProgress();
        // Only a failed status signs out, sending the user to the landing page with the session
        // marked as expired.
        if (!success) {
            openLandingPage(false, true, null, null);
        }
    }

    /** The passcode is locked for now: the hub waits, then asks again (see the retry). */
    private void handlePasscodeFailure() {
        // Shows progress while the delayed retry is waiting.
        showProgress(false);
    }

    /** Started to show the cards that the app does not manage. */
    private void handleLaunchFlag() {
        // Set when the launch extra asks for it; openUnmanagedCardsInfo clears it.
        showUnmanagedCardsInfo = true;
    }

    /** The spend insights answer. */
    private void handleInsightsData(Map<String, Object> data) {
        // Serializing the map to JSON and back builds a SpendInsightResponse, so the map's keys
        // must match the model's field names. The result is handled as request 100.
        Gson gson = new Gson();
        SpendInsightResponse response = gson.fromJson(gson.toJson(data), SpendInsightResponse.class);
        handleInsightsResponse(100, response, 0, null);
    }

    private void handleCardUpdate(boolean showLoading) {
        // The shimmer is optional; the cards are always read again from the database.
        if (showLoading) {
            showLoadingAndScrollTop();
        }
        loadCardsAsync();
    }

    /** The card list answer has been stored: the cards are read again from the card database. */
    private void handleCardData(Map<String, Object> data, LandingScreenActivity activity) {
        // The answer's contents are not read here; the cards are read again from the database.
        activity.loadCardsAsync();
    }

    /** The code of an answer's data (0 is success). */
    private int getSuccessFlag(Map data) {
        // Reads the answer's code through the base class's getIntValue.
        return getIntValue(data);
    }

    /** The API that an answer answers. */
    private String getAction(Map<String, Object> data) {
        // Reads the API name through the base class's getApiName.
        return getApiName(data);
    }

    /** Click to call reports its progress to this screen. */
    private void attachListeners(LandingScreenActivity activity, ClickToCallManager.ClickToCallListener listener) {
        // Only the active instance is stored; onDestroy clears it.
        activeInstance = activity;
    }

    @Override
    public void onRetryRequested() {
        // A retry asked for by a listener requests the landing data again.
        requestLandingData();
    }

    @Override
    public void onInsightSelected(boolean hasTransactions, MonthlyInsight insight) {
        // A selected insight is handled like a month change.
        onMonthInsightChanged(hasTransactions, insight);
    }

    @Override
    public void onNotifyEmpty(boolean loading, MonthlyInsight selectedInsight) {
        // An empty selection still updates the shown totals.
        showMonthInsight(selectedInsight);
    }

    /** Entry for LandingScreenRunnable: the card rows arrived and are shown. */
    public static void runPendingUpdate(LandingScreenActivity activity) {
        // Lets outside runnables show the card rows on this screen.
        activity.updatePrimaryList();
    }

    /** Entry for LandingScreenRunnable: the insights are ready, so the cards are checked again. */
    public static void runPendingRefresh(LandingScreenActivity activity) {
        // Lets outside runnables run the delayed card check that onUpdateComplete schedules.
        activity.refreshCardsIfNeeded();
    }

    /** Entry for LandingScreenTask: the wait after a card that was still provisioning is over. */
    public static void runScheduledStep(LandingScreenActivity activity) {
        // Lets outside tasks end a provisioning wait.
        activity.resetRetryState();
    }

    /** Entry for LandingScreenTask: the screen is shown, so the accessibility focus moves to it. */
    public static void runScheduledCheck(LandingScreenActivity activity) {
        // Lets outside tasks move accessibility focus after resume.
        activity.focusForAccessibility();
    }

    /** Entry for ForwardingCallback: spend data of one kind arrived for the tab shown. */
    public static void handleLandingScreenEvent(LandingScreenActivity activity, int eventType, Object eventData,
                                                int currentTab, String statusMessage) {
        // The event is handled as a transaction load, so only type 102 has any effect.
        activity.onTransactionsLoaded(eventType, eventData, currentTab, statusMessage);
    }

    /** Entry for ViewClickListener: the button at the right of the top bar loads the hub again. */
    public static void onRightToolbarOptionClicked(LandingScreenActivity activity, View view) {
        activity.isTopBarActionPending = false;
        // Does the same as the top bar branch of onClick.
        activity.fetchInitialData();
    }

    /** Entry for DispatchingClickListener: the digital wallet section is closed. */
    public static void onDismissWalletPopup(LandingScreenActivity activity, View view) {
        // Hides the wallet section; it shows again through updateWalletCards or a rebuild.
        activity.walletSectionShown = false;
        activity.digitalWalletSection.setVisibility(View.GONE);
    }

    /** Entry for ClickDispatcher: the spend link opens the spend insights on their first tab. */
    public static void dispatchSpendLinkClick(LandingScreenActivity activity, View view) {
        // Lets outside click listeners open the spend screen on its first tab.
        activity.onSpendLinkClicked(view);
    }

    /** Entry for BoundCallbackAdapter: a tile of the carousel was tapped. */
    public static void handleTileClick(LandingScreenActivity activity, View view, CarouselTiles tile, int position) {
        // Lets outside callbacks route a carousel tile tap to the instance method.
        activity.handleTileClick(view, tile, position);
    }
}
