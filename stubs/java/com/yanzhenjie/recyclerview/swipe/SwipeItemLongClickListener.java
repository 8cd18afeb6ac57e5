/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe; the served 1.1.4 extends
 * the pre-AndroidX RecyclerView and needs an unserved dependency): told of a long press on an item.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

public interface SwipeItemLongClickListener {
    void onItemLongClick(View itemView, int adapterPosition);
}
