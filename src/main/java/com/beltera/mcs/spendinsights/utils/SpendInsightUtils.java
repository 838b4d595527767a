/*
 * Static helpers for the spend-insight screens. The trend graph is built in a fixed order: a
 * public builder swaps the shared cache in InsightsLoaderCallbacks for twelve placeholder months
 * keyed by month and year, copies server months over those placeholders, then reads the cache
 * back. It reverses the values to run oldest first, drops leading placeholders, pads to six months
 * and emits aligned axis labels and spend values. The other helpers map merchant type codes to
 * colors, icons and names, sort merchant lists and transaction header maps with comparators, and
 * format months, card endings and transaction counts. Several helpers sort the lists they are
 * handed in place, so callers see the new order.
 */
package com.beltera.mcs.spendinsights.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.TextView;

import androidx.activity.o_2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.controller.InsightsLoaderCallbacks;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.utils.OnDotAppUtils;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Utility class containing static helper methods
 * for Spend Insights functionality.
 *
 * Responsibilities include:
 *
 * <ul>
 *     <li>Date and month utilities</li>
 *     <li>Monthly trend graph generation</li>
 *     <li>Merchant insight sorting and formatting</li>
 *     <li>UI helper methods (colors, drawables, etc.)</li>
 *     <li>Transaction grouping and sorting helpers</li>
 *     <li>Miscellaneous utility methods</li>
 * </ul>
 */
public class SpendInsightUtils {

    /**
     * Adjusts the text and color of an amount view depending on the sign of the amount.
     * @param negativeTranAmountResId  resource id of the color.
     */
    public static void applyAmountColor(TextView amountTextView, double tranAmount, int negativeTranAmountResId){
        // Zero counts as non-negative here, so an amount of 0.0 takes the same branch as a credit.
        boolean isPositive = tranAmount >= 0;
        if(isPositive){
            if(amountTextView.getContext()!=null){
                // Non-negative amounts get whatever color resource the caller passes in; the
                // context check skips only the color change, not the branch.
                amountTextView.setTextColor(ContextCompat.getColor(amountTextView.getContext(), negativeTranAmountResId));
            }
        }
        else{
            String concatString = "" + amountTextView.getText().toString().replace("",
                    "");
            // Only negative amounts have their displayed text rewritten before the color is set;
            // non-negative amounts keep their text untouched.
            amountTextView.setText(concatString);
            if(amountTextView.getContext()!=null){
                // Negative amounts always get this fixed color resource, whatever id the caller
                // passed.
                amountTextView.setTextColor(ContextCompat.getColor(amountTextView.getContext(), R.color
                        .transaction_detail_positive_amount_color));
            }
        }
    }

    /**
     * Returns the total spend of the month with the largest absolute spend, not of the
     * calendar-latest month. The sort puts that month at index 0. For monthly totals 120, -300 and
     * 80 it returns -300. A null aggregate, a null list or an empty list gives 0. The list the
     * getter returns is reordered in place, so later readers see it sorted by spend.
     */
    private static float getLatestMonthTotalSpend(AggregatedInsights aggregatedInsights) {
        final float defaultTotalSpendValue = 0.0f;
        if (null == aggregatedInsights || aggregatedInsights.getMonthlyInsights() == null) {
            return defaultTotalSpendValue;
        }
        List<MonthlyInsight> sortedMonthlyInsightList = aggregatedInsights.getMonthlyInsights();
        // sort the list from highest to lowest absolute spend
        Collections.sort(sortedMonthlyInsightList, new MonthlyAbsoluteSpendComparator());
        sortedMonthlyInsightList = aggregatedInsights.getMonthlyInsights();
        if (!sortedMonthlyInsightList.isEmpty()) {
            return sortedMonthlyInsightList.get(0).getInsights().getTotalSpend();
        }
        return defaultTotalSpendValue;
    }

    /**
     * Returns null instead of a span when the caught exception is raised while wrapping the value.
     */
    public static SpannableString toSpannableString(String value) {
        SpannableString result;
        result = null;

        try {
            result = new SpannableString(value);
        } catch (MySpendUtility$NullPointerException ex) {
        }

        return result;
    }

    /**
     * The order comes from SortingComparator built with 0. Collections.sort is stable, so entries
     * it ranks equal keep the order left by the previous sort in getSortedMerchantTypes.
     */
    private static void sortMerchantTypesByName(List<MerchantTypeInsight> merchantTypeInsightList) {
        try {
            Collections.sort(merchantTypeInsightList, new SortingComparator(0));
        } catch (MySpendUtility$NullPointerException ex) {
        }
    }

    /**
     * Returns the display value for the given property id, or the id itself when none is found.
     */
    public static String resolveDisplayValue(Context context, String propertyId) {
        // TextUtils.isEmpty treats both null and "" as missing, so any failed lookup falls back to
        // the raw id. For example, an id with no configured value is shown as the id itself.
        String propertyValue = OnDotAppUtils.getPropertyValue(context,
                IntKeyXorDecoder.decryptStringWithKey(1575, ""), propertyId,
                IntKeyXorDecoder.decryptStringWithKey(255, ""),
                IntKeyXorDecoder.decryptStringWithKey(1755, ""),
                context.getString(R.string.app_default_group_id));
        return !TextUtils.isEmpty(propertyValue) ? propertyValue : propertyId;
    }

    /**
     * Copies server months into the twelve-month cache. Each key is the month number followed
     * directly by the year with no separator, the same format getTwelveMonthInsightsMap uses. So
     * month 3 gives "3" followed by the year digits. Each server month with insights is marked as
     * non-default even when it falls outside the window and is skipped.
     */
    private static void indexMonthlyInsights(final AggregatedInsights aggregatedInsights){
        if(null != aggregatedInsights && null != aggregatedInsights.getMonthlyInsights()) {
            for (MonthlyInsight monthlyInsightsResult : aggregatedInsights.getMonthlyInsights()) {
                if ((null != monthlyInsightsResult) && (null != monthlyInsightsResult.getInsights())) {
                    monthlyInsightsResult.setDefaultValue(false);
                    // Only keys already in the cache are replaced, so months outside the
                    // twelve-month window never enter it. Replacing an existing key leaves its
                    // LinkedHashMap position unchanged, which keeps the latest-to-oldest order
                    // that populateTrendGraphData depends on.
                    if (InsightsLoaderCallbacks.getInsightsCache().containsKey(new StringBuilder("").append(monthlyInsightsResult.getMonthNumber()).append(
                            monthlyInsightsResult.getYear()).toString())) {
                        InsightsLoaderCallbacks.getInsightsCache().put(new StringBuilder("").append(
                                monthlyInsightsResult.getMonthNumber()).append(monthlyInsightsResult.getYear()).toString
                                (), monthlyInsightsResult);
                    }
                }
            }
        }
    }

    /**
     * returns secondary color value associated to merchant type input argument
     */
    public static int getSecondaryMerchantColor(Context context, String merchantCode){
        // A null code returns the primary color_merchant_other, not a secondary_color resource as
        // the matched codes below do.
        if(null == merchantCode) {
            return ContextCompat.getColor(context, R.color.color_merchant_other);
        }
        // the hash code selects the candidate code, which must then match exactly
        int merchantIndex = 3;
        // Every case assigns merchantIndex, so the starting value of 3 never reaches the second
        // switch. A code whose hash matches but whose text differs gets -1 and falls to the
        // default color.
        switch (merchantCode.hashCode()){
            case -2027535564:
                merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(-44, "")) ? 8 : -1;
                break;
            case -1953474717:
                merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(3, "")) ? 9 : -1;
                break;
            case -1812368614:
                merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(33, "")) ? 7 : -1;
                break;
            case -640734534:
                merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(13, "")) ? 5 : -1;
                break;
            case -474072129:
                merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(195, "")) ? 4 : -1;
                break;
            case 2169270:
                merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(23, "")) ? 2 : -1;
                break;
            case 779016779:
                merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(21, "")) ? 3 : -1;
                break;
            case 1815489098:
                merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(198, "")) ? 6 : -1;
                break;
            case 1929518858:
                merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(1961, "")) ? 1 : -1;
                break;
            case 2122966462:
                merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(-9, "")) ? 0 : -1;
                break;
            default:
                merchantIndex = -1;
        }
        int color;
        // Index 9 and the default (no match) both resolve to the same secondary "other" color.
        switch (merchantIndex){
            case 0:{
                color = ContextCompat.getColor(context, R.color.secondary_color_merchant_dept_store);
                break;
            }
            case 1:{
                color = ContextCompat.getColor(context, R.color.secondary_color_merchant_entertainment);
                break;
            }
            case 2:{
                color = ContextCompat.getColor(context, R.color.secondary_color_merchant_gas_station);
                break;
            }
            case 3:{
                color = ContextCompat.getColor(context, R.color.secondary_color_merchant_groceries);
                break;
            }
            case 4:{
                color = ContextCompat.getColor(context, R.color.secondary_color_merchant_house_hold);
                break;
            }
            case 5:{
                color = ContextCompat.getColor(context, R.color.secondary_color_merchant_personal_care);
                break;
            }
            case 6:{
                color = ContextCompat.getColor(context, R.color.secondary_color_merchant_restaurant);
                break;
            }
            case 7:{
                color = ContextCompat.getColor(context, R.color.secondary_color_merchant_travel);
                break;
            }
            case 8:{
                color = ContextCompat.getColor(context, R.color.secondary_color_merchant_age_restricted);
                break;
            }
            case 9:{
                color = ContextCompat.getColor(context, R.color.secondary_color_merchant_other);
                break;
            }
            default:
                color = ContextCompat.getColor(context, R.color.secondary_color_merchant_other);
        }
        return color;
    }

    /**
     * Returns empty string if the input argument is null, else the trimmed string.
     */
    public static String trimOrEmpty(String arg) {
        // Null input becomes an empty string. If the caught exception fires during trim, null is
        // returned instead.
        String result;
        if (arg == null) {
            result = "";
        } else {
            result = null;
            try {
                result = arg.trim();
            } catch (MySpendUtility$NullPointerException ex) {
            }
        }
        return result;
    }

    /**
     * The order is required. The cache must be reset before indexing, because indexing only
     * replaces keys that already exist. Populating must come after indexing, because it reads the
     * cache. The highest spend is computed last and reorders the aggregate's monthly list in
     * place.
     */
    public static TrendGraphData buildTrendGraphData(AggregatedInsights aggregatedInsights) {
        // This replaces a static cache shared through InsightsLoaderCallbacks, so data from any
        // earlier graph is dropped for every reader of that cache.
        InsightsLoaderCallbacks.setInsightsCache(getTwelveMonthInsightsMap());
        TrendGraphData trendGraphData = new TrendGraphData();
        indexMonthlyInsights(aggregatedInsights);
        populateTrendGraphData(trendGraphData);
        trendGraphData.setHighestTotalSpend(getLatestMonthTotalSpend(aggregatedInsights));
        return trendGraphData;
    }

    /**
     * Only the first card whose id matches is examined. The result is 2000 when the list is null
     * or empty, when no card matches, or when the matched card's month list is empty. A caught
     * exception gives 0. That card's month list is sorted in place by descending absolute spend,
     * and the spend at index 0 is returned.
     */
    private static float getCardHighestTotalSpend(final int cardReferenceId, final List<PerCardInsight> perCardInsightList) {
        final float defaultValueForTotal = 2000.0f;
        float cardHighestTotalSpend = defaultValueForTotal;
        try {
            if(perCardInsightList!=null && !perCardInsightList.isEmpty()) {

                for (PerCardInsight perCardInsight : perCardInsightList) {
                    if ((perCardInsight.getCardReferenceId() == cardReferenceId) && perCardInsight.getMonthlyInsights() != null) {
                        List<MonthlyInsight> sortedMonthlyInsightList = perCardInsight.getMonthlyInsights();
                        Collections.sort(sortedMonthlyInsightList, new MonthlyAbsoluteSpendComparator());
                        if(!sortedMonthlyInsightList.isEmpty()) {
                            cardHighestTotalSpend = sortedMonthlyInsightList.get(0).getInsights().getTotalSpend();
                        }
                        break;
                    }
                }
            }
        }
        catch (MySpendUtility$NullPointerException ex){
            cardHighestTotalSpend = 0.0f;
        }
        return cardHighestTotalSpend;
    }

    /**
     * Sorts in place, newest first, by comparing transDate values as floats. A caught exception
     * leaves the list in whatever order the sort had reached.
     */
    public static void sortTransactionsByDateDesc(List<OndotTransaction> transactionList) {
        try {
            Collections.sort(transactionList, (a, b) -> compareTransactionDates(a, b));
        } catch (MySpendUtility$NullPointerException ex) {
        }
    }

    /**
     * Runs the same cache, index, populate and highest-spend pipeline as buildTrendGraphData,
     * limited to one card's months. A caught exception anywhere returns null instead of a partly
     * filled graph. The shared cache stays replaced in that case.
     */
    public static TrendGraphData buildCardTrendGraphData(final int cardReferenceId, List<PerCardInsight> perCardInsightList) {
        TrendGraphData trendGraphData = null;
        try {
            InsightsLoaderCallbacks.setInsightsCache(getTwelveMonthInsightsMap());
            trendGraphData = new TrendGraphData();
            indexCardMonthlyInsights(cardReferenceId, perCardInsightList);
            populateTrendGraphData(trendGraphData);
            trendGraphData.setHighestTotalSpend(getCardHighestTotalSpend(cardReferenceId, perCardInsightList));
        }
        catch (MySpendUtility$NullPointerException ex){
            trendGraphData = null;
        }
        return trendGraphData;
    }

    /**
     * Removes placeholders only at the front of the oldest-first list. The first real month is
     * consumed by next() but not removed, and everything after it is kept. For example
     * [placeholder, placeholder, real, placeholder] becomes [real, placeholder]. If every month is
     * a placeholder the list empties, and fillMissingMonths leaves an empty list alone.
     */
    private static void removeDefaultLeadingInsights(final List<MonthlyInsight> orderedInsights){
        Iterator<MonthlyInsight> iterator = orderedInsights.iterator();
        while (iterator.hasNext() && iterator.next().isDefaultValue()) {
            iterator.remove();
        }
        fillMissingMonths(orderedInsights);
    }

    /**
     * Same indexing as indexMonthlyInsights, but only for the first card whose id matches and
     * whose month list is non-null; the break stops at that card.
     */
    private static void indexCardMonthlyInsights(final int cardReferenceId, final List<PerCardInsight> perCardInsightList) {
        if (null != perCardInsightList && !perCardInsightList.isEmpty()) {
            for (PerCardInsight perCardInsight : perCardInsightList) {
                if ((perCardInsight.getCardReferenceId() == cardReferenceId) &&
                        (null != perCardInsight.getMonthlyInsights())) {
                    List<MonthlyInsight> monthlyInsightsResultList = perCardInsight.getMonthlyInsights();
                    for (MonthlyInsight monthlyInsightsResult : monthlyInsightsResultList) {
                        if ((null != monthlyInsightsResult ) && (null != monthlyInsightsResult.getInsights())) {
                            monthlyInsightsResult.setDefaultValue(false);
                            if (InsightsLoaderCallbacks.getInsightsCache().containsKey(new StringBuilder("").append(monthlyInsightsResult.getMonthNumber()).append(monthlyInsightsResult.getYear()).toString())) {
                                InsightsLoaderCallbacks.getInsightsCache().put(new StringBuilder("").append(monthlyInsightsResult.getMonthNumber()).
                                        append(monthlyInsightsResult.getYear()).toString(), monthlyInsightsResult);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * parses integer from string arg to convert it to integer and returns , else -1
     */
    public static int parseIntOrMinusOne(final String arg){
        // Returns -1 for null, empty or non-numeric input, so a literal "-1" cannot be told apart
        // from a failure. Parse failures are logged at debug level and are not rethrown.
        int result = -1;
        if(arg != null && !arg.isEmpty()) {
            try {
                result = Integer.parseInt(arg);
            } catch (final Exception ex) {
                final AppLogger aplogger = new AppLogger();
                aplogger.logDebug(XorStringDecoder.decryptString("", -57), ex.getMessage());
            }
        }
        return result;
    }

    /**
     * get the month name starting from zero to 11 for Jan to Dec
     */
    public static String getMonthName(int index){
        // The index is zero-based as in Calendar.MONTH (0 is January). Anything outside 0 to 11,
        // or any exception while formatting, yields "".
        String monthName = "";
        if(index >= 0 && index < 12) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.MONTH, index);
                SimpleDateFormat monthDate = new SimpleDateFormat(XorStringDecoder.decryptString("", -58));
                monthName = monthDate.format(cal.getTime());
            }
            catch (Exception ex) {
            }
        }
        return monthName;
    }

    /**
     * Calendar.MONTH is zero-based, so the first pre-increment makes it the one-based current
     * month. The list therefore starts at this month and runs five months forward. With
     * Calendar.MONTH 10, the months are 11, 12, then 1, 2, 3 and 4 of the next year.
     * createMonthlyInsight flags the months after the current one as future.
     */
    public static List<MonthlyInsight> getLastSixMonthInsights() {
        final List<MonthlyInsight> sixMonthList = new ArrayList<MonthlyInsight>();

        Calendar calendar;
        calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH);

        calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        // After a wrap the month becomes 1 and keeps counting upward, so at most one year change
        // happens across the six steps.
        for (int index = 1; index <= 6; index++) {
            //Past December, roll over to January of the next year
            if (++currentMonth == 13) {
                ++currentYear;
                currentMonth = currentMonth - 12;
                sixMonthList.add(createMonthlyInsight(currentMonth, currentYear));
            } else if( currentMonth > 13) {
                currentMonth = currentMonth - 12;
                sixMonthList.add(createMonthlyInsight(currentMonth, currentYear));
            } else {
                sixMonthList.add(createMonthlyInsight(currentMonth, currentYear));
            }
        }
        return sixMonthList;
    }

    /**
     * Cache values come out latest first, because getTwelveMonthInsightsMap inserts them that way.
     * They are reversed here so the graph reads left to right from oldest to latest.
     */
    private static void populateTrendGraphData(TrendGraphData trendGraphData) {
        ArrayList<Float> yGraphValues = new ArrayList<>();
        ArrayList<String> xLabelValues = new ArrayList<>();
        List<MonthlyInsight> monthlyInsightList = new ArrayList<>(InsightsLoaderCallbacks.getInsightsCache().values());

        // reverse the list so it runs from oldest to latest
        Collections.reverse(monthlyInsightList);
        removeDefaultLeadingInsights(monthlyInsightList);

        // If every cached month was a placeholder, the graph falls back to six zero-spend months
        // from the current one, and the data is flagged as default.
        if(monthlyInsightList.isEmpty()){
            monthlyInsightList = getLastSixMonthInsights();
            trendGraphData.setIsDefaultValue(true);
        }
        // populate the graph values
        for (MonthlyInsight monthlyInsight : monthlyInsightList) {
            // Null months and months without insights are skipped for both axes, so the X labels
            // and Y values stay the same length and aligned by index. Such months still stay in
            // the list set on the graph.
            if (null != monthlyInsight && null != monthlyInsight.getInsights()) {
                monthlyInsight.setMonth(formatMonthLabel(monthlyInsight.getMonthNumber()));
                xLabelValues.add(formatMonthLabel(monthlyInsight.getMonthNumber()));
                yGraphValues.add(monthlyInsight.getInsights().getTotalSpend());
            }
        }
        trendGraphData.setMonthlyInsights(monthlyInsightList);
        trendGraphData.setXAxisLabelValues(xLabelValues);
        trendGraphData.setYAxisGraphValues(yGraphValues);
    }

    /**
     * monthNumber is one-based and is shifted to Calendar's zero-based month. The day is set to 1
     * first so that a current day such as the 31st cannot roll a shorter month into the next one.
     * Formatting uses the default locale.
     */
    public static String formatMonthLabel(int monthNumber) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, (monthNumber - 1));
        Date monthDate = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(IntKeyXorDecoder.decryptStringWithKey(15, ""), Locale.getDefault());
        return sdf.format(monthDate);
    }
    /**
     * Returns formatted name of merchant type
     */
    public static String getMerchantDisplayName(Context context, String merchantType){

        // Returns whatever the element lookup returns, which may be null or empty. Only the caught
        // exception is turned into an explicit null.
        try {
            return OnDotAppUtils.getElementValue(context,merchantType,
                    IntKeyXorDecoder.decryptStringWithKey(189, ""),
                    IntKeyXorDecoder.decryptStringWithKey(441, ""),
                    context.getString(R.string.app_default_group_id));
        }
        catch (MySpendUtility$NullPointerException ex){
        }
        return null;
    }

    /**
     * The order comes from InsightComparator built with 0. It runs before sortMerchantTypesByName,
     * whose stable sort keeps this order among its ties.
     */
    private static void sortMerchantTypesAlphabetically(List<MerchantTypeInsight> merchantTypeInsightList) {
        try {
            Collections.sort(merchantTypeInsightList, new InsightComparator(0));
        } catch (MySpendUtility$NullPointerException ex) {
        }
    }
    /**
     * Helper method to compare total spend between two merchant type insights.
     * Returns negative if m1 > m2, positive if m2 > m1, or 0 if equal.
     */
    private static int compareMerchantTypesBySpend(MerchantTypeInsight m1, MerchantTypeInsight m2) {
        // Compares the unformatted totals in reverse argument order, so sorting with it puts the
        // larger spend first. Returns 0 when the caught exception is raised.
        try {
            return Float.compare(m2.getInsights().getTotalSpendNoFormat(), m1.getInsights().getTotalSpendNoFormat());
        }
        catch (MySpendUtility$NullPointerException ex){
        }
        return 0;
    }
    
    /**
     * Utility method to return Month Icon for the
     * account's statement month
     *
     * @param accountStatementMonth
     * @return Drawable object of month icon
     */
    public static Drawable getMonthIcon(Context context,int accountStatementMonth){
        // Some months share artwork: 1, 6 and 7 use the January icon, 3 and 5 the March icon, and
        // 4 and 8 the August icon. Values outside 1 to 12 get the generic other-merchant drawable.
        // A caught exception returns null.
        Drawable icon = null;

        try {
            switch (accountStatementMonth) {
                case 1:
                case 6:
                case 7:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_month_jan);
                    break;
                case 2:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_month_feb);
                    break;
                case 3:
                case 5:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_month_mar);
                    break;
                case 4:
                case 8:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_month_aug);
                    break;
                case 9:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_month_sep);
                    break;
                case 10:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_month_oct);
                    break;
                case 11:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_month_nov);
                    break;
                case 12:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_month_dec);
                    break;
                default:
                    icon = ContextCompat.getDrawable(context,R.drawable.merchant_other_type);
            }
        }
        catch(MySpendUtility$NullPointerException ex){
        }
        return icon;
    }

    /**
     * Pads only lists that are non-empty and shorter than six. It appends placeholder months that
     * start after the current month, because currentMonth is already one-based before the
     * pre-increment. For example, four months with the current month 11 gain month 12 and month 1
     * of the next year. Lists that are empty or already have six or more months are left
     * unchanged.
     */
    private static void fillMissingMonths(final List<MonthlyInsight> monthlyInsightList) {
        if (!monthlyInsightList.isEmpty() && monthlyInsightList.size() < 6) {
            Calendar calendar = Calendar.getInstance();
            int currentMonth = calendar.get(Calendar.MONTH) + 1;

            calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            for (int index = monthlyInsightList.size() + 1; index <= 6; index++) {
                if(++currentMonth == 13){
                    ++currentYear;
                    currentMonth = currentMonth - 12;
                    monthlyInsightList.add(createMonthlyInsight(currentMonth, currentYear));
                }
                else if( currentMonth > 13) {
                    currentMonth = currentMonth - 12;
                    monthlyInsightList.add(createMonthlyInsight(currentMonth, currentYear));
                }
                else {
                    monthlyInsightList.add(createMonthlyInsight(currentMonth, currentYear));
                }
            }
        }
    }
    /**
     * Method to get the icon based on merchant Name code
     */
    public static Drawable getCategoryIcon(Context context,String merchantCode) {
        Drawable icon = null;
        try {

            if (merchantCode == null) {
                return  ContextCompat.getDrawable(context,R.drawable.ic_category_others);
            }
            // The code is uppercased with a fixed English locale so that locale-specific case
            // rules cannot change the string before it is hashed and compared.
            String upperCaseCode = merchantCode.toUpperCase(Locale.ENGLISH);
            // the hash code selects the candidate code, which must then match exactly
            int merchantIndex = 3;
            // Unlike the color lookups, this switch has no index 9 case, so that code shares the
            // default "others" icon with unmatched and hash-colliding codes.
            switch (upperCaseCode.hashCode()) {
                case -2027535564:
                    merchantIndex = upperCaseCode.equals(XorStringDecoder.decryptString("", 4)) ? 8 : -1;
                    break;
                case -1812368614:
                    merchantIndex = upperCaseCode.equals(XorStringDecoder.decryptString("", 27)) ? 7 : -1;
                    break;
                case -640734534:
                    merchantIndex = upperCaseCode.equals(XorStringDecoder.decryptString("", 40)) ? 5 : -1;
                    break;
                case -474072129:
                    merchantIndex = upperCaseCode.equals(XorStringDecoder.decryptString("", 861)) ? 4 : -1;
                    break;
                case 2169270:
                    merchantIndex = upperCaseCode.equals(XorStringDecoder.decryptString("", 759)) ? 2 : -1;
                    break;
                case 779016779:
                    merchantIndex = upperCaseCode.equals(XorStringDecoder.decryptString("", 60)) ? 3 : -1;
                    break;
                case 1815489098:
                    merchantIndex = upperCaseCode.equals(XorStringDecoder.decryptString("", 198)) ? 6 : -1;
                    break;
                case 1929518858:
                    merchantIndex = upperCaseCode.equals(XorStringDecoder.decryptString("", 1683)) ? 1 : -1;
                    break;
                case 2122966462:
                    merchantIndex = upperCaseCode.equals(XorStringDecoder.decryptString("", 3)) ? 0 : -1;
                    break;
                default:
                    merchantIndex = -1;
            }
            switch (merchantIndex) {
                case 0:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_category_department_stores);
                    break;
                case 1:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_category_entertainment);
                    break;
                case 2:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_category_gas_station);
                    break;
                case 3:
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_category_grocery);
                    break;
                case 4:
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_category_household);
                    break;
                case 5:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_category_personal_care);
                    break;
                case 6:
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_category_restaurants);
                    break;
                case 7:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_category_travel);
                    break;
                case 8:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_category_age_restricted);
                    break;
                default:
                    icon = ContextCompat.getDrawable(context,R.drawable.ic_category_others);
            }
        }
        catch(MySpendUtility$NullPointerException ex){
        }

        return icon;
    }

    /**
     * Builds twelve placeholder months, latest first, keyed by month followed by year. The first
     * loop counts down from the current month to 1 within this year. The second fills 12 down to
     * the next uncovered month of the previous year. With the current month 4, the keys are 4, 3,
     * 2, 1 of this year, then 12 through 5 of last year.
     */
    public static Map<String, MonthlyInsight> getTwelveMonthInsightsMap() {
        final Map<String, MonthlyInsight> twelveMonthMap = new LinkedHashMap<>();

        Calendar calendar;
        calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int totalMonthCount = 0;
        int maxPastMonths = 12;

        // The index mirrors currentMonth, so the loop runs exactly currentMonth times and stops
        // after month 1.
        for (int index = currentMonth; index <= maxPastMonths && index >= 1 ; index--) {
            twelveMonthMap.put(currentMonth + "" + currentYear, createMonthlyInsight(currentMonth, currentYear));
            currentMonth--;

        }
        totalMonthCount = twelveMonthMap.size();
        // currentMonth is always between 1 and 12, so the first loop adds at least one entry and
        // the year is always stepped back here. The month 12 case still works, because the second
        // loop then adds nothing.
        currentYear = totalMonthCount > 0 ? currentYear - 1 : currentYear;
        for(int defaultMonthCount = maxPastMonths; defaultMonthCount > totalMonthCount; defaultMonthCount--){
            twelveMonthMap.put(defaultMonthCount + "" + currentYear, createMonthlyInsight(defaultMonthCount, currentYear));
        }
        // entries run from the latest month to the oldest
        return twelveMonthMap;
    }

    /**
     * Creates a zero-spend placeholder marked as default, which removeDefaultLeadingInsights and
     * the default-graph fallback rely on. A month is flagged as future when its year is after the
     * current year, or when it is in the current year and after the current month. With the
     * current month 6, month 7 of this year and month 1 of next year are both future.
     */
    private static MonthlyInsight createMonthlyInsight(int monthNumber, int year) {
        final MonthlyInsight monthlyInsightObj = new MonthlyInsight();
        final Insights insights = new Insights();
        insights.setTotalSpend(0.00f);
        monthlyInsightObj.setInsights(insights);
        monthlyInsightObj.setMonthNumber(monthNumber);
        monthlyInsightObj.setYear(year);
        monthlyInsightObj.setDefaultValue(true);
        monthlyInsightObj.setMonth(formatMonthLabel(monthNumber));

        if ((Calendar.getInstance().get(Calendar.YEAR) < monthlyInsightObj.getYear())
                || (((Calendar.getInstance().get(Calendar.MONTH) + 1) < monthlyInsightObj.getMonthNumber())
                && Calendar.getInstance().get(Calendar.YEAR) == monthlyInsightObj.getYear())) {
            monthlyInsightObj.setFutureMonth(true);
        }
        return monthlyInsightObj;
    }

    /**
     * Returns last six digits of account number
     */
    public static String truncateToLastSix(String cardAccountNumber) {
        // Null becomes "". One special value, matched case-insensitively, is returned as is.
        // Longer strings are cut to their last six characters, and anything of six or fewer is
        // unchanged. So "1234567890" gives "567890".
        String result = cardAccountNumber;
        if(cardAccountNumber == null){
            result = "";
        } else if(!cardAccountNumber.equalsIgnoreCase(XorStringDecoder.decryptString("", 493)))
            if ((result.length() != 6)) {
                if (result.length() > 6) {
                    result = result.substring((result.length() - 6));
                }
            }
        return result;
    }

    /**
     * Despite the name, keys are ranked by HeaderTransactionComparator: more transactions first,
     * then the newest transaction, then the higher total spend. TreeMap treats keys the comparator
     * ranks as 0 as one key, so such headers collapse into a single entry. A caught exception
     * returns null.
     */
    public static Map<MySpendTransactionHeader, List<OndotTransaction>> sortHeaderMapByName(Map<MySpendTransactionHeader, List<OndotTransaction>> data) {
        Map<MySpendTransactionHeader, List<OndotTransaction>> sortedData = null;
        try {
            TreeMap<MySpendTransactionHeader, List<OndotTransaction>> sortedMap = new TreeMap<>(new HeaderTransactionComparator(data));
            sortedMap.putAll(data);
            sortedData = sortedMap;
        } catch (MySpendUtility$NullPointerException ex) {

        }
        return sortedData;
    }

    /**
     * Formats the given month number with the given date pattern
     */
    public static String formatMonthPattern(int monthNumber, String datePattern) {
        // Same day-1 and zero-based shift as formatMonthLabel, but with a pattern chosen by the
        // caller; it returns null when the caught exception is raised.
        try {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, (monthNumber - 1));
            Date monthDate = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern, Locale.getDefault());
            return sdf.format(monthDate);
        } catch (MySpendUtility$NullPointerException ex) {
        }
        return null;
    }

    /**
     * Colors and display names are assigned first, then two stable in-place sorts run on the
     * insight's own merchant list, so the caller's MonthlyInsight is reordered and updated. The
     * returned list is a new list of the entries with total spend above zero, kept in that sorted
     * order. A null insight or list returns an empty list.
     */
    public static List<MerchantTypeInsight> getSortedMerchantTypes(Context context, MonthlyInsight monthlyInsight) {
        List<MerchantTypeInsight> merchantTypeInsightSortedList = new ArrayList<>();
        if (null != monthlyInsight && monthlyInsight.getMerchantTypeInsights() != null) {
            assignMerchantColors(context, monthlyInsight.getMerchantTypeInsights());
            sortMerchantTypesAlphabetically(monthlyInsight.getMerchantTypeInsights());
            sortMerchantTypesByName(monthlyInsight.getMerchantTypeInsights());

            // Build the final sorted list
            if (monthlyInsight.getMerchantTypeInsights() != null) {
                for (MerchantTypeInsight merchantTypeInsight : monthlyInsight.getMerchantTypeInsights()) {
                    // Zero and negative spends are left out of the result but stay in the
                    // insight's own list.
                    if (null != merchantTypeInsight && merchantTypeInsight.getInsights().getTotalSpend() > 0.0f) {
                        merchantTypeInsightSortedList.add(merchantTypeInsight);
                    }
                }
            }
        }
        return merchantTypeInsightSortedList;
    }

    /**
     * Sets the primary color, secondary color and display name on each entry from its type code.
     * The loop dereferences every element, so the list must not hold nulls.
     */
    private static void assignMerchantColors(Context context,List<MerchantTypeInsight> merchantTypeInsightList) {
        for (MerchantTypeInsight merchantTypeInsight : merchantTypeInsightList) {
            merchantTypeInsight.setMerchantColor(getMerchantColor(context, merchantTypeInsight.getTypeCode()));
            merchantTypeInsight.setMerchantSecondaryColor(getSecondaryMerchantColor(context, merchantTypeInsight.getTypeCode()));
            merchantTypeInsight.setMerchantName(getMerchantDisplayName(context,merchantTypeInsight.getTypeCode()));
        }
    }

    /**
     * Compares display names case-insensitively, so "Travel" and "travel" rank equal. Returns 0
     * when the caught exception is raised, for example when a name is missing.
     */
    private static int compareMerchantTypeNames(MerchantTypeInsight m1, MerchantTypeInsight m2) {
        try {
            return m1.getMerchantName().compareToIgnoreCase(m2.getMerchantName());
        } catch (MySpendUtility$NullPointerException ex) {
        }
        return 0;
    }

    /**
     * returns color value associated to merchant type input argument
     */
    public static int getMerchantColor(Context context, String merchantCode){
        // Mirrors getSecondaryMerchantColor with the primary palette. The starting index of 6 is
        // always overwritten by the switch. If the caught exception is raised, the method returns
        // 0, which is not a resource color.
        int color = 0;
        try {
            if (null == merchantCode){
                color = ContextCompat.getColor(context, R.color.color_merchant_other);
                return color;
            }
            // the hash code selects the candidate code, which must then match exactly
            int merchantIndex = 6;
            switch (merchantCode.hashCode()) {
                case -2027535564:
                    merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(228, "")) ? 8 : -1;
                    break;
                case -1953474717:
                    merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(441, "")) ? 9 : -1;
                    break;
                case -1812368614:
                    merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(115, "")) ? 7 : -1;
                    break;
                case -640734534:
                    merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(71, "")) ? 5 : -1;
                    break;
                case -474072129:
                    merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(3, "")) ? 4 : -1;
                    break;
                case 2169270:
                    merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(3, "")) ? 2 : -1;
                    break;
                case 779016779:
                    merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(663, "")) ? 3 : -1;
                    break;
                case 1815489098:
                    merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(4, "")) ? 6 : -1;
                    break;
                case 1929518858:
                    merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(2597, "")) ? 1 : -1;
                    break;
                case 2122966462:
                    merchantIndex = merchantCode.equals(IntKeyXorDecoder.decryptStringWithKey(6, "")) ? 0 : -1;
                    break;
                default:
                    merchantIndex = -1;
            }
            switch (merchantIndex) {
                case 0: {
                    color = ContextCompat.getColor(context, R.color.color_merchant_dept_store);
                    break;
                }
                case 1: {
                    color = ContextCompat.getColor(context, R.color.color_merchant_entertainment);
                    break;
                }
                case 2: {
                    color = ContextCompat.getColor(context, R.color.color_merchant_gas_station);
                    break;
                }
                case 3: {
                    color = ContextCompat.getColor(context, R.color.color_merchant_groceries);
                    break;
                }
                case 4: {
                    color = ContextCompat.getColor(context, R.color.color_merchant_house_hold);
                    break;
                }
                case 5: {
                    color = ContextCompat.getColor(context, R.color.color_merchant_personal_care);
                    break;
                }
                case 6: {
                    color = ContextCompat.getColor(context, R.color.color_merchant_restaurant);
                    break;
                }
                case 7: {
                    color = ContextCompat.getColor(context, R.color.color_merchant_travel);
                    break;
                }
                case 8: {
                    color = ContextCompat.getColor(context, R.color.color_merchant_age_restricted);
                    break;
                }
                case 9: {
                    color = ContextCompat.getColor(context, R.color.color_merchant_other);
                    break;
                }
                default:
                    color = ContextCompat.getColor(context, R.color.color_merchant_other);
            }
        }
        catch (MySpendUtility$NullPointerException ex){
        }
        return color;
    }

    /**
     * Utility method to get screen width
     *
     * @param activity - the activity whose window is measured
     * @return -  screen width
     */
    public static int getScreenWidth(Activity activity) {
        final int width;
        // On API 30 and above the window bounds are reduced by the system-bar insets.
        // getInsetsIgnoringVisibility counts those bars even while they are hidden. Older versions
        // return the display's full widthPixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            final WindowInsets windowInsets = windowMetrics.getWindowInsets();
            final Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            width = windowMetrics.getBounds().width()
                    - insets.left
                    - insets.right;
        } else {
            final DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
        }
        return width;
    }

    /**
     * Returns "" for empty input, for three excluded values (compared case-insensitively) and for
     * failed lookups. One particular value is swapped for another before the lookup. Otherwise the
     * element lookup for appId supplies the label.
     */
    public static String resolveOptionalLabel(Context context, String value, String appId) {
        String result = "";

        if (!TextUtils.isEmpty(value)
            && !value.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(87, ""))
            && !value.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(32, ""))
            && !value.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(-106, ""))) {
            if (value.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(1107, ""))) {
                value = IntKeyXorDecoder.decryptStringWithKey(10, "");
            }
            final String resolvedValue = OnDotAppUtils.getElementValue(context, value,
                    IntKeyXorDecoder.decryptStringWithKey(1575, ""),
                    IntKeyXorDecoder.decryptStringWithKey(153, ""), appId);

            if (!TextUtils.isEmpty(resolvedValue)) {
                result = resolvedValue;
            } else {
                result = "";
            }
        }
        return result;
    }

    /**
     * Returns last four digits of the card
     */
    public static String getMaskedCardEnding(String cardChoiceDisplay, Context context) {
        // Null becomes "", and one special value is returned unchanged. Exactly four characters
        // get the ending text prefixed when a context exists. Longer values keep their last four
        // characters, prefixed when a context exists, so "12345678" becomes the ending text plus
        // "5678". Values under four characters are returned as they are.
        String finalCardAcctNumber = cardChoiceDisplay;
        if(cardChoiceDisplay == null){
            finalCardAcctNumber = "";
        } else if(!cardChoiceDisplay.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(83, ""))) {
            if (finalCardAcctNumber.length() == 4) {
                if (context != null) {
                    finalCardAcctNumber = o_2.j(new StringBuilder(),
                            context.getString(R.string.si_card_selection_ending_text), cardChoiceDisplay);
                }
            } else if (finalCardAcctNumber.length() > 4) {
                if (context != null) {
                    finalCardAcctNumber = context.getString(R.string.si_card_selection_ending_text)
                            + cardChoiceDisplay.substring((cardChoiceDisplay.length() - 4));
                } else {
                    finalCardAcctNumber = cardChoiceDisplay.substring((cardChoiceDisplay.length() - 4));
                }
            }
        }
        return finalCardAcctNumber;
    }

    /**
     * Jackson's convertValue maps the entries onto objClass properties through a new mapper on
     * each call. Disabling FAIL_ON_EMPTY_BEANS stops types with no serializable properties from
     * failing during the conversion.
     */
    public static <T> T convertMapToObject(Map<String, Object> data, Class<T> objClass) {
        final ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        final T outObj = objectMapper.convertValue(data, objClass);
        return outObj;
    }

    /**
     * A null list is treated like an empty one. Exactly one transaction and an empty list each use
     * their own fixed prefix with the singular string. Larger lists use the count, a space and the
     * plural string.
     */
    public static String getTransactionCountLabel(List<OndotTransaction> transactionList, Context context) {
        if (transactionList != null && !transactionList.isEmpty()) {
            if (transactionList.size() == 1) {
                return new StringBuilder().append(XorStringDecoder.decryptString("", 179 / 35)).
                        append(context.getString(R.string.transaction)).toString();
            } else {
                return new StringBuilder().append(transactionList.size())
                        .append(" ")
                        .append(context.getString(R.string.transactions)).toString();
            }
        } else {
            return new StringBuilder().append(XorStringDecoder.decryptString("", 102 + 106)).
                    append(context.getString(R.string.transaction)).toString();
        }
    }

    /**
     * Counts 0 and 1 use fixed prefixes with the singular string. Every other count, including
     * negatives, becomes the number, a space and the plural string.
     */
    public static String getTransactionCountText(int count, Context context)
    {
        String result = null;
        switch (count){
            case 0:
                result = new StringBuilder().append(XorStringDecoder.decryptString("", 1152 / 207)).
                        append(context.getString(R.string.transaction)).toString();
                break;
            case 1:
                result = new StringBuilder().append(XorStringDecoder.decryptString("", 43 * 9))
                        .
                        append(context.getString(R.string.transaction)).toString();
                break;
            default: result=new StringBuilder().append(count).append(" ").
                    append(context.getString(R.string.transactions)).toString();

        }
        return result;
    }

    /**
     * Uses one-based months with a lenient Calendar. When true, day 0 of the month rolls back to
     * the last day of the previous month at 00:00:01.000, so month 3 gives the last day of
     * February. When false, the zero-based index currentMonth is the following month, so month 3
     * gives 23:59:59.999 on the 1st of April. Month 12 rolls into January of the next year.
     */
    public static long getMonthBoundaryMillis(boolean minMax, int currentMonth, int currentYear) {
        Calendar cal = Calendar.getInstance();
        if(minMax) {
            cal.set(currentYear, currentMonth - 1, 0, 0, 0, 1);
            cal.set(Calendar.MILLISECOND, 0);
        } else{
            cal.set(currentYear, currentMonth, 1, 23, 59,59);
            cal.set(Calendar.MILLISECOND, 999);
        }
        return cal.getTimeInMillis();
    }

    /**
     * Arguments are swapped, so sorting with this puts later transDate values first. Returns 0
     * when the caught exception is raised.
     */
    private static int compareTransactionDates(OndotTransaction t1, OndotTransaction t2) {
        try {
            return Float.compare(t2.getTransDate(), t1.getTransDate());
        } catch (MySpendUtility$NullPointerException anPex) {
        }
        return 0;
    }

    /**
     * Orders by merchant name ascending (case-sensitive) or by region descending. Headers that
     * compare as 0, such as two with the same merchant name, collapse into one TreeMap entry. A
     * caught exception returns null.
     */
    public static Map<MySpendTransactionHeader, List<OndotTransaction>> sortHeaderMap(boolean byMerchantName, Map<MySpendTransactionHeader, List<OndotTransaction>> monthTransactions) {
        Map<MySpendTransactionHeader, List<OndotTransaction>> sortedData = null;
        try {
            TreeMap<MySpendTransactionHeader, List<OndotTransaction>> sortedMap = new TreeMap<>((a, b) -> compareHeaders(byMerchantName, a, b));
            sortedMap.putAll(monthTransactions);
            sortedData = sortedMap;

        } catch (MySpendUtility$NullPointerException ex) {

        }
        return sortedData;
    }

    private static int compareHeaders(boolean byMerchantName, MySpendTransactionHeader a, MySpendTransactionHeader b) {
        try {
            // The two branches run in opposite directions: names ascend while regions descend,
            // because of the b-to-a comparison.
            return byMerchantName ? a.getMerchantName().compareTo(b.getMerchantName()) : b.getRegion().compareTo(a.getRegion());
        } catch (MySpendUtility$NullPointerException ex) {
            return 0;
        }
    }

    /**
     * Highest total spend first, with equal totals ordered by merchant name. Headers equal on both
     * collapse into one TreeMap entry, and a caught exception returns null.
     */
    public static Map<MySpendTransactionHeader, List<OndotTransaction>> sortHeaderMapBySpend(Map<MySpendTransactionHeader, List<OndotTransaction>> data) {
        Map<MySpendTransactionHeader, List<OndotTransaction>> sortedData = null;
        try {
            TreeMap<MySpendTransactionHeader, List<OndotTransaction>> sortedMap = new TreeMap<>((a, b) -> compareHeaderTotals(a, b));
            sortedMap.putAll(data);
            sortedData = sortedMap;
        } catch (MySpendUtility$NullPointerException ex) {

        }
        return sortedData;
    }

    private static int compareHeaderTotals(MySpendTransactionHeader a, MySpendTransactionHeader b) {
        // Exact equality on the totals picks the name tie-break. For example, two headers at 50.0
        // are ordered by name, while 50.0 and 49.99 are ordered by spend.
        if (b.getTotalSpend() == a.getTotalSpend()) {
            return a.getMerchantName().compareTo(b.getMerchantName());
        } else {
            return Double.compare(b.getTotalSpend(), a.getTotalSpend());
        }
    }

    /**
     * Raw Comparator that sorts MonthlyInsight objects by descending absolute total spend. Its
     * private constructor limits creation to this utility class.
     */
    public static class MonthlyAbsoluteSpendComparator implements Comparator {
        private MonthlyAbsoluteSpendComparator() {}

        @Override
        public int compare(Object obj1, Object obj2) {
            // Casts both arguments to MonthlyInsight; a caught exception makes the pair compare as
            // equal.
            try {
                return compareAbsoluteSpend((MonthlyInsight) obj1, (MonthlyInsight) obj2);
            } catch (MySpendUtility$NullPointerException ex) {
            }
            return 0;
        }

        /**
         * The arguments are compared in reverse, so larger magnitudes come first whatever their
         * sign. For example, -300 sorts before 120 because 300 is greater than 120.
         */
        public int compareAbsoluteSpend(MonthlyInsight monthlyInsightFirst, MonthlyInsight monthlyInsightNext) {
            return Float.compare(Math.abs(monthlyInsightNext.getInsights().getTotalSpend()), Math.
                    abs(monthlyInsightFirst.getInsights().getTotalSpend()));
        }
    }

    public static class HeaderTransactionComparator implements Comparator {
        /**
         * The map whose keys are being sorted; each header's transaction list is read from it
         * during comparison.
         */
        private Map<MySpendTransactionHeader, List<OndotTransaction>> headerTransactions;

        @Override
        public int compare(Object o1, Object o2) {
            try {
                return compareHeaderTransactions((MySpendTransactionHeader) o1, (MySpendTransactionHeader) o2);
            } catch (MySpendUtility$NullPointerException ex) {

            }
            return 0;
        }

        /**
         * Headers with no list in the map go last. Otherwise more transactions rank first, so 5
         * comes before 3. Equal counts are ranked by each list's newest transaction, and then by
         * higher total spend.
         */
        public int compareHeaderTransactions(MySpendTransactionHeader s1, MySpendTransactionHeader s2) {
            try {
                List<OndotTransaction> oTransactions1 = headerTransactions.get(s1);
                List<OndotTransaction> oTransactions2 = headerTransactions.get(s2);
                if (oTransactions1 == null && oTransactions2 == null) {
                    return 0;
                } else if (oTransactions1 == null) {
                    return 1;
                } else if (oTransactions2 == null) {
                    return -1;
                } else if (oTransactions1.size() > oTransactions2.size()) {
                    return -1;
                } else if (oTransactions1.size() < oTransactions2.size()) {
                    return 1;
                } else {
                    int firstTransactionOrder = compareFirstTransactions(oTransactions1, oTransactions2);
                    return (firstTransactionOrder == 0 ? compareHeaderTotalSpend(s1, s2) : firstTransactionOrder);
                }
            } catch (MySpendUtility$NullPointerException ex) {
                return 0;
            }
        }

        /**
         * Sorts both lists in place, newest first, so the lists held in the map are reordered as a
         * side effect. It then compares their first elements, which means neither list may be
         * empty.
         */
        private int compareFirstTransactions(List<OndotTransaction> oTransactions1, List<OndotTransaction> oTransactions2) {
            Collections.sort(oTransactions1, (a, b) -> compareTransactionDatesDesc(a, b));
            Collections.sort(oTransactions2, (a, b) -> compareTransactionDatesDesc(a, b));
            return compareTransactionDatesDesc(oTransactions1.get(0), oTransactions2.get(0));
        }

        /**
         * Returns -1 when t1 is later, so the later transaction sorts first.
         */
        private int compareTransactionDatesDesc(OndotTransaction t1, OndotTransaction t2) {
            try {
                if (t1.getTransDate() == t2.getTransDate()) {
                    return 0;
                } else {
                    return (t1.getTransDate() >= t2.getTransDate() ? -1 : 1);
                }
            } catch (MySpendUtility$NullPointerException anPex) {
            }
            return 0;
        }

        private int compareHeaderTotalSpend(MySpendTransactionHeader s1, MySpendTransactionHeader s2) {
            // Never returns 0; equal totals give -1, so the first header is ranked ahead.
            return (s1.getTotalSpend() >= s2.getTotalSpend() ? -1 : 1);
        }

        public HeaderTransactionComparator(Map<MySpendTransactionHeader, List<OndotTransaction>> headerTransactions) {
            this.headerTransactions = headerTransactions;
        }

    }

    /**
     * Converts dimension in DP to pixels, (1xdpi/160)
     */
    public static int dpToPixels(Context context,int dpValue) {
        float scale = Integer.parseInt("0") != 0 ? 1 : context.getResources().getDisplayMetrics().density;
        return (int) ((Integer.parseInt("0") != 0 ? 1 : dpValue) * scale + 0.5f);
    }

    public static String normalizeString(String rawString) {
        return OnDotAppUtils.normalize(rawString);
    }

    /**
     * Public wrappers below expose the private comparison helpers, for example so callers can pass
     * them as comparator method references.
     */
    public static int compareHeaderSpendOrder(MySpendTransactionHeader a, MySpendTransactionHeader b) {
        return SpendInsightUtils.compareHeaderTotals(a,b);
    }

    public static int compareMerchantTypeNamesOrder(MerchantTypeInsight m1, MerchantTypeInsight m2) {
        return compareMerchantTypeNames(m1,m2);
    }

    public static int compareTransactionDatesOrder(OndotTransaction o1, OndotTransaction o2) {
        return compareTransactionDates(o1, o2);
    }

    public static int compareMerchantTypeSpendOrder(MerchantTypeInsight m1, MerchantTypeInsight m2) {
        return compareMerchantTypesBySpend(m1,m2);
    }


    /** This month's insight of all cards (a default, empty one when the server sent none). */
    public static MonthlyInsight getAggregatedMonthInsight(AggregatedInsights aggregatedInsights) {
        // A null aggregate is passed on as a null month list, which produces the placeholder
        // month.
        return currentMonthOf(aggregatedInsights != null ? aggregatedInsights.getMonthlyInsights() : null);
    }

    /** This month's insight of one card (a default, empty one when the server sent none). */
    public static MonthlyInsight getCardMonthInsight(int cardReferenceId, List<PerCardInsight> perCardInsights) {
        // Stops at the first non-null card whose id matches, even if that card lacks the current
        // month. A placeholder is returned then, and any later card with the same id is not
        // checked.
        if (perCardInsights != null) {
            for (PerCardInsight insight : perCardInsights) {
                if (insight != null && insight.getCardReferenceId() == cardReferenceId) {
                    return currentMonthOf(insight.getMonthlyInsights());
                }
            }
        }
        return currentMonthOf(null);
    }

    /**
     * Matches the one-based current month and year and returns the first matching entry. If the
     * list is null or has no match, it returns a zero-spend placeholder flagged as default.
     */
    private static MonthlyInsight currentMonthOf(List<MonthlyInsight> monthlyInsights) {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        int year = now.get(Calendar.YEAR);
        if (monthlyInsights != null) {
            for (MonthlyInsight insight : monthlyInsights) {
                if (insight != null && insight.getMonthNumber() == month && insight.getYear() == year) {
                    return insight;
                }
            }
        }
        return createMonthlyInsight(month, year);
    }
}
