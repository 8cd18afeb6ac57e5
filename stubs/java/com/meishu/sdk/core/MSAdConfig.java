// Stand-in for the Meishu ad SDK's configuration (com.meishu.sdk.core), which no registry serves.
// Holds the app id the app initialises the SDK with.
package com.meishu.sdk.core;

public class MSAdConfig {

    private final String appId;

    public MSAdConfig(String appId) {
        this.appId = appId;
    }

    public String appId() {
        return appId;
    }
}
