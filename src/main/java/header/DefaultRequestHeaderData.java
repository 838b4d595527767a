package header;

import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import events.AppSession;
import requestheader.RequestHeaderData;

/**
 * The banking session's server setting and headers, read at each request so that a new sign-in
 * is picked up.
 */
public class DefaultRequestHeaderData implements RequestHeaderData {

    @Override
    public String getBaseUrl() {
        String baseUrl = RequestHeaders.buildUrl("");
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("intuit_tid", Utils.generateTid());
        String sessionId = AppSession.getInstance().sessionId;
        if (sessionId != null) {
            headers.put("intuit_sessionId", sessionId);
        }
        return headers;
    }
}
