// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): a request to the engagement service (its parameters).
package sf;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class GliaRequest {
    public final Map<String, Object> params;

    GliaRequest(Map<String, Object> params) {
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }

    public static class Builder {
        private Map<String, ?> params = Collections.emptyMap();

        public Builder() {
        }

        public Builder setParams(Map<String, ?> params) {
            this.params = params != null ? params : Collections.<String, Object>emptyMap();
            return this;
        }

        public GliaRequest build() {
            return new GliaRequest(new LinkedHashMap<String, Object>(params));
        }
    }
}
