package app.sdk.core.lib.util.config;

import java.util.Map;

/**
 * Holds the SDK's loaded config; getConfig() is null while none is loaded.
 */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private volatile Map<String, String> config;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getConfig() {
        return config;
    }

    public void setConfig(Map<String, String> config) {
        this.config = config;
    }
}
