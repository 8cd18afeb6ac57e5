/*
 * Binds bounty tasks shown inside order list rows: the title, a yen-prefixed price coloured by the
 * type given at construction, and a click forwarded to one listener.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.PriceTextUtil;

/**
 * 订单列表里的悬赏任务：每项显示任务和赏金，点击交给 setItemClick 设置的监听。
 * type 1 为我的订单列表（红色赏金），2 为商户订单列表（蓝色赏金）。
 */
public class BountyListAdapter extends MySimpleStateRvAdapter<LevelOrderList.LevelOrderListBean.RewardOrderListBean> {

    private final Context mContext;
    private final int mType;
    private MyClickListener<LevelOrderList.LevelOrderListBean.RewardOrderListBean> mItemClick;

    public BountyListAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_bounty_list;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, LevelOrderList.LevelOrderListBean.RewardOrderListBean data, State state) {
        holder.setText(R.id.tv_bounty_title, data.getTitle());
        TextView tvPrice = holder.getView(R.id.tv_bounty_price);
        // getPriceX goes to formatPrice with 2 as its second argument; the concatenation turns the
        // fromHtml result into plain text.
        tvPrice.setText(Html.fromHtml("&yen") + " " + PriceTextUtil.getInstance().formatPrice(data.getPriceX(), 2));
        // Only 2 gives blue; 1 and any other value fall to red, so type 0 also shows red.
        tvPrice.setTextColor(mType == 2 ? Color.parseColor("#5190FF") : Color.parseColor("#FF6868"));
        // The listener is attached to rl_bounty_item on every bind, so a recycled row reports its
        // current data and position; mItemClick is read at click time, so a listener set later is
        // still used.
        holder.getView(R.id.rl_bounty_item).setOnClickListener(v -> {
            if (mItemClick != null) {
                mItemClick.onClick(data, position);
            }
        });
    }

    public void setItemClick(MyClickListener<LevelOrderList.LevelOrderListBean.RewardOrderListBean> itemClick) {
        mItemClick = itemClick;
    }
}
