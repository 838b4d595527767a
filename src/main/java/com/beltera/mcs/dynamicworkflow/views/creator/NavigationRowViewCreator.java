/*
 * Creates a navigation row view from a parameter model: the display label becomes the row's value
 * and the model becomes its tag, so code handling the row can read the parameter back.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.NavigationRowView;

/**
 * Creator class for Navigation Row View
 */

public class NavigationRowViewCreator extends ViewCreator<NavigationRowView, StateParameterModel>{

    private Context context;

    public NavigationRowViewCreator(Context ctx){
        this.context = ctx;
    }

    public NavigationRowView create(StateParameterModel spm){
        try {
            NavigationRowView navigationRowView = new NavigationRowView(this.context);
            navigationRowView.setTag(spm);
            navigationRowView.setValue(spm.getDisplayLabel());
            return navigationRowView;
        }catch(NavigationViewCreator$ParseException pe){
            // On the caught exception the row is not built and null is returned.
            return null;
        }
    }

}
