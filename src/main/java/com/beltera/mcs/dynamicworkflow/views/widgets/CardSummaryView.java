/*
 * Shows a card summary row inflated from row_card_summary: user names go into a ViewFlipper
 * through OnDotAppUtils.showUserNames, and the card type and number go into txtCardNumber. It is
 * display-only; getValue always returns null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.utils.OnDotAppUtils;

public class CardSummaryView extends LinearLayout implements FormFieldWidget {

    private TextView cardNumberView;
    private Context context;

    public CardSummaryView(Context context) {
        super(context);
        initView(context);
    }

    public CardSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Integer.parseInt("0") is 0, so the condition is false and the layout is always inflated
        // into this view.
        View view = Integer.parseInt("0") != 0 ? null : inflate(context, R.layout.row_card_summary, this);
        cardNumberView = view.findViewById(R.id.txtCardNumber);
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setValue(Object value) {
        // A null value leaves the view unchanged; any other value is cast to CardSummaryModel
        // without a check.
        if (value != null) {
            CardSummaryModel cardSummaryModel;
            cardSummaryModel = (CardSummaryModel) value;
            // The same parseInt test is false, so context is always passed; vfUserNames is looked
            // up from the inflated layout on each call.
            OnDotAppUtils.showUserNames(Integer.parseInt("0") != 0 ? null : context, cardSummaryModel.getUsername(),
                    (ViewFlipper) findViewById(R.id.vfUserNames), null, true);
            cardNumberView.setText(cardSummaryModel
                    .getCrdTypeWithNo1());
        }
    }

    @Override
    public View getView() {
        return this;
    }

}
