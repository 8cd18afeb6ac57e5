package com.megvii.zhimasdk.volley;

/**
 * 请求失败的错误，经 Request.parseNetworkError 处理后由 Request.deliverError 交给 ErrorListener。
 */
public class VolleyError extends Exception {
}
