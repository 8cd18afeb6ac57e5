/*
 * Binds each VipRecordEntity.ResultDTO to one card row showing its title, expiry date, a paid or
 * gift label, a status icon and an instructions text that can be expanded or collapsed. The
 * expanded flag is stored on the data item, not on the view. When the RecyclerView reuses a row,
 * handleData restores the line count and the arrow angle from that flag. The click handler flips
 * the flag and updates the same captured views in place, without rebinding the row.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.entity.VipRecordEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.AnimationUtil;

public class HisArbitateCardsAdapter extends MySimpleStateRvAdapter<VipRecordEntity.ResultDTO> {


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_his_arbitate_cards;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int pos, final VipRecordEntity.ResultDTO data, State State) {
        final TextView txtDate = (TextView) holder.getView(R.id.txt_date);
        final TextView txt_explain = (TextView) holder.getView(R.id.txt_explain);
        TextView txtState = (TextView) holder.getView(R.id.txt_state);
        TextView txtTitle = (TextView) holder.getView(R.id.txt_title);
        ImageView ivState=(ImageView)holder.getView(R.id.iv_state);

        txtTitle.setText(data.getTitle());
        txtDate.setText("有效期至"+data.getEndDate1());
        // Type 1 shows the paid label; any other value, including 0, falls to the gift label.
        txtState.setText(data.getType()==1?"付费":"赠送");
        txt_explain.setText(data.getInstructions());
        // Collapsed rows show one line of instructions; expanded rows allow up to 99.
        txt_explain.setMaxLines(data.isExpand() ? 99 : 1);
        ivState.setImageResource(data.getState().equals("已过期")?R.mipmap.tag_expire:R.mipmap.icon_his_card_use);

        ImageView iv_arrow=(ImageView)holder.getView(R.id.iv_arrow);
        // The same angle is passed as start and end, matching where the click animations finish:
        // -180 when expanded, 0 when collapsed.
        int arrowAngle = data.isExpand() ? -180 : 0;
        iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(arrowAngle, arrowAngle));
        holder.getView(R.id.rl_click_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and the view change together, so a later rebind of this row shows the
                // state chosen here.
                if (data.isExpand()) {
                    data.setExpand(false);
                    txt_explain.setMaxLines(1);

                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(-180,0));
                } else {
                    data.setExpand(true);
                    txt_explain.setMaxLines(99);
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(0,-180));

                }
                txt_explain.invalidate();
            }
        });
    }
}
