// Stand-in for the Alipay face-verification (ZIM) SDK's ZIMResponse (com.alipay.face.api), which no registry
// serves. The outcome of a verification: code and reason.
package com.alipay.face.api;

public class ZIMResponse {

    public int code;
    public String reason;

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
