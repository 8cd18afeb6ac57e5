// Stand-in for the NetEase NIM SDK's OPPO mix-push service (com.netease.nimlib.sdk.mixpush), which no
// registry serves. A plain Service: without the HeyTap push service no data message arrives, so
// processMessage is never invoked.
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class OppoPushMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, DataMessage message) {
    }
}
