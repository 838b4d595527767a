/*
 * Shows a monthly spend bar chart above an expandable list of transactions grouped by month, and
 * keeps the chart, the list and an outer selection listener pointing at the same month. onAttach
 * registers the fragment with its host activity, then onCreateView binds views, creates an empty
 * adapter and configures the chart builder without data. Each onInsightsLoaded call builds trend
 * data for either all cards or one card, draws it, selects a month and rebuilds the list groups
 * from cached or placeholder rows. onTransactionsLoaded fills the selected month's group, while
 * bar taps and group clicks route through selectedInsight and the inherited transactionIds list.
 */
package com.beltera.mcs.spendinsights.view;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ondot.graph.myspend.charts.BarChart;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.MySpendTransactionAdapter;
import com.beltera.mcs.spendinsights.interfaces.CardInsightsListener;
import com.beltera.mcs.spendinsights.interfaces.InsightSelectionListener;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.spendinsights.utils.TrendGraphBuilder;

import androidx.core.content.ContextCompat;
import shared.SpendSelectionState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpendTrendFragment extends SpendExpandableListFragment implements InsightSelectionListener {

    private BarChart barChart;
    private TextView latestTransactionHeaderLabel;
    private TextView noTransactionLabel;
    private TextView noLatestTransactionLabel;
    private LinearLayout dimView;
    private ShimmerFrameLayout shimmerView;
    private TrendGraphBuilder chartBuilder;
    private View negativeSpendInfoView;
    private NegativeSpendManager negativeSpendManager;

    /**
     * Set by configure and replaced on every insight load; its month list feeds both the chart and
     * the list groups.
     */
    private TrendGraphData trendData;
    /**
     * Outer listener that selections are forwarded to; may stay null, and every forwarding path
     * checks for that.
     */
    private InsightSelectionListener listener;

    /**
     * Passed to the chart builder as its highlight switch; nothing in this class changes it from
     * true.
     */
    private boolean showGraph = true;
    /**
     * Month currently highlighted; onTransactionsLoaded ignores any response whose month differs
     * from it.
     */
    private MonthlyInsight selectedInsight;
    /**
     * When true the transaction list is hidden and groups are never expanded, matching the
     * landing-screen layout.
     */
    private boolean standalone = false;

    private String currencySymbol;
    /**
     * Cache key for transaction lookups: the card's id in single-card mode, a decoded constant in
     * aggregated mode; null until the first load.
     */
    private String cardId;
    /**
     * Copied from the host's reloadPending in onAttach; the next insight load shows the shimmer
     * and clears it.
     */
    private boolean pendingReload = false;

    /**
     * Must run after bindViews so barChart is set; the builder starts with no data and this
     * fragment as the bar-tap listener, and renderInsights supplies the data later.
     */
    private void buildChart() {
        try {
            chartBuilder = new TrendGraphBuilder(getActivity())
                    .setChart(barChart)
                    .setGraphData(null)
                    .setListener(this)
                    .setCurrencyCode(currencySymbol)
                    .setPositiveHighlight(ContextCompat.getColor(requireActivity(), R.color.color_trend_graph_secondary),
                            ContextCompat.getColor(requireActivity(), R.color.color_trend_graph_primary))
                    .setNegativeHighlight(ContextCompat.getColor(requireActivity(), R.color.color_neg_trend_graph_secondary),
                            ContextCompat.getColor(requireActivity(), R.color.color_neg_trend_graph_primary))
                    .setXAxisMinimum(ContextCompat.getColor(requireActivity(), R.color.color_primary_button_background))
                    .setXAxisMaximum(ContextCompat.getColor(requireActivity(), R.color.color_primary_button_text))
                    .setXAxisGranularityCount(ContextCompat.getColor(requireActivity(), R.color.color_primary_button_background))
                    .setXAxisLabelCount(ContextCompat.getColor(requireActivity(), R.color.color_proceed_button_background))
                    .setXAxisSpacing(ContextCompat.getColor(requireActivity(), R.color.color_primary_button_text))
                    .setHighlightEnabled(this.showGraph)
                    .configureChart();
        } catch (NullPointerException e) {
            /**
             * No Action Pending
             */
        }

    }

    /**
     * Returns false when the fragment is detached, because instanceof on a null activity is false.
     */
    private boolean isInLandingScreen() {
        try {
            return getActivity() instanceof LandingScreenActivity;
        } catch (NullPointerException ex) {
            return false;
        }
    }

    /**
     * Fluent setup to call before the view is created, since bindViews reads standalone; trendData
     * set here is replaced when insights load.
     */
    public SpendTrendFragment configure(TrendGraphData graphData, InsightSelectionListener selectionListener, boolean standalone) {
        this.trendData = graphData;
        this.listener = selectionListener;
        this.standalone = standalone;
        return this;
    }

    /**
     * Called by the chart builder when a bar is tapped. The header label is updated first. When a
     * transaction flag is reported, notifyListener recomputes it from the cache instead of passing
     * it through.
     */
    @Override
    public void onInsightSelected(boolean hasTransaction, MonthlyInsight insight) {

        selectedInsight = insight;
        updateLatestHeader(selectedInsight);

        if (listener != null) {
            if (!hasTransaction)
                listener.onInsightSelected(false, insight);
            else notifyListener(insight);

        }

        highlightHeaderForMonth(selectedInsight);
        expandMatchingGroup(insight);

    }

    /**
     * cardId can still be null here if no insights have loaded yet.
     */
    private void updateNegativeSpend(MonthlyInsight insight){
        negativeSpendManager.update(getContext(), NegativeSpendManager.SpendType.TREND,insight, cardId);
    }

    /**
     * Example: if today is month 5 of year Y, an insight for month 5 of Y passes the first test
     * and gets the latest label. Month 4 of Y fails both tests (4 < 5, and Y is not greater than
     * Y) and gets the plain label. A null insight also gets the plain label.
     */
    private void updateLatestHeader(MonthlyInsight insight) {
        // Calendar.MONTH is zero-based, so one is added to compare with the 1–12 month numbers
        // used by the insights.
        int presentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        if (insight != null && insight.getMonthNumber() >= presentMonth && insight.getYear() >= currentYear) {
            latestTransactionHeaderLabel.setText(getResources().getString(R.string.latest_transactions));
        } else if (insight != null && insight.getMonthNumber() < presentMonth && insight.getYear() > currentYear) {
            latestTransactionHeaderLabel.setText(getResources().getString(R.string.latest_transactions));
        } else {
            latestTransactionHeaderLabel.setText(getResources().getString(R.string.transactions));
        }

        // Runs on every label update, so the negative-spend panel follows each selection change.
        updateNegativeSpend(insight);
    }

    /**
     * Matches on month number only, so headers for the same month in different years all match and
     * the last one in HashMap order wins; a null insight throws here.
     */
    private void highlightHeaderForMonth(MonthlyInsight insight) {
        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : adapter.getTransactionsByHeader().entrySet())
            if (entry.getKey().getMonth() == insight.getMonthNumber()) {
                storeTransactionIds(entry.getKey());
            }
    }

    /**
     * listView must be assigned before setupAdapter, which attaches the adapter to it.
     */
    private void bindViews(View view) {
        barChart = view.findViewById(R.id.bar_chart);
        noLatestTransactionLabel = view.findViewById(R.id.no_latest_transaction_lb);
        noTransactionLabel = view.findViewById(R.id.no_transaction_error_lb);
        listView = view.findViewById(R.id.category_transaction_list);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        this.dimView = view.findViewById(R.id.ll_alpha_dim_view);
        this.shimmerView = view.findViewById(R.id.shimmer_view_spend_trend);
        RelativeLayout transactionListContainer = view.findViewById(R.id.fragment_trend_rlyt_list_container);
        latestTransactionHeaderLabel = view.findViewById(R.id.latest_transaction_header_lb);
        // Keeps the list from resizing the window; its height is set separately through
        // updateListHeight.
        listView.setScrollContainer(false);
        setupAdapter();
        registerListeners();

        // With the list hidden the graph gets 240dp; otherwise it gets 305dp, leaving room for the
        // list header. The dp values are converted to pixels for the current display density.
        if (isInLandingScreen() || standalone) {
            transactionListContainer.setVisibility(View.GONE);
            view.findViewById(R.id.latest_transaction_header_lb).setVisibility(View.GONE);
            ViewGroup.LayoutParams graphParams = ((RelativeLayout) view.findViewById(R.id.graph_container)).getLayoutParams();
            graphParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    240.0F,
                    getResources().getDisplayMetrics()
            );

        } else {
            transactionListContainer.setVisibility(View.VISIBLE);
            view.findViewById(R.id.latest_transaction_header_lb).setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams graphParams = ((RelativeLayout) view.findViewById(R.id.graph_container)).getLayoutParams();
            graphParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    305.0F,
                    getResources().getDisplayMetrics()
            );

        }

        negativeSpendInfoView = view.findViewById(R.id.id_negative_spend_when_info);
        // Created last; updateLatestHeader uses this manager, so no selection may be handled
        // before bindViews has run.
        negativeSpendManager = new NegativeSpendManager(negativeSpendInfoView);


    }

    /**
     * The catch covers calls made before the views are bound, when shimmerView is still null.
     */
    private void hideShimmer() {
        try {
            this.shimmerView.startShimmer();
            this.shimmerView.setVisibility(View.GONE);

        } catch (NullPointerException e) {
            // No Pending Action
        }
    }


    public MonthlyInsight getSelectedInsight() {
        return selectedInsight;
    }

    /**
     * Returns null when nothing is cached for the month, when the host is not MySpendActivity, or
     * when the lookup throws a NullPointerException.
     */
    private List<OndotTransaction> loadTransactionsFor(MonthlyInsight insight) {
        try {
            return fetchTransactions(insight, cardId);
        } catch (NullPointerException ex) {
            return null;
        }
    }

    /**
     * Null or empty month lists are ignored, leaving the previous chart in place. A default-value
     * first entry means there is no real data, so the dim overlay and the no-transaction message
     * are shown over the chart.
     */
    private void renderInsights(TrendGraphData graphData) {

        if (graphData != null && graphData.getMonthlyInsights() != null && !graphData.getMonthlyInsights().isEmpty()) {

            if (graphData.getMonthlyInsights().get(0).isDefaultValue()) {
                this.dimView.setVisibility(View.VISIBLE);
                this.noTransactionLabel.setVisibility(View.VISIBLE);
                showNoTransactionMessage();
            } else {
                noTransactionLabel.setVisibility(View.GONE);
                this.dimView.setVisibility(View.GONE);
            }

            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            // chartBuilder is null if buildChart failed; the resulting exception is absorbed by
            // onInsightsLoaded's handler.
            this.chartBuilder.setGraphData(graphData)
                    .setCurrencyCode(this.currencySymbol)
                    .configureXAxis()
                    .configureYAxis()
                    .buildChartData();
            this.selectedInsight = null;
            // Matches by month number only, and the last match wins. Example: data for months 1–6
            // with today in month 8 matches nothing, so the last entry, month 6, is chosen below.
            for (MonthlyInsight insight : graphData.getMonthlyInsights()) {

                if (insight.getMonthNumber() == currentMonth) {
                    this.selectedInsight = insight;
                }
            }

            if (this.selectedInsight == null) {
                this.selectedInsight = graphData.getMonthlyInsights().get(graphData.getMonthlyInsights().size() - 1);
            }
            updateLatestHeader(this.selectedInsight);
            this.chartBuilder.highlightMonth(this.selectedInsight.getMonth());

            // The accessibility text wraps the month and year in decoded fragments; a fixed
            // decoded text is used when either is missing.
            if (this.selectedInsight.getMonth() != null && this.selectedInsight.getYear() > 0) {
                barChart.setContentDescription(new StringBuilder().append(IntKeyXorDecoder.decode(4, ""))
                        .append(selectedInsight.getMonth()).append(" ")
                        .append(selectedInsight.getYear()).append(IntKeyXorDecoder.decode(82, "")).toString());
            } else {
                barChart.setContentDescription(IntKeyXorDecoder.decode(115, ""));
            }

        }
    }

    /**
     * In aggregated mode the currency comes from the first card, and the data is built from the
     * combined insights. In single-card mode the card id goes through parseIntOrMinusOne. If
     * neither branch runs, the previous trendData is reused. A NullPointerException anywhere
     * aborts the rest silently, so the shimmer may stay visible.
     */
    @Override
    public void onInsightsLoaded(boolean aggregated, OndotCard ondotCard,
                                 List<OndotCard> cards, List<PerCardInsight> insights,
                                 AggregatedInsights aggregatedInsights) {

        try {
            if (pendingReload) {
                pendingReload = false;
                showShimmer();
            }

            if (aggregated) {
                if (cards != null && !cards.isEmpty()) {
                    currencySymbol = cards.get(0).getCurrencySymbol();
                }
                cardId = IntKeyXorDecoder.decode(-21, "");
                this.trendData = SpendInsightUtils.buildTrendGraphData(aggregatedInsights);
                renderInsights(this.trendData);

            } else if (ondotCard != null) {
                cardId = ondotCard.getcardId();
                currencySymbol = ondotCard.getCurrencySymbol();
                this.trendData = SpendInsightUtils.buildCardTrendGraphData(
                        SpendInsightUtils.parseIntOrMinusOne(
                                ondotCard.getcardId()), insights);
                renderInsights(this.trendData);
            }

            // pendingReload was cleared above, so this call always receives false.
            this.adapter.setData(buildHeaderMap(ondotCard, this.trendData.getMonthlyInsights()), pendingReload);
            // Collapses every group by index so no month stays expanded after the groups are
            // rebuilt.
            for (int i = 0; i < adapter.getTransactionsByHeader().entrySet().size(); i++) {

                this.listView.collapseGroup(i);
            }

            updateListHeight();
            hideShimmer();
        } catch (NullPointerException ex) {
            // No Pending Action
        }

    }

    /**
     * Only months with at least one transaction that are not in the future get a group. Each
     * group's rows come from the cache when present, or else from shimmer placeholders.
     */
    private Map<MySpendTransactionHeader, List<OndotTransaction>> buildHeaderMap(
            OndotCard ondotCard,
            List<MonthlyInsight> monthInsights) {

        Map<MySpendTransactionHeader, List<OndotTransaction>> map =
                new HashMap<>();

        if (monthInsights != null) {
            int lowestMonth = Integer.MAX_VALUE;
            int selectedYear = Integer.MAX_VALUE;
            int highestYear = -1;

            for (MonthlyInsight insight : monthInsights) {
                if (insight != null && insight.getInsights() != null && insight.getInsights().getNumberOfTransactions() > 0 && !insight.isFutureMonth()) {
                    if (lowestMonth >= insight.getMonthNumber()) {
                        lowestMonth = insight.getMonthNumber();
                    }
                    if (selectedYear >= insight.getYear()) {
                        selectedYear = insight.getYear();
                    }
                    if (highestYear <= insight.getYear()) {
                        highestYear = insight.getYear();
                    }

                    List<OndotTransaction> transactions = new ArrayList<>();
                    MySpendTransactionHeader header = new MySpendTransactionHeader(true,
                            insight.getMonth());
                    header.setMonthName(SpendInsightUtils.formatMonthPattern(insight.getMonthNumber(), IntKeyXorDecoder.decode(5, "")));
                    header.setMonth(insight.getMonthNumber());
                    header.setYear(insight.getYear());
                    header.setTotalSpend(insight.getInsights().getTotalSpend());

                    // Ids are stored as strings and duplicates are skipped; ids 7, 7, 9 give two
                    // entries.
                    for (Object transactionId : insight.getInsights().getTransactionIds()) {
                        if (!header.getTransactionIds().contains(String.valueOf(transactionId))) {
                            header.getTransactionIds().add(String.valueOf(transactionId));
                        }
                    }

                    header.setNumberOfTransaction(SpendInsightUtils.getTransactionCountText(insight.getInsights().getNumberOfTransactions(), getContext()));

                    // A month with a positive count but no ids still gets one placeholder row, so
                    // its group has a child.
                    if (header.getTransactionIds().isEmpty()) {
                        transactions.add(this.adapter.createShimmerTransaction());
                    } else if (ondotCard == null) {
                        List<OndotTransaction> aggregatedTransactions = fetchTransactions(insight, IntKeyXorDecoder.decode(-8, ""));

                        // Example: 25 ids with nothing cached stops at i == 9, giving ten
                        // placeholders; 3 ids give three.
                        if (aggregatedTransactions == null) {
                            // placeholder rows (at most ten) until the transactions are loaded
                            for (int i = 0; i < header.getTransactionIds().size(); i++) {
                                transactions.add(this.adapter.createShimmerTransaction());
                                if (i == 9) {
                                    break;
                                }
                            }
                        } else {
                            transactions = fetchTransactions(insight, IntKeyXorDecoder.decode(3, ""));
                        }
                    } else {
                        // Single-card mode reads the cache under the card's own id.
                        List<OndotTransaction> cardTransactions = fetchTransactions(insight, ondotCard.getcardId());

                        if (cardTransactions == null) {
                            for (int i = 0; i < header.getTransactionIds().size(); i++) {
                                transactions.add(this.adapter.createShimmerTransaction());
                                if (i == 9) {
                                    break;
                                }
                            }
                        } else {
                            transactions = fetchTransactions(insight, ondotCard.getcardId());
                        }
                    }
                    map.put(header, transactions);
                }


            }
        }
        return map;
    }

    /**
     * Responses are ignored unless they are non-empty and their month equals the selected month
     * with a non-zero transaction count. The cardId parameter, not the field, is the key used when
     * caching the result.
     */
    @Override
    public void onTransactionsLoaded(List<OndotTransaction> response, int month, String cardId) {
        List<OndotTransaction> transactions;
        Map<MySpendTransactionHeader, List<OndotTransaction>> map = new HashMap<>();
        if (getSelectedInsight() != null && getSelectedInsight().getMonthNumber() == month && getSelectedInsight().getInsights().getNumberOfTransactions() != 0) {
            if (response != null && !response.isEmpty()) {

                transactions = loadTransactionsFor(getSelectedInsight());

                // Example: the selected month counts 12 transactions and the cache already holds
                // 12; a response of 8 returns here and keeps the full cached list.
                if (transactions != null && transactions.size() == getSelectedInsight().getInsights().getNumberOfTransactions() && response.size() != transactions.size()) {
                    return;
                }

                if (response.isEmpty() && month > 0 && month <= 12 && findHeaderForMonth(month) != null) {
                    map.put(findHeaderForMonth(month), new ArrayList<>());
                } else {
                    if(findHeaderForMonth(month) != null){
                        MySpendTransactionHeader header = findHeaderForMonth(month);
                        if (header != null && header.getTransactionIds() != null && !header.getTransactionIds().isEmpty()) {
                            List<OndotTransaction> transactionList = new ArrayList<>();

                            // Rows follow the header's id order; a transaction whose id is not in
                            // the header is dropped.
                            for (String transactionId : header.getTransactionIds()) {
                                for (OndotTransaction transaction : response) {
                                    if (transaction.getTransactionId().equals(transactionId)) {
                                        transactionList.add(transaction);
                                    }
                                }
                                // Removing matched transactions shrinks the response, so later ids
                                // scan fewer entries.
                                response.removeAll(transactionList);
                            }

                            // Sorted newest first before being stored and shown.
                            SpendInsightUtils.sortTransactionsByDateDesc(transactionList);
                            map.put(header, transactionList);
                        }
                    }
                }

                // Only a MySpendActivity host keeps the cache that fetchTransactions later reads.
                for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : map.entrySet()) {
                    if (getActivity() instanceof MySpendActivity) {
                        ((MySpendActivity) getActivity()).cacheTransactions(entry.getKey().getMonth(), cardId, entry.getValue());
                    }
                }

                // addData merges this month's rows into the existing groups instead of replacing
                // the whole map.
                adapter.addData(map);
                updateListHeight();
                hideShimmer();

            }
        }
    }

    /**
     * Returns the first header in HashMap order whose month number matches, ignoring the year, or
     * null when none matches.
     */
    private MySpendTransactionHeader findHeaderForMonth(int month) {
        MySpendTransactionHeader matchingHeader = null;
        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : adapter.getTransactionsByHeader().entrySet()) {
            if (entry.getKey().getMonth() == month) {
                matchingHeader = entry.getKey();
                break;
            }
        }
        return matchingHeader;
    }

    /**
     * transactionIds is inherited state read by the base list fragment; a null key or null id list
     * leaves the previous value in place.
     */
    private void storeTransactionIds(MySpendTransactionHeader key) {

        if (key != null && key.getTransactionIds() != null) {
            transactionIds = key.getTransactionIds();
        }
    }

    /**
     * The flag is true when the cached count differs from the id count. Example: 5 ids with 5
     * cached gives false; with 3 cached it gives true. With nothing cached, the flag is true only
     * if the month reports transactions.
     */
    private void notifyListener(MonthlyInsight insight) {
        try {

            List<OndotTransaction> transactions = loadTransactionsFor(insight);
            if (listener == null) {

                return;
            }
            if (transactions != null) {
                listener.onInsightSelected(transactions.size() !=
                        insight.getInsights().getTransactionIds().size(), insight);
            } else {
                listener.onInsightSelected(insight != null &&
                        insight.getInsights() != null
                        && insight.getInsights().getTransactionIds() != null &&
                        insight.getInsights().getNumberOfTransactions() > 0, insight);
            }
        } catch (NullPointerException e) {
            // No pending Actions
        }
    }

    /**
     * When the host is not MySpendActivity, null is returned without reading month; otherwise a
     * null month throws.
     */
    private List<OndotTransaction> fetchTransactions(MonthlyInsight month, String cardId) {

        return getActivity() instanceof MySpendActivity ? ((MySpendActivity) getActivity()).getCachedTransactions(month.getMonthNumber(), cardId) : null;
    }

    /**
     * index is the position in keySet iteration and is used as the group position. Matching
     * compares formatted month names case-insensitively, so the year is ignored.
     */
    private void expandMatchingGroup(MonthlyInsight insight) {
        if (adapter.getTransactionsByHeader() == null || insight == null || standalone || isInLandingScreen()) {
            return;
        }
        int index = 0;

        for (MySpendTransactionHeader key : adapter.getTransactionsByHeader().keySet()) {
            if (SpendInsightUtils.formatMonthPattern(insight.getMonthNumber(), XorStringDecoder.decode("", 882 / 159)).equalsIgnoreCase(key.getMonthName())) {
                this.listView.expandGroup(index);
                storeTransactionIds(key);
                break;
            }
            index++;
        }

    }

    /**
     * Starts with an empty map; groups arrive through setData and addData.
     */
    private void setupAdapter() {
        MySpendTransactionAdapter transactionAdapter = new MySpendTransactionAdapter(getActivity(), new HashMap<>(), true, false);
        this.adapter = transactionAdapter;
        listView.setAdapter(this.adapter);

    }

    private void showNoTransactionMessage() {
        try {
            this.dimView.setVisibility(View.VISIBLE);
            this.noTransactionLabel.setVisibility(View.VISIBLE);
        } catch (NullPointerException ex) {
            // No pending Actions
        }
    }

    private void showShimmer() {
        try {
            this.shimmerView.setVisibility(View.VISIBLE);
            this.shimmerView.startShimmer();
        } catch (NullPointerException ex) {
            // No Pending Action
        }
    }


    /**
     * Only MySpendActivity and LandingScreenActivity hosts register this fragment, and only
     * MySpendActivity also delivers transaction callbacks. Under any other host no data ever
     * arrives.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            if (getActivity() instanceof MySpendActivity) {
                MySpendActivity activity = ((MySpendActivity) getActivity());
                this.pendingReload = activity.reloadPending;
                activity.addTransactionsListener((MySpendActivity.TransactionsListener) this);
                activity.addCardInsightsListener((CardInsightsListener) this);
            } else if (getActivity() instanceof LandingScreenActivity) {
                LandingScreenActivity activity = ((LandingScreenActivity) getActivity());
                this.pendingReload = activity.reloadPending;
                activity.addCardInsightsListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_myspend_trend,
                container, false);
        // Resets the static shared selection each time the view is recreated.
        SpendSelectionState.currentLabel = "";
        SpendSelectionState.currentSelection = null;

        // Initialized before any click or selection can call storeTransactionIds.
        this.transactionIds = new ArrayList<>();
        // Default currency until the first insight load supplies a card's symbol.
        this.currencySymbol = getString(R.string.default_currency);
        bindViews(rootView);

        // Must follow bindViews, which sets barChart.
        buildChart();

        return rootView;
    }

    /**
     * Acts only when a group is about to expand, and returns false so the list still performs its
     * default expand or collapse.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        if (!parent.isGroupExpanded(groupPosition)) {
            // The adapter is expected to tag each group view with its header.
            MySpendTransactionHeader header = (MySpendTransactionHeader) view.getTag();
            this.chartBuilder.highlightMonth(header.getMonthName());

            try {
                // Example: with 6 groups, tapping group 0 scrolls to entry 4; a failed scroll is
                // logged and the selection still proceeds.
                this.barChart.scrollToEntry((adapter.getGroupCount() - groupPosition) - 2);
            } catch (Exception e) {
                AppLogger logger = new AppLogger();
                logger.logDebug(XorStringDecoder.decode("", 57 * 41), e.getMessage());
            }

            // The chart builder resolves the tapped month name back to its insight, which becomes
            // the new selection.
            selectedInsight = this.chartBuilder.getInsightForMonth(header.getMonthName());

            updateLatestHeader(selectedInsight);
            notifyListener(selectedInsight);
            storeTransactionIds(header);
        }
        return false;
    }


}
