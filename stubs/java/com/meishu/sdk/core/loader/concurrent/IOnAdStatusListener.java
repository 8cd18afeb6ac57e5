// Stand-in for the Meishu ad SDK's IOnAdStatusListener (com.meishu.sdk.core.loader.concurrent), which no
// registry serves. Ad status events; with no ad service no ad loads, so none is ever reported.
package com.meishu.sdk.core.loader.concurrent;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface IOnAdStatusListener {

    void onAdError(long time, String unitId);

    void onAdExposure(long time, String unitId);

    void onAdClosed(long time, String unitId);

    void onAdClicked(long time, String unitId);

    void onAdPlatformError(AdPlatformError error, long time, String unitId);

    void onAdLoaded(Object ad, long time, String unitId);

    void onAdReady(Object ad, long time, String unitId);

    void onAdRenderFail(String failMsg, int code, long time, String unitId);
}
