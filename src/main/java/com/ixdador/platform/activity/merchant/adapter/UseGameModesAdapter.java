/*
 * Lays out game modes as icon tiles. An entry whose game type is "更多" uses a bundled icon, and
 * every other entry loads its icon URL through the hosting Fragment. A tile shows the
 * rl_istrusteeship badge when isTrusteeship is 1 and prefixes its name with "陪·" when trainingType
 * is 3. Taps report the tile to the listener, with a flag in the position slot instead of the row
 * index.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class UseGameModesAdapter extends MySimpleStateRvAdapter<UseGamesEntity> {
    private Fragment mContext;
    private MyClickListener<UseGamesEntity> mclick;

    public UseGameModesAdapter(Fragment mActivity) {
        this.mContext = mActivity;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_fast_reles_game;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, UseGamesEntity model, State state) {
        TextView txt = (TextView) holder.getView(R.id.txt);
        ImageView img = (ImageView) holder.getView(R.id.img);
        RelativeLayout rl_istrusteeship = (RelativeLayout) holder.getView(R.id.rl_istrusteeship);

        // The comparison is on exact text, so only a game type that is exactly "更多" gets the local
        // icon.
        if (model.getGametype().equals("更多")) {
            img.setImageResource(R.mipmap.icon_merchant_5);
        } else {
            LoadLocalImageUtil.setUrlImg_Fragment(mContext, img, model.getIcon());
        }

        rl_istrusteeship.setVisibility(model.getIsTrusteeship() == 1 ? View.VISIBLE : View.GONE);

        txt.setText(model.getTrainingType() == 3 ? "陪·" + model.getGametype() : model.getGametype());

        holder.getView(R.id.item).setOnClickListener(v -> {
            if (null != mclick) {
                // The second argument is 2 when isTrusteeship is 1 and 1 otherwise. It is not the
                // adapter position, so the listener cannot learn the row from it.
                mclick.onClick(model, model.getIsTrusteeship() == 1 ? 2 : 1);
            }
        });
    }

    public void setImageClickClick(MyClickListener<UseGamesEntity> click) {
        mclick = click;
    }

}
