// Stand-in for the Fiserv Zelle SDK (not the vendor's code): the settings the SDK's Zelle screen runs with.
package mf;

/**
 * What the Fiserv Zelle screen needs: the app's name, the Zelle service address, the institution,
 * the product and the user's Zelle token; the screen opens only when enabled.
 */
public class DatabaseHelper {

    private final String applicationName;
    private final String baseURL;
    private final String institutionId;
    private final String product;
    private final String token;
    private boolean enabled;

    public DatabaseHelper(String applicationName, String baseURL, String institutionId, String product, String token) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("A Zelle token is needed");
        }
        this.applicationName = applicationName;
        this.baseURL = baseURL;
        this.institutionId = institutionId;
        this.product = product;
        this.token = token;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public String getProduct() {
        return product;
    }

    public String getToken() {
        return token;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
