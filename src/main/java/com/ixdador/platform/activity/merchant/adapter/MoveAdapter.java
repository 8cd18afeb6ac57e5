/*
 * Shows each AgentData.Result as one row in item_agent6 holding only the group name. The position
 * and State passed to handleData are not used, and no listener is set here.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AgentData;
import com.ixdador.platform.entity.State;

public class MoveAdapter extends MySimpleStateRvAdapter<AgentData.Result> {
    @Override
    public void handleData(MyRvViewHolder holder, int i, AgentData.Result data, State state) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(data.getName());
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_agent6;
    }
}
