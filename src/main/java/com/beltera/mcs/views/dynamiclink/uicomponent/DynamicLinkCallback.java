/*
 * Callback that hands over a DynamicLink once it is ready.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import com.beltera.mcs.views.dynamiclink.DynamicLink;

public interface DynamicLinkCallback {
    void onDynamicLinkReady(DynamicLink link);
}
