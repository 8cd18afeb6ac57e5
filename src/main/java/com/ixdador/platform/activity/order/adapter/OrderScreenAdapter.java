/*
 * Renders the filter options of the order filter popup as chips, adding the count in brackets
 * unless it is -1. A chip is highlighted only when both the State's pos equals the option's state
 * and the State's postion string equals its type, so a selection is keyed by two values. Taps pass
 * the option and its position to the listener set through setOnClick, if there is one.
 */
package com.ixdador.platform.activity.order.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.dialog.UserOrderScreenPop;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;

public class OrderScreenAdapter extends MySimpleStateRvAdapter<UserOrderScreenPop.Bean> {

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final UserOrderScreenPop.Bean data, State state) {
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        TextView txt_content = holder.getView(R.id.txt_content);
        // A num of -1 means there is no count: content "X" with num 3 shows "X(3)", while with -1
        // it shows just "X".
        if (data.getNum() != -1) {
            txt_content.setText(data.getContent() + "(" + data.getNum() + ")");
        } else {
            txt_content.setText(data.getContent());
        }
        // state.getPostion() must not be null, because equals is called on it.
        if (state.getPos() == data.getState() && state.getPostion().equals(data.getType())) {
            txt_content.setTextColor(Color.parseColor("#ffffff"));
            rl_item.setBackgroundColor(Color.parseColor("#5190FF"));
        } else {
            // Unselected chips pass the count as text to Util.setTextColor with blue, then set
            // grey as the base text color.
            Util.setTextColor(txt_content, data.getNum() + "", "#5190FF");
            txt_content.setTextColor(Color.parseColor("#333333"));
            rl_item.setBackgroundColor(Color.parseColor("#F6F6F6"));
        }

        txt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) return;
                mOnClick.onClick(data, position);
            }
        });

    }

    private MyClickListener<UserOrderScreenPop.Bean> mOnClick;

    public void setOnClick(MyClickListener<UserOrderScreenPop.Bean> onClick) {
        this.mOnClick = onClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_screen;
    }
}
