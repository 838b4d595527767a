/*
 * An Android screen that shows a user's card spending across three pager tabs and keeps the
 * header, card picker and tab fragments in step. The fragments register listeners through the
 * setters, and registering the card-insights listener starts the chain. That chain queries the
 * cards content provider, builds the header and card list, runs SpendInsightsLoader (type 100)
 * and, unless a month filter was passed, asks the server for fresh insights. When the insights
 * arrive they are stored, the starting tab and card are applied, and the tab listeners are told.
 * Later month picks start per-type loads through InsightsLoaderCallbacks, whose results return to
 * onTransactionsLoaded and go to the listener of the tab that is current. The shared state is
 * selectedCard, currentTab, cards, perCardInsights and aggregatedInsights, and updateEmptyState
 * uses them to block a switch to tabs 1 and 2 that have no data.
 */
package com.beltera.mcs.spendinsights.view;

import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.CardListAdapter;
import com.beltera.mcs.spendinsights.adapter.SpendInsightsPagerAdapter;
import com.beltera.mcs.spendinsights.controller.ClusterSession;
import com.beltera.mcs.spendinsights.controller.InsightsFetcher;
import com.beltera.mcs.spendinsights.controller.InsightsLoaderCallbacks;
import com.beltera.mcs.spendinsights.database.LocationClusterTask;
import com.beltera.mcs.spendinsights.database.SpendInsightsLoader;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightListener;
import com.beltera.mcs.spendinsights.interfaces.InsightSelectionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendActionListener;
import com.beltera.mcs.spendinsights.interfaces.OnClusterListener;
import com.beltera.mcs.spendinsights.interfaces.OnRefreshListener;
import com.beltera.mcs.spendinsights.interfaces.OnTransactionsListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.CentroidRequestRoot;
import com.beltera.mcs.spendinsights.model.LocationCluster;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.SpendInsightResponse;
import com.beltera.mcs.spendinsights.model.SpendInsightsResponseDataList;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.spendinsights.utils.CardsProjection;
import com.beltera.mcs.utils.MaskUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptManager;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An activity that displays information related to user's spend habits.
 */

@SuppressWarnings("FieldCanBeLocal")
public class MySpendActivity extends BaseActivity implements
        View.OnClickListener, CardListAdapter.CardClickListener,
        TabLayout.OnTabSelectedListener,
        InsightsActionListener, InsightActionListener,
        SpendCardListener, SpendInsightsListener,
        ViewPager.OnPageChangeListener, View.OnTouchListener,
        InsightSelectionListener, InsightListener, SpendActionListener {
    /**
     * Read from the intent in both onCreate and initViews, and the initViews value wins;
     * hideShimmer clears it once the insights load or an error arrives.
     */
    protected boolean shimmerVisible = false;
    /**
     * Card id of the synthetic all-cards entry. It is set as the header tag and compared against
     * card ids when choosing a currency symbol and when checking for empty tabs.
     */
    private String allCardsId = StringDecoder.decode("", 1435);
    /**
     * Index of the visible tab (0 to 2). onTabSelected, onPageSelected, onTouch, onCardSelected
     * and applyTabSelection write it, and onTransactionsLoaded uses it to decide which listener
     * gets a result.
     */
    private int currentTab = 0;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private LinearLayout spentOnCardLayout;
    private LinearLayout outerClickLayout;
    private TextView allCardsText;
    private TextView dateText;
    private TextView totalSpendText;
    /**
     * Both stay null until handleInsightsResponse fills them from the first element of the
     * loader's response; updateEmptyState treats null as having no data.
     */
    private List<PerCardInsight> perCardInsights;
    private AggregatedInsights aggregatedInsights;
    /**
     * Starts as an empty list and is replaced by the provider result. With several cards,
     * updateCardHeader inserts the aggregate entry at index 0 of this same list object.
     */
    private List<OndotCard> cards = new ArrayList<>();
    /**
     * Tab requested by the launching intent. Only 1 or 2 make handleInsightsResponse switch tabs;
     * any other value starts on tab 0.
     */
    private int pendingTab = 0;
    /**
     * When true, loadCardsFromProvider does not send the server insights request, so only locally
     * stored insights are shown.
     */
    private boolean monthFilterEnabled = false;

    private MySpendViewPager viewPager;
    private ShimmerFrameLayout shimmerView;
    private ScrollView shimmerScroll;
    private OndotCard selectedCard;
    /**
     * Keyed by tab index joined with a filter tag (see cacheTransactions); it is created in
     * initViews and again lazily if still null.
     */
    private Map<String, List<OndotTransaction>> transactionCache;
    protected String preselectedCardId;
    /**
     * Kept so showEmptyPopup can tell whether a popup is already showing and avoid opening a
     * second one.
     */
    private AlertDialog emptyDialog;
    private boolean cardPreselected = false;
    private SpendInsightsPagerAdapter pagerAdapter;
    private CardListAdapter cardsAdapter;
    private InsightsLoaderCallbacks insightsController;
    private TrendGraphData trendGraphData;
    /**
     * Told by notifyTabListeners for tab 0, tab 1 and tab 2 respectively, or all three when the
     * index is -1.
     */
    private InsightsUpdateListener cardInsightsListener;
    private InsightsUpdateListener monthInsightsListener;
    private InsightsUpdateListener transactionInsightsListener;
    /**
     * Receive transaction lists for insight types 101 (tab 0), 104 (tab 1) and 105 (tab 2), each
     * only while its tab is current.
     */
    private OnTransactionsListener firstTabListener;
    private OnTransactionsListener thirdTabListener;
    private OnTransactionsListener secondTabListener;
    /**
     * Receives location clusters (type 106) whatever tab is current.
     */
    private OnClusterListener clusterListener;
    private OnRefreshListener refreshListener;

    /**
     * Registering the tab-0 listener is what starts card loading: in this activity
     * loadCardsFromProvider is called only from here. The fragment must therefore register after
     * initViews has found the views, or the header update works on missing views.
     */
    public void setCardInsightsListener(InsightsUpdateListener listener) {
        try {
            this.cardInsightsListener = listener;
            loadCardsFromProvider();
        } catch (NullPointerException ignored) {
        }
    }

    public void setMonthInsightsListener(InsightsUpdateListener listener) {
        try {
            this.monthInsightsListener = listener;
        } catch (NullPointerException ignored) {
        }
    }

    public void setTransactionInsightsListener(InsightsUpdateListener listener) {
        try {
            this.transactionInsightsListener = listener;
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * The listener set here is overwritten by setTransactionListener, which wraps its argument and
     * stores it through this same setter.
     */
    public void setFirstTabListener(OnTransactionsListener listener) {
        try {
            this.firstTabListener = listener;
        } catch (NullPointerException ignored) {
        }
    }

    public void setSecondTabListener(OnTransactionsListener listener) {
        try {
            this.secondTabListener = listener;
        } catch (NullPointerException ignored) {
        }
    }

    public void setThirdTabListener(OnTransactionsListener listener) {
        try {
            this.thirdTabListener = listener;
        } catch (NullPointerException ignored) {
        }
    }

    public void setClusterListener(OnClusterListener listener) {
        try {
            this.clusterListener = listener;
        } catch (NullPointerException ignored) {
        }
    }

    public void setRefreshListener(OnRefreshListener listener) {
        try {
            this.refreshListener = listener;
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        insightsController = new InsightsLoaderCallbacks();
        insightsController.start(101, MySpendActivity.this, MySpendActivity.this);
        insightsController.start(104, MySpendActivity.this, MySpendActivity.this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            pendingTab = getIntent().getExtras().getInt(StringDecoder.decode("", 83));
            monthFilterEnabled = getIntent().getExtras().getBoolean(StringDecoder.decode("", 297));
            shimmerVisible = getIntent().getExtras().getBoolean(StringDecoder.decode("", 4));
        }
    }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // Asks the base activity to schedule its focus handling 1500 ms after resume; any
            // NullPointerException on the way is ignored.
            super.scheduleFocus(1500L);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.decode(3599, ""));
        // getSystemService can return null; requireNonNull turns that into an immediate
        // NullPointerException instead of a failure inside inflate.
        Objects.requireNonNull(inflater);
        setContentLayout(inflater.inflate(R.layout.activity_myspend, null));
        setSpendTitle();
        transactionCache = new HashMap<>();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // cardPreselected and preselectedCardId are used later by selectInitialCard and
            // showCardSummary to lock the header to one card.
            cardPreselected = getIntent().getExtras().getBoolean(StringLookup.decode(301, ""));
            preselectedCardId =
                    getIntent().getExtras().getString(StringLookup.decode(2385, ""));
        }
        viewPager = findViewById(R.id.myspend_viewpager);
        pagerAdapter = new SpendInsightsPagerAdapter(MySpendActivity.this, trendGraphData,
                this, this, MySpendActivity.this, false,
                getIntent().getStringExtra(StringLookup.decode(1683, "")));
        pagerAdapter.setCardPreselected(cardPreselected);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(getColor(R.color.color_hyperlinks_text));
        recyclerView = findViewById(R.id.recyclerview_cards);
        spentOnCardLayout = findViewById(R.id.ll_spent_on_card);
        outerClickLayout = findViewById(R.id.ll_outer_click);
        outerClickLayout.setOnClickListener(this);
        allCardsText = findViewById(R.id.txt_all_cards);
        // The header tag holds the id of the card shown. onCardSelected compares against it to
        // skip reapplying the same card.
        allCardsText.setTag(allCardsId);
        allCardsText.setOnClickListener(this);
        dateText = findViewById(R.id.txt_date);
        totalSpendText = findViewById(R.id.total_spend_lb);
        shimmerView = findViewById(R.id.shimmer_view_container);
        shimmerScroll = findViewById(R.id.shimmer_scroll);
        // Both shimmer views start hidden and are shown again only when the extra asks for it.
        shimmerView.setVisibility(View.GONE);
        shimmerScroll.setVisibility(View.GONE);
        if (getIntent() != null && getIntent().getExtras() != null) {
            shimmerVisible = getIntent().getExtras().getBoolean(StringLookup.decode(190, ""));
        }
        if (shimmerVisible) {
            showShimmer();
        }
        // A null insight makes the header show the current calendar month and year until real data
        // arrives.
        showMonthInsight(null);
        setupTabLayout();
        setupRecyclerView();
        // Added after setupTabLayout, so the tab listener is in place only once the tab views,
        // tags and touch listeners exist.
        tabLayout.addOnTabSelectedListener(this);
        AppRatingPromptManager.getInstance(this).trackEvent(AppRatingPromptEvent.SPEND_INSIGHTS_OPENED, true);
    }

    /**
     * Nothing to refresh here; data reloads come through onUpdateComplete and the loader callbacks
     * instead.
     */
    @Override
    public void refreshData() {
    }

    /**
     * The animation is started before the views become visible, so the placeholder never appears
     * frozen.
     */
    private void showShimmer() {
        shimmerView.startShimmer();
        shimmerScroll.setVisibility(View.VISIBLE);
        shimmerView.setVisibility(View.VISIBLE);
    }

    private void hideShimmer() {
        // Clearing the flag as well as the views keeps shimmerVisible in step with what is
        // actually on screen.
        shimmerVisible = false;
        shimmerView.stopShimmer();
        shimmerView.setVisibility(View.GONE);
        shimmerScroll.setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        // The application context is used for the layout manager and adapter. Clicks on list items
        // come back through onCardSelected because this activity is passed as the listener.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        cardsAdapter = new CardListAdapter(getApplicationContext(), this);
        recyclerView.setAdapter(cardsAdapter);
    }

    private void setupWhereTab() {
        // Child 0 of the TabLayout is its tab strip and child 2 of the strip is the third tab's
        // view. Tag 2 is what onTouch reads back as the tab index, and the touch listener lets
        // updateEmptyState block the switch.
        View whereTab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2);
        whereTab.setTag(2);
        whereTab.setContentDescription(
                getString(R.string.tab_spend_where_content_desc));
        whereTab.setOnTouchListener(this);
    }

    private void showCardSummary() {
        // When the intent preselected a card and selectInitialCard found it, the header loses its
        // drop-down drawable, is disabled and the card is applied as if it had been tapped.
        // Otherwise the header is only made visible.
        if (cardPreselected && selectedCard != null) {
            allCardsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            allCardsText.setEnabled(false);
            onCardSelected(selectedCard);
        }
        allCardsText.setVisibility(View.VISIBLE);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void updateCardHeader(List<OndotCard> cards) {
        // Called before initViews has run, allCardsText is null and nothing happens.
        if (allCardsText == null) {
            return;
        }
        if (cards != null && !cards.isEmpty()) {
            // A single card needs no picker: the header shows its masked ending, is disabled and
            // that card becomes the selection.
            if (cards.size() == 1) {
                allCardsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                String icon = SpendInsightUtils.getMaskedCardEnding(cards.get(0).getCrdNo(), this);
                icon = icon.replace("", "");
                // Spaces are removed from the masked ending so the header shows it as one run of
                // characters.
                icon = icon.replace(" ", "");
                allCardsText.setText(icon);
                // Tagging with the card id lets onCardSelected recognise this card as already
                // shown.
                allCardsText.setTag(cards.get(0).getcardId());
                allCardsText.setEnabled(false);
                selectedCard = cards.get(0);
            } else {
                // The aggregate entry takes the first card's currency symbol; the sums below add
                // amounts without converting between currencies.
                final String currencySymbol = cards.get(0).getCurrencySymbol();
                allCardsText.setEnabled(true);
                OndotCard ondotCard = new OndotCard();
                ondotCard.setCardNumber(StringLookup.decode(39, ""));
                ondotCard.setCurrencySymbol(currencySymbol);
                double monthlySpend = 0.0;
                double monthlyRecurring = 0.0;
                double monthlyDeposit = 0.0;
                // Each card's monthly figures are summed as doubles. For example, two cards with
                // monthly spend 120.5 and 79.5 give an aggregate monthly spend of 200.0; recurring
                // and deposit totals are summed the same way.
                for (OndotCard cardI : cards) {
                    monthlySpend = monthlySpend + (double) cardI.getMonthlySpend();
                    monthlyRecurring = monthlyRecurring + (double) cardI.getMonthlyRecurring();
                    monthlyDeposit = monthlyDeposit + (double) cardI.getMonthlyDeposit();
                }
                ondotCard.setMonthlySpend(monthlySpend);
                ondotCard.setMonthlyRecurring(monthlyRecurring);
                ondotCard.setMonthlyDeposit(monthlyDeposit);
                // Inserted at index 0, so the list in this.cards (the same object the caller
                // passes in) grows by one. Afterwards cards.get(0) is the aggregate entry, which
                // getSelectedCurrencySymbol relies on.
                cards.add(0, ondotCard);
                ondotCard.setcardId(allCardsId);
                // Only the multi-card case fills the card list adapter; with one card the picker
                // list stays empty.
                cardsAdapter.addCards(cards);
                selectedCard = ondotCard;
            }
            // Spoken description: a fixed prefix plus the header text with the masked part
            // replaced by its spoken form.
            allCardsText.setContentDescription(
                    StringLookup.decode(2, "") +
                            allCardsText
                                    .getText()
                                    .toString()
                                    .replace(
                                            "",
                                            getString(
                                                    R.string.card_number_masked_accessibility) +
                                                    StringLookup.decode(
                                                            3 * 23, "")));
        } else {
            // With no cards the header is hidden completely.
            allCardsText.setVisibility(View.GONE);
        }
    }

    /** A spend tab: told when the transactions of a month (of the selected card) have loaded. */
    public interface SpendActivityListener {
        void onTransactionsLoaded(List<OndotTransaction> transactions, int month, String cardId);
    }

    /** The spend trend tab's transaction listener. */
    public interface TransactionsListener extends SpendActivityListener {
    }

    /** The current tab's transactions go to the listener, for the current month and selected card. */
    public void setTransactionListener(SpendActivityListener listener) {
        // Wraps the given listener as the tab-0 transaction listener, so it hears type 101 loads
        // made while tab 0 is current. The loader's responseCode and message are dropped; the
        // month is the current calendar month (1 to 12) and the card id is preselectedCardId,
        // which may be null.
        setFirstTabListener((transactions, responseCode, message) ->
                listener.onTransactionsLoaded(transactions, getCurrentMonthNumber(), preselectedCardId));
    }

    public void addTransactionsListener(TransactionsListener listener) {
        // Same wrapping for the tab-1 listener, so this listener hears type 104 loads while tab 1
        // is current.
        setSecondTabListener((transactions, responseCode, message) ->
                listener.onTransactionsLoaded(transactions, getCurrentMonthNumber(), preselectedCardId));
    }

    public void addCardInsightsListener(InsightsUpdateListener listener) {
        // Delegates to setCardInsightsListener, so it also starts the card load.
        setCardInsightsListener(listener);
    }

    /**
     * notifyTabListeners only calls onInsightsUpdated. An implementer that overrides a method
     * higher in the chain stops the forwarding there unless it calls the default itself, and
     * onInsightsLoaded at the end of the chain does nothing.
     */
    public interface InsightsUpdateListener {
        /** The screens implement one of these names; each hands on to the next. */
        default void onInsightsUpdated(
                boolean allCards, OndotCard card, List<OndotCard> cards,
                List<PerCardInsight> perCardInsights,
                AggregatedInsights aggregatedInsights) {
            onCardsLoaded(allCards, card, cards, perCardInsights, aggregatedInsights);
        }

        default void onCardsLoaded(boolean allCards, OndotCard card, List<OndotCard> cards,
                                   List<PerCardInsight> perCardInsights, AggregatedInsights aggregatedInsights) {
            onInsightsLoaded(allCards, card, cards, perCardInsights, aggregatedInsights);
        }

        default void onInsightsLoaded(boolean allCards, OndotCard card, List<OndotCard> cards,
                                      List<PerCardInsight> perCardInsights, AggregatedInsights aggregatedInsights) {
        }
    }

    private int getCurrentMonthNumber() {
        try {
            // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. For example, March reads as
            // 2 and is returned as 3. The value 0 is returned only if an exception is swallowed.
            int month = Calendar.getInstance().get(Calendar.MONTH);
            return month + 1;
        } catch (NullPointerException ignored) {
        }
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // Hands the new configuration to the base activity's layout update; a
            // NullPointerException during that is ignored.
            updateLayout();
        } catch (NullPointerException ignored) {
        }
    }

    private List<OndotCard> readCards(Context ctx, Cursor cursor) {
        // Reads every row into a card and closes the cursor afterwards. A null or closed cursor
        // gives an empty list. A caught NullPointerException gives null, which
        // loadCardsFromProvider treats the same as no cards.
        try {
            if (cursor != null && !cursor.isClosed()) {
                List<OndotCard> cardList = new ArrayList<>();
                while (!cursor.isClosed() && cursor.moveToNext()) {
                    cardList.add(cardFromCursor(cursor, ctx));
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return cardList;
            } else {
                return Collections.emptyList();
            }
        } catch (NullPointerException ignored) {
        }
        return null;
    }

    public static OndotCard cardFromCursor(Cursor cursor, Context ctx) {
        // Columns are looked up by name for each row, so the order of the projection does not
        // matter, but every name read here must be part of it.
        final int indexOfColumn = cursor.getColumnIndex(StringDecoder.decode("", 1961));
        final String accountId = cursor.getString(indexOfColumn);
        final String cardNumber = cursor
                .getString(cursor.getColumnIndex(StringDecoder.decode("", 4)));
        final String cardHeldBy = cursor
                .getString(cursor.getColumnIndex(StringDecoder.decode("", 142)));
        final String cardType = cursor
                .getString(cursor.getColumnIndex(StringDecoder.decode("", 23)));
        final String cardOnValue = cursor
                .getString(cursor.getColumnIndex(StringDecoder.decode("", 481)));
        final String passedOn = cardOnValue.equalsIgnoreCase("") ?
                StringDecoder.decode("", 123) :
                StringDecoder.decode("", 3);
        final String cardGroupId = cursor
                .getString(cursor.getColumnIndex(StringDecoder.decode("", 1665)));
        final String countryCode = cursor.getString(
                cursor.getColumnIndex(StringDecoder.decode("", -105)));
        final double monthlySpend = cursor.getDouble(
                cursor.getColumnIndex(StringDecoder.decode("", -50)));
        final double monthlyRecurring = cursor.getDouble(
                cursor.getColumnIndex(StringDecoder.decode("", 525)));
        final double monthlyDeposit = cursor
                .getDouble(cursor.getColumnIndex(StringDecoder.decode("", 126)));
        // The currency symbol is not stored in the row; it is derived from the card's country code
        // and card group.
        final String currencySymbol = OnDotAppUtils
                .getCurrencySymbol(ctx, countryCode, cardGroupId);
        final String homeCountryId = cursor
                .getString(cursor.getColumnIndex(StringDecoder.decode("", 189)));
        final int cardStatus = cursor
                .getInt(cursor.getColumnIndex(StringDecoder.decode("", 1131)));
        OndotCard ondotCard = new OndotCard();
        // init runs before the setters so that its defaults do not overwrite the values copied
        // from the cursor.
        ondotCard.init();
        ondotCard.setcardId(accountId);
        ondotCard.setCardNumber(cardNumber);
        ondotCard.setcardType(cardType);
        ondotCard.setcardUserName(cardHeldBy);
        ondotCard.setIsCardOn(passedOn);
        ondotCard.setOperationalStatus(cardStatus);
        ondotCard.setCurrencySymbol(currencySymbol);
        ondotCard.setCardGroupId(cardGroupId);
        ondotCard.setMonthlySpend(monthlySpend);
        ondotCard.setMonthlyRecurring(monthlyRecurring);
        ondotCard.setMonthlyDeposit(monthlyDeposit);
        ondotCard.setHomeCountryId(homeCountryId);
        return ondotCard;
    }

    private void loadCardsFromProvider() {
        // The URI is the provider's content URI followed by a looked-up segment and the number 4.
        // ContentResolver.query is synchronous, so the read runs on the calling thread.
        final ContentResolver cr = getContentResolver();
        final StringBuilder sb = new StringBuilder();
        sb.append(CardsProvider.contentUri);
        sb.append(StringLookup.decode(1 + 83, ""));
        sb.append(4);
        final String contentUri = sb.toString();
        Cursor cursor = cr.query(
                Uri.parse(contentUri),
                CardsProjection.getColumns(),
                null, null, null);
        if (cursor != null) {
            List<OndotCard> cards = readCards(MySpendActivity.this, cursor);
            // When the provider returns no cards, this.cards keeps its previous value (an empty
            // list at first) and the header is left untouched.
            if (cards != null && !cards.isEmpty()) {
                this.cards = cards;
                updateCardHeader(cards);
            }
        }
        // The stored insights load whether or not cards were found. The server request below
        // updates the store later, and onUpdateComplete then runs this task again.
        runInsightsTask();
        if (!monthFilterEnabled) {
            ArrayList<Integer> resIds = new ArrayList<>();
            if (this.cards != null && !this.cards.isEmpty()) {
                // Each card id is converted to an int for the request. When there are several
                // cards, this.cards already holds the aggregate entry from updateCardHeader, so
                // its id is converted too.
                for (OndotCard card : this.cards) {
                    resIds.add(SpendInsightUtils.parseIntOrMinusOne(card.getcardId()));
                }
                requestSpendInsights(resIds);
            }
        }
    }

    private void runInsightsTask() {
        // Loader type 100 runs on the shared thread pool, and its result is routed to
        // handleInsightsResponse through the lambda, which holds a reference to this activity.
        new SpendInsightsLoader(
                100,
                (insightType, data, responseCode, message) -> handleInsightsResponse(insightType, data, responseCode, message)
        ).executeOnExecutor(
                OnDotAsyncTask.THREAD_POOL_EXECUTOR, MySpendActivity.this);
    }

    private void handleInsightsResponse(int insightType, Object data, int responseCode, String message) {
        // Only type 100 is handled here. Both insight sets come from the first element of the
        // response list; if the list is missing or empty, the previously stored insights are kept.
        if (100 == insightType) {
            SpendInsightResponse insightResponse = (SpendInsightResponse) data;
            if (insightResponse != null) {
                List<SpendInsightsResponseDataList> header = insightResponse.getResponseDataList();
                if (header != null && !header.isEmpty()) {
                    SpendInsightsResponseDataList aggregated = header.get(0);
                    this.perCardInsights = aggregated.getPerCardInsights();
                    this.aggregatedInsights = header.get(0)
                            .getAggregatedInsights();
                }
            }
            // With no pending tab the screen stays on tab 0: its label is bolded, the preselected
            // card is chosen, the current tab's listener gets the data and the header is locked if
            // needed. For tab 1 or 2, currentTab is set first because updateEmptyState inside
            // applyTabSelection reads it, and selectInitialCard is not called on that path.
            if (pendingTab != 1 && pendingTab != 2) {
                setTabTextStyle(0, R.style.text_my_spend_medium_bold);
                selectInitialCard();
                notifyTabListeners(currentTab);
                showCardSummary();
            } else {
                this.currentTab = pendingTab;
                applyTabSelection();
            }
            // The shimmer is hidden on both paths, including when the response was null.
            hideShimmer();
        }
    }

    private void handleLoadedCluster(LocationCluster cluster) {
        // The cluster is stored in the ClusterSession singleton and given back the requests cached
        // by requestCentroids. It then goes out as type 106, with the session's id and name passed
        // in the responseCode and message positions.
        ClusterSession.getInstance().setCluster(cluster);
        cluster.setCentroidRequestList(ClusterSession.getInstance().getRequests());
        onTransactionsLoaded(
                106,
                cluster,
                ClusterSession.getInstance().getId(),
                ClusterSession.getInstance().getName()
        );
    }

    private void requestCentroids(int requestCode, List<CentroidRequest> requests) {
        String accountId;
        // The account id is null when no card is selected, and the null is cached and reported as
        // is.
        if (selectedCard == null) {
            accountId = null;
        } else {
            accountId = selectedCard.getcardId();
        }
        // The requests are cached first so that handleLoadedCluster can attach them to the cluster
        // once the server answers.
        ClusterSession.getInstance()
                .cacheRequest(requestCode, accountId, requests);
        InsightsFetcher requester =
                new InsightsFetcher(MySpendActivity.this,
                        this);
        Map<String, Object> urlParams = new HashMap<>();
        if (requests != null && !requests.isEmpty()) {
            // Serialising to JSON and parsing back turns the request root into plain maps and
            // lists. One entry of that map is then sent as a URL parameter of the summary request.
            String centroidRequestString = new Gson()
                    .toJson(buildCentroidRequestRoot(requests), CentroidRequestRoot.class);
            Map<String, Object> centroidRequestMap = new Gson()
                    .fromJson(centroidRequestString,
                            new TypeToken<HashMap<String, Object>>() {
                            }.getType()
                    );
            if (centroidRequestMap != null && !centroidRequestMap.isEmpty()) {
                urlParams.put(
                        StringLookup.decode(153, ""),
                        centroidRequestMap.get(StringLookup.decode(-14, "")));
                requester.fetchSummary(urlParams);
            } else {
                // When the request list or the converted map is empty, no call is made; the cached
                // cluster is delivered at once as type 106 with the request code and account id.
                onTransactionsLoaded(
                        106,
                        ClusterSession.getInstance().getCluster(), requestCode, accountId);
            }
        } else {
            onTransactionsLoaded(
                    106,
                    ClusterSession.getInstance().getCluster(), requestCode, accountId);
        }
    }

    private CentroidRequestRoot buildCentroidRequestRoot(List<CentroidRequest> requests) {
        // Wraps the request list in the root object that Gson serialises above.
        try {
            CentroidRequestRoot centroidRequestRoot = new CentroidRequestRoot();
            centroidRequestRoot.setCentroidRequest(requests);
            return centroidRequestRoot;
        } catch (NullPointerException ignored) {
        }
        return null;
    }

    @Override
    public void onData(Map<String, Object> parsedData) {

        // Server responses arrive here. Without a body or response data it returns early and does
        // not reach super.onData.
        if (null == parsedData) {
            return;
        }
        Map<String, Object> responseData = getResponseData(parsedData);
        if (responseData == null) {
            return;
        }
        int dataSetId = getStatusCode(responseData);
        String requestId = getRequestType(parsedData);
        // For one request type, a LocationClusterTask is started from the parsed data and the
        // session's cached requests, and its result goes to handleLoadedCluster. For another, with
        // a non-zero status, the registered refresh listener is told.
        if (StringDecoder.decode("", 9).equals(requestId)) {
            new LocationClusterTask(
                    ClusterSession.getInstance().getRequests(),
                    parsedData,
                    cluster -> {
                        handleLoadedCluster(cluster);
                    }
            ).execute();
        } else if (StringDecoder.decode("", 2).equals(requestId) && dataSetId != 0) {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
        // The base activity also receives every response that got this far.
        super.onData(parsedData);
    }

    @Override
    public void onDestroy() {
        // After the base teardown, pending tasks are cancelled and loader ids 101, 104, 105 and
        // 106 are stopped. Any exception is logged, not rethrown, so teardown finishes.
        super.onDestroy();
        try {
            insightsController.cancelTasks();
            insightsController.stop(101, MySpendActivity.this);
            insightsController.stop(104, MySpendActivity.this);
            insightsController.stop(105, MySpendActivity.this);
            insightsController.stop(106, MySpendActivity.this);
        } catch (Exception e) {
            logger.logError(StringLookup.decode(7 * 15, ""), e.getMessage());
        }
    }

    private String getSelectedCurrencySymbol() {
        // Cases: for the aggregate entry, the first card's symbol is used (with several cards that
        // is the aggregate, which copied it); for a specific card, its own symbol; with no
        // selection, the first card's symbol, or the dollar string when there are no cards. The
        // default currency survives only when the aggregate is selected and the card list is
        // empty.
        String currencySymbol = getString(R.string.default_currency);
        if (selectedCard != null) {
            if (allCardsId.equalsIgnoreCase(selectedCard.getcardId())) {
                if (cards != null && !cards.isEmpty()) {
                    currencySymbol = cards.get(0).getCurrencySymbol();
                }
            } else {
                currencySymbol = selectedCard.getCurrencySymbol();
            }
        } else {
            if (cards != null && !cards.isEmpty()) {
                currencySymbol = cards.get(0).getCurrencySymbol();
            } else {
                currencySymbol = getString(R.string.dollar);
            }
        }
        return currencySymbol;
    }

    @Override
    public void onMonthSelected(boolean isSelected, MonthlyInsight insight) {
        // On tab 0 a month pick loads type 101 transactions when isSelected is true and otherwise
        // clears the tab. On other tabs only the header changes.
        if (currentTab == 0) {
            updateMonthAndLoad(
                    101, isSelected, insight);
        } else {
            showMonthInsight(insight);
        }
    }

    @Override
    public void onMonthClicked(boolean isSelected, MonthlyInsight insight) {
        try {
            // Only a selection on tab 2 loads type 105 transactions; every other click just
            // updates the header.
            if (isSelected && currentTab == 2) {
                updateMonthAndLoad(105, true, insight);
            } else {
                showMonthInsight(insight);
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onWhenMonthSelected(boolean isSelected, MonthlyInsight insight) {
        try {
            // The header follows every pick, but the trend transactions (type 104) load only when
            // the month is selected while tab 1 is current.
            showMonthInsight(insight);
            if (isSelected && currentTab == 1) {
                loadTrendInsight(insight);
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onCentroidsLoaded(boolean success, List<CentroidRequest> requests, int requestCode) {
        try {
            // Centroid results are acted on only if they succeeded and tab 2 is still current;
            // anything else is dropped.
            if (success && currentTab == 2) {
                requestCentroids(requestCode, requests);
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onMerchantTypeSelected(MerchantTypeInsight insight) {
    }

    /** The trend graph's month pick: handled as a pick on the "when" tab. */
    @Override
    public void onInsightSelected(boolean hasTransactions, MonthlyInsight insight) {
        onWhenMonthSelected(hasTransactions, insight);
    }

    /** The first tab's month has loaded (or is loading): the header shows that month's spend. */
    @Override
    public void onNotifyEmpty(boolean loading, MonthlyInsight selectedInsight) {
        if (!loading && selectedInsight != null) {
            showMonthInsight(selectedInsight);
        }
    }

    /** Asks the server for the spend insights of the given cards; the answer is saved, then read (onUpdateComplete). */
    private void requestSpendInsights(ArrayList<Integer> cardIds) {
        // The ids come from loadCardsFromProvider. The request's reply arrives through onData and
        // onUpdateComplete, not through a return value.
        Map<String, Object> params = new HashMap<>();
        params.put("cardReferenceIds", cardIds);
        new InsightsFetcher(MySpendActivity.this, this).fetchInsights(null, params);
    }

    /** Keeps the month's insight in the shared month cache (month number and year), for the tabs to reuse. */
    private void prefetchTransactions(MonthlyInsight insight, List<Long> transactionIds) {
        // The transaction ids only decide whether to cache; they are not stored.
        if (insight == null || transactionIds == null || transactionIds.isEmpty()) {
            return;
        }
        // The cache is a static map on InsightsLoaderCallbacks shared by all users of that class.
        // It is created here on first use.
        Map<String, MonthlyInsight> cache = InsightsLoaderCallbacks.getInsightsCache();
        if (cache == null) {
            cache = new HashMap<>();
            InsightsLoaderCallbacks.setInsightsCache(cache);
        }
        // The key is the month number's digits followed by the year's digits, so month 3 of year y
        // is stored under "3" followed by y.
        cache.put(String.valueOf(insight.getMonthNumber()) + insight.getYear(), insight);
    }

    private void updateMonthAndLoad(int insightType, boolean forceRefresh, MonthlyInsight insight) {
        // The header is updated first. A null insight then throws inside the try, so the header is
        // changed but nothing loads.
        try {
            showMonthInsight(insight);
            if (forceRefresh) {
                loadMonthlyTransactions(insight, insightType);
            } else {
                // Without a forced refresh, the tab gets an empty result at once: null data
                // becomes an empty list in onTransactionsLoaded. The month number goes in the
                // responseCode position and the card id (empty when none is selected) in the
                // message position.
                int monthNumber = insight.getMonthNumber();
                onTransactionsLoaded(
                        insightType, null, monthNumber,
                        selectedCard == null ? "" : selectedCard.getcardId());
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onTransactionsLoaded(
            int insightType, Object data, int responseCode, String message) {
        // A result is handed on only when its type matches the tab that is current now. For
        // example, a type 104 list that arrives after the user moved back to tab 0 is dropped.
        // Null data becomes an empty list so listeners never receive null.
        if (insightType == 101 && currentTab == 0) {
            List transactions = new ArrayList<>();
            if (null != data) {
                transactions = (List) data;
            }
            if (firstTabListener != null) {
                firstTabListener.onTransactions(transactions, responseCode, message);
            }
        } else if (insightType == 104 && currentTab == 1) {
            List transactions = new ArrayList<>();
            if (null != data) {
                transactions = (List) data;
            }
            if (secondTabListener != null) {
                secondTabListener.onTransactions(transactions, responseCode, message);
            }
        } else if (insightType == 105 && currentTab == 2) {
            List transactions = new ArrayList<>();
            if (null != data) {
                transactions = (List) data;
            }
            if (thirdTabListener != null) {
                thirdTabListener.onTransactions(transactions, responseCode, message);
            }
        } else if (insightType == 106) {
            LocationCluster cluster = null;
            if (null != data) {
                cluster = (LocationCluster) data;
            }
            if (clusterListener != null) {
                clusterListener.onClusterLoaded(cluster, responseCode, message);
            }
        }
    }

    private void loadMonthlyTransactions(MonthlyInsight insight, Integer insightType) {
        // Ids are gathered from the month's merchant-type insights, not from the month's own
        // insight. For example, two merchant types holding ids [1, 2] and [3] give [1, 2, 3]. Null
        // merchant entries are skipped.
        if (insight != null && insight.getInsights() != null) {
            ArrayList<Long> transactionIds = new ArrayList<>();
            if (insight.getMerchantTypeInsights() != null && !insight.getMerchantTypeInsights().isEmpty()) {
                for (MerchantTypeInsight merchantTypeInsight : insight.getMerchantTypeInsights()) {
                    if (merchantTypeInsight != null && merchantTypeInsight.getInsights() != null) {
                        transactionIds.addAll(merchantTypeInsight.getInsights().getTransactionIds());
                    }
                }
            }
            final String cardRefId = selectedCard == null ? null : selectedCard.getcardId();
            // An empty id list still starts the load, so the tab gets an empty result; only a
            // non-empty list is also put in the month cache.
            if (transactionIds.isEmpty()) {
                insightsController.load(insightType.intValue(), transactionIds,
                        insight.getMonthNumber(), null, this);
                return;
            }
            insightsController.load(insightType.intValue(), transactionIds,
                    insight.getMonthNumber(), null, this);
            prefetchTransactions(insight, transactionIds);
        }
    }

    public void loadTrendInsight(MonthlyInsight insight) {
        // Used for tab 1, with the month's own transaction ids under loader type 104. The month is
        // cached only when the ids are present and the transaction count is non-zero; otherwise
        // the load still runs so the tab is cleared.
        if (insight != null && insight.getInsights() != null) {
            final String cardRefId = selectedCard == null ? null : selectedCard.getcardId();
            List<Long> transactionIds = insight.getInsights().getTransactionIds();
            if (transactionIds != null && insight.getInsights().getNumberOfTransactions() != 0) {
                insightsController.load(104, insight.getInsights().getTransactionIds(),
                        insight.getMonthNumber(), null, this);
                prefetchTransactions(insight, insight.getInsights().getTransactionIds());
            } else {
                insightsController.load(104, insight.getInsights().getTransactionIds(),
                        insight.getMonthNumber(), null, this);
            }
        }
    }

    private void setTabTextStyle(int position, int style) {
        // Each tab view is a LinearLayout whose child at index 1 is its label. The bounds check on
        // the tab strip keeps an out-of-range position from being looked up.
        final int tabTextIndex = 1;
        if (tabLayout != null && tabLayout.getChildCount() > 0
                && tabLayout.getChildAt(0) != null
                && ((ViewGroup) tabLayout.getChildAt(0)).getChildCount() > position
        ) {
            TextViewCompat.setTextAppearance(
                    (TextView) ((LinearLayout) ((ViewGroup) tabLayout.getChildAt(0))
                            .getChildAt(position)).getChildAt(tabTextIndex), style);
        }
    }

    private void notifyTabListeners(Integer tabIndex) {
        // The all-cards view is assumed when no card is selected or the selected card's number
        // equals a fixed constant.
        final boolean defaultCardView = selectedCard == null
                || StringLookup.decode(75, "")
                .equalsIgnoreCase(selectedCard.getCrdNo());
        // Index -1 notifies all three tab listeners; 0, 1 and 2 notify only the matching one.
        // Other values notify none.
        if (cardInsightsListener != null
                && (tabIndex == 0 || tabIndex == -1)) {
            cardInsightsListener.onInsightsUpdated(
                    defaultCardView, selectedCard, cards, perCardInsights, aggregatedInsights);
        }
        if (monthInsightsListener != null
                && (tabIndex == 1 || tabIndex == -1)) {
            monthInsightsListener.onInsightsUpdated(
                    defaultCardView, selectedCard, cards, perCardInsights, aggregatedInsights);
        }
        if (transactionInsightsListener != null
                && (tabIndex == 2 || tabIndex == -1)) {
            transactionInsightsListener.onInsightsUpdated(
                    defaultCardView, selectedCard, cards, perCardInsights, aggregatedInsights);
        }
    }

    @Override
    public void onCardSelected(OndotCard card) {
        if (card == null) {
            return;
        }
        currentTab = tabLayout.getSelectedTabPosition();
        if (updateEmptyState(card)) {
            return;
        }
        // The picker closes before the same-card check below, so picking the card already shown
        // just closes the list. selectedCard is still reassigned in that case.
        recyclerView.setVisibility(View.GONE);
        outerClickLayout.setVisibility(View.GONE);
        selectedCard = card;
        // The number is cut to its last six characters before masking, which keeps the header text
        // short.
        String cardNumber = SpendInsightUtils.truncateToLastSix(card.getCrdNo());
        cardNumber = SpendInsightUtils.getMaskedCardEnding(cardNumber, this).replace("", "");
        if (cardNumber.contains("")) {
            cardNumber = cardNumber.replace(" ", "");
        }
        if (allCardsText.getTag().toString().equalsIgnoreCase(card.getcardId())) {
            return;
        }
        // Listeners hear the new card before the header text and tag change.
        notifyTabListeners(currentTab);
        allCardsText.setText(cardNumber);
        // One fixed masked value gets a fixed spoken label; any other value is spelled digit by
        // digit between a prefix and suffix.
        if (cardNumber.equalsIgnoreCase(StringDecoder.decode("", 2915))) {
            allCardsText.setContentDescription(StringDecoder.decode("", 3 * 49));
        } else {
            StringBuilder description = new StringBuilder();
            description.append(StringDecoder.decode("", 55 + 85));
            description.append(getString(R.string.card_number_masked_accessibility));
            description.append(StringDecoder.decode("", 157));
            description.append(MaskUtils.spellDigits(cardNumber).replace("", ""));
            allCardsText.setContentDescription(
                    description.append(StringDecoder.decode("", 136)).toString());
        }
        // The tag is updated last; it is what the early return above compares on the next pick.
        allCardsText.setTag(card.getcardId());
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.txt_all_cards) {
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    outerClickLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.sendAccessibilityEvent(
                            AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    OnDotAppUtils.focusForAccessibility(this, recyclerView);
                    recyclerView.sendAccessibilityEvent(
                            AccessibilityEvent.TYPE_VIEW_SELECTED);
                    outerClickLayout.setVisibility(View.VISIBLE);
                }
            } else if (view.getId() == R.id.ll_outer_click) {
                recyclerView.setVisibility(View.GONE);
                outerClickLayout.setVisibility(View.GONE);
            }
        } catch (NullPointerException ignored) {
        }
    }

    private void selectInitialCard() {
        // The first card whose id matches ignoring case becomes the selection. With no match, the
        // earlier selection stays, for example the aggregate set by updateCardHeader.
        if (cardPreselected && preselectedCardId != null) {
            for (OndotCard ondotCard : cards) {
                if (ondotCard
                        .getcardId()
                        .equalsIgnoreCase(preselectedCardId)
                ) {
                    this.selectedCard = ondotCard;
                    return;
                }
            }
        }
    }

    private void setSpendTitle() {
        setupTitleBar(true, true, false, getString(R.string.spend_insights_title));
    }

    private void setupTabLayout() {
        // Each tab gets a TextView showing the tab's own text; only the first is bold at start.
        // These views hold the tabs' labels, which setTabTextStyle restyles later.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView tabCustom = new TextView(this);
                tab.setCustomView(tabCustom);
                tabCustom.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabCustom.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabCustom.setText(tab.getText());
                if (i == 0) {
                    tabCustom.setTypeface(null, Typeface.BOLD);
                }
            }
        }
        // Linking to the ViewPager makes tab taps and swipes move together; this activity also
        // hears page changes through onPageSelected.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(MySpendActivity.this);
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0).setContentDescription(
                getString(R.string.tab_spend_what_content_desc));
        // Tag 1 is the index onTouch reads back. The first tab gets no touch listener, so
        // switching to tab 0 is never blocked.
        View whenTab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1);
        whenTab.setTag(1);
        whenTab.setContentDescription(
                getString(R.string.tab_spend_when_content_desc));
        whenTab.setOnTouchListener(this);
        setupWhereTab();
        // A limit equal to the page count keeps every page alive, so each fragment stays
        // registered as a listener while another tab is shown.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    private void applyTabSelection() {
        // For tab 1 or 2 the pager moves only when that tab has data for the selected card.
        // Otherwise updateEmptyState has already shown the popup, and the screen falls back to tab
        // 0, notifying tab 0's listener.
        if (pendingTab == 1) {
            if (!updateEmptyState(selectedCard)) {
                setTabTextStyle(1, R.style.text_my_spend_medium_bold);
                viewPager.setCurrentItem(1);
                currentTab = 1;
            } else {
                currentTab = 0;
                notifyTabListeners(0);
                setTabTextStyle(0, R.style.text_my_spend_medium_bold);
            }
        } else if (pendingTab == 2) {
            if (!updateEmptyState(selectedCard)) {
                setTabTextStyle(2, R.style.text_my_spend_medium_bold);
                viewPager.setCurrentItem(2);
                currentTab = 2;
            } else {
                notifyTabListeners(0);
                setTabTextStyle(0, R.style.text_my_spend_medium_bold);
                currentTab = 0;
            }
        }
    }

    public void cacheTransactions(
            int tabIndex, String filterTag, List<OndotTransaction> transactions) {
        if (transactionCache == null) {
            transactionCache = new HashMap<>();
        }
        // The key joins the tab index and tag as text. For example, tab 2 with tag "food" is
        // stored under "2food", and a null tag gives "2null". A later call with the same pair
        // replaces the list.
        transactionCache.put(tabIndex + filterTag, transactions);
    }

    public List<OndotTransaction> getCachedTransactions(
            int tabIndex, String filterTag) {
        // Returns null when nothing was cached under that tab and tag.
        List<OndotTransaction> transactions = null;
        if (transactionCache != null) {
            transactions = transactionCache.get(tabIndex + filterTag);
        }
        return transactions;
    }

    private void showMonthInsight(MonthlyInsight insight) {
        // The "spent on card" row is hidden first and comes back only when the insight's month
        // number equals the current calendar month; the year is not compared.
        spentOnCardLayout.setVisibility(View.GONE);
        int currentMonth = getCurrentMonthNumber();
        if (insight != null) {
            if (insight.getInsights() != null) {
                // The total is formatted with the currency of the current selection, and its
                // colour is set from the amount.
                String totalSpend = OnDotAppUtils.formatAmount(this,
                        (double) insight.getInsights().getTotalSpend(), getSelectedCurrencySymbol());
                totalSpendText.setText(SpendInsightUtils.toSpannableString(totalSpend));
                SpendInsightUtils.applyAmountColor(totalSpendText,
                        insight.getInsights().getTotalSpend(), R.color.color_app_text);
            }
            dateText.setText(getString(R.string.selected_date, insight.getMonth(), insight.getYear()));
            if (insight.getMonthNumber() == currentMonth) {
                spentOnCardLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Without an insight, the header shows the current month's name and year.
            String monthName = SpendInsightUtils.getMonthName(currentMonth);
            dateText.setText(getString(R.string.selected_date, monthName,
                    Calendar.getInstance().get(Calendar.YEAR)));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The header follows the newly shown page's selected month, whichever of the three
        // fragment types it is. It stays unchanged when that page has no selection.
        currentTab = position;
        if (pagerAdapter.getItem(position) instanceof SpendCategoryFragment) {
            if (((SpendCategoryFragment) pagerAdapter.getItem(position)).getSelectedInsight() != null) {
                showMonthInsight(((SpendCategoryFragment) pagerAdapter.getItem(position)).getSelectedInsight());
            }
        } else if (pagerAdapter.getItem(position) instanceof SpendTrendFragment) {
            if (((SpendTrendFragment) pagerAdapter.getItem(position)).getSelectedInsight() != null) {
                showMonthInsight(((SpendTrendFragment) pagerAdapter.getItem(position)).getSelectedInsight());
            }
        } else if (pagerAdapter.getItem(position) instanceof SpendInsightsFragment &&
                ((SpendInsightsFragment)
                        pagerAdapter.getItem(position)).getSelectedMonthInsight() != null) {
            showMonthInsight(((SpendInsightsFragment) pagerAdapter.getItem(position)).getSelectedMonthInsight());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static void dismissDialog(View v) {
        // The popup's dialog is stored in the OK button's tag by showEmptyPopup. A static method
        // reference is enough because the dialog comes from the view.
        try {
            ((AlertDialog) v.getTag()).dismiss();
        } catch (NullPointerException ignored) {
        }
    }

    private void showEmptyPopup(int currentTab) {
        // Tab 2 shows the "where" logo and text, and tab 1 the "when" logo and text. Any other tab
        // hides the "where" logo and keeps the layout's default text.
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(MySpendActivity.this, R.style.CustomAlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_dialog_spendactivity, null);
        TextView text = (TextView) dialogView.findViewById(R.id.trend_dialog_detail);
        if (currentTab == 2) {
            dialogView.findViewById(R.id.empty_popup_logo_when)
                    .setVisibility(View.GONE);
            dialogView.findViewById(R.id.empty_popup_logo_where)
                    .setVisibility(View.VISIBLE);
            text.setText(getString(R.string.no_transaction_for_any_month_location_cluster));
        } else if (currentTab == 1) {
            dialogView.findViewById(R.id.empty_popup_logo_where)
                    .setVisibility(View.GONE);
            dialogView.findViewById(R.id.empty_popup_logo_when)
                    .setVisibility(View.VISIBLE);
            text.setText(getString(R.string.no_transaction_for_any_month_when_cluster));
        } else {
            dialogView.findViewById(R.id.empty_popup_logo_where)
                    .setVisibility(View.GONE);
        }
        dialogBuilder.setView(dialogView);
        dialogView.setTag(currentTab);
        // The view is built before this check, but if a popup is already showing, no second dialog
        // is created.
        if (emptyDialog != null && emptyDialog.isShowing()) {
            return;
        }
        emptyDialog = dialogBuilder.create();
        final TextView okButton = (TextView) dialogView.findViewById(R.id.trend_dialog_ok);
        okButton.setTag(emptyDialog);
        okButton.setOnClickListener(MySpendActivity::dismissDialog);
        // Only the OK button closes it, and it is not shown while the activity is finishing.
        emptyDialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            emptyDialog.show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On touch-down, the tab's tag (1 or 2) becomes currentTab before the check. Returning
        // true consumes the touch, so the tab does not switch when it has no data.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            currentTab = (Integer) v.getTag();
            return updateEmptyState(selectedCard);
        } else {
            return false;
        }
    }

    /**
     * Shows the empty-state popup and returns true when the card has no insights for the current tab.
     */
    private boolean updateEmptyState(OndotCard card) {
        // On tab 1, the aggregate card counts as empty when its month insight is the default
        // value, or when there is a single monthly insight for another month. For example, one
        // insight for month 4 while the calendar month is 5 counts as empty, as do no insights at
        // all. A specific card counts as empty when its month insight is the default or its entry
        // has no monthly insights.
        try {
            if (card != null) {
                if (currentTab == 1) {
                    boolean emptyState;
                    if (card.getcardId().equals(allCardsId)) {
                        emptyState = SpendInsightUtils.getAggregatedMonthInsight(aggregatedInsights).isDefaultValue();
                        if (aggregatedInsights != null && aggregatedInsights
                                .getMonthlyInsights() != null && !aggregatedInsights
                                .getMonthlyInsights()
                                .isEmpty()) {
                            if (aggregatedInsights.getMonthlyInsights().size() == 1
                                    && aggregatedInsights
                                    .getMonthlyInsights().get(0).getMonthNumber()
                                    != Calendar.getInstance().get(Calendar.MONTH) + 1) {
                                emptyState = true;
                            }
                        } else {
                            emptyState = true;
                        }
                    } else if (perCardInsights != null && !perCardInsights.isEmpty()) {
                        emptyState = SpendInsightUtils.getCardMonthInsight(Integer
                                                .parseInt(card.getcardId()),
                                        perCardInsights)
                                .isDefaultValue();
                        for (PerCardInsight pci : perCardInsights) {
                            if (pci.getCardReferenceId() == Integer.parseInt(card.getcardId())
                                    && (pci.getMonthlyInsights() == null
                                    || pci.getMonthlyInsights().isEmpty())) {
                                emptyState = true;
                            }
                        }
                    } else {
                        emptyState = true;
                    }
                    if (emptyState) {
                        showEmptyPopup(1);
                        recyclerView.setVisibility(View.GONE);
                        outerClickLayout.setVisibility(View.GONE);
                        return true;
                    }
                }
                else if (currentTab == 2) {
                    // On tab 2, the aggregate needs at least one monthly insight, and a specific
                    // card needs its own entry with monthly insights. If the card has several
                    // entries, the last one decides; with no entry it counts as empty.
                    boolean emptyState;
                    if (card.getcardId().equals(allCardsId)) {
                        emptyState = aggregatedInsights == null ||
                                aggregatedInsights.getMonthlyInsights() == null ||
                                aggregatedInsights.getMonthlyInsights().isEmpty();
                    } else if (perCardInsights == null || perCardInsights.isEmpty()) {
                        emptyState = true;
                    } else {
                        emptyState = true;
                        for (PerCardInsight pci :
                                perCardInsights) {
                            if (pci != null && pci.getCardReferenceId()
                                    == Integer.valueOf(card.getcardId()).intValue()) {
                                if (pci.getMonthlyInsights() == null ||
                                        pci.getMonthlyInsights().isEmpty()) {
                                    emptyState = true;
                                } else {
                                    emptyState = false;
                                }
                            }
                        }
                    }
                    if (emptyState) {
                        showEmptyPopup(2);
                        recyclerView.setVisibility(View.GONE);
                        outerClickLayout.setVisibility(View.GONE);
                        return true;
                    }
                }
                // Tab 0 never counts as empty for a non-null card. A null card always counts as
                // empty and shows the popup for the current tab.
                return false;
            }
            showEmptyPopup(currentTab);
            recyclerView.setVisibility(View.GONE);
            outerClickLayout.setVisibility(View.GONE);
            return true;
        } catch (NullPointerException ignored) {
        }
        return false;
    }

    @Override
    public void onError() {
        try {
            // After the base error handling, the shimmer is removed so the placeholder does not
            // keep running.
            super.onError();
            hideShimmer();
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onUpdateComplete(String requestId) {
        // Loading state is cleared through the base activity. For one request id, the stored
        // insights are loaded again so the freshly saved server data is shown.
        updateLoadingState(0, 8, 0, null);
        if (StringLookup.decode(31 * 59, "").equalsIgnoreCase(requestId)) {
            runInsightsTask();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The picker is closed, the label is bolded and only the newly selected tab's listener
        // gets the current insights.
        currentTab = tab.getPosition();
        recyclerView.setVisibility(View.GONE);
        setTabTextStyle(tab.getPosition(), R.style.text_my_spend_medium_bold);
        notifyTabListeners(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            // The unselected tab's label goes back to the regular style, matching the bold style
            // set on selection.
            setTabTextStyle(tab.getPosition(), R.style.text_my_spend_medium);
        } catch (NullPointerException ignored) { }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /** A location cluster computed off screen reaches the activity through this. */
    public static void handleLoadedCluster(MySpendActivity activity, LocationCluster cluster) {
        activity.handleLoadedCluster(cluster);
    }

    /** Set while the spend data is to be loaded again once the charts are shown. */
    public boolean reloadPending;

    /** The tap on the dimmed area behind the card list: it is taken so that it reaches nothing below. */
    public static void handleViewClick(android.view.View view) {
    }
}
