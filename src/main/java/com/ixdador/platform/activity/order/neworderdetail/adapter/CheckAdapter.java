/*
 * Shows a single-choice list of plain strings, where each row displays its text and a trailing
 * icon that is checked only for the row whose index equals state.getPos() and is an empty circle
 * otherwise.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class CheckAdapter extends MySimpleStateRvAdapter<String> {

    @Override
    public void handleData(MyRvViewHolder holder, int i, String s, State state) {
        holder.setText(R.id.tv_head, s);
        holder.setImageResource(R.id.iv_end, state.getPos() == i ? R.mipmap.icon_check_task : R.mipmap.uncheck_circular);
    }


    @Override
    public int layoutId(int type) {
        return R.layout.item_check_pro;
    }

}
