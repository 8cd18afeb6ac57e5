// Stand-in for the Meishu ad SDK's AdPlatformError (com.meishu.sdk.core.loader), which no registry serves.
// A platform's load failure: message, code and the platform entry that failed.
package com.meishu.sdk.core.loader;

import com.meishu.sdk.core.domain.SdkAdInfo;

public class AdPlatformError {

    private final String message;
    private final int code;
    private final SdkAdInfo sdkInfo;

    public AdPlatformError(String message, int code, SdkAdInfo sdkInfo) {
        this.message = message;
        this.code = code;
        this.sdkInfo = sdkInfo;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public SdkAdInfo getSdkInfo() {
        return sdkInfo;
    }
}
