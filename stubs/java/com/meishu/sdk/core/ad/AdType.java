// Stand-in for the Meishu ad SDK's AdType (com.meishu.sdk.core.ad), which no registry serves.
// The ad kinds with the values the test tools switch on.
package com.meishu.sdk.core.ad;

public enum AdType {
    BANNER(3),
    SPLASH(4),
    INTERSTITIAL(5),
    PASTER(6),
    REWARD(7),
    DRAW(8),
    FULL_SCREEN_VIDEO(9),
    FEED_MIX(10);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
