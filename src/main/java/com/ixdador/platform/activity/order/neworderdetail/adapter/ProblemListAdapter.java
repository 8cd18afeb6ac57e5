/*
 * Shows a single-choice list of OrderRevokeEntity.ResultBean entries, where each row displays the
 * entry's ptitle and a trailing icon that is checked only at the index equal to state.getPos().
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.OrderRevokeEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class ProblemListAdapter  extends MySimpleStateRvAdapter<OrderRevokeEntity.ResultBean> {
    private Activity mContext;

    public ProblemListAdapter(Activity c) {
        super();
        mContext = c;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderRevokeEntity.ResultBean data, State state) {
        TextView txt_head = (TextView) holder.getView(R.id.tv_head1);
        ImageView iv_add = (ImageView) holder.getView(R.id.iv_end1);
        RelativeLayout rl_click = (RelativeLayout) holder.getView(R.id.rl_click1);
        txt_head.setText(data.getPtitle());
        // The selection is read only from the shared State, so a new choice appears only after the
        // rows are bound again.
        iv_add.setImageResource(state.getPos() == position ? R.mipmap.icon_check_img : R.mipmap.uncheck_circular);

    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_problem;
    }
}
