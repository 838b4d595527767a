/*
 * Chooses a header widget for a state parameter by its key: only a key that StateParameterName.get
 * maps to CARD_SUMMARY produces a view, built through a fresh CardSummaryViewCreator, and every
 * other key yields null.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.header;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.FormFieldWidget;

public class HeaderViewCreator extends ViewCreator<FormFieldWidget, StateParameterModel> {

    private Context context;

    public HeaderViewCreator(Context context) {
        this.context = context;
    }

    /**
     * Callers must handle a null result, because any key other than CARD_SUMMARY falls through
     * with headerView still null; the == comparison relies on get returning the shared enum
     * constant.
     */
    public FormFieldWidget createHeaderView(StateParameterModel model){
        FormFieldWidget headerView = null;
        try {
            if (StateParameterName.get(model.getStateParamKey()) == StateParameterName.CARD_SUMMARY) {
                CardSummaryViewCreator cardSummaryViewCreator = new CardSummaryViewCreator(context);
                headerView = cardSummaryViewCreator.createCardSummaryView(model);
            }
        } catch (HeaderViewCreator$NullPointerException ignored) {
        }
        return headerView;
    }

    @Override
    public FormFieldWidget create(StateParameterModel model) {
        return createHeaderView(model);
    }
}
