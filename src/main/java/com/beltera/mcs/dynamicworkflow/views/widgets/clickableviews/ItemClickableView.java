package com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.NavigationListener;

/**
 * This interface defines the behaviour of clickable item widgets. It extends {@link ValueWidget}
 * to inherit value handling capabilities and provides methods for handling item click events.
 * <p>
 * Implementations of this interface should provide a view-specific implementation of
 * {@link #setItemClickListener(NavigationListener)} to associate a {@link NavigationListener}
 * with the view, which will be notified upon a click event.
 * </p>
 */
public interface ItemClickableView extends ValueWidget {
    /**
     * Sets the click listener for this item view. The provided listener will be triggered
     * when the view is clicked.
     *
     * @param listener The {@link NavigationListener} to be notified when a click event occurs.
     */
    void setItemClickListener(NavigationListener listener);
}
