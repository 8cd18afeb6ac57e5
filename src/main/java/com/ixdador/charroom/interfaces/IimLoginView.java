package com.ixdador.charroom.interfaces;

import io.reactivex.ObservableTransformer;

/**
 * 云信登录（ImLoginPresenter）的回调界面
 */
public interface IimLoginView {

    /**
     * 绑定界面生命周期的转换器，请求随界面销毁而结束
     */
    ObservableTransformer getObservableTransformer();

    /**
     * 登录成功
     *
     * @param tag  发起登录时给的标记（如 "login"、房间号）
     * @param code 结果码
     */
    void success(String tag, int code);

    /**
     * 登录失败
     *
     * @param msg  失败原因
     * @param code 失败码
     */
    void error(String msg, int code);
}
