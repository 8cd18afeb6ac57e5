/*
 * Binds benefit rows with icon, title, hint and an optional amount tag, in the same way as
 * DidVipIconAdapter but with its own item layout.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.entity.EquityEt;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class EquityAdapter extends MySimpleStateRvAdapter<EquityEt> {

    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, EquityEt data, State state) {

        viewHolder.setImageResource(R.id.iv_icon,data.getUrl());
        viewHolder.setText(R.id.txt_title,data.getTitle());
        viewHolder.setText(R.id.txt_hint,data.getHint());
        RelativeLayout money_rl =viewHolder.getView(R.id.money_rl);//金额父容器
        TextView  money_tv =viewHolder.getView(R.id.money_tv);//金额
        // A zero amount makes the tag INVISIBLE, which keeps its space. Both branches set
        // visibility so recycled rows stay correct, and an amount of 30 reads "￥30".
        if(data.getMoney()==0){
            money_rl.setVisibility(View.INVISIBLE);
        }else{
            money_rl.setVisibility(View.VISIBLE);
            money_tv.setText("￥"+data.getMoney());
        }
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_equity;
    }
}
