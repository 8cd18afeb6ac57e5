// Stand-in for the Meizu push SDK's RegisterStatus (com.meizu.cloud.pushsdk.platform.message), which no
// registry serves. With no Flyme push service no registration result is ever delivered.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {

    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
