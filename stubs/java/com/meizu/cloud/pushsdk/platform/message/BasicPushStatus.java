// Stand-in for the Meizu push SDK's status base class (com.meizu.cloud.pushsdk.platform.message), which no
// registry serves. Holds the code and message the status callbacks report.
package com.meizu.cloud.pushsdk.platform.message;

public class BasicPushStatus {

    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
