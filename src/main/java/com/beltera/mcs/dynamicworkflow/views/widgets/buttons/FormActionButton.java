/*
 * Marker type for form action buttons, adding no members beyond ViewProvider.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.ViewProvider;

public interface FormActionButton extends ViewProvider {

}
