/*
 * Gives tests the number of data rows in a RecyclerView and the view of one data row. Both methods
 * look through a SwipeMenuRecyclerView to its original adapter, so header and footer rows added by
 * that wrapper or by a MySimpleStateRvAdapter are not counted. row first maps the data index to an
 * adapter position. It returns the laid-out holder's view when one exists, and otherwise creates
 * and binds a fresh holder through the list's own adapter.
 */
package com.ixdador.platform.activity.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/** 用户中心各测试共用：取列表的一行（排过版就用显示的那行，否则像列表那样让适配器建一行、绑上数据） */
public final class UserCentreTests {

    private UserCentreTests() {
    }

    /** 列表里数据的行数（不算 SwipeMenuRecyclerView 或适配器加的页头、页脚） */
    @SuppressWarnings("rawtypes")
    public static int count(RecyclerView list) {
        // The origin adapter is used so that rows added by the wrapper are ignored; a list with no
        // adapter counts as 0 rows.
        RecyclerView.Adapter adapter = list instanceof SwipeMenuRecyclerView ? ((SwipeMenuRecyclerView) list).getOriginAdapter() : list.getAdapter();
        if (adapter instanceof MySimpleStateRvAdapter) {
            return ((MySimpleStateRvAdapter) adapter).getContentItemCount();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** 列表第 position 行的视图，已由页面的适配器绑定数据和点击 */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter origin = list instanceof SwipeMenuRecyclerView ? ((SwipeMenuRecyclerView) list).getOriginAdapter() : list.getAdapter();
        if (origin instanceof MySimpleStateRvAdapter) {
            // Shifts past the state adapter's header rows: with one header, data row 0 becomes
            // adapter position 1.
            position += ((MySimpleStateRvAdapter) origin).getHeadersCount();
        }
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
        if (shown != null) {
            return shown.itemView;
        }
        // The fallback uses the list's outer adapter, the same one
        // findViewHolderForAdapterPosition searched, so the shifted position means the same row in
        // both calls.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
