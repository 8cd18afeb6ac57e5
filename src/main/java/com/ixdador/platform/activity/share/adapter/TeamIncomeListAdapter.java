/*
 * Fills an item_teamincomelist row from an OrderListBean: title, game, state, three price lines
 * and start date, each with a fixed label prefix or suffix. Binding sets text only and registers
 * no click handler on the row.
 */
package com.ixdador.platform.activity.share.adapter;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.entity.OrderListBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class TeamIncomeListAdapter extends MySimpleStateRvAdapter<OrderListBean> {
    private MyClickListener<OrderListBean> mPayClick;

    @Override
    public void handleData(MyRvViewHolder holder, int i, OrderListBean order, State state) {
        holder.setText(R.id.tv_order_title,order.getTitle());
       holder.setText(R.id.tv_game_name , "游戏："+order.getGame());
        // A status equal to "撤销中" is replaced by the cancel status text, and any other status is
        // shown as is; getStatus() must be non-null because equals is called on it.
        holder.setText(R.id.tv_order_state,order.getStatus().equals("撤销中")?order.getCancelStatus():order.getStatus());
        holder.setText(R.id.tv_order_price,"订单价格：￥"+order.getPrice());
        holder.setText(R.id.tv_under_price,"代练收入：￥"+order.getChangeBal());
        holder.setText(R.id.tv_tg_price,"推广收入：￥"+order.getPreBal());
        // String concatenation turns a null start date into the literal text "null" followed by
        // the suffix.
        holder.setText(R.id.tv_time,order.getStartDate()+" 接手");

    }

    public void setPayClick(MyClickListener<OrderListBean> mPayClick){
        this.mPayClick = mPayClick;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_teamincomelist;
    }
}
