// Stand-in for the Meishu ad SDK's ConCurrentManager (com.meishu.sdk.core.loader.concurrent), which no
// registry serves. Keeps the status listener; with no ad service nothing is loaded, so it is never called.
package com.meishu.sdk.core.loader.concurrent;

public final class ConCurrentManager {

    private static IOnAdStatusListener onAdStatusListener;

    private ConCurrentManager() {
    }

    public static void setOnAdStatusListener(IOnAdStatusListener listener) {
        onAdStatusListener = listener;
    }

    public static IOnAdStatusListener getOnAdStatusListener() {
        return onAdStatusListener;
    }
}
