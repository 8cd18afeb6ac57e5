/*
 * Lists gift quantity choices from GiftNumData, showing the number and its caption. It draws the
 * bg_gift_num background on a checked choice and hands taps on a row to the MyClickListener set
 * through setItemClick with the item and position.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.GiftNumData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class GiftNumAdapter extends MySimpleStateRvAdapter<GiftNumData> {
    private Context context;
    MyClickListener clickListener;

    public GiftNumAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GiftNumData data, State state) {
        TextView tv_num = (TextView) holder.getView(R.id.tv_num);
        TextView tv_str = (TextView) holder.getView(R.id.tv_str);
        RelativeLayout ll_item = (RelativeLayout) holder.getView(R.id.ll_item);
        tv_num.setText(data.getNum());
        tv_str.setText(data.getStr());
        // The checked item gets the highlight background and every other item has it cleared, so a
        // reused row does not keep a stale highlight.
        if (data.isCheck()) {
            ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_gift_num));
        } else {
            ll_item.setBackground(null);

        }
        // The listener is looked up when the row is tapped; with none set, the tap is ignored.
        ll_item.setOnClickListener(view -> {
            if (null != clickListener) clickListener.onClick(data, position);
        });
    }

    public void setItemClick(MyClickListener<GiftNumData> clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_gift_num;
    }
}
