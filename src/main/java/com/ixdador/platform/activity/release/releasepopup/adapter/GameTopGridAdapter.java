/*
 * Binds one grid cell per GameEntity, showing a name, an icon and, when tag is 1, an order count
 * looked up by game ID. The count list and tag are fixed in the constructor. AZListAdapter builds
 * a new instance for each grid row and passes in its own values. Taps go to the listener set with
 * setItemClick.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.LevelOrderCountGameBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Objects;

public class GameTopGridAdapter extends MySimpleStateRvAdapter<GameEntity> {

    private List<LevelOrderCountGameBean> orderCountGame;
    private Context mContext;
    /**
     * Raw type; AZListAdapter registers a GameEntity listener here and receives the tapped cell's
     * entity.
     */
    private MyClickListener mItemClick;
    private int tag = -1;

    public GameTopGridAdapter(Context mContext, List<LevelOrderCountGameBean> orderCountGame, int tag) {
        this.mContext = mContext;
        this.orderCountGame = orderCountGame;
        this.tag = tag;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GameEntity data, State state) {
        TextView tv_orders = holder.getView(R.id.tv_orders);
        holder.setText(R.id.tv_name, data.getName());

        // Any tag other than 1 hides the count; with tag 1, the lookup below decides.
        tv_orders.setVisibility(tag == 1 ? View.VISIBLE : View.GONE);
        if (tag == 1) {
            String i = "0";
            // The first entry with an equal game ID supplies the count. No match, a null list or
            // an empty list leaves "0", which hides the badge. A count of "3" shows as "3" without
            // brackets, unlike the "(3)" in AZListAdapter's single rows.
            if (orderCountGame != null && orderCountGame.size() > 0) {
                for (int j = 0; j < orderCountGame.size(); j++) {
                    if (data.getGameID().equals(orderCountGame.get(j).getGameID())) {
                        i = orderCountGame.get(j).getICount();
                        break;
                    }
                }
            }
            tv_orders.setText(i);
            tv_orders.setVisibility((Objects.equals("0", i)) ? View.GONE : View.VISIBLE);
        }

        ImageView iv = holder.getView(R.id.iv_img);
        // The entry named "全部游戏" uses the bundled app icon instead of loading a URL;
        // data.getName() must not be null.
        if (data.getName().equals("全部游戏")) {
            iv.setImageResource(R.mipmap.app_icon);
        } else {
            ImageLoader.getInstance().displayImage(data.getUrl(), iv);
        }
        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_grid_item;
    }

    public void setItemClick(MyClickListener onItemClick) {
        this.mItemClick = onItemClick;
    }
}
