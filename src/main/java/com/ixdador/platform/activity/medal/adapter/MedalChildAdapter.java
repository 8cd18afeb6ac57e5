/*
 * Shows one medal per grid cell inside a category row, with its name and an icon chosen by
 * activation, and passes taps to an optional listener. MedalListAdapter creates one of these for
 * each category row and relays its taps outward.
 */
package com.ixdador.platform.activity.medal.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class MedalChildAdapter extends MySimpleStateRvAdapter<UserAchieveMedalModel.ResultDTO> {

    private Activity mContext;
    private MyClickListener<UserAchieveMedalModel.ResultDTO> listener;

    public MedalChildAdapter(Activity mContext) {
        this.mContext = mContext;
    }


    public void setListener(MyClickListener<UserAchieveMedalModel.ResultDTO> listener) {
        this.listener = listener;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, UserAchieveMedalModel.ResultDTO medalModel, State state) {
        ImageView img_medal = (ImageView) holder.getView(R.id.img_medal);
        TextView txt_medal_name = (TextView) holder.getView(R.id.txt_medal_name);

        // Only an isActive value of exactly 1 picks the active icon; 0 or any other value falls
        // back to the plain icon URL.
        String IconUrl = medalModel.getIsActive()==1? medalModel.getActiveIconUrl() : medalModel.getIconUrl();

        LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, img_medal, IconUrl);

        txt_medal_name.setText(medalModel.getName());

        // With no listener set, taps are ignored.
        holder.getView(R.id.item).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(medalModel, position);
            }
        });
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_medal_child;
    }
}
