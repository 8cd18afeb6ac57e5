// Stand-in for the Vivo push SDK's UPSNotificationMessage (com.vivo.push.model), which no registry serves.
// A notification message; with no Vivo push service none ever arrives.
package com.vivo.push.model;

public class UPSNotificationMessage {

    private final String title;
    private final String content;

    public UPSNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{title=" + title + ", content=" + content + "}";
    }
}
