// Stand-in for the NetEase NIM SDK's Huawei mix-push service (com.netease.nimlib.mixpush.hw), which no
// registry serves in a fitting version. Like the HMS stand-in it extends, it never receives a token or message.
package com.netease.nimlib.mixpush.hw;

import com.huawei.hms.push.HmsMessageService;

public class HWPushService extends HmsMessageService {
}
