/*
 * Shows abnormal-order reasons as a single-choice list. Each row shows the record's key text and a
 * check icon that is checked only when State's position equals the row. Row taps pass the record
 * and position to the listener given to setItemOnlick, which can update the selection.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.OrderAbnormalBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class OrderAbnormalAdapter extends MySimpleStateRvAdapter<OrderAbnormalBean.ResultBean> {


    private Context mContext;


    private MyClickListener<OrderAbnormalBean.ResultBean> mItemOnlick;

    public OrderAbnormalAdapter(Context Context) {
        mContext = Context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_abnormal;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderAbnormalBean.ResultBean data, State state) {

        TextView tvName = holder.getView(R.id.tv_content);
        ImageView ivIcon = holder.getView(R.id.iv_check);

        // A null state leaves every row unchecked. Otherwise exactly the row at state.getPos()
        // shows the checked icon, and a position outside the list checks none.
        if (state != null) {
            ivIcon.setImageResource(state.getPos() == position ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        } else {
            ivIcon.setImageResource(R.mipmap.icon_gray_uncheck);
        }


        tvName.setText(data.getKey());


        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps before setItemOnlick is called are dropped.
                if (mItemOnlick != null) {
                    mItemOnlick.onClick(data, position);
                }
            }
        });

    }


    public void setItemOnlick(MyClickListener<OrderAbnormalBean.ResultBean> itemOnlick) {
        mItemOnlick = itemOnlick;
    }
}
