/*
 * Renders each MerchantOrderStatus as a rounded text chip and sends taps to the listener set
 * through setImageClickClick. The chip whose adapter position equals the State's pos is selected,
 * and each bind rebuilds the chip's colours and background from that one comparison.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.MerchantOrderStatus;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.noober.background.drawable.DrawableCreator;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class OrderStatusAdapter extends MySimpleStateRvAdapter<MerchantOrderStatus> {
    private Context mContext;
    /**
     * Stays null until setImageClickClick is called, so taps before then do nothing.
     */
    private MyClickListener<MerchantOrderStatus> mclick;

    public OrderStatusAdapter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_merchanorder_status;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, MerchantOrderStatus model, State state) {
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        txt_content.setText(model.getName());
        // A null State means no chip is selected. Otherwise only the row at State.getPos() is
        // highlighted; for example, pos 2 highlights the third chip.
        boolean isCheck = (state != null && state.getPos() == position);
        txt_content.setTextColor(Color.parseColor(isCheck ? "#5190FF" : "#494A53"));
        // A new background with a 12 mm corner radius, converted to pixels for this screen, is
        // built on every bind. A recycled view therefore never keeps the previous row's selection
        // fill.
        txt_content.setBackground(new DrawableCreator.Builder()
                .setCornersRadius(AutoSizeUtils.mm2px(mContext,12))
                .setSolidColor(Color.parseColor(isCheck ? "#EBF2FF" : "#F2F3F3"))
                .build());
        txt_content.setOnClickListener(v -> {
            if (null != mclick) {
                mclick.onClick(model, position);
            }
        });

    }

    public void setImageClickClick(MyClickListener<MerchantOrderStatus> click) {
        mclick = click;
    }

}
