// Stand-in for the NetEase NIM SDK's OPPO app mix-push service (com.netease.nimlib.sdk.mixpush), which no
// registry serves. Like OppoPushMessageService, it never receives a data message.
package com.netease.nimlib.sdk.mixpush;

public class OppoAppPushMessageService extends OppoPushMessageService {
}
