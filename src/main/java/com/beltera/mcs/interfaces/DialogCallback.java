package com.beltera.mcs.interfaces;

/**
 * Told which button of a dialog the user pressed. A subclass overrides the one name it uses for
 * a button: each name hands on to the next one, so the dialog may call any of them, and every
 * button ends in {@link #onFinished()}.
 */
public abstract class DialogCallback {

    /* The positive button */

    public void onPositive() {
        onPositiveClick();
    }

    public void onPositiveClick() {
        onConfirm();
    }

    public void onConfirm() {
        onPositiveAction();
    }

    public void onPositiveAction() {
        onYes();
    }

    public void onYes() {
        onPrimary();
    }

    public void onPrimary() {
        onFinished();
    }

    /* The negative button */

    public void onNegative() {
        onNegativeClick();
    }

    public void onNegativeClick() {
        onSecondary();
    }

    public void onSecondary() {
        onFinished();
    }

    /* The neutral button */

    public void onNeutralClick() {
        onFinished();
    }

    /** The dialog is closed, whichever button closed it. */
    public void onFinished() {
    }
}
