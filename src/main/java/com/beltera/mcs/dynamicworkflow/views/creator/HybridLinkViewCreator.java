/*
 * Creates a hybrid link view whose value is the parameter's display label, with the model stored
 * as its tag for later lookup.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HybridLinkView;

/**
 *  Creator class for HybridLink Views
 */

public class HybridLinkViewCreator extends ViewCreator<HybridLinkView, StateParameterModel> {

    private Context context;

    public HybridLinkViewCreator(Context ctx){
        this.context = ctx;
    }

    public HybridLinkView create(StateParameterModel spm){
        try {
            HybridLinkView hyperLinkView = new HybridLinkView(context);
            hyperLinkView.setTag(spm);
            hyperLinkView.setValue(spm.getDisplayLabel());
            return hyperLinkView;
        }catch(HybridLinkViewCreator$ParseException pe){
            // On the caught exception create returns null, so every caller must handle a missing
            // view.
            return null;
        }
    }

}
