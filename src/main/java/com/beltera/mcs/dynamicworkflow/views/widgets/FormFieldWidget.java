/*
 * Marker type for form field widgets under the value widget contract.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;

public interface FormFieldWidget extends ValueWidget {

}
