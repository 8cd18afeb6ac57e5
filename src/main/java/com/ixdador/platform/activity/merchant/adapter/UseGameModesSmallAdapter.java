/*
 * Shows the chosen games as a RecyclerView list. Each UseGamesEntity fills one small item layout.
 * Only its icon is bound, loaded by URL into the item's ImageView.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.LoadLocalImageUtil;

/**
 * 已选游戏
 */

public class UseGameModesSmallAdapter extends MySimpleStateRvAdapter<UseGamesEntity> {

    /**
     * Activity handed to the image loader so each icon load is tied to this screen's activity.
     */
    private Activity mContext;

    public UseGameModesSmallAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_fast_game_modes_small;
    }

    /**
     * The State argument is ignored, so every item binds the same way whatever its state.
     */
    @Override
    public void handleData(MyRvViewHolder helper, int position, UseGamesEntity itemData, State state) {
        ImageView img = helper.getView(R.id.img);

        LoadLocalImageUtil.setUrlImg_Activity(mContext, img, itemData.getIcon());

    }
}
