// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): stores the configuration it is given.
package tf;

public final class GliaSdk {
    private static GliaConfiguration configuration;

    private GliaSdk() {
    }

    public static synchronized void configure(GliaConfiguration config) {
        if (config == null || config.credentials == null || config.siteId == null) {
            throw new IllegalArgumentException("Glia configuration needs credentials and a site id");
        }
        configuration = config;
    }

    public static synchronized GliaConfiguration getConfiguration() {
        return configuration;
    }
}
