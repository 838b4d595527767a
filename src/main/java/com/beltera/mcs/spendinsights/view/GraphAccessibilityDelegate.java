package com.beltera.mcs.spendinsights.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;

/**
 * Label builder for the SpendInsightsFragment graph's month buttons. The fragment argument is not
 * kept.
 */
class GraphAccessibilityDelegate extends View.AccessibilityDelegate {
    final String prefix;
    final int trailing;
    final RadioButton val$v;
    final int val$currentMonth;
    final MonthlyInsight val$insight;
    final TrendGraphData val$trendData;

    final int month;

    public GraphAccessibilityDelegate(SpendInsightsFragment fragment, RadioButton rb, int i, String str, TrendGraphData trendGraphData, MonthlyInsight monthlyInsight, int i2, int i3) {
        super();
        this.val$v = rb;
        this.month = i;
        this.prefix = str;
        this.val$trendData = trendGraphData;
        this.val$insight = monthlyInsight;
        this.trailing = i2;
        this.val$currentMonth = i3;
    }

    // Builds the spoken label for a month bar of the graph.
    @Override // android.view.View.AccessibilityDelegate
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        StringBuilder builder;
        try {
            super.onInitializeAccessibilityNodeInfo(host, info);
            if (val$v.isChecked()) {
                info.setSelected(true);
                // A tag that is not a MonthlyInsight throws ClassCastException, which the catch
                // below does not handle.
                if (this.month == ((MonthlyInsight) val$v.getTag()).getMonthNumber()) {
                    builder = new StringBuilder();
                    builder.append(this.prefix);
                    builder.append(" ");
                    // Position is one-based. An insight missing from getMonthlyInsights reads as
                    // 0.
                    builder.append(val$trendData.getMonthlyInsights().indexOf(val$insight) + 1);
                    builder.append(IntKeyXorDecoder.decryptStringWithKey(333, "m!)p"));
                    builder.append(this.trailing);
                } else {
                    // Checked on another month gives only the prefix and currentMonth, with no
                    // total spend.
                    builder = new StringBuilder();
                    builder.append(this.prefix);
                    builder.append(" ");
                    builder.append(this.val$currentMonth);
                    builder.append(IntKeyXorDecoder.decryptStringWithKey(131, "# "));
                }
            } else {
                builder = new StringBuilder();
                builder.append(this.prefix);
                // Unchecked labels have no space between the prefix and the position.
                builder.append(val$trendData.getMonthlyInsights().indexOf(val$insight) + 1);
                builder.append(IntKeyXorDecoder.decryptStringWithKey(299, "+ck."));
                builder.append(this.trailing);
            }
            info.setClickable(false);
            if (Integer.parseInt("0")==0) {
                // The check always holds, so host selection replaces the true set above.
                info.setSelected(host.isSelected());
            }
            info.setText(builder.toString());
        } catch (MySpendLocationClusterFragment$NullPointerException e) {
        }
    }
}
