package com.banking.bankinglibrary.activities;

import android.view.View;

import com.beltera.mcs.dynamicworkflow.views.widgets.CollapsibleInfoField;

/**
 * Click listener shared by several call sites. {@code target} is the captured receiver and
 * {@code kind} picks the handler: kind 8 opens or closes a collapsible info field of a workflow
 * page.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ToggleClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8:
            default:
                CollapsibleInfoField.onToggleClicked((CollapsibleInfoField) target, view);
        }
    }
}
