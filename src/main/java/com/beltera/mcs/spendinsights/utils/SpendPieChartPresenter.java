/*
 * Fills a hole-centred PieChart with merchant-type spend insights and forwards selections to a
 * MerchantInsightListener. The chart, the inner-circle listener and the insights are supplied
 * through setters. setupChart, populateChart and selectEntry use chart without a null check, so it
 * must be set first. populateChart rebuilds the data set each time and falls back to one gray
 * placeholder when no insight has positive spend. clear drops the insights, so setMerchantInsights
 * must run again before the next populateChart.
 */
package com.beltera.mcs.spendinsights.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;
import com.ondot.graph.myspend.charts.PieChart;
import com.ondot.graph.myspend.data.Entry;
import com.ondot.graph.myspend.data.PieDataSet;
import com.ondot.graph.myspend.data.PieEntry;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.spendinsights.interfaces.MerchantInsightListener;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import animation.Easing;
import chartdata.ChartData;
import chartdata.PieData;
import highlight.Highlight;
import listener.ChartInteractionListener;
import listener.InnerCircleClickListener;
import chartcolors.MerchantColors;
import chartutils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SpendPieChartPresenter implements ChartInteractionListener {
	private List<MerchantTypeInsight> merchantInsights;
	private final Context context;
	private MerchantInsightListener listener;
	private boolean animate, drawTriangle = true;
	private PieChart chart;
	private InnerCircleClickListener innerCircleListener;

	public SpendPieChartPresenter(Context context) {
		this.context = context;
	}

	/**
	 * A null list becomes an empty one, so populateChart then goes straight to the placeholder
	 * path.
	 */
	public void setMerchantInsights(List<MerchantTypeInsight> merchantInsights) {
		this.merchantInsights = merchantInsights != null ? merchantInsights : new ArrayList<MerchantTypeInsight>();
	}

	/**
	 * Registering this presenter as the value-selected listener is what routes chart selections to
	 * onValueSelected. innerCircleListener is passed as it stands now, so a later
	 * setInnerCircleListener reaches the chart only when setupChart runs again.
	 */
	public void setupChart() {
		chart.setOnChartValueSelectedListener(this);
		chart.setUsePercentValues(false);
		chart.getDescription().enabled = false;
		chart.setDrawHoleEnabled(true);
		chart.setHoleColor(ContextCompat.getColor(context,R.color.color_app_background));
		chart.setTransparentCircleColor(ContextCompat.getColor(context, R.color.color_app_background));
		chart.setTransparentCircleRadius(65f);
		chart.setHoleRadius(65f);
		chart.setRotationAngle(270);
		chart.setEnableGradient(true);

		chart.getLegend().enabled = false;

		chart.setHighlightPerTapEnabled(true);

		chart.setOutSideTouchEnabled(false);
		chart.setEnableHoleTouch(false);
		chart.setInnerCircleClickListener(innerCircleListener);
		chart.setHighlightPerTapEnabled(true);
	}

	public void setListener(MerchantInsightListener listener) {
		try {
			this.listener = listener;
		} catch (CategoryGraphBuilder$ArrayOutOfBoundsException ignore) {
			// Ignore error
		}
	}

	public void setChart(PieChart chart) {
		try {
			this.chart = chart;
		} catch (CategoryGraphBuilder$ArrayOutOfBoundsException ignore) {
			// Ignore error
		}
	}

	public void setAnimate(boolean animate) {
		try {
			this.animate = animate;
		} catch (CategoryGraphBuilder$ArrayOutOfBoundsException ignore) {
			// Ignore error
		}
	}

	public void setInnerCircleListener(InnerCircleClickListener innerCircleListener) {
		try {
			this.innerCircleListener = innerCircleListener;
		} catch (CategoryGraphBuilder$ArrayOutOfBoundsException ignore) {
			// Ignore error
		}
	}

	@SuppressWarnings("unchecked")
	public void populateChart() {
		// Reset the chart and its current data before filling it again
		try {
			// All reset steps sit in one catch-all block, so any exception here is swallowed and
			// the chart is still refilled below.
			chart.b = null;
			chart.y = false;
			chart.z = null;
			chart.n.b = null;
			chart.invalidate();

			ChartData data = chart.b;
			List dataSets = data.dataSets;
			if (dataSets != null) dataSets.clear();
			data.notifyDataChanged();
			chart.invalidate();
		} catch (Exception ignore) {
			// Ignore Exception
		}

		ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
		boolean isEmptyValue = false;
		List<Integer> colors = new ArrayList<Integer>();
		ArrayList<MerchantColors> merchantColorsList = new ArrayList<MerchantColors>();

		// Insights that are null or have no positive total spend are skipped. Colors, secondary
		// colors and entries are appended together, so index i in each list refers to the same
		// merchant. isEmptyValue ends up holding the flag of the last insight kept.
		for (int i = 0; i < merchantInsights.size(); i++) {
			Insights insights = merchantInsights.get(i).getInsights();
			if (insights == null || insights.getTotalSpendNoFormat() <= 0) continue;

			isEmptyValue = insights.isEmptyValue();
			merchantColorsList.add(new MerchantColors(merchantInsights.get(i).getMerchantColor(), merchantInsights.get(i).getMerchantSecondaryColor()));
			colors.add(merchantInsights.get(i).getMerchantColor());
			// Each entry is built from the spend total, the type code and the MerchantTypeInsight
			// itself.
			yVals1.add(new PieEntry(insights.getTotalSpendNoFormat(), merchantInsights.get(i).getTypeCode(), merchantInsights.get(i)));
		}
		// With nothing to show, merchantInsights is replaced by a one-item placeholder and the
		// listener is told about it at once. The triangle is turned off, and merchantColorsList
		// stays empty on this path.
		if (yVals1.isEmpty()) {
			merchantInsights = createPlaceholderList();
			isEmptyValue = merchantInsights.get(0).getInsights().isEmptyValue();
			colors.add(merchantInsights.get(0).getMerchantColor());
			yVals1.add(new PieEntry(merchantInsights.get(0).getInsights().getTotalSpendNoFormat(), merchantInsights.get(0).getTypeCode(), merchantInsights.get(0)));

			if (listener != null) listener.onInsightSelected(merchantInsights.get(0));
			chart.setDrawTriangle(false);
		} else chart.setDrawTriangle(drawTriangle);
		PieDataSet dataSet = new PieDataSet(yVals1, XorStringDecoder.decryptString("Gdrbofxr,J|n`y", 4));
		dataSet.v = Utils.dpToPx(0f);
		dataSet.u = Utils.dpToPx(2f);
		// When the kept insight is flagged empty, the single LighterGray color replaces the
		// merchant colors. The placeholder sets this flag.
		if (isEmptyValue) dataSet.a = getDefaultColors();
		else dataSet.a = colors;
		dataSet.b = merchantColorsList;

		PieData data = new PieData(dataSet);
		chart.setData(data);

		if (chart.c) chart.k(0, 0f);
		if (animate) chart.e(Easing.DEFAULT);
		chart.invalidate();
	}

	/**
	 * Builds one MerchantTypeInsight whose Insights is marked empty with a total spend of -1. Its
	 * type code and colors stay as the default constructor leaves them.
	 */
	private List<MerchantTypeInsight> createPlaceholderList() {
		List<MerchantTypeInsight> merchantInsights = new ArrayList<MerchantTypeInsight>();
		MerchantTypeInsight insight = new MerchantTypeInsight();
		Insights insights = new Insights();
		insights.setEmptyValue(true);
		insights.setTotalSpend(-1f);
		insight.setInsights(insights);
		merchantInsights.add(insight);
		return merchantInsights;
	}

	private ArrayList<Integer> getDefaultColors() {
		try {
			ArrayList<Integer> colors = new ArrayList<Integer>();
			colors.add(ContextCompat.getColor(context, R.color.LighterGray));
			return colors;
		} catch (CategoryGraphBuilder$ArrayOutOfBoundsException e) { return null; }
	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {
		if(e!=null){
			MerchantTypeInsight merchantTypeInsight = (MerchantTypeInsight) e.b;
			if (listener != null) listener.onInsightSelected(merchantTypeInsight);

		}

	}

	@Override
	public void onNothingSelected() {

	}

	public void setDrawTriangle(boolean drawTriangle) {
		try {
			this.drawTriangle = drawTriangle;
		} catch (CategoryGraphBuilder$ArrayOutOfBoundsException ignore) {
			// Ignore error
		}
	}

	/**
	 * Scans only the first data set for an entry whose d value equals category. The first match's
	 * index goes to chart.k and true is returned; if none matches, chart.k(-1, -1f) runs and false
	 * is returned. A null category or an empty chart returns false without touching the chart.
	 */
	public boolean selectEntry(String category) {
		if (category != null) {
			if (chart.getData() != null && chart.getData().getDataSetCount() > 0 && chart.getData().getDataSetByIndex(0).getEntryCount() > 0) {
				for (int i = 0; i < chart.getData().getDataSetByIndex(0).getEntryCount(); i++) {
					if (((PieEntry) chart.getData().getDataSetByIndex(0).getEntryForIndex(i)).d != null && category.equals(((PieEntry) chart.getData().getDataSetByIndex(0).getEntryForIndex(i)).d)) {
						chart.k(0, i);
						return true;
					}
				}
				chart.k(-1, -1f);
				return false;
			}
		}
		return false;
	}

	/** Empties the chart and forgets its merchant insights until new ones are set. */
	public void clear() {
		merchantInsights = null;
		if (chart != null) {
			chart.setData(null);
		}
	}
}
