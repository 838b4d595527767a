package com.beltera.mcs.dynamicworkflow.views.widgets.core;

/**
 * An interface for widgets that hold and manage a value.
 *
 * <p>This interface defines a contract for components that can store and provide a value,
 * typically used in forms, input fields, or other interactive UI elements.</p>
 *
 * <p>Implementations of this interface are expected to provide a mechanism to both
 * set and retrieve a value associated with the widget.</p>
 */
public interface ValueWidget extends ViewProvider {
    /**
     * Retrieves the current value associated with this widget.
     *
     * @return The value held by this widget, or {@code null} if no value is set.
     */
    Object getValue();

    /**
     * Sets the value for this widget.
     *
     * <p>The value may be used to initialize or update the state of the widget.</p>
     *
     * @param obj The new value to be set for this widget.
     */
    void setValue(Object obj);
}
