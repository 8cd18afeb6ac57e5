/*
 * Shows a read-only grid of medals, each with its active icon and name, for the multi-medal
 * showcase dialog; it sets no click handling.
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
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class MedalMultipleAdapter extends MySimpleStateRvAdapter<UserAchieveMedalModel.ResultDTO> {

    private Activity mContext;

    public MedalMultipleAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        // The cell layout depends on the size of the whole list, not on viewType. With 7 or more
        // medals every cell uses the compact layout; with 6 or fewer, every cell uses the larger
        // one.
        return lists.size() > 6 ? R.layout.item_medal_mutiple_details : R.layout.item_medal_mutiple_details_big;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, UserAchieveMedalModel.ResultDTO medalModel, State state) {
        ImageView imgMedal = (ImageView) holder.getView(R.id.img_medal);
        TextView txtMedalName = (TextView) holder.getView(R.id.txt_medal_name);

        String activeIconUrl = medalModel.getActiveIconUrl();
        LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, imgMedal, activeIconUrl);

        txtMedalName.setText(medalModel.getName());
    }
}
