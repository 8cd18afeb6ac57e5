// Stand-in for the NetEase NIM SDK's MsgServiceObserve (com.netease.nimlib.sdk.msg), which no registry
// serves in a fitting version. Custom-notification observers get the notifications addressed to the account
// logged in here (see NIMClient).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public interface MsgServiceObserve {

    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);
}
