package com.megvii.zhimasdk.volley;

/**
 * 网络返回的原始响应，交给 Request.parseNetworkResponse 解析。
 */
public class NetworkResponse {
}
