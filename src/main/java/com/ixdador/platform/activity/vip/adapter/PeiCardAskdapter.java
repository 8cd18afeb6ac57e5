/*
 * Binds selectable card options from AskEntity: it shows the type, unit and value text and
 * switches between a checked and an unchecked frame.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.view.View;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.entity.AskEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class PeiCardAskdapter extends MySimpleStateRvAdapter<AskEntity> {



    @Override
    public int layoutId(int viewType) {
        return R.layout.item_pei_card;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int pos, final AskEntity data, State State) {
        TextView txt_unit=(TextView)holder.getView(R.id.txt_unit);
        TextView txt_num=(TextView)holder.getView(R.id.txt_num);
        TextView txt_card_type=(TextView)holder.getView(R.id.txt_card_type);
        RCRelativeLayout rc_uncheck=(RCRelativeLayout)holder.getView(R.id.rc_uncheck);
        RCRelativeLayout rc_check=(RCRelativeLayout)holder.getView(R.id.rc_check);
        txt_card_type.setText(data.getBottomvalue());
        txt_unit.setText(data.getUnit());
        txt_num.setText(data.getValue());
        // Both frames are set on each bind, with exactly one visible, because a recycled holder
        // may still carry another item's state. A change of isCheck appears only after the row is
        // rebound.
        rc_uncheck.setVisibility(data.isCheck()?View.GONE:View.VISIBLE);
        rc_check.setVisibility(data.isCheck()?View.VISIBLE:View.GONE);
    }



}
