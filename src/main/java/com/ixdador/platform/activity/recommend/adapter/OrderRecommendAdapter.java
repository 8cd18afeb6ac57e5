/*
 * Renders recommended publishers from RecommendBean.ResultBean rows. Each row shows an avatar
 * loaded with Glide, the nickname, a settlement time converted from minutes to an hours label, the
 * published-order count and the score.
 */
package com.ixdador.platform.activity.recommend.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.recommend.entity.RecommendBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class OrderRecommendAdapter extends MySimpleStateRvAdapter<RecommendBean.ResultBean> {

    private Context mContext;

    public OrderRecommendAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RecommendBean.ResultBean data, State state) {
        // Glide loads the icon URL straight into the avatar view with no fade animation. It shows
        // the default image until the load finishes.
        Glide.with(mContext)
                .load(data.getIconUrl())
                .dontAnimate()
                .placeholder(R.mipmap.bg_dlt_default)
                .into((ImageView) (holder.getView(R.id.iv_user)));
        holder.setText(R.id.txt_user_name, data.getNickName());
        int time = getTime(data.getSettleMinute());
        // Label reads "结算时间:" (settlement time) plus "1小时内" (within 1 hour) when getTime gives 1
        // or less, otherwise the hour count. For example, 61 minutes gives ceil(1.017) = 2 and
        // shows "2小时", while exactly 60 minutes gives 1 and shows "1小时内".
        holder.setText(R.id.txt_pubcount, "结算时间:" + (time <= 1 ? "1小时内" : time + "小时"));
        // Wraps the count in the "已发布…单" (published … orders) text, so a count of 12 shows as
        // 已发布12单.
        holder.setText(R.id.txt_take_count, "已发布" + data.getPubCount() + "单");
        // Score is a double, so string concatenation prints it with a decimal, e.g. 5 shows as
        // 5.0.
        holder.setText(R.id.txt_grade, data.getScore() + "");

    }

    // Converts minutes to whole hours, rounded up, at least 1
    private int getTime(int time) {
        // Any value under 60, including zero or a negative number, returns 1 here, so the division
        // below only runs for a full hour or more.
        if (time < 60) {
            return 1;
        }
        return (int) Math.ceil(time / 60.0);
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_recommend_list;
    }

    private MyClickListener<RecommendBean.ResultBean> mImageClick ;

    public void setImageClickClick(MyClickListener<RecommendBean.ResultBean> mImageClick) {
        this.mImageClick = mImageClick;
    }
}
