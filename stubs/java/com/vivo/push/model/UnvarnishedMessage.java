// Stand-in for the Vivo push SDK's UnvarnishedMessage (com.vivo.push.model), which no registry serves.
// A pass-through message; with no Vivo push service none ever arrives.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UnvarnishedMessage {

    private final String message;
    private final Map<String, String> params = new HashMap<>();

    public UnvarnishedMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
