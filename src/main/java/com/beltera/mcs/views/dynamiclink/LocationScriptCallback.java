/*
 * Turns a location fix, or the lack of one, into a script that is handed back through the
 * DynamicLinkJavaScriptInterface's callBack. On a fix it builds text made of the latitude, a
 * decoded separator and the longitude, wraps it with buildSuccessPayload and then with
 * buildLocationScript. When no fix is available it wraps a decoded reason with buildErrorPayload
 * instead. Both paths use the single jsInterface given at construction.
 */
package com.beltera.mcs.views.dynamiclink;

import android.location.Location;

import com.beltera.mcs.push.actions.LocationFetcher;

class LocationScriptCallback implements LocationFetcher.LocationCallback2 {
    /**
     * Bridge that builds the payloads and also receives the finished script.
     */
    final DynamicLinkJavaScriptInterface jsInterface;

    public LocationScriptCallback(DynamicLinkJavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onLocation(Location location) {
        StringBuilder sb = new StringBuilder();
        String numberText = "";
        int guard = Integer.parseInt("");
        String spareText = "";
        String check;
        int step;
        if (guard != 0) {
            step = 10;
            check = "";
        }

        else {
            sb.append(location.getLatitude());
            // step is set to 5, so the branch below uses separator key 425 and resets step to 0.
            step = 5;
            check = "";
        }

        int counter = 0;
        int key;
        if (step != 0) {
            key = 425;
            check = "";
            step = 0;
        }

        else {
            step += 7;
            key = 1;
        }

        int separatorGuard = Integer.parseInt(check);
        DynamicLinkJavaScriptInterface payloadSource = null;
        String separator;
        if (separatorGuard != 0) {
            step += 15;
            separator = null;
        }

        else {
            separator = com.beltera.mcs.KeyedStringDecoder.decryptStringWithKey(key, "");
            // Adding 6 makes step nonzero, which is what lets the separator and then the longitude
            // be appended.
            step += 6;
            check = "";
        }

        double longitude;
        if (step != 0) {
            sb.append(separator);
            longitude = location.getLongitude();
            check = "";
        }

        else {
            counter = step + 6;
            longitude = 1.0;
        }

        String encLoc;
        if (Integer.parseInt(check) != 0) {
            counter += 11;
            spareText = check;
            encLoc = null;
        }

        else {
            // encLoc holds the finished coordinate text, for example 12.5, the separator, then
            // -3.0 for a fix at 12.5 and -3.0; counter then becomes 7, which selects jsInterface
            // as the receiver.
            encLoc = sb.append(longitude).toString();
            counter += 7;
        }

        DynamicLinkJavaScriptInterface receiver;
        LocationScriptCallback self;
        if (counter != 0) {
            receiver = jsInterface;
            self = this;
        }

        else {
            numberText = spareText;
            receiver = null;
            self = null;
        }

        DynamicLinkJavaScriptInterface scriptSource;
        if (Integer.parseInt(numberText) != 0) {
            scriptSource = null;
        }

        else {
            scriptSource = self.jsInterface;
            payloadSource = jsInterface;
        }

        // The success payload is built first and then wrapped in the location script before
        // delivery.
        receiver.callBack(DynamicLinkJavaScriptInterface.buildLocationScript(scriptSource,
                DynamicLinkJavaScriptInterface.buildSuccessPayload(payloadSource, encLoc)));
    }

    @Override
    public void onLocationUnavailable() {
        // A DynamicLinkJavaScriptInterface.Exception thrown while building or delivering the error
        // is caught and dropped, and then no script is sent.
        try {
            String numberText = "";
            DynamicLinkJavaScriptInterface errorSource = jsInterface;
            int guard = Integer.parseInt("");
            int counter = 0;
            String check;
            int step;
            int factor;
            int multiplier;
            if (guard != 0) {
                check = "";
                step = 5;
                factor = 0;
                multiplier = 0;
            }

            else {
                factor = 9;
                multiplier = 11;
                step = 8;
                check = "";
            }

            DynamicLinkJavaScriptInterface receiver = null;
            String reason;
            if (step != 0) {
                // The reason text is decoded with key 11 * 9 = 99.
                reason = com.beltera.mcs.KeyedStringDecoder.decryptStringWithKey(multiplier * factor, "");
            }

            else {
                counter = step + 6;
                numberText = check;
                reason = null;
            }

            String error;
            if (Integer.parseInt(numberText) != 0) {
                counter += 13;
                error = null;
            }

            else {
                error = DynamicLinkJavaScriptInterface.buildErrorPayload(errorSource, reason);
                counter += 5;
            }

            LocationScriptCallback self;
            if (counter != 0) {
                receiver = jsInterface;
                self = this;
            }

            else {
                self = null;
            }

            // The wrapping is the same as in onLocation, but with an error payload in place of the
            // coordinates.
            receiver.callBack(DynamicLinkJavaScriptInterface.buildLocationScript(self.jsInterface, error));
        }

        catch (DynamicLinkJavaScriptInterface.Exception e) {}
    }
}
