/*
 * Binds game rows for the vertical list that NewAZListAdapter nests inside its type 1 and 2
 * entries. Each row shows the game's name and icon, plus an order count looked up by game ID in
 * the list given to the constructor. The selected row is found by comparing the game ID with the
 * string held in the State, not by comparing row indexes. Row clicks go to the listener set
 * through setItemClick.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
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

public class GameTopLinearAdapter extends MySimpleStateRvAdapter<GameEntity> {
    private MyClickListener mItemClick;


    private Context mContext;

    /**
     * Per-game order counts from the caller. When it is null or empty, no lookup runs and every
     * row keeps the default "0", so the count label is hidden.
     */
    private List<LevelOrderCountGameBean> orderCountGame;
    public GameTopLinearAdapter(Context context, List<LevelOrderCountGameBean> orderCountGame) {
        this.mContext = context;
        this.orderCountGame = orderCountGame;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, GameEntity data, State state) {
        TextView Orders = holder.getView(R.id.tv_orders);
        TextView tvname = holder.getView(R.id.tv_name);
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        holder.setText(R.id.tv_name,data.getName());
        // "0" stands for "no count found". The loop stops at the first matching game ID, so a
        // later entry with the same ID is ignored. Example: with counts [{A,"3"}], row A shows
        // "(3)" and row B keeps "0" with its label hidden.
        String iCount = "0";
        if (orderCountGame != null && orderCountGame.size() > 0) {
            for (int i = 0; i < orderCountGame.size(); i++) {
                // The row's game ID must be non-null here, because equals is called on it.
                if (data.getGameID().equals(orderCountGame.get(i).getGameID())) {
                    iCount = orderCountGame.get(i).getICount();
                    break;
                }
            }
        }
        Orders.setText("(" + iCount + ")");
        // The test is a string comparison with "0", so only that exact text hides the label.
        Orders.setVisibility(Objects.equals("0", iCount) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(data.getUrl(), (ImageView) holder.getView(R.id.iv_img));
        // A click reports the bound entity together with the row position captured when the row
        // was bound.
        rl_item.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });
        // Styling runs only when a State is given. Here getPostion() holds a game ID string, so
        // the highlight follows the game, whatever its row.
        if (state != null){
            boolean select = Objects.equals(state.getPostion(), data.getGameID());
            rl_item.setBackground(MyApplication.getContext().getDrawable(select ? R.drawable.rounded_bg_blue_ebf8ff : R.drawable.rounded_bg_gray_f6f7f9));
            // The name and the count share one color pair: blue 0xFF006FF6 when selected, gray
            // 0xFF666666 otherwise.
            tvname.setTextColor(select ? 0xFF006FF6 : 0xFF666666);
            Orders.setTextColor(select ? 0xFF006FF6 : 0xFF666666);
        }
    }

    public void setItemClick(MyClickListener itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_linear_game;
    }
}
