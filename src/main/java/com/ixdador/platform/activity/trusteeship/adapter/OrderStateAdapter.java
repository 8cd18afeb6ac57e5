/*
 * Binds a timeline of order-state messages that can be shown in full or folded. When the State is
 * not pressed, every row shows its body and time. When it is pressed, only the first row keeps its
 * content, the second row becomes a "more" link and the rest collapse. Taps on the link go to the
 * listener set through setKeyClick.
 */
package com.ixdador.platform.activity.trusteeship.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.trusteeship.entity.OrderStateEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.TimeUtil;

public class OrderStateAdapter extends MySimpleStateRvAdapter<OrderStateEntity.ResultBean> {
    private Activity mContext;
    private MyClickListener<OrderStateEntity.ResultBean> mKeyClick;

    public OrderStateAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int itemPosition, OrderStateEntity.ResultBean data, State state) {
        RelativeLayout rl = ((RelativeLayout) holder.getView(R.id.rl1));
        TextView content = ((TextView) holder.getView(R.id.txt_content));
        TextView time = ((TextView) holder.getView(R.id.txt_time));
        TextView more = ((TextView) holder.getView(R.id.txt_more));
        more.setOnClickListener(v -> {
            if (mKeyClick != null) {
                mKeyClick.onClick(data, itemPosition);
            }
        });
        // state is read without a null check, so this adapter needs a non-null State. For example,
        // a folded list of five rows shows row 0 in full, row 1 as the link, and rows 2 to 4 with
        // nothing visible.
        if (!state.isPress() || (itemPosition == 0)) {
            rl.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
            content.setText(data.getBody());
            time.setText(data.getSendDate());
            // Dates containing "T" are reformatted with TimeUtil.cmTimeFormat; any other date is
            // shown as received.
            if (data.getSendDate().contains("T")) {
                time.setText(TimeUtil.cmTimeFormat(data.getSendDate()));
            } else {
                time.setText(data.getSendDate());
            }
        } else {
            rl.setVisibility(View.GONE);
            if (itemPosition == 1) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
        }

    }

    public void setKeyClick(MyClickListener<OrderStateEntity.ResultBean> keyClick) {
        this.mKeyClick = keyClick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_tg_order_state;
    }

}
