package com.ixdador.platform.http.exception;

/**
 * 业务错误
 */

public interface ApiErrorCode {

    //无网络连接
    int ERROR_NO_INTERNET = 11;

    //客户端没有权限
    int ERROR_CLIENT_AUTHORIZED = 1;

    //用户没有权限
    int ERROR_USER_AUTHORIZED = 2;

    //请求参数问题
    int ERROR_REQUEST_PARAM = 3;

    //入参校验问题
    int ERROR_PARAM_CHECK = 4;

    //其他错误
    int ERROR_OTHER = 10;
}
