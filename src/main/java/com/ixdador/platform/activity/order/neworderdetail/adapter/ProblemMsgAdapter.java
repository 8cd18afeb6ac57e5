/*
 * Shows an order's message log as a timeline of LevelOrderMessageListBean entries, where each row
 * gives the operation, its creation date and an HTML-formatted message. The row at index 0 is
 * emphasised with a blue header and date, dark body text and a distinct marker icon, while all
 * later rows are grey. The selection state is not consulted.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.LevelOrderMessageList;
import com.ixdador.platform.activity.order.entity.LevelOrderProgressList;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class ProblemMsgAdapter extends MySimpleStateRvAdapter<LevelOrderMessageList.LevelOrderMessageListBean> {
    private MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> MyOnlickClick;
    private Activity mContext;

    public ProblemMsgAdapter(Activity c) {
        super();
        mContext = c;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int i, LevelOrderMessageList.LevelOrderMessageListBean s, State state) {

        TextView txt_head = (TextView) holder.getView(R.id.txt_head);
        TextView txt_end = (TextView) holder.getView(R.id.txt_end);
        TextView txt_desb = (TextView) holder.getView(R.id.txt_desb);
        ImageView iv_circular = (ImageView) holder.getView(R.id.iv_circular);
        txt_head.setText(s.getOperate());
        txt_end.setText(s.getCreateDate());
        // Html.fromHtml parses the message as markup, so tags in msg render as styling instead of
        // appearing as literal text.
        txt_desb.setText(Html.fromHtml(s.getMsg()));
        // The highlight depends on position alone, so whichever entry the caller places first in
        // the list is styled as the current one.
        txt_head.setTextColor(i == 0 ? Color.parseColor("#3E95FA") : Color.parseColor("#999999"));
        txt_end.setTextColor(i == 0 ? Color.parseColor("#3E95FA") : Color.parseColor("#999999"));
        txt_desb.setTextColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        iv_circular.setImageResource(i==0?R.mipmap.new_selce_ph_ic1:R.mipmap.new_selce_ph_ic2);

    }

    public void setMyOnlickClick(MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> onlickClick) {
        MyOnlickClick = onlickClick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_problem_msg;
    }
}
