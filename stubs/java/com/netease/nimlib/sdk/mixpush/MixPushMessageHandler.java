// Stand-in for the NetEase NIM SDK's MixPushMessageHandler (com.netease.nimlib.sdk.mixpush), which no
// registry serves in a fitting version. The app implements it; with no vendor push nothing calls it.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {

    boolean onNotificationClicked(Context context, Map<String, String> payload);

    boolean cleanMixPushNotifications(int pushType);
}
