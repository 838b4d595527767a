/*
 * Builds a card-number text field from a parameter model: the label becomes the hint, the model
 * the tag, and the maximum length drives the filter, formatter and validation; the optional flag
 * is copied over and the field is laid out full-width.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardNumberView;

/**
 * Creator class for CardNumber widget
 */

public class CardNumberViewCreator extends ViewCreator<CardNumberView, StateParameterModel>{

    private Context context;

    public CardNumberViewCreator(Context ctx){
        this.context = ctx;
    }

    public CardNumberView create(StateParameterModel spm){

        CardNumberView cardNumberView = new CardNumberView(context);
        cardNumberView.setHintText(spm.getDisplayLabel());
        // The tag keeps the parameter model reachable from the view for later lookups.
        cardNumberView.setTag(spm);
        cardNumberView.setFilterAndFormatter(spm.getMaxLength());

        cardNumberView.addValidation(spm.getMinLength(), spm.getMaxLength());

        cardNumberView.setOptional(spm.isOptionalField());

        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left and right margins come from dimension resources as truncated pixel values; top and
        // bottom are zero.
        layoutParams.setMargins((int)context.getResources().getDimension(R.dimen.dim_14dp), 0, (int)context.getResources().getDimension(R.dimen.dim_16dp), 0);

        cardNumberView.setLayoutParams(layoutParams);

        return cardNumberView;
    }
}
