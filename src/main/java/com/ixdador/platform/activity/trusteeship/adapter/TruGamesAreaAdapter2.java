/*
 * Binds the same kind of game grid as the eight-item version, but with a cap of eighteen, so
 * position 17 is the all entry when isgdbt is set. The type field, set by the four-argument
 * constructor, decides whether that entry is shown or only kept as blank space. Clicks go to the
 * nested listener. A game tile passes the game and false, and the all entry passes null and true.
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

public class TruGamesAreaAdapter2 extends MySimpleStateRvAdapter<GameZoneServerListBean> {
    private MyClickListener<GameZoneServerListBean> mOnClick;
    private boolean isgdbt = false;
    int type;

    public TruGamesAreaAdapter2(ArrayList<GameZoneServerListBean> models, boolean isgdbt, int type, MyClickListener<GameZoneServerListBean> onClick) {
        super(models, null);
        this.isgdbt = isgdbt;
        this.mOnClick = onClick;
        this.type = type;
    }

    /**
     * This constructor leaves type at 0, so the all entry is visible.
     */
    public TruGamesAreaAdapter2(ArrayList<GameZoneServerListBean> models, boolean isgdbt, MyClickListener<GameZoneServerListBean> onClick) {
        super(models, null);
        this.isgdbt = isgdbt;
        this.mOnClick = onClick;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int itemPosition, GameZoneServerListBean data, State state) {
        // Example with isgdbt set, no header or footer views and thirty games: getItemCount
        // returns 18, positions 0 to 16 show games and 17 holds the all entry.
        if (isgdbt && itemPosition == 17) {
            holder.getView(R.id.layout1).setVisibility(View.GONE);
            if (type == 1) {
                // INVISIBLE rather than GONE keeps the tile's space, so the grid cell keeps its
                // size while nothing is drawn.
                holder.getView(R.id.layout2).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.layout2).setVisibility(View.VISIBLE);
            }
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
            holder.getView(R.id.layout2).setVisibility(View.INVISIBLE);
            TextView tv = (TextView) holder.getView(R.id.tv_name);
            ImageView iv = (ImageView) holder.getView(R.id.iv_img);
            tv.setText(data.getGameName());
            // A game ID of -1 takes the bundled app icon; any other ID loads its ICON value
            // through Universal Image Loader.
            if (data.getGameID() == -1) {
                iv.setImageResource(R.mipmap.app_icon);
            } else {
                ImageLoader.getInstance().displayImage(data.getICON(), iv);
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
        // The cap applies only when isgdbt is set. Otherwise every list item is counted, along
        // with any header and footer views.
        if (size2 > 18 && isgdbt) {
            size2 = 18;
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
