// Stand-in for the Huawei HMS push SDK's RemoteMessage (com.huawei.hms.push), which no registry serves.
// A push message carrying its data payload; on this device none ever arrives.
package com.huawei.hms.push;

public class RemoteMessage {

    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
