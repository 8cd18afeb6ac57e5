/*
 * Binds each game entry to a name text and an icon, choosing per row between a fixed launcher icon
 * and a loaded URL.
 */
package com.ixdador.platform.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 评价弹框里的游戏宫格：图标加游戏名，点击走基类的 mOnRvItemClickListener。
 */
public class EvalutateGameAdapter extends MySimpleStateRvAdapter<GameEntity> {
    private Context mContext;

    public EvalutateGameAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GameEntity data, State state) {
        holder.setText(R.id.tv_name, data.getName());
        ImageView iv = holder.getView(R.id.iv_img);
        // A null or empty URL shows the launcher icon. Setting it explicitly also replaces the
        // image a recycled row showed before.
        if (TextUtils.isEmpty(data.getUrl())) {
            iv.setImageResource(R.mipmap.ic_launcher);
        } else {
            ImageLoader.getInstance().displayImage(data.getUrl(), iv);
        }
    }

    @Override
    public int layoutId(int type) {
        // One layout serves every view type, including 0 or 2 when the base class asks layoutId
        // for them.
        return R.layout.item_evalutate_game;
    }
}
