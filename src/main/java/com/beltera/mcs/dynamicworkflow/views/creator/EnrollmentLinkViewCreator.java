/*
 * Creates an enrollment link view whose shown value is the parameter's display label and whose tag
 * is the parameter model itself.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.EnrollmentLinkView;

/**
 * Creator class for Enrollment Link View
 */

public class EnrollmentLinkViewCreator extends ViewCreator<EnrollmentLinkView, StateParameterModel> {
    private Context context;

    public EnrollmentLinkViewCreator(Context ctx){
        this.context = ctx;
    }

    public EnrollmentLinkView create(StateParameterModel spm){
        EnrollmentLinkView enrollmentLinkView = new EnrollmentLinkView(context);
        // Storing the model as the tag lets code holding the view read back its parameter model.
        enrollmentLinkView.setTag(spm);
        enrollmentLinkView.setValue(spm.getDisplayLabel());
        return enrollmentLinkView;
    }
}
