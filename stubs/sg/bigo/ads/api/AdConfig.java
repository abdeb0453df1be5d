// Stand-in for Bigo's SDK config: holds the app id, debug flag and extras it is built with.
package sg.bigo.ads.api;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    final String appId;
    final boolean debug;
    final Map<String, String> extras;

    private AdConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        extras = builder.extras;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private final Map<String, String> extras = new HashMap<>();

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
