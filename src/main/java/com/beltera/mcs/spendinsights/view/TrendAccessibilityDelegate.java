/*
 * Gives each month's radio button on a category spend trend graph a spoken label made of a prefix,
 * the month's 1-based position among the graph's monthly insights, fixed separator strings and a
 * trailing number. When the checked button shows a different month, the label ends with the
 * fragment's total spend text instead. Errors thrown while building the label are not caught here.
 */
package com.beltera.mcs.spendinsights.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;

class TrendAccessibilityDelegate extends View.AccessibilityDelegate {
    final SpendCategoryFragment fragment;
    final String prefix;
    final int trailing;
    final RadioButton radioButton;
    final int currentMonth;
    final MonthlyInsight insight;
    final TrendGraphData trendData;

    /**
     * Month number this bar stands for, matched against the MonthlyInsight the radio button
     * carries as its tag.
     */
    final int month;

    public TrendAccessibilityDelegate(SpendCategoryFragment fragment, RadioButton radioButton, int month, String prefix, TrendGraphData trendData, MonthlyInsight insight, int trailing, int currentMonth) {
        super();
        this.fragment = fragment;
        this.radioButton = radioButton;
        this.month = month;
        this.prefix = prefix;
        this.trendData = trendData;
        this.insight = insight;
        this.trailing = trailing;
        this.currentMonth = currentMonth;
    }

    // Builds the spoken label for a month bar of the trend graph.
    @Override // android.view.View.AccessibilityDelegate
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        StringBuilder label;
        super.onInitializeAccessibilityNodeInfo(host,info);
        if (radioButton.isChecked()) {
            info.setSelected(true);
            if (this.month == ((MonthlyInsight) radioButton.getTag()).getMonthNumber()) {
                label = new StringBuilder();
                label.append(this.prefix);
                label.append(" ");
                // indexOf is 0-based, so +1 makes the position 1-based; an insight missing from
                // the list reads as 0.
                label.append(trendData.getMonthlyInsights().indexOf(insight) + 1);
                label.append(XorStringDecoder.decryptString("a-%d", 65));
                label.append(this.trailing);
            } else {
                label = new StringBuilder();
                label.append(this.prefix);
                label.append(" ");
                label.append(this.currentMonth);
                label.append(XorStringDecoder.decryptString("ur", 3 * 39));
                // The total spend label is read when the node is built, so the spoken total
                // follows whatever that view shows at that moment.
                label.append(SpendCategoryFragment.getTotalSpendLabel(this.fragment).getText());
            }
        } else {
            label = new StringBuilder();
            label.append(this.prefix);
            // Unlike the checked branches, no space separates the prefix from the position.
            label.append(trendData.getMonthlyInsights().indexOf(insight) + 1);
            label.append(XorStringDecoder.decryptString("$j`'", 1048 / 234));
            label.append(this.trailing);
        }
        info.setClickable(false);
        if (Integer.parseInt("0")==0) {
            info.setSelected(host.isSelected());
        }
        info.setText(label.toString());
    }
}
