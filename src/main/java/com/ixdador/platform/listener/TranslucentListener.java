package com.ixdador.platform.listener;

//透明监听
public interface TranslucentListener {
    /**
     * 回调透明度
     *
     * @param progress 透明度
     */
    void onTranslucent(int progress);
}
