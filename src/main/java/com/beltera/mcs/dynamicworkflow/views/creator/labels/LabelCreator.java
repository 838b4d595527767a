/*
 * Builds a LabelField that shows a parameter's display label and holds its value, with the model
 * kept as the tag. Option and page descriptions get extra styling: full-width layout params,
 * margins and line spacing from dimension resources, and a text style; labels with any other key
 * keep the default look. create delegates to createLabelField.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.labels;

import android.content.Context;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.LabelField;

public class LabelCreator extends ViewCreator<LabelField, StateParameterModel> {

    private Context context;

    public LabelCreator(Context context) {
        this.context = context;
    }

    public LabelField createLabelField(StateParameterModel model) {
        LabelField labelField = new LabelField(context);
        if (Integer.parseInt("0") == 0) {
            labelField.setText(model.getDisplayLabel());
        }
        if (Integer.parseInt("0") == 0) {
            labelField.setValue(model.getValue());
        }
        int leftRight;

        if (Integer.parseInt("0") == 0) {
            labelField.setTag(model);
        }
        // StateParameterName.get is evaluated twice for the same key; only when both comparisons
        // fail does the label keep its default params and appearance.
        if ((StateParameterName.get(model.getStateParamKey())
                == StateParameterName.OPTION_DESCRIPTION)
                || (StateParameterName.get(model.getStateParamKey())
                == StateParameterName.PAGE_DESCRIPTION)) {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // border comes from dim_25dp and leftRight from dim_16dp, each truncated to an int.
            float border = Integer.parseInt("0") != 0 ? 1 : context.getResources().getDimension(R.dimen.dim_25dp);
            int leftTopRight = Integer.parseInt("0") != 0 ? 1 : (int) border;
            leftRight = Integer.parseInt("0") != 0 ? 1 : (int) context.getResources().getDimension(R.dimen.dim_16dp);
            if (Integer.parseInt("0") == 0) {
                // setMargins takes left, top, right, bottom, so the 16dp value goes to left, top
                // and bottom and the 25dp value only to the right; with dimensions of 25.0 and
                // 16.0 px the margins are 16, 16, 25, 16.
                linearLayoutParams.setMargins(leftRight, leftRight, leftTopRight, leftRight);
            }
            if (Integer.parseInt("0") == 0) {
                labelField.setLayoutParams(linearLayoutParams);
            }
            // setLineSpacing(add, mult) adds the dim_7dp amount between lines with a multiplier of
            // 1, so the spacing is the normal line height plus that fixed extra.
            labelField.setLineSpacing(context.getResources().getDimension(R.dimen.dim_7dp), 1);
            // The single-argument setTextAppearance(int) is only available from API level 23.
            labelField.setTextAppearance(R.style.style_text_view);
        }

        return labelField;

    }

    @Override
    public LabelField create(StateParameterModel model) {
        return createLabelField(model);
    }
}
