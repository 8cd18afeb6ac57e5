// Stand-in for the Alipay face-verification (ZIM) SDK's ZIMFacadeBuilder (com.alipay.face.api), which no
// registry serves.
package com.alipay.face.api;

import android.content.Context;

public final class ZIMFacadeBuilder {

    private ZIMFacadeBuilder() {
    }

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
