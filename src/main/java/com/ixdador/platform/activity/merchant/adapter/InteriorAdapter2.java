/*
 * Binds one followed user in a group's nested list: avatar, nickname, uid, check state, and a line
 * combining the settlement rate with the order count. The divider is hidden under the last row.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.AgentData;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.wight.CircleImageView;

public class InteriorAdapter2 extends MySimpleStateRvAdapter<AgentData.Result.FocusUserList> {
    private Activity context;

    public InteriorAdapter2(Activity context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int i, AgentData.Result.FocusUserList data, State state) {
        CircleImageView iv_head = (CircleImageView) holder.getView(R.id.iv_head);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_game = (TextView) holder.getView(R.id.tv_game);
        TextView tv_order_num = (TextView) holder.getView(R.id.tv_order_num);
        ImageView iv_quan = (ImageView) holder.getView(R.id.iv_quan);
        View view = holder.getView(R.id.view);


        // A null or empty URL falls back to the bundled default avatar. Any other URL is loaded by
        // Glide, with the Activity as its lifecycle owner.
        if (data.getIconUrl()!=null&&!TextUtils.isEmpty(data.getIconUrl())) {
            Glide.with(context).load(data.getIconUrl()).into(iv_head);
        }else {
            iv_head.setImageResource(R.mipmap.bg_dlt_default);
        }
        tv_name.setText(data.getNickname());
        // The uid is shown in the tv_game view.
        tv_game.setText(data.getUid());
        if (data.isCheck()) {
            iv_quan.setImageResource(R.mipmap.bounty_check);
        } else {
            iv_quan.setImageResource(R.mipmap.bounty_empty);

        }
        // A null or empty rate counts as 0. A non-numeric string makes Double.parseDouble throw
        // NumberFormatException.
        double cancelRate = TextUtils.isEmpty(data.getAcceptCancelRate()) ? 0 : Double.parseDouble(data.getAcceptCancelRate());
        // Whole numbers drop the decimal: "12.0" shows as "12", while "12.5" stays "12.5".
        String cancelRateString =cancelRate % 1.0 == 0 ? String.valueOf((int)cancelRate): String.valueOf(cancelRate);
        tv_order_num.setText("15天结算率: "+cancelRateString+"%"+" | "+data.getAcceptCount()+"单");
        // The divider is hidden only under the last row, e.g. at index 2 when there are 3 items.
        if (i==(getItemCount()-1)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_interor;
    }
}
