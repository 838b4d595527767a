package com.beltera.mcs.views.paymentpayoff.support;

import android.content.Context;

import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterName;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Builds the workflow parameters that the payment pages show: the page's own icons and titles, and
 * the state's parameters made ready for display (amounts with two decimals).
 */
public final class PaymentModelBuilder {

    private PaymentModelBuilder() {
    }

    /** A parameter of the given type and key, with its label and value. */
    public static StateParameterModel buildParameter(String paramType, String paramKey, String displayLabel, Object value) {
        StateParameterModel model = new StateParameterModel();
        model.setParamType(paramType);
        model.setStateParamKey(paramKey);
        model.setDisplayLabel(displayLabel);
        model.setValue(value);
        return model;
    }

    /** The state's parameter made ready for display on a payment page. */
    public static StateParameterModel buildParameter(Context context, StateParameterModel model) {
        return prepareParameter(context, model);
    }

    /** An amount parameter's number shows with two decimals; other parameters stay as they are. */
    public static StateParameterModel prepareParameter(Context context, StateParameterModel model) {
        if (model == null) {
            return null;
        }
        StateParameterName name = StateParameterName.get(model.getStateParamKey());
        boolean amount = name == StateParameterName.AMOUNT || name == StateParameterName.FIXED_AMOUNT
                || name == StateParameterName.OTPIONAL_AMOUNT;
        if (amount && model.getValue() instanceof Number) {
            BigDecimal value = new BigDecimal(model.getValue().toString());
            model.setValue(String.format(Locale.US, "%.2f", value));
        }
        return model;
    }
}
