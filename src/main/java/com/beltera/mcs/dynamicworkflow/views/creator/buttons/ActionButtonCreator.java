/*
 * Turns a state parameter into a styled action button when its key maps to a known button name.
 * Submit, payment and bank-account keys give a primary button, CANCEL gives a secondary one, and
 * any other or unrecognised key gives null. create picks the style, button type and selector
 * drawable. createButton applies these along with the label, text size and colours, and asks
 * getTextColorResId for the text colour that matches the style.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.buttons;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.TypedValue;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.CustomActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButton;
import com.beltera.mcs.dynamicworkflow.views.widgets.buttons.FormActionButtonType;

public class ActionButtonCreator extends ViewCreator<FormActionButton, StateParameterModel> {
    private Context context;

    @Override
    public FormActionButton create(StateParameterModel stateParameterModel) {
        try {
            StateParameterName stateParameterName = StateParameterName.get(
                    stateParameterModel.getStateParamKey());

            // StateParameterName.get gives null for a key it does not recognise, and switching on
            // a null enum would throw, so such parameters produce no button.
            if(stateParameterName == null)
                return null;

            switch (stateParameterName) {
                case SUBMIT:
                case PAYMENT_SUBMIT_BUTTON:
                case PAYMENT_REVIEW_BUTTON:
                case ADD_BANK_ACCOUNT_BUTTON:
                case UPDATE_BANK_ACCOUNT_BUTTON:
                    return createButton(stateParameterModel, R.style.primary_button,
                            FormActionButtonType.PRIMARY, R.drawable.primary_button_selector);
                case CANCEL:
                    return createButton(stateParameterModel, R.style.secondary_button,
                            FormActionButtonType.SECONDARY, R.drawable.secondary_button_selector);
                default:
                    return null;
            }
        } catch (FormActionButtonCreator.ParseException e) {
            return null;
        }
    }

    private CustomActionButton createButton(StateParameterModel stateParameterModel, int
            resId, FormActionButtonType type, int drawable) {
        CustomActionButton actionButton = new CustomActionButton(context, resId);
        actionButton.setTag(stateParameterModel);
        actionButton.setText(stateParameterModel.getDisplayLabel());
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionButton.setAllCaps(false);
        actionButton.setActionButtonType(type);
        // This background is replaced straight away. The secondary style gets the secondary
        // selector again, and every other style gets a flat primary background colour in place of
        // the drawable.
        actionButton.setBackgroundResource(drawable);
        if (resId == R.style.secondary_button) {
            actionButton.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.secondary_button_selector));
        }  else{
            actionButton.setBackgroundColor(ContextCompat.getColor(actionButton.getContext(),
                    R.color.color_primary_button_background));
        }
        actionButton.setTextColor(ContextCompat.getColor(context,
                getTextColorResId(resId)));
        return actionButton;
    }

    /**
     * Maps a button style to a text colour. The secondary style uses the primary background colour
     * for its text, so it matches the fill of primary buttons. Any other style, including the
     * primary one, uses the primary text colour.
     */
    private int getTextColorResId(int styleResId) {
        int resId = R.color.color_primary_button_text;
        if (styleResId == R.style.secondary_button) {
            resId = R.color.color_primary_button_background;
        }

        return resId;
    }

    public ActionButtonCreator(Context context) {
        this.context = context;
    }
}
