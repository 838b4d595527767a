/*
 * Builds the search URL by hand: the institution's search path, then an optional address and an
 * optional coordinate pair as query parameters. One separator variable makes sure the first
 * parameter appended gets '?' and any later one gets '&'. LocationSearchResponseHandler reads the
 * answer.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.LocationDetailInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import handlers.LocationSearchResponseHandler;
import handlers.ResponseHandler;

/**
 * GET of the institution's ATMs and branches near a point, or near an address when one is given.
 */
public class LocationSearchRequest extends GatewayServiceRequest {

    public LocationSearchRequest() {
        setMethodType(2);
        setContentType("application/json");
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new LocationSearchResponseHandler();
    }

    @Override
    public String getURL() {
        LocationDetailInfoObj infoObj = (LocationDetailInfoObj) mBaseInfoObj;
        StringBuilder url = new StringBuilder(mStrBaseUrl).append(Utils.getFormattedString(
                R.string.location_search_url, Utils.formatFiid(infoObj.getFiid())));
        // Example: an address alone gives ...?address=Main+St, and coordinates alone give
        // ...?latitude=1.5&longitude=2.5. With both, the result is
        // ...?address=...&latitude=...&longitude=.... With neither, the bare path is sent.
        char separator = '?';
        if (infoObj.getAddressLine() != null) {
            url.append(separator).append("address=")
                    .append(URLEncoder.encode(infoObj.getAddressLine(), StandardCharsets.UTF_8));
            separator = '&';
        }
        // Coordinates are sent only as a pair, so a lone latitude or longitude is dropped. Each is
        // appended through its string form, with no encoding.
        if (infoObj.getLatitude() != null && infoObj.getLongitude() != null) {
            url.append(separator).append("latitude=").append(infoObj.getLatitude())
                    .append("&longitude=").append(infoObj.getLongitude());
        }
        return url.toString();
    }
}
