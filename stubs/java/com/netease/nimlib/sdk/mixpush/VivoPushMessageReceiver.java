// Stand-in for the NetEase NIM SDK's Vivo mix-push receiver (com.netease.nimlib.sdk.mixpush), which no
// registry serves. Like the Vivo stand-in it extends, it never receives anything.
package com.netease.nimlib.sdk.mixpush;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
}
