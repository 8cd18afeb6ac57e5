/*
 * Binds leaderboard rows showing avatar, nickname, team additions, total accepted orders and bonus
 * in yuan, each prefixed with a fixed label. The first three positions show gold, silver and
 * bronze medal images in place of a rank number. From the fourth row on, the medal is hidden and
 * the 1-based rank is shown.
 */
package com.ixdador.platform.activity.share.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.entity.URankBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RankingListAdapter extends MySimpleStateRvAdapter<URankBean> {

    private MyClickListener<String> mPayClick;

    @Override
    public int layoutId(int i) {
        return R.layout.item_rankinglist;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, URankBean data, State state) {
        ImageView imageView = holder.getView(R.id.iv_head);
        ImageLoader.getInstance().displayImage(data.getIconUrl(), imageView);
        TextView tv_sequence = holder.getView(R.id.tv_sequence);
        holder.setText(R.id.tv_name, "昵称：" + data.getNickname());
        holder.setText(R.id.tv_register_count, "团队新增：" + data.getLevelUser());
        holder.setText(R.id.tv_order_count, "总接单：" + data.getAcceptCount());
        holder.setText(R.id.tv_bonus, "奖金：" + data.getPreBal() + "元");
        // Every branch sets both the medal and the rank visibility, so a recycled row never keeps
        // a medal or number from its previous position.
        if (position == 0) {
            holder.setImageResource(R.id.iv_level, R.mipmap.icon_gold_medal);
            holder.setViewVisibleGone(R.id.iv_level, true);
            tv_sequence.setVisibility(View.GONE);
        }else if (position == 1) {
            holder.setImageResource(R.id.iv_level, R.mipmap.icon_silver_medal);
            holder.setViewVisibleGone(R.id.iv_level, true);
            tv_sequence.setVisibility(View.GONE);
        }else if (position == 2) {
            holder.setImageResource(R.id.iv_level, R.mipmap.icon_bronze_medal);
            holder.setViewVisibleGone(R.id.iv_level, true);
            tv_sequence.setVisibility(View.GONE);
        } else {
            holder.setViewVisibleGone(R.id.iv_level, false);
            tv_sequence.setVisibility(View.VISIBLE);
            // position + 1 is added before the empty string is appended, so position 3 shows 4,
            // not 31.
            tv_sequence.setText(position + 1 + "");
        }
    }

    public void setPayClick(MyClickListener<String> mPayClick) {
        this.mPayClick = mPayClick;
    }
}
