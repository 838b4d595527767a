package com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkListener;

/**
 * This interface defines the behaviour of clickable link widgets. It extends
 * {@link ValueWidget} to inherit value handling capabilities and provides methods for handling
 * link click events.
 * <p>
 * Implementations of this interface should provide a view-specific implementation of
 * {@link #setLinkViewClickListener(LinkListener)} to associate a {@link LinkListener}
 * with the view, which will be notified upon a click event.
 * </p>
 */
public interface LinkClickableView extends ValueWidget {
    /**
     * Sets the click listener for this link view. The provided listener will be triggered when
     * the view is clicked.
     *
     * @param listener The {@link LinkListener} to be notified when a click event occurs.
     */
    void setLinkViewClickListener(LinkListener listener);
}
