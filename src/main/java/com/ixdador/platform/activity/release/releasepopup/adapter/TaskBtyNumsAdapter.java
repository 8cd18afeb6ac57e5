/*
 * Shows a bounty's session-count options as chips. The chip whose index equals the State's pos
 * gets a #5190FF stroke and #F7FAFF fill, and the State's type picks the suffix. Only entries with
 * isStart 1 are selectable; all others are masked and, when tapped, show their message as a short
 * toast instead of reaching the listener from setItemClick.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.BountyEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class TaskBtyNumsAdapter extends MySimpleStateRvAdapter<BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO> {

    private MyClickListener<BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO> mItemClick;

    @Override
    public void handleData(MyRvViewHolder holder, int pos, BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO request, State state) {
        TextView txt_content = holder.getView(R.id.txt_content);
        View mask = holder.getView(R.id.mask);
        // A State type of 12 gives the "%" suffix and anything else gives "场"; for example,
        // session number 10 becomes "10%" or "10场".
        txt_content.setText(request.getSessionNumber()+(state.getType() == 12 ? "%" : "场"));
        // Unselected chips use a white stroke on a white fill, so only the selected chip shows a
        // visible border.
        txt_content.setBackground(new DrawableCreator.Builder().setStrokeColor(state.getPos() == pos ? Color.parseColor("#5190FF") : Color.parseColor("#FFFFFF"))
                .setSolidColor(state.getPos() == pos ? Color.parseColor("#F7FAFF") : Color.parseColor("#FFFFFF"))
                .setCornersRadius(Util.dip2px(MyApplication.getContext(),12)).setStrokeWidth(1F).build());
        mask.setVisibility(request.getIsStart() == 1 ? View.GONE : View.VISIBLE);

        // Enabled chips call mItemClick without a null test, so setItemClick must be called before
        // the list can be tapped.
        txt_content.setOnClickListener((v) -> {
            if (request.getIsStart() == 1){
                mItemClick.onClick(request,pos);
            }else{
                ToastUtils.showShort(request.getMessage());
            }
        });
    }

    public void setItemClick(MyClickListener<BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO> itemClick) {
        this.mItemClick = itemClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_task_bounty_nums;
    }
}
