package com.beltera.mcs.dynamicworkflow.views.widgets.core;

/**
 * An interface for widgets that support validation.
 * <p>
 * This interface extends {@link ValueWidget}, allowing components to define validation behavior
 * while still managing their underlying values.
 * </p>
 *
 * <p>Implementations of this interface should ensure that {@link #isValid()} correctly reflects
 * the validity of the widget's value.</p>
 */
public interface ValidatableWidget extends ValueWidget {
    /**
     * Checks whether the widget's value is currently valid.
     *
     * @return {@code true} if the widget is valid;
     * {@code false} otherwise.
     */
    boolean isValid();

    /**
     * Returns whether the widget is read-only.
     * <p>
     * Read-only widgets are skipped during validation.
     * </p>
     *
     * @return {@code true} if the widget is read-only;
     * {@code false} if it is interactive.
     */
    boolean isReadOnly();

    /**
     * Sets the IME (Input Method Editor) options for this widget's soft keyboard.
     *
     * @param imeOptions The IME options to be applied.
     */
    void setSoftKeyboardImeOptions(int imeOptions);
}
