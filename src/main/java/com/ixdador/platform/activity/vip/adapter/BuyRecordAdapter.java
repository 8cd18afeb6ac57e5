/*
 * Binds purchase records: title, status text, validity range and purchase time, with dates
 * formatted by TimeUtil.cmTimeFormat3. A refund button appears only for some active records. It
 * reports the tapped record and its position to the listener set by setAdapterListener.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.entity.VipRecordEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.TimeUtil;

public class BuyRecordAdapter extends MySimpleStateRvAdapter<VipRecordEntity.ResultDTO> {
    private Context mContext;
    MyClickListener<VipRecordEntity.ResultDTO> listener;

    public BuyRecordAdapter(Context context){
        this.mContext = context;
    }

    public void handleData(MyRvViewHolder viewHolder, int position, VipRecordEntity.ResultDTO data, State state){
           viewHolder.setText(R.id.txt1,data.getTitle());
        TextView txt_status = viewHolder.getView(R.id.txt_status);
        TextView txt_refund = viewHolder.getView(R.id.txt_refund);
        TextView txt_time = viewHolder.getView(R.id.txt_time);
        TextView txt_buy_time = viewHolder.getView(R.id.txt_buy_time);
        // The expired-date field holds the status text itself, which is shown as is and compared
        // below.
        txt_status.setText(data.getExpiredDate());
        txt_time.setText("有效期："+ TimeUtil.cmTimeFormat3(data.getStartDate()) +"-"+TimeUtil.cmTimeFormat3(data.getEndDate()));
        txt_buy_time.setText("购买时间："+TimeUtil.cmTimeFormat3(data.getCreateDate()));
        // Refund is offered only for types 1, 3 and 11 whose status equals 生效中. Every other
        // combination hides the button.
        if((data.getType()==1||data.getType()==3|| data.getType()==11)&&(data.getExpiredDate().equals("生效中"))  ){
            txt_refund.setVisibility(View.VISIBLE);
        } else {
            txt_refund.setVisibility(View.GONE);
        }
        // The handler is attached even when the button is hidden, and it does nothing until a
        // listener is set.
        txt_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClick(data,position);
                }
            }
        });
    }
    @Override
    public int layoutId(int position) {
        return R.layout.item_buy_vip_his;
    }

    public void setAdapterListener(MyClickListener<VipRecordEntity.ResultDTO> listener) {
        this.listener =listener;
    }
}
