// Stand-in for the Huawei HMS Core SDK's ApiException (com.huawei.hms.common), which no registry serves.
// Thrown by the HMS stand-ins to report that HMS Core is not present on this device.
package com.huawei.hms.common;

public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
