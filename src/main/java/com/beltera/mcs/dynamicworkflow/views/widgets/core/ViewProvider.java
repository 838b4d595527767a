package com.beltera.mcs.dynamicworkflow.views.widgets.core;

import android.view.View;

/**
 * An interface for components that can provide an associated {@link View}.
 * <p>
 * Implementations of this interface are responsible for providing a way to access the Android
 * {@link View} that represents the provider in the UI.
 * </p>
 *
 * <p>This interface is useful for abstracting view management within widgets
 * or containers, allowing components to expose their underlying view in a consistent manner.</p>
 */
public interface ViewProvider {
    /**
     * Returns the {@link View} associated with this component.
     *
     * @return The {@link View} instance representing this component's UI.
     */
    View getView();
}
