/*
 * Binds a grid of games, each showing a name and an icon, which can be cut short with a trailing
 * "all" entry. When isgdbt is set, getItemCount caps the list at eight and the row at position 7
 * shows the second layout instead of a game. Clicks go to the nested three-argument listener. A
 * game tile passes the game and false, and the all entry passes null and true.
 */
package com.ixdador.platform.activity.trusteeship.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * MyClickListener here resolves to the nested interface below, because the listener package's
 * interface is not imported.
 */
public class TruGamesAreaAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean> {
    private MyClickListener<GameZoneServerListBean> mOnClick;
    private boolean isgdbt = false;

    public TruGamesAreaAdapter(ArrayList<GameZoneServerListBean> models, boolean isgdbt, MyClickListener<GameZoneServerListBean> onClick) {
        super(models, null);
        this.isgdbt = isgdbt;
        this.mOnClick = onClick;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int itemPosition, GameZoneServerListBean data, State state) {
        // Example with isgdbt set, no header or footer views and twenty games: eight positions are
        // bound, 0 to 6 show games and 7 shows the all entry. With five games no all entry
        // appears. With exactly eight games, the eighth gives way to the all entry.
        if (isgdbt && itemPosition == 7) {
            holder.getView(R.id.layout1).setVisibility(View.GONE);
            holder.getView(R.id.layout2).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClick == null)
                        return;
                    mOnClick.onClick(null, itemPosition, true);
                }
            });
        } else {
            holder.getView(R.id.layout1).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout2).setVisibility(View.GONE);
            TextView tv = (TextView) holder.getView(R.id.tv_name);
            ImageView iv = (ImageView) holder.getView(R.id.iv_img);
            tv.setText(data.getGameName());
            try {
                // A game ID of -1 takes the bundled app icon. Any other ID loads its ICON value
                // through Universal Image Loader, and a thrown exception only prints its stack
                // trace.
                if (data.getGameID() == -1) {
                    iv.setImageResource(R.mipmap.app_icon);
                } else {
                    ImageLoader.getInstance().displayImage(data.getICON(), iv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.getView(R.id.layout1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClick == null)
                        return;
                    mOnClick.onClick(data, itemPosition, false);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        int padSize = this.headViews == null ? 0 : this.headViews.size();
        int size = footerViews == null ? 0 : footerViews.size();
        int size2 = lists == null ? 0 : lists.size();
        if (size2 > 8 && isgdbt) {
            size2 = 8;
        }
        return padSize + size + size2;
    }


    public void setOnClick(MyClickListener<GameZoneServerListBean> Onclick) {
        this.mOnClick = Onclick;
    }


    @Override
    public int layoutId(int type) {
        return R.layout.item_tru_games;
    }

    public interface MyClickListener<T> {
        void onClick(T bean, int pos, boolean isAll);
    }

}
