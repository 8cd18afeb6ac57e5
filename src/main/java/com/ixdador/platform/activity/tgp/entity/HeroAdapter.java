/*
 * Fills one grid cell per HeroFragment.AdapterDataBean. layoutId supplies the single layout used
 * for every view type. handleData loads the image from getSrc into iv_hero and writes getTitle
 * into tv_hero_name. The Context given to the constructor is the one passed to the image loader.
 */
package com.ixdador.platform.activity.tgp.entity;

import android.content.Context;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.tgp.HeroFragment;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.LoadLocalImageUtil;

/**
 * 常用英雄网格：英雄头像和称号
 */
public class HeroAdapter extends MySimpleStateRvAdapter<HeroFragment.AdapterDataBean> {

    private Context context;

    public HeroAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, HeroFragment.AdapterDataBean data, State state) {
        ImageView iv_hero = holder.getView(R.id.iv_hero);
        LoadLocalImageUtil.setUrlImg_Activity(context, iv_hero, data.getSrc());
        holder.setText(R.id.tv_hero_name, data.getTitle());
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_tgp_hero;
    }
}
