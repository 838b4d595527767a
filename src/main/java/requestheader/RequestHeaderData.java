package requestheader;

import java.util.Map;

/**
 * What the crypto requests need from the signed-in banking session: the server address and the
 * headers that tie each request to the session.
 */
public interface RequestHeaderData {

    /** The server address, ending with "/". */
    String getBaseUrl();

    /** The headers each request carries. */
    Map<String, String> getHeaders();
}
