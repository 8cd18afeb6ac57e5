/*
 * Fills a ranking row with one entry's position, avatar, nickname and score, loading the avatar
 * with Glide and the shown context.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.RankData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.wight.CircleImageView;

import org.xutils.common.util.LogUtil;

public class RankAdapter extends MySimpleStateRvAdapter<RankData.Result1> {
    private Context context;

    public RankAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, int i, RankData.Result1 result1, State state) {
        TextView tvNum = myRvViewHolder.getView(R.id.tv_num);
        CircleImageView imagHead = myRvViewHolder.getView(R.id.iv_pic);
        TextView tvName = myRvViewHolder.getView(R.id.tv_name);
        TextView tvFen = myRvViewHolder.getView(R.id.tv_fen);

        // Joining with an empty string turns the ranking into text for setText.
        tvNum.setText(result1.getRanking() + "");
        // Logs the avatar URL on every bind.
        LogUtil.e("榜单图片:" + result1.getIconUrl());
        // An empty URL shows the default drawable instead of asking Glide to load it.
        if (result1.getIconUrl().equals("")) {
            imagHead.setImageResource(R.mipmap.bg_dlt_default);
        } else {
            Glide.with(context).load(result1.getIconUrl()).into(imagHead);
        }
        tvName.setText(result1.getNickname());
        // Same text conversion for the score.
        tvFen.setText(result1.getNumber() + "");
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rank;
    }
}
