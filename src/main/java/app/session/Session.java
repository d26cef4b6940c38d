package app.session;

import java.util.Map;

/**
 * A session set up from the SDK config; active from init until close.
 */
public class Session {
    private Map<String, String> config;

    void init(Map<String, String> config) {
        this.config = config;
    }

    void close() {
        this.config = null;
    }

    public boolean isActive() {
        return config != null;
    }
}
