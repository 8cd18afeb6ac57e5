// Stand-in for the Alipay face-verification (ZIM) SDK's ZIMCallback (com.alipay.face.api), which no registry
// serves.
package com.alipay.face.api;

public interface ZIMCallback {

    boolean response(ZIMResponse response);
}
