/*
 * Shows RoomName.Result titles as rows and passes a tap on a row to an optional listener, together
 * with the item and its position.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.RoomName;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class RoomNameAdapter extends MySimpleStateRvAdapter<RoomName.Result> {
    /**
     * Stays null until setItemClick is called; taps are ignored while it is null.
     */
    MyClickListener clickListener;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_name;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RoomName.Result result, State state) {
        TextView tv_name = holder.getView(R.id.tv_name);
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        tv_name.setText(result.getTitle());

        // The position passed on is the one captured when the row was bound.
        ll_item.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(result, position);
            }
        });
    }

    //添加点击事件的方法
    public void setItemClick(MyClickListener<RoomName.Result> listener) {
        // Replaces any earlier listener; rows read the field when tapped, so they use the new one
        // without a rebind.
        clickListener = listener;
    }
}
