/*
 * Shows an A–Z list of ItemEntity rows, where each row is either a nested four-column game grid or
 * a single game entry with a name, an image and an optional order count. Rows with item type 1 or
 * 2 show the grid layout and build a new GameTopGridAdapter on every bind, feeding it the row's
 * history or popular list. Other rows show the single-entry layout. Both kinds of row report
 * clicks through the one listener given to setOnClick. A grid click first stores the chosen game's
 * name and ID, so getGameData can return them afterwards. Calling cleanHis before binding changes
 * what the history rows receive.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZBaseAdapter;
import com.ixdador.platform.entity.LevelOrderCountGameBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Objects;

public class AZListAdapter extends AZBaseAdapter<ItemEntity, AZListAdapter.ItemHolder> {

    Context mContext;

    private MyClickListener<ItemEntity> mOnClick;
    private String gameName = "";
    private String gameId = "";
    /**
     * Per-game order counts matched by game ID; they are read only when tag is 1, both here and in
     * the nested grid.
     */
    private List<LevelOrderCountGameBean> orderCountGame;
    /**
     * Stays -1 with the two-argument constructor, so the count branch in onBindViewHolder is
     * skipped; the five-argument constructor sets it.
     */
    private int tag = -1;
    /**
     * Set only by cleanHis; once true it stays true for this adapter.
     */
    private boolean tag1;

    public AZListAdapter(List<ItemEntity> list, Context context) {
        super(list);
        this.mContext = context;
    }

    public AZListAdapter(List<ItemEntity> list, List<LevelOrderCountGameBean> countGame, Context con, int t, List<HeroEntity> hero) {
        super(list);
        this.mContext = con;
        orderCountGame = countGame;
        tag = t;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_azlist, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {

        if (mDataList.get(position).getmItemType() == 1 || mDataList.get(position).getmItemType() == 2) {
            itemHolder.item2.setVisibility(View.VISIBLE);
            itemHolder.item1.setVisibility(View.GONE);
            // A new layout manager and grid adapter are created on every bind, so the grid is
            // rebuilt from the row's current lists each time the row is rebound.
            itemHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            GameTopGridAdapter adapter = new GameTopGridAdapter(mContext, orderCountGame, tag);
            itemHolder.recyclerView.setAdapter(adapter);
            adapter.setItemClick(new MyClickListener<GameEntity>() {
                @Override
                public void onClick(GameEntity item1, int position1) {
                    setGameData(item1.getName(), item1.getGameID());
                    // The listener receives the outer row's entity but the grid cell's index, not
                    // the row position. mOnClick is used here without a null check, so setOnClick
                    // must come before any grid cell is tapped.
                    mOnClick.onClick(mDataList.get(position), position1);
                }
            });

            // After cleanHis, a type 1 row is given null instead of its history list, while a type
            // 2 row still gets its popular list.
            if (tag1) {
                adapter.setLists(mDataList.get(position).getmItemType() == 1 ? null : mDataList.get(position).getmPopularList(), null);
            } else {
                ItemEntity entity = mDataList.get(position);
                adapter.setLists(mDataList.get(position).getmItemType() == 1 ? entity.getmHisList() : entity.getmPopularList(), null);

            }
        } else {
            itemHolder.item1.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (mOnClick != null) {
                        mOnClick.onClick(mDataList.get(position), position);
                    }
                }
            });

            itemHolder.item2.setVisibility(View.GONE);
            itemHolder.item1.setVisibility(View.VISIBLE);
            if (tag == 1) {
                itemHolder.tv_num.setVisibility(View.VISIBLE);
                // Looks up this row's game ID in the counts; the first match wins, and no match
                // leaves "0". For example, a count of "5" shows "(5)", while "0" or no match hides
                // the text. A null or empty count list hides it as well.
                if (orderCountGame != null && orderCountGame.size() > 0) {
                    String i = "0";
                    String gameID = mDataList.get(position).getmGameID();
                    for (int j = 0; j < orderCountGame.size(); j++) {
                        if (gameID.equals(orderCountGame.get(j).getGameID())) {
                            i = orderCountGame.get(j).getICount();
                            break;
                        }
                    }
                    itemHolder.tv_num.setText("(" + i + ")");
                    itemHolder.tv_num.setVisibility((Objects.equals("0", i)) ? View.GONE : View.VISIBLE);
                } else {
                    itemHolder.tv_num.setVisibility(View.GONE);
                }
            }

            itemHolder.mTextName.setText(mDataList.get(position).getValue());
            // 显示图片
            ImageLoader.getInstance().displayImage(mDataList.get(position).getmUrl(), itemHolder.iv_img);
        }
    }

    public void setOnClick(MyClickListener<ItemEntity> onItemClick) {
        this.mOnClick = onItemClick;
    }

    /**
     * Called from grid clicks before the listener fires, so the listener can already read the new
     * values through getGameData.
     */
    public void setGameData(String g, String id) {
        this.gameName = g;
        this.gameId = id;
    }

    /**
     * Joins the name and ID with a comma; for example, name "A" and ID "12" give "A,12".
     */
    public String getGameData() {
        return gameName + "," + gameId;
    }

    public void cleanHis() {
        tag1 = true;
    }

    /**
     * Holds the views of both row layouts: item1 is the single-entry view and item2 the grid, and
     * onBindViewHolder makes exactly one of them visible.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        TextView mTextName;
        ImageView iv_img;
        RecyclerView recyclerView;
        RelativeLayout item1, item2;
        TextView tv_num;

        ItemHolder(View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.text_item_name);
            iv_img = itemView.findViewById(R.id.iv_img);
            recyclerView = itemView.findViewById(R.id.recycleview);
            item1 = itemView.findViewById(R.id.item1);
            item2 = itemView.findViewById(R.id.item2);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }
}
