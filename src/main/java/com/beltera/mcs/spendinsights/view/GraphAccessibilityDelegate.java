/*
 * Supplies the accessibility text for one month's radio button on a spend trend graph, built from
 * a prefix, the month's position among the graph's monthly insights, fixed separator strings and a
 * trailing number. Which text is used depends on whether the button is checked and whether its
 * tagged insight matches this delegate's month.
 */
package com.beltera.mcs.spendinsights.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;

class GraphAccessibilityDelegate extends View.AccessibilityDelegate {
    final String prefix;
    final int trailing;
    final RadioButton radioButton;
    final int currentMonth;
    final MonthlyInsight insight;
    final TrendGraphData trendData;

    /**
     * Month number this bar stands for, compared with the month of the MonthlyInsight stored as
     * the radio button's tag; a tag of any other type throws ClassCastException.
     */
    final int month;

    public GraphAccessibilityDelegate(SpendInsightsFragment fragment, RadioButton radioButton, int month, String prefix, TrendGraphData trendData, MonthlyInsight insight, int trailing, int currentMonth) {
        super();
        this.radioButton = radioButton;
        this.month = month;
        this.prefix = prefix;
        this.trendData = trendData;
        this.insight = insight;
        this.trailing = trailing;
        this.currentMonth = currentMonth;
    }

    // Builds the spoken label for a month bar of the graph.
    @Override // android.view.View.AccessibilityDelegate
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        StringBuilder builder;
        // An exception of the caught type thrown by any step below is swallowed, so the node keeps
        // only what the superclass set and gets no text.
        try {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // A checked button reads its own position and trailing value when the tagged month
            // equals this month, and the current month number otherwise.
            if (radioButton.isChecked()) {
                info.setSelected(true);
                if (this.month == ((MonthlyInsight) radioButton.getTag()).getMonthNumber()) {
                    builder = new StringBuilder();
                    builder.append(this.prefix);
                    builder.append(" ");
                    // Position is 1-based: the third insight in the list reads as 3, and an
                    // insight missing from the list gives indexOf -1 and so reads as 0.
                    builder.append(trendData.getMonthlyInsights().indexOf(insight) + 1);
                    builder.append(IntKeyXorDecoder.decryptStringWithKey(333, "m!)p"));
                    builder.append(this.trailing);
                } else {
                    builder = new StringBuilder();
                    builder.append(this.prefix);
                    builder.append(" ");
                    builder.append(this.currentMonth);
                    builder.append(IntKeyXorDecoder.decryptStringWithKey(131, "# "));
                }
            } else {
                // Unchecked buttons put no space after the prefix.
                builder = new StringBuilder();
                builder.append(this.prefix);
                builder.append(trendData.getMonthlyInsights().indexOf(insight) + 1);
                builder.append(IntKeyXorDecoder.decryptStringWithKey(299, "+ck."));
                builder.append(this.trailing);
            }
            info.setClickable(false);
            if (Integer.parseInt("0")==0) {
                info.setSelected(host.isSelected());
            }
            info.setText(builder.toString());
        } catch (MySpendLocationClusterFragment$NullPointerException e) {
        }
    }
}
