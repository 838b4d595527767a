package com.beltera.mcs.widgets;

import android.widget.Checkable;

/**
 * A button of a {@link CashButtonGroup}: it can be checked, and it tells the listeners that the
 * group registers when its checked state changes.
 */
public interface CheckableButton extends Checkable {

    /** Told when a button's checked state changes. */
    interface OnCheckableStateListener {
    }

    void addCheckableListener(OnCheckableStateListener listener);

    void removeCheckableListener(OnCheckableStateListener listener);
}
