/*
 * Creates a having-trouble view that shows the parameter's display label and carries the parameter
 * model as its tag.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.HavingTroubleView;

/**
 * Create class for Having Trouble View
 */

public class HavingTroubleViewCreator extends ViewCreator<HavingTroubleView, StateParameterModel>{

    private Context context;

    public HavingTroubleViewCreator(Context ctx){
        this.context = ctx;
    }

    public HavingTroubleView create(StateParameterModel spm){
        try {
            HavingTroubleView havingTroubleView = new HavingTroubleView(this.context);
            havingTroubleView.setTag(spm);
            havingTroubleView.setValue(spm.getDisplayLabel());
            return havingTroubleView;
        }catch(HavingTroubleViewCreator$NullPointerException npe){
            // If the exception named in the catch is thrown, null is returned instead of a view,
            // so callers must check for it.
            return null;
        }
    }

}
