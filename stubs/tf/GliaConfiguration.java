// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): the settings given to GliaSdk.configure.
package tf;

import android.content.Context;

import com.glia.androidsdk.screensharing.ScreenSharing;

import of.SiteCredentials;

/**
 * Keeps the settings set on the Builder; build() hands the Builder to the constructor, which
 * copies each setting, unchecked, into a public final field, with the screen-sharing mode left at
 * APP_BOUNDED unless set.
 */
public class GliaConfiguration {
    public final SiteCredentials credentials;
    public final String siteId;
    public final String region;
    public final Context context;
    public final String brandingJson;
    public final ScreenSharing.Mode screenSharingMode;

    GliaConfiguration(Builder builder) {
        this.credentials = builder.credentials;
        this.siteId = builder.siteId;
        this.region = builder.region;
        this.context = builder.context;
        this.brandingJson = builder.brandingJson;
        this.screenSharingMode = builder.screenSharingMode;
    }

    public static class Builder {
        private SiteCredentials credentials;
        private String siteId;
        private String region;
        private Context context;
        private String brandingJson;
        private ScreenSharing.Mode screenSharingMode = ScreenSharing.Mode.APP_BOUNDED;

        public Builder() {
        }

        public Builder setCredentials(SiteCredentials credentials) {
            this.credentials = credentials;
            return this;
        }

        public Builder setSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBrandingJson(String brandingJson) {
            this.brandingJson = brandingJson;
            return this;
        }

        public Builder setScreenSharingMode(ScreenSharing.Mode mode) {
            this.screenSharingMode = mode;
            return this;
        }

        public GliaConfiguration build() {
            return new GliaConfiguration(this);
        }
    }
}
