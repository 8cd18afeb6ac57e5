/*
 * Shows a single-choice list of DesireEntity rows, where each row displays the entity's head and
 * bottom text on two lines and a trailing icon that is checked only for the row whose index equals
 * state.getPos().
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.DesireEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class CheckDesireAdapter  extends MySimpleStateRvAdapter<DesireEntity> {

    @Override
    public void handleData(MyRvViewHolder holder, int i, DesireEntity s, State state) {
        holder.setText(R.id.tv_head, s.getHead());
        holder.setText(R.id.tv_head_bt, s.getBottom());
        holder.setImageResource(R.id.iv_end, state.getPos() == i ? R.mipmap.icon_check_task : R.mipmap.uncheck_circular);
    }


    @Override
    public int layoutId(int type) {
        return R.layout.item_check_desire;
    }

}
