/*
 * Makes a ListView lay out all its rows at once instead of scrolling. While expanded, the list
 * measures itself against an effectively unlimited height and writes the result into its own
 * layout params. When setExpanded(false) is called, normal ListView measuring applies.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class FullLengthListView extends ListView {

    boolean expanded = true;

    public FullLengthListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FullLengthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(isExpanded()) {
            // AT_MOST with the largest size a measure spec can carry lets the list report the full
            // height of all its rows.
            int expandSpec = MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // Stores the measured height in the layout params, so the parent sizes this view to
            // show every row.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        try {
            this.expanded = expanded;
        }catch(Exception ignored) {}
    }
}
