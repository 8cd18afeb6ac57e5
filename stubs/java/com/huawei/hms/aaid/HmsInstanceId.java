// Stand-in for the Huawei HMS push SDK's HmsInstanceId (com.huawei.hms.aaid), which no registry serves.
// This device has no HMS Core, so a push token can never be had: getToken always throws ApiException.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    /** Status code used by the stand-ins for "HMS Core not available on this device". */
    public static final int HMS_UNAVAILABLE = 1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(HMS_UNAVAILABLE, "HMS Core is not available on this device");
    }
}
