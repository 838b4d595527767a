package com.beltera.mcs.dynamicworkflow.views.creator.textfields;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.DynamicEditTextLayout;

/**
 * This class extends from the " ViewCreator& lt; DynamicEditTextLayout, StateParameterModel & gt; " and overrides the helper method
 * "create " so it can create objects of type " DynamicEditTextLayout " appropriately configured.
 */
public class DynamicEditTextLayoutCreator extends ViewCreator<DynamicEditTextLayout, StateParameterModel> {

    /**
     * Context used to create each layout and to resolve the margin dimensions below.
     */
    private Context context;
    /**
     * The one text field given at construction; every layout this creator returns wraps this same
     * instance, and create() may clear its hint.
     */
    private CustomTextInputEditText textField;

    /**
     * Public constructor of the class
     * @param context The base context of the application
     * @param textField The text field wrapped by the created layout
     */
    public DynamicEditTextLayoutCreator(Context context, CustomTextInputEditText textField) {
        this.context = context;
        this.textField = textField;
    }

    /**
     * This DynamicEditTextLayout implementation of the helper method "create", create an object of the
     * type "DynamicEditTextLayout" and will return it configured appropriately with the one coming
     * through the parameters.
     * @param stateParameterModel The model describing the field
     * @return The configured layout
     */
    @Override
    public DynamicEditTextLayout create(StateParameterModel stateParameterModel) {
        DynamicEditTextLayout layout = new DynamicEditTextLayout(this.context, this.textField);
        if (Integer.parseInt("0") == 0) {
            layout.setHintTextAppearance(R.style.style_text_input);
        }
        if (Integer.parseInt("0") == 0) {
            // The model is kept as the tag so code holding only the view can get back the field it
            // describes.
            layout.setTag(stateParameterModel);
        }
        // With a null or empty label the layout gets no hint and the field keeps its own;
        // otherwise the field's hint is cleared so the label is not shown twice.
        if (!TextUtils.isEmpty(stateParameterModel.getDisplayLabel())) {
            layout.setHint(stateParameterModel.getDisplayLabel());
            this.textField.setHint("");
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginLeft = 0;
        int marginRight = 0;
        int marginTop = 0;
        int marginBottom = 0;
        String s = "0";
        if (Integer.parseInt("0") == 0) {
            // getDimension returns pixels as a float and the cast truncates, e.g. 14dp at density
            // 2.625 gives 36.75, so 36 px.
            marginLeft = (int) this.context.getResources().getDimension(R.dimen.dim_14dp);
        }
        if (Integer.parseInt(s) == 0) {
            marginRight = (int) this.context.getResources().getDimension(R.dimen.dim_16dp);
        }
        if (Integer.parseInt(s) == 0) {
            marginTop = (int) this.context.getResources().getDimension(R.dimen.dim_8dp);
        }
        if (Integer.parseInt(s) == 0) {
            marginBottom = (int) this.context.getResources().getDimension(R.dimen.dim_10dp);
        }
        // setMargins takes left, top, right, bottom in that order, not the order the values were
        // computed.
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

}
