/*
 * View callback for a dynamic form. It receives the content array that makes up the form and,
 * separately, the base response of a submit.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;

public interface DynamicFormCallback extends BaseDcsView {
    void onFormContentLoaded(DynamicFormResponse.Content[] contents);

    void onFormSubmitted(BaseDcsResponse response);
}
