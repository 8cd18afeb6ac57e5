/*
 * Shows each selectable medal in a grid cell with its active icon and name, and draws a blue or
 * gray tick depending on whether the medal's ID is in the shared State's ID list. Taps go to the
 * listener set through setListener. The adapter never changes the selection itself; the owner must
 * update the State's list and then refresh the adapter.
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

public class MedalCheckAdapter extends MySimpleStateRvAdapter<UserAchieveMedalModel.ResultDTO> {

    private Activity mContext;
    private MyClickListener<UserAchieveMedalModel.ResultDTO> listener;

    public MedalCheckAdapter(Activity mContext) {
        this.mContext = mContext;
    }


    public void setListener(MyClickListener<UserAchieveMedalModel.ResultDTO> listener) {
        this.listener = listener;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, UserAchieveMedalModel.ResultDTO medalModel, State state) {
        ImageView img_medal = (ImageView) holder.getView(R.id.img_medal);
        ImageView img_check_status = (ImageView) holder.getView(R.id.img_check_status);
        TextView txt_medal_name = (TextView) holder.getView(R.id.txt_medal_name);


        String IconUrl = medalModel.getActiveIconUrl();

        LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, img_medal, IconUrl);

        txt_medal_name.setText(medalModel.getName());

        // Taps do nothing until setListener has been called; the bound position is passed along
        // with the medal.
        holder.getView(R.id.item).setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(medalModel, position);
            }

        });
        // The State given to handleData must be non-null, because its ID list is read on every
        // bind to choose the tick image.
        img_check_status.setImageResource(state.getPostionS().contains(medalModel.getMedalID()) ? R.mipmap.icon_gou_blue : R.mipmap.icon_gou_gray);
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_medal_check;
    }
}
