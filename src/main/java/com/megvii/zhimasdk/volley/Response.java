package com.megvii.zhimasdk.volley;

/**
 * 解析后的响应（Request.parseNetworkResponse 的返回值）。
 *
 * @param <T> 解析结果的类型
 */
public class Response<T> {

    /**
     * 请求失败时的回调，Request.deliverError 把错误交给它。
     */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
