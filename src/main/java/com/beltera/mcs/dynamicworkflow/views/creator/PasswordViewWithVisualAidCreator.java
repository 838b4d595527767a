/*
 * Builds a password field with visual aid much like PasswordViewCreator, but it uses a length
 * validator and also attaches password guidelines read from the context.
 */
package com.beltera.mcs.dynamicworkflow.views.creator;

import android.content.Context;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.PasswordViewWithVisualAid;
import com.beltera.mcs.utils.OnDotAppUtils;

/**
 * Creator class for Password Widget with Visual Aid
 */

public class PasswordViewWithVisualAidCreator extends ViewCreator<PasswordViewWithVisualAid, StateParameterModel> {

    private final Context context;

    public PasswordViewWithVisualAidCreator(Context ctx){
        this.context = ctx;
    }

    public PasswordViewWithVisualAid create(StateParameterModel spm){

        PasswordViewWithVisualAid passwordView = new PasswordViewWithVisualAid(context);
        passwordView.setHintText(spm.getDisplayLabel());
        passwordView.setTag(spm);
        passwordView.setOptional(spm.isOptionalField());
        // The min and max lengths bound the validator, and the max also sizes the LengthFilter
        // below, so both limits agree on how long input may be.
        passwordView.addLengthValidator(spm.getMinLength(), spm.getMaxLength());

        InputFilter[] filters = new InputFilter[1];
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(spm.getMaxLength());
        filters[0] = filter;
        // LengthFilter truncates input beyond maxLength; a maximum of 0 blocks all input.
        passwordView.setFilters(filters);

        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both side margins come from dimension resources as pixel floats cast to int; vertical
        // margins are zero.
        layoutParams.setMargins((int)context.getResources().getDimension(R.dimen.dim_14dp), 0, (int)context.getResources().getDimension(R.dimen.dim_16dp), 0);

        passwordView.setLayoutParams(layoutParams);
        // set the password guidelines
        passwordView.setPwdGuideLines(OnDotAppUtils.getPwdGuideLines(context));
        return passwordView;
    }
}
