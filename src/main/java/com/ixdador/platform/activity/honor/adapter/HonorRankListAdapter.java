/*
 * Binds one honor ranking row. The rank comes from the entry, or from the list position when the
 * entry has none, and ranks 1 to 3 show a medal image in place of the number. The row also shows
 * the avatar, nickname, total score and two privilege tags. Taps go to the listener set through
 * setItemClick, along with the entry and its position.
 */
package com.ixdador.platform.activity.honor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.honor.entity.AcceptScoreRankListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

/**
 * 徽章排行榜：名次（前三名显示奖牌）、头像、昵称、总分，以及优先抢/优价单特权标记
 */
public class HonorRankListAdapter extends MySimpleStateRvAdapter<AcceptScoreRankListEntity.ResultDTO> {

    /**
     * Held only to load the circular avatar image.
     */
    private Context mContext;
    private MyClickListener<AcceptScoreRankListEntity.ResultDTO> itemClick;

    public HonorRankListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setItemClick(MyClickListener<AcceptScoreRankListEntity.ResultDTO> itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AcceptScoreRankListEntity.ResultDTO data, State state) {
        ImageView img_medal = holder.getView(R.id.img_medal);
        TextView txt_num = holder.getView(R.id.txt_num);
        ImageView img_user = holder.getView(R.id.img_user);
        //名次：没有 Ranking 时按列表顺序
        int ranking = data.getRanking() != null ? data.getRanking() : position + 1;
        // Each branch sets the visibility of both the medal and the number, so a holder that
        // showed a medal before shows the plain number again when it is bound to a lower rank.
        if (ranking >= 1 && ranking <= 3) {
            img_medal.setVisibility(View.VISIBLE);
            txt_num.setVisibility(View.GONE);
            img_medal.setImageResource(ranking == 1 ? R.mipmap.icon_honor_medal_one
                    : ranking == 2 ? R.mipmap.icon_honor_medal_two : R.mipmap.icon_honor_medal_three);
        } else {
            img_medal.setVisibility(View.GONE);
            txt_num.setVisibility(View.VISIBLE);
            txt_num.setText(ranking + "");
        }
        LoadLocalImageUtil.setUrlImg_CircleCrop_Activity(mContext, img_user, data.getIconUrl());
        holder.setText(R.id.txt_user_name, data.getNickName());
        // A null score is shown as 0分, not as the text null.
        holder.setText(R.id.txt_user_honor_grade, (data.getSumScore() == null ? 0 : data.getSumScore()) + "分");
        // Each privilege tag is shown only when its flag is exactly 1; null or any other value
        // hides it.
        holder.setViewVisibleGone(R.id.txt_pentagon, data.getIsPentagon() != null && data.getIsPentagon() == 1);
        holder.setViewVisibleGone(R.id.txt_good_price, data.getIsGoodPrice() != null && data.getIsGoodPrice() == 1);
        // The listener is read when the tap happens, not at bind time, so setItemClick may be
        // called after binding; with no listener set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.onClick(data, position);
            }
        });
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_honor_ranklist;
    }
}
