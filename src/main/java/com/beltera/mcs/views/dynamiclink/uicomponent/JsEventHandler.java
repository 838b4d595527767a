package com.beltera.mcs.views.dynamiclink.uicomponent;

import com.beltera.mcs.views.dynamiclink.DynamicLink;

/**
 * The screen that shows the dynamic link page, told of each link that the link processor handles
 * (a link with post parameters has its body posted to the page).
 */
public interface JsEventHandler {

    void onLinkEvent(DynamicLink link);
}
