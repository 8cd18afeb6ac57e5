/*
 * Lists the second-level entries of a menu as plain titles. A tap passes the entry and the
 * position it was bound at to the listener from setItemOnlick; the listener is read when the tap
 * happens, so a tap before it is set does nothing.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.SilkBagBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class OrderSilkBag2Adapter extends MySimpleStateRvAdapter<SilkBagBean.Result1Bean.ChildrenBean> {
    private Context mContext;

    public OrderSilkBag2Adapter(Context context) {
        mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final SilkBagBean.Result1Bean.ChildrenBean data, State s) {
        final TextView txt_content =  holder.getView(R.id.txt_content);
        txt_content.setText(data.getTitle());
        // position is captured when the row is bound, so the callback reports the position from
        // that bind, not from any later change to the list.
        txt_content.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnlick != null){
                    mItemOnlick.onClick(data, position);
                }
            }
        });
    }
    private MyClickListener<SilkBagBean.Result1Bean.ChildrenBean> mItemOnlick;
    public void setItemOnlick(MyClickListener<SilkBagBean.Result1Bean.ChildrenBean> mItemOnlick) {
        this.mItemOnlick = mItemOnlick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_silkbag2;
    }
}
