/*
 * Callback for taps in lists that report a parent position, a child position and a type code.
 */
package com.ixdador.charroom.interfaces;

import android.view.View;

/**
 * 通用列表点击：父位置、子位置和区域类型由各适配器约定
 */
public interface IRcCurrencyClickListener {

    void onItemClick(View view, int parentPosition, int position, int type);
}
