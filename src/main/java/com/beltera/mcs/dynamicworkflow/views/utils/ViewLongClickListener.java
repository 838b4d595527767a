/*
 * Routes a long click to one of two handlers, picked by the action code fixed at construction.
 */
package com.beltera.mcs.dynamicworkflow.views.utils;

import android.view.View;

import com.beltera.mcs.utils.FormFieldFactory;

/**
 * DWF Framework - View Long Click Listener
 */
public final class ViewLongClickListener implements View.OnLongClickListener {

    public final int action;

    public ViewLongClickListener(int action){
        this.action = action;
    }

    @Override
    public boolean onLongClick(View v) {
        // Action 0 uses ViewUtils; any other value uses FormFieldFactory.
        switch (action){
            case 0 : return ViewUtils.handleLongClick(v);
            default : return FormFieldFactory.handleLongClick(v);
        }
    }
}
