package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

/**
 * DWF Framework - what a form's action button does: go on, go back or save, and whether it is the
 * page's primary or secondary action.
 */
public enum FormActionButtonType {
    PRIMARY,
    SECONDARY,
    NEXT,
    BACK,
    SAVE
}
