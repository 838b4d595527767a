/*
 * Answers the page when the user acts on a dialog it asked for. For each of the three outcomes,
 * DynamicLinkHandler builds a response from the stored type, value and matching action map, and
 * the activity's sendToJs sends it.
 */
package com.beltera.mcs.views.dynamiclink;

import java.util.HashMap;

import com.beltera.mcs.interfaces.DialogCallback;

class PayloadCallback extends DialogCallback {
    final WebCallbackAdapter adapter;
    final String type;
    final String value;
    final HashMap primaryData;
    final HashMap secondaryData;
    final HashMap finalData;

    PayloadCallback(WebCallbackAdapter adapter, String type, String value, HashMap primary,
                    HashMap secondary, HashMap finalData) {
        this.adapter = adapter;
        this.type = type;
        this.value = value;
        this.primaryData = primary;
        this.secondaryData = secondary;
        this.finalData = finalData;
    }

    @Override
    public void onPrimary() {
        adapter.activity.sendToJs(DynamicLinkHandler.getInstance().buildResponse(type, value, primaryData));
    }

    @Override
    public void onSecondary() {
        adapter.activity.sendToJs(DynamicLinkHandler.getInstance().buildResponse(type, value, secondaryData));
    }

    @Override
    public void onFinished() {
        String str = DynamicLinkHandler.getInstance().buildResponse(type, value, finalData);
        adapter.activity.sendToJs(str);
        // The response is sent before the base class's own finish handling runs.
        super.onFinished();
    }
}
