/*
 * Draws each status tab of the skill screen, marks the selected one, and forwards row clicks to
 * one listener.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.AcOrdersSkillModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

/**
 * 接单技巧顶部的订单状态标签：state 的 pos 为选中的标签，点击时把该状态和位置交给 setImageClickClick 设置的监听。
 */
public class AcceptOrderSkillStateAdapter extends MySimpleStateRvAdapter<AcOrdersSkillModel> {

    private final Context mContext;
    private MyClickListener<AcOrdersSkillModel> mImageClick;

    public AcceptOrderSkillStateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_accept_order_skill_state;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AcOrdersSkillModel data, State state) {
        TextView txtState = holder.getView(R.id.txt_skill_state);
        View line = holder.getView(R.id.view_skill_line);
        // A null state means no tab is selected; otherwise only the row at state.getPos() gets
        // dark text and a visible underline, while the rest get grey text and an INVISIBLE line
        // that keeps its space.
        boolean checked = state != null && state.getPos() == position;
        txtState.setText(data.getStatusName());
        txtState.setTextColor(checked ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        line.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        // The click only reports the model and position; this adapter never changes the state
        // itself, so the highlight moves only if the listener updates it and rebinds. mImageClick
        // is read at click time, so a listener set after binding still works.
        holder.getmConvertView().setOnClickListener(v -> {
            if (mImageClick != null) {
                mImageClick.onClick(data, position);
            }
        });
    }

    public void setImageClickClick(MyClickListener<AcOrdersSkillModel> imageClick) {
        mImageClick = imageClick;
    }
}
