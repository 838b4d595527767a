/*
 * Builds a date input field for a state parameter. It gets a full-width layout with vertical
 * margins, the display label as its hint, and a non-empty validator, and then date limits chosen
 * by the parameter. Date-of-birth keys are capped at today. Plan start and end dates are flagged
 * as travel-plan fields and may not be earlier than the moment of creation. Other fields may take
 * a preset date and a minimum from the first entry of the model's valid possible values.
 */
package com.beltera.mcs.dynamicworkflow.views.creator.datepcikers;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.views.creator.ViewCreator;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.validators.NonEmptyTextValidator;
import com.beltera.mcs.dynamicworkflow.views.validators.core.Validator;
import com.beltera.mcs.dynamicworkflow.views.widgets.datepicker.DatePickerInputField;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DatePickerFieldCreator extends ViewCreator<DatePickerInputField, StateParameterModel> {

    private Context context;

    public DatePickerFieldCreator(Context context) {
        this.context = context;
    }

    @Override
    public DatePickerInputField create(StateParameterModel stateParameterModel) {
        DatePickerInputField editText = new DatePickerInputField(context);

        StateParameterName stateParameterName = StateParameterName.get(stateParameterModel
                .getStateParamKey());

        ViewGroup.MarginLayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);

        // getDimension converts 16dp to pixels, and the result is truncated to an int and used as
        // top and bottom margin only.
        int margin = (int) context.getResources().getDimension(R.dimen.dim_16dp);
        layoutParams.setMargins(0, margin, 0, margin);

        editText.setLayoutParams(layoutParams);
        editText.setHint(stateParameterModel.getDisplayLabel());

        // DOB is checked against the parameter type here, while the plan dates are checked against
        // the key. A field whose type is DOB therefore shows no calendar icon, whatever its key.
        if (StateParameterName.get(stateParameterModel.getParamType()) != StateParameterName
                .DOB
                && StateParameterName.get(stateParameterModel.getStateParamKey())
                != StateParameterName.PLAN_START_DATE
                && StateParameterName.get(stateParameterModel.getStateParamKey())
                != StateParameterName.PLAN_END_DATE
                ) {
            // The calendar drawable goes in the end slot, inset by 10 pixels at the bottom only.
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null,
                    new InsetDrawable(ContextCompat.getDrawable(context,R.drawable
                            .calendar_right_drwable),0, 0, 0,10),
                    null);
        }

        editText.setTag(stateParameterModel);

        editText.setValidators(new Validator[]{new NonEmptyTextValidator(editText)});

        // stateParameterName comes from the key. For plan dates, the minimum date is the exact
        // time this view is created.
        if (stateParameterName == StateParameterName.PLAN_START_DATE || stateParameterName == StateParameterName.PLAN_END_DATE) {
            editText.setTravelPlanDateField(true);
            editText.setMinDate(new Date());
        }

        // A stored value is shown first, and the possible-values branch below may overwrite it
        // with its own display label.
        if (stateParameterModel.getValue() != null) {
            editText.setValue(stateParameterModel.getValue());
        }

        //we are adjusting min max date here
        if (stateParameterName == StateParameterName.DOB) {
            editText.setMaxDate(new Date());
        } else if (stateParameterModel.getValidPossibleValues() != null) {
            try {
                List<ValueItem> valueItems = (List<ValueItem>) stateParameterModel.getValidPossibleValues();

                if (valueItems != null && !valueItems.isEmpty()) {
                    // Only the first item is read. Its min value sets the earliest selectable
                    // date, and its display label is used as the current date text.
                    String minDateStr = valueItems.get(0).getMinValue();
                    String currentDateStr = valueItems.get(0).getDisplayLabel();

                    // The widget's display format and the parser below are each built from their
                    // own decoded pattern string.
                    editText.setDateFormat(StringDecoder.decode("\u0012\r\fb' if>103", 735));

                    SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("SRM!fg(%\u007f~qp", -98));

                    // The label is set as the field text before it is parsed. If parsing fails,
                    // the text remains, but neither the date nor the minimum date is applied,
                    // because the exception jumps straight to the catch.
                    if (!TextUtils.isEmpty(currentDateStr)) {
                        editText.setValue(currentDateStr);
                        Date date = dateFormat.parse(currentDateStr);
                        editText.setDate(date);
                    }

                    if (!TextUtils.isEmpty(minDateStr)) {
                        Date date = dateFormat.parse(minDateStr);
                        editText.setMinDate(date);
                    }
                }
            } catch (Exception ex) {
                // values that cannot be read or parsed leave the field unchanged
            }
        }
        return editText;
    }
}
