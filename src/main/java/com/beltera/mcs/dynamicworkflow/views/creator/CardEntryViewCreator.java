/*
 * Builds a card-entry text field from a workflow parameter model, copying its label, length limits
 * and optional flag onto the view and sizing it full-width with side margins.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CardEntryView;

/**
 * Creator class for CardEntry widget
 */

public class CardEntryViewCreator extends ViewCreator<CardEntryView, StateParameterModel>{

    private Context context;

    public CardEntryViewCreator(Context ctx){
        this.context = ctx;
    }

    public CardEntryView create(StateParameterModel spm){
        try {
            CardEntryView cardEntryView = new CardEntryView(context);
            cardEntryView.setTag(spm);

            cardEntryView.setHintText(spm.getDisplayLabel());
            // The same maximum length feeds both the filter and formatter and the validation
            // range.
            cardEntryView.setFilterAndFormatter(spm.getMaxLength());

            cardEntryView.addValidation(spm.getMinLength(), spm.getMaxLength());

            cardEntryView.setOptional(spm.isOptionalField());

            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // getDimension returns pixels as a float, and the cast drops any fraction; only the
            // left and right margins are set.
            layoutParams.setMargins((int)context.getResources().getDimension(R.dimen.dim_14dp), 0, (int)context.getResources().getDimension(R.dimen.dim_16dp), 0);

            cardEntryView.setLayoutParams(layoutParams);

            return cardEntryView;
        }catch(CardEntryViewCreator$ArrayOutOfBoundsException e){
            // On the caught exception null is returned, so callers must cope with having no view.
            return null;
        }
    }

}
