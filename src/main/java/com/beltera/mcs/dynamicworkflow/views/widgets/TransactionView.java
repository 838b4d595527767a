/*
 * Linear layout that inflates the transaction list row layout into itself from each of its four
 * constructors. These cover creation in code and XML inflation, with or without a default style
 * attribute and resource. The class adds no fields or behaviour, so all child views come from that
 * layout.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.beltera.mcs.R;

public class TransactionView extends LinearLayout {

    public TransactionView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public TransactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public TransactionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    /**
     * The four-argument LinearLayout constructor needs API 21.
     */
    public TransactionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    public void inflateLayout(Context context) {
        try {
            View.inflate(context, R.layout.transaction_list_row_item, this);
        } catch (TransactionViewArrayOutOfBoundsException ignored) {
        }
    }
}
