package com.ixdador.charroom.interfaces;

import android.view.View;

/**
 * 列表项点击（带数据）
 *
 * @param <T> 列表项的数据类型
 */
public interface IRcClickListener<T> {

    /**
     * @param itemView  被点的视图（可为 null）
     * @param data      该项数据
     * @param position  位置
     * @param clickArea 点击区域（由各适配器约定）
     */
    void onItemClick(View itemView, T data, int position, int clickArea);
}
