/*
 * Receives a form button's click together with that button's action type.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

import android.view.View;

public interface ActionButtonListener {

    void onActionClick(View buttonView,FormActionButtonType actionType);
}
