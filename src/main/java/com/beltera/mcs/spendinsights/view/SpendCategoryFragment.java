/*
 * Shows a month-by-month breakdown of spending by merchant category as a pie chart with a row of
 * month radio buttons. Outside landing and card modes it also shows an expandable list of
 * transactions grouped by category. Data arrive through listener callbacks: onCardsLoaded builds
 * the month buttons, and checking a button drives showMonthDetails (chart slices) and loadMonth
 * (list), while onTransactionsLoaded fills the list once transactions are fetched. A chart slice
 * comes back through onMerchantSelected, which updates the centre amount and label and expands the
 * matching group; a group tap in turn selects the matching slice. Merchant lists and grouped
 * transactions are cached in maps keyed by the month number followed by cardId.
 */
package com.beltera.mcs.spendinsights.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.s0_2;
import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ondot.graph.myspend.charts.PieChart;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.Tooltip;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.adapter.MySpendTransactionAdapter;
import com.beltera.mcs.spendinsights.interfaces.CardInsightsListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightListener;
import com.beltera.mcs.spendinsights.interfaces.SpendLandingListener;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.spendinsights.utils.SpendPieChartPresenter;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides the interfaces listed here, the class relies on listView, adapter, emptyView and
 * transactionIds, which are not declared in this class and so come from
 * SpendExpandableListFragment.
 */
public class SpendCategoryFragment extends SpendExpandableListFragment implements
        SpendInsightListener, SpendLandingListener,
        listener.InnerCircleClickListener, View.OnClickListener {

    /**
     * In card mode there is no transaction list, taps open MySpendActivity, the chart draws no
     * pointer triangle, and the centre shows the month total instead of the slice total. It is set
     * by setup and read in onAttach and initViews, so setup has to run before the fragment
     * attaches.
     */
    private boolean isCardMode = false;
    /**
     * Second half of every cache key: month number 3 with id "12" gives the key "312". Set in
     * onCardsLoaded.
     */
    private String cardId;
    private TextView totalSpendLabel, currencySymbolLabel, subLabel, noTransactionErrorLabel, transactionLabel;
    private TextView noLatestTransactionLabel;
    private ShimmerFrameLayout shimmerView;
    /**
     * Month button width in dp, recomputed by computeButtonWidth; onCreateView seeds it with
     * screen width / 7 for that method's exception fallback.
     */
    private float scaleFactor;
    /**
     * Receives onNotifyEmpty through notifyListener; may be null, which notifyListener checks.
     */
    private SpendInsightListener listener;
    /**
     * Insight of the checked month button, set in onMonthButtonChecked and read everywhere through
     * getSelectedInsight.
     */
    private MonthlyInsight selectedInsight;
    /**
     * Last non-empty slice passed to onMerchantSelected; refreshGroups re-expands its group after
     * the list is rebuilt.
     */
    private MerchantTypeInsight selectedMerchant = null;
    /**
     * Sorted merchant insights per month + cardId key, written by showMonthDetails and read by
     * onMerchantSelected and onGroupClick.
     */
    private HashMap<String, List<MerchantTypeInsight>> merchantInsightsByMonth;
    /**
     * Set by onGroupClick so that the onMerchantSelected call it triggers, and the refreshGroups
     * that follows, do not expand a group on their own. It is cleared at the end of
     * onMerchantSelected's full-mode path.
     */
    private boolean groupClicked = false;
    /**
     * Gate for refreshGroups to expand the selected merchant's group; set by a month-button click
     * or by a merchant code passed to setup.
     */
    private boolean monthSelected = false;
    private LinearLayout dimView;
    /**
     * Only forwarded as an extra by openTransactions.
     */
    private boolean showInfoFlag = false;
    /**
     * Set true in onCreateView and by setDefaultValue. It decides whether the shimmer shows while
     * loading and is passed to the adapter. With accessibility on, it also turns chart animation
     * off. It is cleared when an accessibility user checks a month other than the current one.
     */
    private boolean defaultValueFlag = false;
    private NegativeSpendManager negativeSpendManager;
    private View infoView;
    /**
     * Buttons rendered from non-default trend data; when it is empty after rendering, the no-spend
     * state is shown.
     */
    private ArrayList<RadioButton> monthButtons;
    /**
     * Chart animation flag handed to chartHelper.setAnimate.
     */
    private boolean autoSelectEnabled = true;
    /**
     * Merchant code from setup that is selected on the chart once a slice arrives. In landing or
     * card mode it instead holds the last slice's code, which onSliceClick passes to
     * MySpendActivity.
     */
    private String selectedMerchantCode = null;
    private RadioGroup monthSelectionContainer;
    private HorizontalScrollView monthScrollView;
    private SpendPieChartPresenter chartHelper;
    private PieChart pieChart;
    /**
     * When true, showMonthDetails makes animation follow whether a month button has been touched.
     */
    private boolean canSelectMonth = false;

    /**
     * Groups currently shown in the list; a group's index is its position in this map's iteration
     * order.
     */
    private Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader;
    /**
     * Grouped transactions per month + cardId key. An entry is reused only while its transaction
     * count matches the month's insight.
     */
    private LinkedHashMap<String, Map<MySpendTransactionHeader, List<OndotTransaction>>> transactionsByMonthKey;

    /**
     * Binds views and wires clicks. The layout differs by mode, so isCardMode must already be set
     * and the fragment attached for isLandingMode to be right.
     */
    private void initViews(View view) {
        totalSpendLabel = view.findViewById(R.id.total_spend_amount_lb);
        currencySymbolLabel = view.findViewById(R.id.currency_symbol_lb);
        subLabel = view.findViewById(R.id.graph_sub_lb);
        noLatestTransactionLabel = view.findViewById(R.id.no_latest_transaction_lb);
        // The no-latest-transaction label serves as the inherited empty view.
        emptyView = noLatestTransactionLabel;
        monthSelectionContainer = view.findViewById(R.id.category_month_selection_container);
        monthScrollView = view.findViewById(R.id.month_selection_scroll);
        noTransactionErrorLabel = view.findViewById(R.id.no_transaction_error_lb);
        dimView = view.findViewById(R.id.ll_alpha_dim_view);
        shimmerView = view.findViewById(R.id.shimmer_view_spend_category);
        infoView = view.findViewById(R.id.id_negative_spend_what_info);
        negativeSpendManager = new NegativeSpendManager(infoView);
        shimmerView.setVisibility(View.GONE);
        transactionLabel = view.findViewById(R.id.transaction_label);
        transactionLabel.setTextColor(getContext().getColor(R.color.color_app_text));

        // In landing and card modes the list is hidden, and taps on the chart area, the dim
        // overlay or the error label all reach onClick, which opens the full transaction screen.
        if (isLandingMode() || isCardMode) {
            view.findViewById(R.id.my_spend_transaction_container).setVisibility(View.GONE);
            view.findViewById(R.id.graph_container).setOnClickListener(this);
            view.findViewById(R.id.ll_alpha_dim_view).setOnClickListener(this);
            view.findViewById(R.id.no_transaction_error_lb).setOnClickListener(this);
        } else {
            view.findViewById(R.id.my_spend_transaction_container).setVisibility(View.VISIBLE);
            // In full mode the list handles child and group clicks; initAdapter must run before
            // initListView so the adapter is in place when listeners are registered.
            listView = view.findViewById(R.id.category_transaction_list);
            listView.setOnChildClickListener(this);
            listView.setOnGroupClickListener(this);
            listView.setScrollContainer(false);
            initAdapter();
            initListView();
        }

        view.findViewById(R.id.info_icon).setOnClickListener(this::showInfoDialog);
    }

    /**
     * Collapses every group, then re-expands the selected merchant's group, but only if a month
     * has been chosen and the refresh was not caused by a group tap. The group count is taken from
     * the map size.
     */
    private void refreshGroups() {
        if (transactionsByHeader != null) {
            for (int i = 0; i < transactionsByHeader.size(); i++) {
                listView.collapseGroup(i);
            }
        }

        if (!groupClicked && monthSelected) {
            expandMatchingGroup(selectedMerchant);
        }
    }

    private void showInfoDialog(View view) {
        Tooltip infoDialog = new Tooltip(getContext());
        infoDialog.setGravity(Gravity.END);
        infoDialog.setText(getString(R.string.info_my_spend_what));
        // The tooltip is not dismissed automatically, so it stays until closed.
        infoDialog.setAutoDismiss(false);
        infoDialog.show(view);
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public SpendCategoryFragment setup(boolean isCardMode, String merchantCode,
            SpendInsightListener listener, boolean canSelectMonth) {
        this.listener = listener;
        this.isCardMode = isCardMode;
        this.selectedMerchantCode = merchantCode;
        this.canSelectMonth = canSelectMonth;
        // A preselected merchant code counts as a month choice, so its group expands after the
        // first list load.
        if (this.selectedMerchantCode != null) {
            monthSelected = true;
        }
        return this;
    }

    /**
     * Click handler for every month button; it only records that the user picked a month, which
     * lets refreshGroups expand a group.
     */
    private void markSelected(View button) {
        monthSelected = true;
    }

    /**
     * Updates the negative-spend explanation view for the category chart and the given month and
     * card.
     */
    private void setInfoClicked(MonthlyInsight selectedInsight) {
        negativeSpendManager.showNegativeSpendInfo(getContext(), NegativeSpendManager.SpendType.CATEGORY,
                selectedInsight, cardId);
    }

    /**
     * Sets both the default-value flag and the animation flag from one argument.
     */
    public void setDefaultValue(boolean shouldAutoSelect) {
        this.defaultValueFlag = shouldAutoSelect;
        this.autoSelectEnabled = shouldAutoSelect;
    }

    public MonthlyInsight getSelectedInsight() {
        return this.selectedInsight;
    }

    /**
     * The chart starts with no slices and with animation set by autoSelectEnabled; this fragment
     * receives slice selections and inner-circle clicks.
     */
    private void initChart(View view) {
        pieChart = view.findViewById(R.id.category_graph);
        chartHelper = new SpendPieChartPresenter(this.getActivity());
        chartHelper.setChart(this.pieChart);
        chartHelper.setListener(this);
        chartHelper.setMerchantInsights(null);
        chartHelper.setAnimate(autoSelectEnabled);
        chartHelper.setInnerCircleListener(this);
        chartHelper.setupChart();
        // The pointer triangle is drawn only outside card mode.
        chartHelper.setDrawTriangle(!isCardMode);
        chartHelper.clear();
    }

    public void setShowInfo(boolean show) {
        this.showInfoFlag = show;
    }

    /**
     * Feeds the month's sorted merchant types to the chart and caches them under month + cardId,
     * so onMerchantSelected and onGroupClick can find them. A null month changes nothing.
     */
    private void showMonthDetails(MonthlyInsight selected) {
        if (selected == null) {
            return;
        }
        FragmentActivity activity = this.getActivity();
        List<MerchantTypeInsight> merchants = SpendInsightUtils.getSortedMerchantTypes(activity, selected);
        chartHelper.setMerchantInsights(merchants);
        merchantInsightsByMonth.put((selected.getMonthNumber() + cardId), merchants);
        // With accessibility on during the default load, animation is turned off. Otherwise, when
        // month selection is allowed, animation follows whether a month button has been touched.
        if (OnDotAppUtils.isAccessibilityEnabled() && defaultValueFlag) {
            autoSelectEnabled = false;
        } else {
            if (canSelectMonth) {
                autoSelectEnabled = touched;
            }
        }
        chartHelper.setAnimate(autoSelectEnabled);
        chartHelper.clear();
    }

    /**
     * Rebuilds the month row from trend data: one radio button per monthly insight, with the month
     * number as id and the insight as tag. The button for the current calendar month and year is
     * checked, which fires onMonthButtonChecked and loads that month.
     */
    private void renderMonthButtons(TrendGraphData trendGraphData) {
        if (trendGraphData == null || monthSelectionContainer == null) {
            return;
        }

        // Clearing views, check state and the button list first keeps buttons from an earlier call
        // out of the new row.
        monthSelectionContainer.removeAllViews();
        monthSelectionContainer.clearCheck();
        monthButtons.clear();

        Calendar currentCal = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so March gives 2 + 1 = 3, matching the 1-based
        // getMonthNumber.
        int currentMonth = currentCal.get(Calendar.MONTH) + 1;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        List<MonthlyInsight> insights = trendGraphData.getMonthlyInsights();
        int totalItems = insights.size();
        int index = 0;

        for (MonthlyInsight insight : trendGraphData.getMonthlyInsights()) {
            index++;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.item_spend_category_graph_legend, null);

            // The legend layout's root view is the RadioButton itself.
            RadioButton button = (RadioButton) view;
            Drawable buttonDrawable = button.getBackground();
            buttonDrawable.setTint(ContextCompat.getColor(button.getContext(),
                    R.color.color_primary_button_text));
            button.setId(insight.getMonthNumber());
            // monthName is only handed to the accessibility delegate; the visible text comes from
            // formatMonthLabel.
            String monthName = SpendInsightUtils.formatMonthPattern(insight.getMonthNumber(),
                    XorStringDecoder.decryptString("", -90));
            button.setText(
                    SpendInsightUtils.formatMonthLabel(insight.getMonthNumber()));
            button.setTag(insight);

            // The lambdas below capture these copies of today's month and year, not the insight's.
            final int savedInsightMonth = currentMonth;
            final int savedInsightYear = currentYear;
            final int month = insight.getMonthNumber();

            button.setTextColor(ContextCompat.getColor(button.getContext(),
                    R.color.color_primary_button_background));
            button.setAccessibilityDelegate(new TrendAccessibilityDelegate(this, button,
                    currentMonth, monthName,
                    trendGraphData, insight, totalItems, currentYear));

            RadioGroup.LayoutParams params;
            // Six months divide the usable width by 6, any other count by 6.15; the dp result is
            // converted to pixels, and the height is 42 dp.
            if (totalItems == 6) {
                params = new RadioGroup.LayoutParams(SpendInsightUtils.dpToPixels(getActivity(),
                        (int) computeButtonWidth(true)), SpendInsightUtils.dpToPixels(getActivity(), 42));
            } else {
                params = new RadioGroup.LayoutParams(SpendInsightUtils.dpToPixels(getActivity(),
                        (int) computeButtonWidth(false)), SpendInsightUtils.dpToPixels(getActivity(), 42));
            }

            // The first button gets 6 dp on the left and the last 6 dp on the right; inner sides
            // get 3 dp and every button 4 dp top and bottom. A lone button takes the first branch,
            // so its right margin is 3 dp.
            if (index == 1) {
                int leftMargin = SpendInsightUtils.dpToPixels(getActivity(), 6);
                int verticalMargin = SpendInsightUtils.dpToPixels(getActivity(), 4);
                int rightMargin = SpendInsightUtils.dpToPixels(getActivity(), 3);
                params.setMargins(leftMargin, verticalMargin, rightMargin, verticalMargin);
            } else if (index == totalItems) {
                int leftMargin = SpendInsightUtils.dpToPixels(getActivity(), 3);
                int verticalMargin = SpendInsightUtils.dpToPixels(getActivity(), 4);
                int rightMargin = SpendInsightUtils.dpToPixels(getActivity(), 6);
                params.setMargins(leftMargin, verticalMargin, rightMargin, verticalMargin);
            } else {
                int horizontalMargin = SpendInsightUtils.dpToPixels(getActivity(), 3);
                int verticalMargin = SpendInsightUtils.dpToPixels(getActivity(), 4);
                params.setMargins(horizontalMargin, verticalMargin, horizontalMargin,
                        verticalMargin);
            }
            button.setLayoutParams(params);

            button.setOnClickListener(this::markSelected);

            // The touch listener only records the touch and returns false, so the click and check
            // still happen.
            button.setOnTouchListener((v, event) -> onTouchEvent(v, event));
            // Buttons from default-value trend data still join the row but not monthButtons, so a
            // row of only default data ends in showNoSpend.
            if (!trendGraphData.isDefaultValue()) {
                monthButtons.add(button);
            }
            // The listener is attached before setChecked, so the initial check of the current
            // month also goes through onMonthButtonChecked.
            button.setOnCheckedChangeListener(
                    (vu, isChecked) -> onMonthButtonChecked(button, savedInsightMonth, insight,
                            savedInsightYear, vu, isChecked));

            // Month and year must both match; the same month of another year stays unchecked.
            if (month == savedInsightMonth && savedInsightYear == insight.getYear()) {
                button.setChecked(true);
            }
            monthSelectionContainer.addView(button);
        }

        if (!monthButtons.isEmpty()) {
            monthScrollView.setVisibility(View.VISIBLE);
            // Scrolling is posted 100 ms later, after the new buttons are laid out, so the row
            // ends at its right-hand month.
            monthScrollView.postDelayed(this::scrollMonthsToEnd, 100);
            noTransactionErrorLabel.setVisibility(View.GONE);
            dimView.setVisibility(View.GONE);
        } else {
            showNoSpend();
        }
    }

    /**
     * A null, empty or default month gets an empty list and a not-loading notice. A cached
     * grouping is reused when its count matches. Otherwise the month's transactions are taken from
     * MySpendActivity's cache, and failing that the listener is told loading is needed and
     * onTransactionsLoaded fills the list later.
     */
    private void loadMonth(MonthlyInsight insight) {
        if (insight == null || insight.getInsights() == null || insight.getInsights()
                .getNumberOfTransactions() <= 0 || insight.isDefaultValue()) {
            notifyListener(false, insight);
            hideShimmer();
            this.transactionsByHeader = new HashMap<>();
            adapter.setData(this.transactionsByHeader, defaultValueFlag);
            updateListHeight();
            return;
        }

        Map<MySpendTransactionHeader, List<OndotTransaction>> cached =
                transactionsByMonthKey.get((insight.getMonthNumber() + cardId));
        // A cache entry is trusted only when its total equals the insight's transaction count; for
        // example, 12 cached against 14 reported refetches.
        int transactionCount = cached == null ? 0 : countTransactions(cached);
        if (cached == null || transactionCount != insight.getInsights().getNumberOfTransactions()) {
            if (this.getActivity() instanceof MySpendActivity) {
                List<OndotTransaction> transactions = ((MySpendActivity) this.getActivity()).getCachedTransactions(
                        insight.getMonthNumber(), cardId);
                if (transactions == null || transactions.isEmpty()) {
                    if (defaultValueFlag) {
                        showShimmer();
                    }
                    notifyListener(true, insight);
                    return;
                } else {
                    // updateTransactions rebuilds the groups from the activity's cached list and
                    // stores them under the month + card key.
                    updateTransactions(transactions, insight.getMonthNumber(), cardId);
                    notifyListener(false, insight);
                }
            } else {
                if (defaultValueFlag) {
                    showShimmer();
                }
                notifyListener(true, insight);
            }
            // The fetch paths return here because updateTransactions has already refreshed the
            // list and groups.
            return;
        }
        // Cache hit: show the cached groups and re-expand the selected merchant's group.
        notifyListener(false, insight);
        this.transactionsByHeader = cached;
        adapter.setData(this.transactionsByHeader, defaultValueFlag);
        updateListHeight();
        refreshGroups();
        hideShimmer();
    }

    private void notifyListener(boolean loading, MonthlyInsight monthlyInsight) {
        if (listener != null) {
            listener.onNotifyEmpty(loading, monthlyInsight);
        }
    }

    /**
     * Width in dp: screen pixels / density, minus 42 dp for margins, then divided by 6 or 6.15.
     * For example, 1080 px at density 2.75 gives 392.7 − 42 = 350.7, and 350.7 / 6 ≈ 58.4 dp. On
     * any exception it divides the previous scaleFactor by 7.
     */
    private float computeButtonWidth(boolean limitedMonths) {
        try {
            float density = getResources().getDisplayMetrics().density;
            scaleFactor = SpendInsightUtils.getScreenWidth(requireActivity()) / density;
            scaleFactor = scaleFactor - 42;
            if (limitedMonths) {
                scaleFactor = scaleFactor / 6;
            } else {
                scaleFactor = (float) (scaleFactor / 6.15);
            }
            return scaleFactor;
        } catch (Exception ex) {
            return this.scaleFactor = this.scaleFactor / 7;
        }
    }

    /**
     * Becomes true on the first touch of any month button; nothing in this class resets it.
     */
    private boolean touched = false;

    private boolean onTouchEvent(View v, MotionEvent event) {
        touched = true;
        return false;
    }

    /**
     * Unchecked buttons go back to the outline colours. A checked button swaps its colours,
     * becomes selectedInsight, refreshes the chart, loads the list or notifies the listener, sets
     * the list title and refreshes the negative-spend info.
     */
    private void onMonthButtonChecked(RadioButton button, int savedInsightMonth,
            MonthlyInsight insight, int savedInsightYear, CompoundButton vu, boolean checked) {
        if (!checked) {
            vu.getBackground().setTint(
                    ContextCompat.getColor(button.getContext(), R.color.color_primary_button_text));
            vu.setTextColor(ContextCompat.getColor(vu.getContext(),
                    R.color.color_primary_button_background));
        } else {
            MonthlyInsight selected = (MonthlyInsight) vu.getTag();
            selectedInsight = selected;
            Drawable buttonDrawable = vu.getBackground();
            buttonDrawable.setTint(ContextCompat.getColor(button.getContext(),
                    R.color.color_primary_button_background));
            vu.setTextColor(ContextCompat.getColor(vu.getContext(),
                    R.color.color_primary_button_text));

            // An accessibility user choosing a month other than the current one re-enables
            // animation and drops the default-value flag.
            if (savedInsightMonth != insight.getMonthNumber() && OnDotAppUtils.isAccessibilityEnabled()) {
                defaultValueFlag = false;
                autoSelectEnabled = true;
            }
            showMonthDetails(selected);
            // Only full mode loads the list; landing and card modes just notify the listener with
            // loading set to true.
            if (!isCardMode && !isLandingMode()) {
                loadMonth(selected);
            } else {
                notifyListener(true, selected);
            }

            // The title reads latest transactions when the selected month is at or after the
            // current month in a year at least as late, or earlier in a later year; otherwise it
            // reads transactions. In May 2024, May 2024 gives latest and March 2024 gives
            // transactions.
            if (selectedInsight != null && selectedInsight.getMonthNumber() >= savedInsightMonth &&
                    selectedInsight.getYear() >= savedInsightYear) {
                transactionLabel.setText(getResources().getString(R.string.latest_transactions));
            } else if (selectedInsight != null &&
                    selectedInsight.getMonthNumber() < savedInsightMonth &&
                    selectedInsight.getYear() > savedInsightYear) {
                transactionLabel.setText(getResources().getString(R.string.latest_transactions));
            } else {
                transactionLabel.setText(getResources().getString(R.string.transactions));
            }
            setInfoClicked(selected);
        }
    }

    /**
     * Stores the merchant's transaction ids as strings in transactionIds, then expands the first
     * group whose merchant code equals the type code, ignoring case. The index counts the map's
     * iteration order, which has to match the adapter's group order.
     */
    private void expandMatchingGroup(MerchantTypeInsight item) {
        if (item == null || transactionsByHeader == null) return;

        transactionIds = new ArrayList<>();
        for (Long id : item.getInsights().getTransactionIds()) {
            transactionIds.add(String.valueOf(id));
        }

        int index = 0;
        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : transactionsByHeader.entrySet()) {
            MySpendTransactionHeader key = entry.getKey();
            if (item.getTypeCode() != null && item.getTypeCode().equalsIgnoreCase(key.getMerchantCode())) {
                listView.expandGroup(index);
                break;
            }
            index++;
        }
    }

    private void updateTransactions(List<OndotTransaction> transactions, int monthNumber, String cardId) {
        // Groups are built from the selected insight, while the cache key uses the monthNumber and
        // cardId arguments.
        transactionsByHeader = buildTransactionMap(transactions, getSelectedInsight());
        adapter.setData(transactionsByHeader, defaultValueFlag);
        updateListHeight();
        refreshGroups();
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(monthNumber);
        keyBuilder.append(cardId);
        transactionsByMonthKey.put(keyBuilder.toString(), transactionsByHeader);
        hideShimmer();
    }

    /**
     * Sums list sizes and skips null lists; an empty map counts 0.
     */
    private int countTransactions(Map<MySpendTransactionHeader, List<OndotTransaction>> map) {
        int count = 0;
        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> entry : map.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                count = count + entry.getValue().size();
            }
        }
        return count;
    }

    /**
     * Returns when detached, since the views and context are needed. For aggregate data, the
     * currency comes from the first card when the list is non-empty, otherwise from the default
     * string. For one card, the card's id and currency are used and its per-card insights are
     * charted.
     */
    @Override
    public void onCardsLoaded(boolean isCard, OndotCard ondotCard, List<OndotCard> ondotCards,
            List<PerCardInsight> perCardInsights, AggregatedInsights trend) {
        if (getActivity() == null || !isAdded()) return;
        String currency = getContext().getString(R.string.default_currency);
        if (isCard) {
            if (ondotCards != null && !ondotCards.isEmpty()) {
                currency = ondotCards.get(0).getCurrencySymbol();
            }
            cardId = XorStringDecoder.decryptString("", 1007);
            renderMonthButtons(SpendInsightUtils.buildTrendGraphData(trend));
        } else {
            cardId = ondotCard.getcardId();
            currency = ondotCard.getCurrencySymbol();
            renderMonthButtons(
                    SpendInsightUtils.buildCardTrendGraphData(SpendInsightUtils.parseIntOrMinusOne(ondotCard.getcardId()),
                            perCardInsights));
        }
        currencySymbolLabel.setText(currency);
        // The symbol label is hidden, but its text still prefixes every amount built in
        // onMerchantSelected.
        currencySymbolLabel.setVisibility(View.GONE);
    }

    /**
     * Opens MySpendActivity with the slice code (null for the whole chart), showInfoFlag and
     * defaultValueFlag as extras.
     */
    private void openTransactions(String slice) {
        Intent intent = new Intent(getActivity(), MySpendActivity.class);
        intent.putExtra(XorStringDecoder.decryptString("", 4), slice);
        intent.putExtra(XorStringDecoder.decryptString("", 12), showInfoFlag);
        intent.putExtra(XorStringDecoder.decryptString("", 3591), defaultValueFlag);
        startActivity(intent);
    }

    @Override
    public void onTransactionsLoaded(List<OndotTransaction> transactions, int monthNumber, String key) {
        // Accepts transactions only for the selected month and for a key matching cardId, or when
        // cardId equals the value decoded here.
        if (key != null && getSelectedInsight() != null && cardId != null
                && getSelectedInsight().getMonthNumber() == monthNumber
                && (cardId.equalsIgnoreCase(key) || cardId.equals(IntKeyXorDecoder.decryptString(3, "")))) {
            // An empty result for a month whose insight reports transactions is dropped, and the
            // current list is kept.
            if (getSelectedInsight().getInsights().getNumberOfTransactions() > 0
                    && (transactions == null || transactions.isEmpty())) {
                return;
            }
            // Accepted transactions are cached in the activity before the groups are rebuilt.
            if (getActivity() instanceof MySpendActivity) {
                ((MySpendActivity) getActivity()).cacheTransactions(monthNumber, key, transactions);
            }
            updateTransactions(transactions, monthNumber, key);
        }
    }

    /**
     * Static accessor for the centre amount label.
     */
    public static TextView getTotalSpendLabel(SpendCategoryFragment spendCategoryFragment) {
        return spendCategoryFragment.totalSpendLabel;
    }

    /**
     * Three paths: an empty-value slice when merchants are cached for the month, an empty-value
     * slice with nothing cached, and a real slice. Each sets the centre amount and sub label and
     * then refreshes the chart's accessibility description.
     */
    @Override
    public void onMerchantSelected(MerchantTypeInsight item) {
        if (item == null || item.getInsights() == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        boolean emptyAmount = item.getInsights().isEmptyValue();
        if (emptyAmount) {
            // Empty slice with cached merchants: card mode shows the month total and month label,
            // while full mode shows the first cached merchant's name. The text is fitted to the
            // first merchant's amount.
            if (getSelectedInsight() != null && merchantInsightsByMonth != null) {
                if (merchantInsightsByMonth.get((getSelectedInsight().getMonthNumber() + cardId)) != null
                        && !merchantInsightsByMonth.get((getSelectedInsight().getMonthNumber() + cardId)).isEmpty()) {
                    List<MerchantTypeInsight> list = merchantInsightsByMonth.get(
                            (getSelectedInsight().getMonthNumber() + cardId));
                    if (isCardMode) {
                        if (getSelectedInsight().getInsights() != null) {
                            totalSpendLabel.setText((SpendInsightUtils.toSpannableString(
                                    currencySymbolLabel.getText() +
                                            OnDotAppUtils.formatAmount(requireActivity(),
                                                    (double) getSelectedInsight().getInsights().getTotalSpend()))));
                            SpendInsightUtils.applyAmountColor(totalSpendLabel,
                                    getSelectedInsight().getInsights().getTotalSpend(),
                                    R.color.spend_insight_common_label_color);
                            showSelectedText(false, getString(R.string.selected_date,
                                    getSelectedInsight().getMonth(), getSelectedInsight().getYear()), true);
                        } else {
                            showSelectedText(true, null, true);
                        }
                    } else {
                        showSelectedText(false, list.get(0).getMerchantName(), false);
                    }

                    builder.append(totalSpendLabel.getText());
                    builder.append(" ");
                    updateContentDescription(builder.toString());
                    resizeTotalSpendText(18, SpendInsightUtils.toSpannableString(
                            currencySymbolLabel.getText().toString()
                                    + OnDotAppUtils.formatAmount(requireActivity(),
                                    (double) list.get(0).getInsights().getTotalSpend())));
                    return;
                }
            }
            // Empty slice with nothing cached: card mode shows the month total, or zero, under the
            // current month label, while full mode shows zero and the no-spend text.
            if (isCardMode) {
                if (getSelectedInsight() != null && getSelectedInsight().getInsights() != null) {
                    totalSpendLabel.setText((SpendInsightUtils.toSpannableString(currencySymbolLabel.getText() +
                            OnDotAppUtils.formatAmount(requireActivity(),
                                    (double) getSelectedInsight().getInsights().getTotalSpend()))));
                    SpendInsightUtils.applyAmountColor(totalSpendLabel,
                            getSelectedInsight().getInsights().getTotalSpend(),
                            R.color.spend_insight_common_label_color);
                } else {
                    totalSpendLabel.setText(SpendInsightUtils.toSpannableString(
                            currencySymbolLabel.getText() + OnDotAppUtils.formatAmount(requireActivity(),
                                    0.0)));
                    SpendInsightUtils.applyAmountColor(totalSpendLabel, 0.0,
                            R.color.spend_insight_common_label_color);
                }
                showSelectedText(true, null, true);
            } else {
                totalSpendLabel.setText(SpendInsightUtils.toSpannableString(
                        currencySymbolLabel.getText() + OnDotAppUtils.formatAmount(requireActivity(),
                                0.0)));
                SpendInsightUtils.applyAmountColor(totalSpendLabel, 0.0,
                        R.color.spend_insight_common_label_color);
                showSelectedText(false, getString(R.string.no_spend), false);
            }
            builder.append(totalSpendLabel.getText());
            builder.append(" ");
            updateContentDescription(builder.toString());
        } else {
            // A real slice becomes the remembered merchant. Card mode still shows the month total,
            // while full mode shows the slice's own total and merchant name.
            selectedMerchant = item;
            if (isCardMode) {
                if (getSelectedInsight() != null && getSelectedInsight().getInsights() != null) {
                    totalSpendLabel.setText((SpendInsightUtils.toSpannableString(
                            currencySymbolLabel.getText() + OnDotAppUtils.formatAmount(requireActivity(),
                                    (double) getSelectedInsight().getInsights().getTotalSpend()))));
                    SpendInsightUtils.applyAmountColor(totalSpendLabel,
                            getSelectedInsight().getInsights().getTotalSpend(),
                            R.color.spend_insight_common_label_color);
                    showSelectedText(false, getString(R.string.selected_date,
                            getSelectedInsight().getMonth(), getSelectedInsight().getYear()), true);
                } else {
                    showSelectedText(true, null, true);
                }
            } else {
                totalSpendLabel.setText((SpendInsightUtils.toSpannableString(currencySymbolLabel.getText() +
                        OnDotAppUtils.formatAmount(requireActivity(),
                                (double) item.getInsights().getTotalSpend()))));
                SpendInsightUtils.applyAmountColor(totalSpendLabel, item.getInsights().getTotalSpend(),
                        R.color.spend_insight_common_label_color);
                showSelectedText(false, item.getMerchantName(), false);
            }
            builder.append(totalSpendLabel.getText());
            builder.append(" ");
            updateContentDescription(builder.toString());
            resizeTotalSpendText(18, SpendInsightUtils.toSpannableString(
                    currencySymbolLabel.getText().toString() + OnDotAppUtils.formatAmount(
                            requireActivity(), (double) item.getInsights().getTotalSpend())));
            // In full mode a merchant code from setup is selected 100 ms later. The slice's group
            // is expanded unless the slice came from a group tap, and the group-tap flag is then
            // cleared.
            if (!isLandingMode() && !isCardMode) {
                if (selectedMerchantCode != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(
                            this::selectPendingMerchant,
                            100);
                }
                if (!groupClicked) {
                    expandMatchingGroup(item);
                }
                groupClicked = false;
            } else {
                // In landing or card mode the code is remembered so onSliceClick can filter the
                // transaction screen.
                selectedMerchantCode = item.getTypeCode();
            }
        }
    }

    /**
     * Makes one header per merchant type with at least one transaction, holding that type's ids,
     * matching transactions and their dates. A null month or type list yields an empty map.
     */
    private Map<MySpendTransactionHeader, List<OndotTransaction>>
    buildTransactionMap(List<OndotTransaction> transactions, MonthlyInsight month) {
        Map<MySpendTransactionHeader, List<OndotTransaction>> transactionMap =
                new HashMap<>();
        if (month == null || month.getMerchantTypeInsights() == null) {
            return transactionMap;
        }
        for (MerchantTypeInsight insight : month.getMerchantTypeInsights()) {
            if (insight == null || insight.getInsights() == null ||
                    insight.getInsights().getNumberOfTransactions() <= 0) {
                continue;
            }
            List<OndotTransaction> merchantTransactions = new ArrayList<>();
            MySpendTransactionHeader header = new MySpendTransactionHeader(false,
                    month.getMonth());
            Context context = getContext();
            header.setMerchantName(
                    OnDotAppUtils.getMerchantName(context, insight.getTypeCode(),
                            XorStringDecoder.decryptString("", 561),
                            XorStringDecoder.decryptString("", 5),
                            getContext().getString(R.string.app_default_group_id)));
            header.setMonthName(month.getMonth());
            header.setMonth(month.getMonthNumber());
            header.setMerchantCode(insight.getTypeCode());
            if (insight.getInsights() != null) {
                header.setNumberOfTransaction(
                        SpendInsightUtils.getTransactionCountText(insight.getInsights().getNumberOfTransactions(),
                                getContext()));
                header.setTotalSpend(insight.getInsights().getTotalSpend());
                header.setTransactionIds(new ArrayList<>());
                header.setTransactionTime(new ArrayList<>());
                if (transactions != null) {
                    for (OndotTransaction transaction : transactions) {
                        for (Long id : insight.getInsights().getTransactionIds()) {
                            // Each id is added to the header once, whether or not a transaction
                            // matches it; the check runs for every transaction, so the cost is
                            // transactions × ids.
                            if (!header.getTransactionIds().contains(String.valueOf(id))) {
                                header.getTransactionIds().add(String.valueOf(id));
                            }
                            // A transaction joins a group when its id string equals one of the
                            // type's ids, and its date is added alongside it.
                            if (String.valueOf(id).equals(transaction.getTransactionId())) {
                                merchantTransactions.add(transaction);
                                header.getTransactionTime().add(transaction.getTransDate());
                            }
                        }
                    }
                }
            }
            transactionMap.put(header, merchantTransactions);
        }
        // The sorted result is copied into a LinkedHashMap so its iteration order, which sets
        // group indices, stays fixed.
        return new java.util.LinkedHashMap<>(
                SpendInsightUtils.sortHeaderMap(true, transactionMap));
    }

    /**
     * Shrinks the amount one step per call while its measured width exceeds 65% of the chart's
     * measured width, and stops at size 14. Starting at 18, text that stays too wide is set to 18,
     * 17, 16 and finally 15. The currency label follows at 65% of the amount size.
     */
    private void resizeTotalSpendText(float size, SpannableString text) {
        double pieChartInnerHeight = pieChart.getMeasuredWidth() * 0.65;
        if (totalSpendLabel.getPaint().measureText(text.toString()) > pieChartInnerHeight) {
            if (size > 14) {
                totalSpendLabel.setTextSize(size);
                currencySymbolLabel.setTextSize(size * 0.65f);
                resizeTotalSpendText(size - 1, text);
            }
        }
    }

    // Builds the chart's accessibility description for the current mode and selection.
    private void updateContentDescription(String header) {
        // The header argument is the centre amount plus a trailing space, as built by
        // onMerchantSelected.
        StringBuilder description = new StringBuilder();
        if (isCardMode) {
            description.append("");
            description.append(header);
            s0_2.b("", 22, description, 0, 13);
            description.append(subLabel.getText());
            description.append(XorStringDecoder.decryptString("", 14));
        } else if (getSelectedInsight() != null && getSelectedInsight().getMonth() != null) {
            description.append(XorStringDecoder.decryptString("", 3));
            description.append(getString(R.string.selected_date,
                    getSelectedInsight().getMonth(), getSelectedInsight().getYear()));
            description.append(XorStringDecoder.decryptString("", 725));
        } else {
            description.append(XorStringDecoder.decryptString("", 3));
            description.append(subLabel.getText());
            description.append(XorStringDecoder.decryptString("", 255));
        }
        pieChart.setContentDescription(description.toString());
    }

    /**
     * The loading state passed in becomes the animation flag.
     */
    @Override
    public void onEmptyNotify(boolean loading) {
        this.autoSelectEnabled = loading;
    }

    /**
     * Does nothing here; notifyListener calls this method on the listener given to setup.
     */
    @Override
    public void onNotifyEmpty(boolean showAllLoading, MonthlyInsight selectedInsight) {

    }

    /**
     * Registers with the host activity. A landing host copies its animation flag and receives the
     * transaction and landing listeners. A MySpendActivity host receives the transaction and
     * card-insight listeners and turns animation on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // isLandingMode and the casts below need the host, so nothing is registered without one.
        if (this.getActivity() == null) {
            return;
        }
        if (isLandingMode() || isCardMode) {
            if (this.getActivity() instanceof LandingScreenActivity) {
                LandingScreenActivity activity = (LandingScreenActivity) this.getActivity();

                this.autoSelectEnabled = activity.autoSelectEnabled;
                activity.setTransactionListener((MySpendActivity.SpendActivityListener) this);
                activity.setLandingListener((SpendLandingListener) this);
            }
        } else {
            if (this.getActivity() instanceof MySpendActivity) {
                MySpendActivity activity = (MySpendActivity) this.getActivity();
                activity.setTransactionListener((MySpendActivity.SpendActivityListener) this);
                this.autoSelectEnabled = true;
                activity.setCardInsightsListener((CardInsightsListener) this);
            }
        }
    }

    /**
     * All three targets open the transaction screen without a slice filter.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_transaction_error_lb ||
                v.getId() == R.id.ll_alpha_dim_view ||
                v.getId() == R.id.graph_container) {
            openTransactions(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caches and button list are created again for every view, so cached data lasts only
        // as long as the view.
        View root = inflater.inflate(R.layout.fragment_spend_category, container, false);
        this.merchantInsightsByMonth = new HashMap<>();
        transactionIds = new ArrayList<>();
        // Seed value for computeButtonWidth's exception fallback.
        scaleFactor = SpendInsightUtils.getScreenWidth(requireActivity()) / 7;
        monthButtons = new ArrayList<>();
        transactionsByMonthKey = new LinkedHashMap<>();
        initViews(root);
        // These flags are set after initViews, so initAdapter inside initViews sees the values
        // they held before this call.
        defaultValueFlag = true;
        autoSelectEnabled = true;
        initChart(root);
        return root;
    }

    /**
     * Tries to select the tapped group's slice on the chart. If the chart returns false, it finds
     * the merchant in the cached list and calls onMerchantSelected directly. Returning false
     * leaves expanding and collapsing the group to ExpandableListView.
     */
    @Override
    public boolean onGroupClick(ExpandableListView listView, View parentView, int groupPosition, long id) {
        groupClicked = true;
        MySpendTransactionHeader header = (MySpendTransactionHeader) parentView.getTag();
        if (header != null) {
            if (!chartHelper.selectEntry(header.getMerchantCode())) {
                if (!merchantInsightsByMonth.isEmpty()) {
                    List<MerchantTypeInsight> list = merchantInsightsByMonth.get(
                            (getSelectedInsight().getMonthNumber() + cardId));
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getTypeCode() != null && list.get(i)
                                .getTypeCode().equals(header.getMerchantCode())) {
                            onMerchantSelected(list.get(i));
                            break;
                        }
                    }
                }
            }
            if (header.getTransactionIds() != null) {
                // The tapped group's ids replace transactionIds.
                transactionIds = header.getTransactionIds();
            }
        }
        return false;
    }

    @Override
    public void onInnerCircleClick() {
        // Only landing and card modes react; full mode already shows the list.
        if (isLandingMode() || isCardMode) {
            openTransactions(null);
        }
    }

    @Override
    public void onOuterClick() {
        if (isLandingMode() || isCardMode) {
            openTransactions(null);
        }
    }

    /**
     * A slice tap opens the transaction screen filtered by the last slice's code.
     */
    @Override
    public void onSliceClick() {
        if (isLandingMode() || isCardMode) {
            openTransactions(selectedMerchantCode);
        }
    }

    private void hideShimmer() {
        shimmerView.stopShimmer();
        shimmerView.setVisibility(View.GONE);
    }

    /**
     * True only when the host is LandingScreenActivity; false before attach, since there is no
     * activity then.
     */
    private boolean isLandingMode() {
        return this.getActivity() instanceof LandingScreenActivity;
    }

    private void scrollMonthsToEnd() {
        // Scrolls to the right-hand end of the month row.
        monthScrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Runs once: the code is cleared after selection so it is not applied again.
     */
    private void selectPendingMerchant() {
        chartHelper.selectEntry(selectedMerchantCode);
        selectedMerchantCode = null;
    }

    /**
     * When monthText is set or text is null, the label shows the current calendar month and year,
     * not the selected month.
     */
    private void showSelectedText(boolean monthText, String text, boolean allCaps) {
        if (monthText || text == null) {
            Calendar cal = Calendar.getInstance();
            String month = SpendInsightUtils.formatMonthLabel(cal.get(Calendar.MONTH) + 1);
            subLabel.setText(this.getString(R.string.selected_date, month,
                    Calendar.getInstance().get(Calendar.YEAR)));
        } else {
            subLabel.setText(text);
        }
        subLabel.setAllCaps(allCaps);
    }

    /** The transaction list draws its own group headers and keeps one group open at a time. */
    private void initListView() {
        // The default expand arrow is removed; registerListeners is inherited.
        listView.setGroupIndicator(null);
        registerListeners();
    }

    private void initAdapter() {
        // The adapter starts with the current groups, which are still null on the first view
        // creation.
        adapter = new MySpendTransactionAdapter(getActivity(),
                transactionsByHeader,
                false,
                false);
        listView.setAdapter(adapter);
        if (defaultValueFlag) {
            showShimmer();
        }
    }

    /**
     * Shows the dim overlay and error label over the chart and replaces the sub label with the
     * no-spend text, while the month row stays visible.
     */
    private void showNoSpend() {
        monthScrollView.setVisibility(View.VISIBLE);
        dimView.setVisibility(View.VISIBLE);
        noTransactionErrorLabel.setVisibility(View.VISIBLE);
        subLabel.setText(R.string.no_spend);
    }

    /**
     * The list is hidden while the shimmer runs; hideShimmer stops the shimmer but does not show
     * the list again.
     */
    private void showShimmer() {
        shimmerView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        shimmerView.startShimmer();
    }

    /** Entry for DispatchingClickListener: a tap on the chart or its prompt opens the transactions. */
    public static void onRatingCTAClick(SpendCategoryFragment fragment, View view) {
        fragment.onClick(view);
    }

    /** Entry for MultiClickListener: the info icon explains the chart. */
    public static void onInfoIconClick(SpendCategoryFragment fragment, View view) {
        fragment.showInfoDialog(view);
    }

    /** Shows (or hides) the prompt that the spend could not be loaded. */
    public void showError(boolean show) {
        // The null check makes this do nothing before onCreateView has bound the label.
        if (noTransactionErrorLabel != null) {
            noTransactionErrorLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows that there is no spend to chart. */
    public void showEmptyState(boolean empty) {
        // Only true has an effect; false hides nothing.
        if (empty && noTransactionErrorLabel != null) {
            showNoSpend();
        }
    }
}
