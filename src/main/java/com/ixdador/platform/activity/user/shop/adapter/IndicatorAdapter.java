/*
 * Binds each Notice to a single indicator image in item_indicator, colouring it red when the row
 * is the selected one and white otherwise. The selection comes from the State the base adapter
 * passes into handleData, so moving the highlight only needs a new State position and a rebind.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.Notice;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 指示器
 */

public class IndicatorAdapter extends MySimpleStateRvAdapter<Notice> {

    private Context mContext;
    private int mIsPub = 1;
    private DisplayImageOptions options;
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;

    public IndicatorAdapter(Context context) {
        this.mContext = context;
    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, Notice data, State state) {

        ImageView imageView = holder.getView(R.id.indicator);
        // The match compares strings, so the State position must be the row index written as plain
        // decimal text: for row 3 only "3" highlights, while "03" or " 3" leaves it white.
        imageView.setBackgroundResource(state.getPostion().equals(position + "") ? R.color.text_color_red : R.color.white);
    }


    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> payClick) {
        this.mPayClick = payClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_indicator;
    }
}
