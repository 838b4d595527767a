// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): the site's API key pair.
package of;

public class SiteCredentials {
    public final String apiKeyId;
    public final String apiKeySecret;

    public SiteCredentials(String apiKeyId, String apiKeySecret) {
        this.apiKeyId = apiKeyId;
        this.apiKeySecret = apiKeySecret;
    }
}
