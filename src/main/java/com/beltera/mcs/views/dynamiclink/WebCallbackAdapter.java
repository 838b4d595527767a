/*
 * Routes DynamicLinkHandler's callbacks for a link passed to launchUrl back into one activity.
 * Most results go straight to the page through sendToJs, while navigation opens WebViewActivity or
 * an outside app. Loading toggles the processing dialog, and a dialog request shows the activity's
 * three-button dialog, answered by a PayloadCallback.
 */
package com.beltera.mcs.views.dynamiclink;

import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.StringDecoder;

import java.util.HashMap;

class WebCallbackAdapter implements DynamicLinkHandler.DynamicLinkListener {
    final LandaRoWebViewActivity activity;

    WebCallbackAdapter(LandaRoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialog(String navAction, String url, String title, boolean allowExternal, boolean showProgress) {
        // An action equal, ignoring case, to the string from StringDecoder opens WebViewActivity
        // with the title and with showProgress as its embedded flag. A null, empty or other action
        // opens the url outside the app.
        if (! TextUtils.isEmpty(navAction) && navAction.equalsIgnoreCase(StringDecoder
                .decode("", 43 * 3))) {
            activity.openUrlFrom(url, title, showProgress);
        } else {
            activity.openUrlFrom(url);
        }
    }

    @Override
    public void onFilesSelected(String[] names, String[] notes, String addresses, String requested,
                                 String phone) {
        activity.onContactsSelected(names, notes, addresses, phone);
    }

    @Override
    public void onDateResult(String message) {
        activity.sendToJs(message);
    }

    @Override
    public void onJsonResult(String message) {
        activity.sendToJs(message);
    }

    @Override
    public void onResponse(String message) {
        activity.sendToJs(message);
    }

    @Override
    public void onToggle(boolean isLoading) {
        if(isLoading) {
            // true opens the processing dialog; false closes the progress through showError.
            activity.showDialog(activity, activity.getString(R.string.app_dialog_loading_processing),
                false);
        } else {
            activity.showError();
        }
    }

    @Override
    public void onKeyValue(String barcodeFormat, String code) {
        // The scanned code is first encoded with its format by buildJsPayload.
        String scanCode = activity.buildJsPayload(barcodeFormat, code);
        activity.sendToJs(scanCode);
    }

    @Override
    public void onLinkOpen(String tone, String type, String title, String message,
        HashMap<String, Object> primaryAction, HashMap<String, Object> secondaryAction, HashMap<String, Object> finalAction) {
        // A button text is used only when its action map exists and the looked-up entry is
        // non-null and non-empty; otherwise showDialog gets null.
        String primaryMessage = primaryAction != null &&
            primaryAction.get(StringLookup.lookup(24, ""))
                != null && !TextUtils.isEmpty(primaryAction.get(StringLookup.lookup(131, ""))
            .toString()) ? primaryAction.get(StringLookup.lookup(-41, ""))
            .toString() : null;

        String secondaryMessage = secondaryAction != null &&
            secondaryAction.get(StringLookup.lookup(-32, ""))
                != null && !TextUtils.isEmpty(secondaryAction.get(StringLookup.lookup(6, ""))
            .toString()) ? secondaryAction.get(StringLookup.lookup(91, ""))
            .toString() : null;

        String finalMessage = finalAction != null && finalAction.get(StringLookup.lookup(735, ""))
            != null && !TextUtils.isEmpty(finalAction.get(StringLookup.lookup(35, ""))
            .toString()) ? finalAction.get(StringLookup.lookup(213, ""))
            .toString() : null;

        // The tone goes in as the callback's value, so it comes back in every response.
        activity.showDialog(new PayloadCallback(this, type, tone, primaryAction,
                secondaryAction, finalAction), title, message, primaryMessage,
                secondaryMessage, finalMessage);
    }
}
