/*
 * Shows each ApplyTypeBean.ResultDTO as one item_apply_type row with its name in the txt view.
 */
package com.ixdador.platform.activity.order.adapter;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.ApplyTypeBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class ApplyTypeItemAdapter extends MySimpleStateRvAdapter<ApplyTypeBean.ResultDTO> {

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_apply_type;

    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ApplyTypeBean.ResultDTO resultDTO, State state) {
        // No click handling is attached here, so any selection must be handled outside this
        // adapter.
        holder.setText(R.id.txt,resultDTO.getName());
            }
}
