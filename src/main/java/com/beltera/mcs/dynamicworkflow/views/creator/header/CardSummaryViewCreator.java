/*
 * Builds a CardSummaryView from a state parameter, passing the parameter's value on only when it
 * is a CardSummaryModel; create delegates to createCardSummaryView.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.header;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.CardSummaryView;

public class CardSummaryViewCreator extends ViewCreator<CardSummaryView, StateParameterModel> {
    private Context context;


    public CardSummaryViewCreator(Context context) {
        this.context = context;
    }

    /**
     * Any other value, including null, leaves the view without a value instead of failing; unlike
     * the other creators here, the model is not set as the view's tag.
     */
    public CardSummaryView createCardSummaryView(StateParameterModel model){
        CardSummaryView cardSummaryView = new CardSummaryView(context);
        if (model.getValue() instanceof CardSummaryModel){
            cardSummaryView.setValue(model.getValue());
        }
        return cardSummaryView;
    }

    @Override
    public CardSummaryView create(StateParameterModel model) {
        return createCardSummaryView(model);
    }
}
