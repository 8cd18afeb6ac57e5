/*
 * Callbacks that a list adapter implements so that a drag helper can report item moves, dismissal,
 * selection and release, and can ask whether long-press dragging is on.
 */
package com.ixdador.platform.activity.merchant.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * item长按移动
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(RecyclerView.ViewHolder fromPosition, RecyclerView.ViewHolder toPosition);

    void onItemDissmiss(RecyclerView.ViewHolder position);

    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    boolean onLongEnabled();

    void onItemClear(RecyclerView.ViewHolder viewHolder);

}
