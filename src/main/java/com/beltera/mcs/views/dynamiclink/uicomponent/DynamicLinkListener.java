package com.beltera.mcs.views.dynamiclink.uicomponent;

import com.beltera.mcs.views.dynamiclink.DynamicLink;

/**
 * Interface that needs to be implemented to react for dynamic
 * link clicks (banners and overlays).
 */
public interface DynamicLinkListener {

    /**
     * Callback when a dynamic link is clicked.
     * @param link the link that was clicked
     * @param component the component where the link was shown
     */
    void onLinkClicked(DynamicLink link, Object component);
}
