// Stand-in for the Meizu push SDK's MzPushMessage (com.meizu.cloud.pushsdk.handler), which no registry serves.
// A notification message; with no Flyme push service none ever arrives.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {

    private final String content;

    public MzPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
