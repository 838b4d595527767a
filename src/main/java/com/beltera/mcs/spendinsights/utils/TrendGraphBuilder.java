package com.beltera.mcs.spendinsights.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ondot.graph.myspend.charts.BarChart;
import com.ondot.graph.myspend.components.XAxis;
import com.ondot.graph.myspend.components.YAxis;
import com.ondot.graph.myspend.data.BarEntry;
import com.ondot.graph.myspend.data.Entry;
import com.beltera.mcs.R;
import com.beltera.mcs.spendinsights.interfaces.InsightSelectionListener;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import pd.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent builder for the monthly spend bar chart; it is also the chart's selection callback,
 * registered in configureChart. setChart and setGraphData must come before the configure and build
 * calls, which use both without null checks. The selected entry and its label are kept in static
 * fields of rd.f_2, so they are shared by every instance.
 */
public class TrendGraphBuilder implements d_2 {
    private BarChart chart;
    private InsightSelectionListener listener;
    private Context context;
    private TrendGraphData graphData;
    private boolean highlightEnabled;
    private Integer xAxisMinimum;
    private Integer xAxisMaximum;
    private Integer xAxisLabelCount;
    private Integer xAxisGranularityCount;
    private Integer xAxisSpacing;
    private Integer positiveHighlightX;
    private Integer positiveHighlightY;
    private Integer negativeHighlightX;
    private Integer negativeHighlightY;
    private String currencyCode;
    /**
     * Bar x values are list indices starting at 0, so -1 never matches and the first selection
     * always gets through.
     */
    private float lastSelectedX = -1; // To track the last selected bar

    public TrendGraphBuilder(Context context) {
        this.context = context;
    }

    public TrendGraphBuilder setGraphData(TrendGraphData graphData) {
        try {
            this.graphData = graphData;
            return this;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public TrendGraphBuilder setListener(InsightSelectionListener listener) {
        try {
            this.listener = listener;
            return this;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public TrendGraphBuilder setChart(BarChart chart) {
        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.chart = chart;
        return this;
    }

    public TrendGraphBuilder setHighlightEnabled(boolean enabled) {
        try {
            this.highlightEnabled = enabled;
            return this;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public TrendGraphBuilder setPositiveHighlight(int positiveHighlightX, int positiveHighlightY) {
        this.positiveHighlightX = positiveHighlightX;
        this.positiveHighlightY = positiveHighlightY;
        return this;
    }

    public TrendGraphBuilder setNegativeHighlight(int negativeHighlightX, int negativeHighlightY) {
        this.negativeHighlightX = negativeHighlightX;
        this.negativeHighlightY = negativeHighlightY;
        return this;
    }

    public TrendGraphBuilder setXAxisMinimum(int xAxisMinimum) {
        try {
            this.xAxisMinimum = xAxisMinimum;
            return this;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public TrendGraphBuilder setXAxisMaximum(int xAxisMaximum) {
        try {
            this.xAxisMaximum = xAxisMaximum;
            return this;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public TrendGraphBuilder setXAxisLabelCount(int xAxisLabelCount) {
        try {
            this.xAxisLabelCount = xAxisLabelCount;
            return this;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public TrendGraphBuilder setXAxisGranularityCount(int xAxisGranularityCount) {
        try {
            this.xAxisGranularityCount = xAxisGranularityCount;
            return this;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public TrendGraphBuilder setXAxisSpacing(int xAxisSpacing) {
        try {
            this.xAxisSpacing = xAxisSpacing;
            return this;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public TrendGraphBuilder setCurrencyCode(String currencyCode) {
        try {
            this.currencyCode = currencyCode;
            return this;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public TrendGraphBuilder configureChart() {
        chart.setOnChartValueSelectedListener(this);
        chart.setBackgroundColor(ContextCompat.getColor(context, R.color.color_app_background));
        chart.setTouchEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.a = false;

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.a = false;

        chart.getXAxis().a = true;

        chart.setHighlightPerTapEnabled(true);
        chart.setHighlightPerDragEnabled(false);

        chart.getLegend().a = false;

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.setBarRadius((int) sd.f_2.c(10));
        chart.setSelectedBarTextColor(ContextCompat.getColor(context, R.color.color_app_text), ContextCompat.getColor(context, R.color.transaction_detail_positive_amount_color));

        chart.getDescription().a = false;
        chart.setMaxVisibleValueCount(12);
        chart.setScaleEnabled(false);

        chart.setDrawGridBackground(false);

        return this;
    }

    /**
     * Configures the Y-Axis (Left) for the Bar Chart.
     */
    public TrendGraphBuilder configureYAxis() {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.r = false;

        float maxYValue = graphData.getHighestTotalSpend();
        // The negated test also catches NaN. A highest spend of zero, a negative one or NaN
        // becomes 1, so the axis never has an empty range.
        if (!(maxYValue > 0)) {
            maxYValue = 1;
        }
        // Fixed maximum at the highest total spend
        leftAxis.z = true;
        leftAxis.A = maxYValue;
        leftAxis.C = Math.abs(maxYValue - leftAxis.B);
        // Fixed minimum at zero
        leftAxis.y = true;
        leftAxis.B = 0f;
        // C is recomputed because the earlier value used B before it was set to zero. For a
        // highest spend of 250 it ends as 250.
        leftAxis.C = Math.abs(leftAxis.A - 0f);

        leftAxis.s = false;
        leftAxis.w = 0.5f;
        leftAxis.e = Color.GRAY;
        leftAxis.n = 5;
        leftAxis.q = true;
        leftAxis.f = new kd.e_2(); // Custom value formatter

        return this;
    }

    /**
     * Configures the X-Axis (Bottom) for the Bar Chart.
     * Ensures labels are correctly formatted and aligned.
     */
    public TrendGraphBuilder configureXAxis() {
        XAxis xAxis = chart.getXAxis();
        xAxis.E = XAxis.XAxisPosition.BOTTOM; // Move X-axis labels to the bottom
        xAxis.r = false;
        xAxis.s = true;
        xAxis.d = sd.f_2.c(14); // Adjust text size
        xAxis.e = Color.GRAY;
        xAxis.o = 1f;
        xAxis.p = true;

        // Set a proper value formatter for labels
        xAxis.f = new kd.f_2() {
            @Override
            public String getFormattedValue(float value) {
                // Use the graphData in the callback
                List<String> labels = getGraphData(TrendGraphBuilder.this).getXAxisLabelValues();
                int index = (int) value;
                // The modulo wraps indices past the end, so with 6 labels the value 7 gives label
                // 1. An empty label list makes the modulo throw ArithmeticException.
                return labels.get(index % getGraphData(TrendGraphBuilder.this).getXAxisLabelValues().size());
            }
        };

        return this;
    }

    public TrendGraphBuilder buildChartData() {
        List<BarEntry> entries = new ArrayList<>();
        List<MonthlyInsight> monthlyInsights = graphData.getMonthlyInsights();

        // The month insights and axis labels are read with the same index, so both lists must be
        // at least as long as the y values.
        for (int i = 0; i < graphData.getYAxisGraphValues().size(); i++) {
            BarEntry entry = new BarEntry(i, graphData.getYAxisGraphValues().get(i),
                    monthlyInsights.get(i), monthlyInsights.get(i).isFutureMonth(),false,new qd.a_2(positiveHighlightX, positiveHighlightY));

            // A negative spend is drawn as a positive bar of the same height, flagged true and
            // given the negative highlight pair. For example, -40 becomes a bar of 40.
            if (graphData.getYAxisGraphValues().get(i) < 0) {
                // Negative values are drawn as positive bars flagged as negative
                entry = new BarEntry(i, graphData.getYAxisGraphValues().get(i) * -1,
                        monthlyInsights.get(i),monthlyInsights.get(i).isFutureMonth(), true, new qd.a_2(negativeHighlightX, negativeHighlightY));
            }

            entries.add(entry);

            // Check if this is the latest bar and if there are at least 6 bars
            if (i == graphData.getYAxisGraphValues().size() - 1 && graphData.getYAxisGraphValues().size() >= 6) {
                // Set the highlighted entry to the last bar
                rd.f_2.t = entry;
                rd.f_2.s = graphData.getXAxisLabelValues().get(i);
            } else if (i == graphData.getYAxisGraphValues().size() - 1 && graphData.getYAxisGraphValues().size() < 6) {
                // With fewer than 6 bars, highlight the bar before the last one
                if (i > 0) {
                    rd.f_2.t = entries.get(i - 1);
                    rd.f_2.s = graphData.getXAxisLabelValues().get(i - 1); // Set corresponding x-axis label
                }
            }
        }

        jd.b_2 dataSet = new jd.b_2(entries);
        dataSet.l = false;
        dataSet.k = false;

        dataSet.u = 0;
        dataSet.y = 0;
        dataSet.b0(new kd.c_2(currencyCode));
        dataSet.Q(12f);

        // Both positive highlight values must be set to use the pair. Otherwise a single colour
        // from color_app_text replaces whatever dataSet.a held.
        if (positiveHighlightX != null && positiveHighlightY != null) {
            List<qd.a_2> highlightColorList = new ArrayList<>();
            highlightColorList.add(new qd.a_2(positiveHighlightX, positiveHighlightY));
            dataSet.b = highlightColorList;
        } else {
            int highlightColor = ContextCompat.getColor(context, R.color.color_app_text);
            if (dataSet.a == null) {
                dataSet.a = new ArrayList<>();
            }
            dataSet.a.clear();
            dataSet.a.add(highlightColor);
        }

        List<nd.a_2> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        jd.a_2 barData = new jd.a_2(dataSets);

        // barData holds only dataSet, so this 14 replaces the 12 set above.
        for (nd.c_2 set : barData.i) {
            set.Q(14f);
        }

        barData.j = 0.62f;

        for (nd.c_2 set : barData.i) {
            set.M();
        }

        // Apply the min, max, label count, granularity, and spacing dynamically from the builder
        if (xAxisMinimum != null) {
            chart.getXAxis().F = xAxisMinimum;
        }
        if (xAxisMaximum != null) {
            chart.getXAxis().G = xAxisMaximum;
        }
        if (xAxisLabelCount != null) {
            chart.getXAxis().H = xAxisLabelCount;
        }
        if (xAxisGranularityCount != null) {
            chart.getXAxis().I = xAxisGranularityCount;
        }
        if (xAxisSpacing != null) {
            chart.getXAxis().e = xAxisSpacing;
        }

        chart.setData(barData);
        // Setting the minimum and maximum to the same width fixes the window: 6.15 units when
        // there are more than six months, and exactly 6 otherwise.
        if (graphData.getMonthlyInsights().size() > 6) {
            chart.setVisibleXRangeMaximum(6f +0.15f);
            chart.setVisibleXRangeMinimum(6f +0.15f);
        }else{
            chart.setVisibleXRangeMaximum(6f);
            chart.setVisibleXRangeMinimum(6f);
        }
        chart.s(graphData.getXAxisLabelValues().size());

        if (highlightEnabled) {
            chart.e(gd.b_2.b);
        }

        chart.invalidate();
        return this;
    }

    @Override
    public void onValueSelected(Entry e, ld.c_2 h) {
        if (e != null) {
            // Tapping the bar that is already selected does nothing, and neither does tapping the
            // month last set by highlightMonth.
            if (e.b() == lastSelectedX) {
                // Ignore if the same bar is selected again
                return;
            }

            // The label is taken from the axis formatter so it matches the text under the bar.
            rd.f_2.s = chart.getXAxis().c().getFormattedValue(e.b());
            rd.f_2.t = e;

            // The listener must be set before the first tap. The cast holds because buildChartData
            // stores each MonthlyInsight in its entry.
            listener.onInsightSelected(true, (MonthlyInsight) e.b);
            lastSelectedX = e.b(); // Save the last selected bar's X value

            chart.n();
        }
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Highlights a specific month in the chart based on the provided month name.
     *
     * @param monthName The name of the month to highlight (e.g., "Sep", "Oct").
     */
    public void highlightMonth(String monthName) {
        // Matching uses the first three characters exactly, case included, against the axis
        // labels. This works because a bar's x equals its label's index. With duplicate labels the
        // first one wins.
        if (monthName == null || monthName.length() < 3) return;

        List<String> xAxisLabels = getGraphData(TrendGraphBuilder.this).getXAxisLabelValues();
        // Extract first three letters of the month name
        String shortMonth = monthName.substring(0, 3);

        // Find the index of the month in the X-axis labels
        int barIndex = xAxisLabels.indexOf(shortMonth);

        if (barIndex > -1) { // -1 means month not found
            // Assuming only one dataset
            nd.a_2 dataSet = ((jd.a_2) chart.getData()).i.get(0);

            // Unlike a tap, this does not notify the listener.
            rd.f_2.t = dataSet.A(barIndex);
            rd.f_2.s = monthName.substring(0, 3);

            // Refresh chart
            chart.invalidate();

            // Save the last selected bar's X value
            lastSelectedX = rd.f_2.t.b();
        }
    }

    /**
     * Retrieves the MonthlyInsight data for a specific month in the chart.
     *
     * @param monthName The name of the month to retrieve (e.g., "Sep", "Oct").
     * @return MonthlyInsight object if found, otherwise null.
     */
    public MonthlyInsight getInsightForMonth(String monthName) {
        if (monthName == null || monthName.length() < 3) return null;

        // Get X-Axis labels (assuming stored in XAxisLabelValues)
        List<String> xAxisLabels = getGraphData(TrendGraphBuilder.this).getXAxisLabelValues();
        String shortMonth = monthName.substring(0, 3); // Extract first 3 letters of month

        // Find the index of the month in the X-axis labels
        int barIndex = xAxisLabels.indexOf(shortMonth);

        if (barIndex > -1) { // -1 means month not found
            // Get dataset (assuming only one dataset)
            nd.a_2 dataSet = ((jd.a_2) chart.getData()).i.get(0);

            // Retrieve the BarEntry for the found index
            BarEntry barEntry = (BarEntry) dataSet.A(barIndex);

            // Return the stored MonthlyInsight object
            return (MonthlyInsight) barEntry.b;
        }

        return null; // Return null if month not found
    }

    /**
     * The axis formatter reads labels through this each time it formats, so labels always follow
     * the current graphData.
     */
    public static TrendGraphData getGraphData(TrendGraphBuilder b) {
        return b.graphData;
    }
}
