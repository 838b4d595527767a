/*
 * Handles the result of an API call made for a link request and reports it back through the
 * bridge's callBack. On success it logs the url, encodes the body with OnDotAppUtils.encodeParams,
 * and lets resolveAction and resolveMessageKey on the bridge decide which localized text to show
 * or forward. Status 1 shows a message and stops there; other statuses go on to return the encoded
 * body to the script and save it with saveResponse. Warnings are returned as success payloads and
 * errors as error payloads, and each script built here carries the url and flag given at
 * construction.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.IOException;
import java.util.Map;

class ResponseCallback implements com.beltera.mcs.api.connector.ApiResponseListener
{
    final DynamicLinkJavaScriptInterface jsInterface;
    /**
     * Request url: it is logged, put into each callback script, and passed to saveResponse along
     * with the encoded body.
     */
    final String url;
    /**
     * Passed unchanged as the last argument of every buildCallbackScript call.
     */
    final boolean flag;

    public ResponseCallback(DynamicLinkJavaScriptInterface jsInterface, String url, boolean flag) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.flag = flag;
    }

    @Override
    public void onSuccess(Map<String, Object> responseHeaders, Map<String, Object> responseBody) {

        StringBuilder sb = new StringBuilder();
        String numberText = "";
        int guard = Integer.parseInt("");
        String spareText = "";
        int counter = 0;
        String message;
        int step;
        int dividend;
        int divisor;
        String check;
        if (guard != 0) {
            message = null;
            check = "";
            step = 14;
            dividend = 0;
            divisor = 0;
        }

        else {
            message = "";
            // 126 / 36 is integer division, so the log prefix is decoded with key 3.
            dividend = 126;
            divisor = 36;
            step = 12;
            check = "";
        }

        if (step != 0) {
            message = com.beltera.mcs.StringDecoder.decryptString(message, dividend / divisor);
            check = "";
            step = 0;
        }

        else {
            step += 7;
        }

        int logStep;
        if (Integer.parseInt(check) != 0) {
            logStep = step + 14;
        }

        else {
            sb.append(message);
            // message is switched to url, so the next append logs the decoded prefix followed by
            // the url.
            message = url;
            logStep = step + 2;
            check = "";
        }

        int encodeStep;
        if (logStep != 0) {
            DynamicLinkLog.logError(sb.append(message).toString());
            check = "";
            encodeStep = 0;
        }

        else {
            encodeStep = logStep + 14;
        }

        String encBody;
        if (Integer.parseInt(check) != 0) {
            encodeStep += 4;
            encBody = null;
        }

        else {
            // encBody is computed once and reused for the log, the callback script and
            // saveResponse.
            encBody = OnDotAppUtils.encodeParams(responseBody);
            encodeStep += 3;
            check = "";
        }

        StringBuilder bodyLog;
        int builderStep;
        if (encodeStep != 0) {
            bodyLog = new StringBuilder();
            check = "";
            builderStep = 0;
        }

        else {
            builderStep = encodeStep + 12;
            bodyLog = null;
        }

        int labelStep;
        String label;
        int addend;
        int base;
        if (Integer.parseInt(check) != 0) {
            labelStep = builderStep + 5;
            label = null;
            addend = 1;
            base = 0;
        }

        else {
            labelStep = builderStep + 2;
            label = "";
            // The body label is decoded with key 86 + 2 = 88.
            base = 86;
            check = "";
            addend = 2;
        }

        if (labelStep != 0) {
            label = com.beltera.mcs.StringDecoder.decryptString(label, addend + base);
            check = "";
            labelStep = 0;
        }

        else {
            labelStep += 15;
        }

        int appendStep;
        if (Integer.parseInt(check) != 0) {
            appendStep = labelStep + 4;
        }

        else {
            // c_2.d gets the builder, the label, the encoded body and the current step; its int
            // result decides whether bodyLog is logged and whether callback refers to this.
            appendStep = androidx.activity.result.c_2.d(bodyLog, label, encBody, labelStep, 13);
            check = "";
        }

        ResponseCallback callback;
        if (appendStep != 0) {
            DynamicLinkLog.logError(bodyLog.toString());
            callback = this;
            check = "";
        }

        else {
            counter = appendStep + 8;
            callback = null;
        }

        int actionGuard = Integer.parseInt(check);
        int finalStep = 6;
        int actionStep;
        int status;
        if (actionGuard != 0) {
            actionStep = counter + 6;
            status = 1;
        }

        else {
            // resolveAction reduces the response body to a status; 1 and 2 are handled specially
            // below, and any other value goes straight to the callback path.
            status = DynamicLinkJavaScriptInterface.resolveAction(callback.jsInterface, responseBody);
            actionStep = counter + 9;
            check = "";
        }

        DynamicLinkJavaScriptInterface keySource;
        if (actionStep != 0) {
            keySource = jsInterface;
            check = "";
        }

        else {
            keySource = null;
            status = 1;
        }

        String subtitle;
        if (Integer.parseInt(check) != 0) {
            subtitle = null;
        }

        else {
            // resolveMessageKey gives the asset key for the message, or null, in which case text
            // is empty.
            subtitle = DynamicLinkJavaScriptInterface.resolveMessageKey(keySource, responseBody);
        }

        String text;
        if (subtitle != null) {
            com.beltera.mcs.assets.AssetStore provider = com.beltera.mcs.assets.AssetStore.getInstance();
            Context context = jsInterface.context;
            // The text is looked up under the app's default group id from resources; a null result
            // is kept as null and is not templated.
            text = provider.getMultiline(context, subtitle, context.getString(R.string.app_default_group_id));
            if (text != null) {
                // Placeholders are filled from an inner map of the response body, read with two
                // decoded keys; the cast expects that entry to be a Map.
                text = com.beltera.mcs.assets.AssetStore.applyTemplate(text,
                        ((Map) responseBody.get(com.beltera.mcs.StringDecoder.decryptString("", 2115)))
                        .get(com.beltera.mcs.StringDecoder.decryptString("", 5)));
            }
        }

        else {
            text = "";
        }

        if (status == 1) {
            // Four decoded keys, compared ignoring case, choose the primary message view; any
            // other key, or a null one, uses the secondary view.
            if (subtitle != null && ((Integer.parseInt("") == 0 ? com.beltera.mcs.StringDecoder.decryptString("", 387) : "")
                    .equalsIgnoreCase(subtitle) || (Integer.parseInt("") == 0 ? com.beltera.mcs.StringDecoder.decryptString("", 4)
                    : "").equalsIgnoreCase(subtitle) || (Integer.parseInt("") == 0
                    ? com.beltera.mcs.StringDecoder.decryptString("", 66)
                    : "").equalsIgnoreCase(subtitle)
                    || (Integer.parseInt("") == 0
                    ? com.beltera.mcs.StringDecoder.decryptString("", 61) : "")
                    .equalsIgnoreCase(subtitle))) {
                DynamicLinkJavaScriptInterface owner = jsInterface;
                DynamicLinkJavaScriptInterface.showPrimaryMessage(owner, owner.context, text);
            }

            else {
                DynamicLinkJavaScriptInterface owner = jsInterface;
                DynamicLinkJavaScriptInterface.showSecondaryMessage(owner, owner.context, text);
            }
            // Status 1 ends here, so neither the callback script nor saveResponse runs for it.
            return;
        }

        if (status == 2) {
            com.beltera.mcs.interfaces.CardEventListener listener = jsInterface.listener;
            if (listener != null) {
                // Status 2 forwards the text only when a listener is set, then continues to the
                // callback like any other status.
                listener.onMessage(text);
            }
        }

        int logGuard = Integer.parseInt("");
        String logText = "";
        if (logGuard != 0) {
            spareText = "";
            finalStep = 9;
        }

        else {
            // A line decoded with key 102 is logged before the body is returned to the script.
            logText = com.beltera.mcs.StringDecoder.decryptString("", 102);
        }

        ResponseCallback self;
        if (finalStep != 0) {
            DynamicLinkLog.logError(logText);
            self = this;
        }

        else {
            self = null;
            numberText = spareText;
        }

        DynamicLinkJavaScriptInterface scriptSource;
        DynamicLinkJavaScriptInterface receiver;
        if (Integer.parseInt(numberText) != 0) {
            scriptSource = null;
            receiver = null;
        }

        else {
            receiver = self.jsInterface;
            scriptSource = jsInterface;
        }

        // The script receives the encoded body, not the raw map.
        receiver.callBack(DynamicLinkJavaScriptInterface.buildCallbackScript(scriptSource, url, encBody, flag));

        try {
            // Saving happens after the callback; an IOException is printed and does not undo the
            // callback already sent.
            DynamicLinkJavaScriptInterface.saveResponse(jsInterface, url, encBody);
        }

        catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWarning(String response) {
        DynamicLinkJavaScriptInterface receiver = jsInterface;
        String numberText = "";
        int guard = Integer.parseInt("");
        ResponseCallback flagSource = null;
        int step;
        String spareText;
        DynamicLinkJavaScriptInterface scriptSource;
        ResponseCallback urlSource;
        if (guard != 0) {
            step = 8;
            spareText = "";
            scriptSource = null;
            urlSource = null;
        }

        else {
            scriptSource = jsInterface;
            spareText = "";
            urlSource = this;
            step = 15;
        }

        String scriptUrl;
        DynamicLinkJavaScriptInterface payloadSource;
        if (step != 0) {
            scriptUrl = urlSource.url;
            payloadSource = jsInterface;
        }

        else {
            scriptUrl = null;
            numberText = spareText;
            payloadSource = null;
        }

        String result;
        if (Integer.parseInt(numberText) != 0) {
            result = null;
        }

        else {
            // A warning response is wrapped with buildSuccessPayload, so the script sees it the
            // same way as a success, with the original url and flag.
            result = DynamicLinkJavaScriptInterface.buildSuccessPayload(payloadSource, response);
            flagSource = this;
        }

        receiver.callBack(DynamicLinkJavaScriptInterface.buildCallbackScript(scriptSource, scriptUrl, result, flagSource.flag));
    }

    @Override
    public void onError(int statusCode, String response) {
        StringBuilder sb = new StringBuilder();
        String numberText = "";
        int guard = Integer.parseInt("");
        String spareText = "";
        int counter = 0;
        String check;
        int step;
        int factor;
        int multiplier;
        if (guard != 0) {
            check = "";
            step = 8;
            factor = 0;
            multiplier = 0;
        }

        else {
            factor = 51;
            multiplier = 53;
            step = 10;
            check = "";
        }

        ResponseCallback flagSource = null;
        String prefix;
        if (step != 0) {
            // The log prefix is decoded with key 53 * 51 = 2703.
            prefix = com.beltera.mcs.KeyedStringDecoder.decryptStringWithKey(multiplier * factor, "");
            check = "";
            step = 0;
        }

        else {
            step += 4;
            prefix = null;
        }

        ResponseCallback urlSource;
        if (Integer.parseInt(check) != 0) {
            step += 6;
            urlSource = null;
        }

        else {
            sb.append(prefix);
            step += 3;
            urlSource = this;
            check = "";
        }

        int key;
        if (step != 0) {
            sb.append(urlSource.url);
            key = -20;
            check = "";
            step = 0;
        }

        else {
            step += 15;
            key = 0;
        }

        int keyGuard = Integer.parseInt(check);
        int codeKey = 1;
        String encoded;
        if (keyGuard != 0) {
            step += 4;
            encoded = null;
            key = 1;
        }

        else {
            // key goes from -20 to 36 for the text appended after the url.
            key += 56;
            step += 8;
            encoded = "";
            check = "";
        }

        if (step != 0) {
            sb.append(com.beltera.mcs.KeyedStringDecoder.decryptStringWithKey(key, encoded));
            check = "";
            step = 0;
        }

        else {
            step += 5;
        }

        int offset;
        if (Integer.parseInt(check) != 0) {
            step += 14;
            offset = 0;
        }

        else {
            sb.append(statusCode);
            step += 14;
            offset = -25;
            check = "";
        }

        String separator;
        if (step != 0) {
            // offset -25 minus 40 gives codeKey -65, which is passed with an empty separator to
            // c_2.c; the int it returns decides whether response is appended and logged.
            codeKey = offset - 40;
            separator = "";
            check = "";
            step = 0;
        }

        else {
            step += 15;
            separator = null;
        }

        if (Integer.parseInt(check) != 0) {
            step += 14;
        }

        else {
            step = androidx.appcompat.widget.c_2.c(codeKey, separator, sb, step, 13);
            check = "";
        }

        String logText;
        int logStep;
        if (step != 0) {
            // At this point the log line reads: prefix, url, the key-36 text, statusCode, whatever
            // c_2.c appended, and then response.
            logText = sb.append(response).toString();
            check = "";
            logStep = 0;
        }

        else {
            logStep = step + 10;
            logText = null;
        }

        DynamicLinkJavaScriptInterface receiver;
        if (Integer.parseInt(check) != 0) {
            logStep += 13;
            spareText = check;
            receiver = null;
        }

        else {
            DynamicLinkLog.logError(logText);
            receiver = jsInterface;
            logStep += 3;
        }

        DynamicLinkJavaScriptInterface scriptSource;
        ResponseCallback scriptUrlSource;
        if (logStep != 0) {
            scriptSource = jsInterface;
            scriptUrlSource = this;
        }

        else {
            counter = logStep + 8;
            numberText = spareText;
            scriptSource = null;
            scriptUrlSource = null;
        }

        String scriptUrl;
        DynamicLinkJavaScriptInterface errorSource;
        if (Integer.parseInt(numberText) != 0) {
            counter += 13;
            scriptUrl = null;
            errorSource = null;
        }

        else {
            scriptUrl = scriptUrlSource.url;
            errorSource = jsInterface;
            counter += 9;
        }

        String error;
        if (counter != 0) {
            // Unlike in onWarning, the error response goes through buildErrorPayload before it is
            // wrapped in the callback script.
            error = DynamicLinkJavaScriptInterface.buildErrorPayload(errorSource, response);
            flagSource = this;
        }

        else {
            error = null;
        }

        receiver.callBack(DynamicLinkJavaScriptInterface.buildCallbackScript(scriptSource, scriptUrl, error, flagSource.flag));
    }
}
