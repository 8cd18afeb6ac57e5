/*
 * Binds the A–Z game list, drawing each entry in one of two ways based on its item type. Types 1
 * and 2 show the item2 container, which holds a nested GameTopLinearAdapter list. Every other type
 * shows a single game row in item1 with a name, an icon and an order count. Both forms share one
 * selected game ID, checkGameID, and both report clicks to the setOnClick listener as an
 * ItemEntity. Order counts are read from homeParams.OrderCountGame at bind time, so rebinding
 * picks up new counts.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZBaseAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.homeorder.presenters.HomeParams;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Fastclick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Objects;

public class NewAZListAdapter extends AZBaseAdapter<ItemEntity, NewAZListAdapter.ItemHolder> {
    private MyClickListener<ItemEntity> mOnClick;

    /**
     * gameName and gameId are only stored by setGameData and joined by getGameData. Binding does
     * not read them.
     */
    private String gameName = "";

    private String gameId = "";

    /**
     * The ID of the highlighted game, starting with the constructor's gameId. Click handlers
     * change it without calling notifyDataSetChanged, so the highlight on screen changes at the
     * next bind, for example through setCheckGameID.
     */
    private String checkGameID = "";

    Context mContext;
    private HomeParams homeParams;

    public NewAZListAdapter(List<ItemEntity> beanList, Context context, String gameId, HomeParams homeParams) {
        super(beanList);
        mContext = context;
        checkGameID = gameId;
        this.homeParams = homeParams;
    }

    /**
     * Replaces the selection and rebinds every row, so both the nested lists and the single rows
     * redraw their highlight.
     */
    public void setCheckGameID(String checkGameID) {
        this.checkGameID = checkGameID;
        notifyDataSetChanged();
    }

    /**
     * Counts are looked up in homeParams on each bind, so rebinding is all that is needed after
     * homeParams.OrderCountGame changes.
     */
    public void refreshLevelOrderCounts(){
        notifyDataSetChanged();
    }

    /**
     * Holds the views of both layouts from new_item_azlist. onBindViewHolder makes exactly one of
     * item1 and item2 visible per row.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        ImageView iv_img;
        RecyclerView recyclerView;
        RelativeLayout item1,item2;

        TextView tvNum;

        ItemHolder(View itemView) {
            super(itemView);
            mTextName = (TextView) itemView.findViewById(R.id.tv_name);
            iv_img = itemView.findViewById(R.id.iv_img);
            recyclerView = itemView.findViewById(R.id.recycleview);
            item1 = itemView.findViewById(R.id.item1);
            item2 = itemView.findViewById(R.id.item2);
            tvNum = itemView.findViewById(R.id.tv_orders);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_azlist,parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        int itemtype = mDataList.get(position).getmItemType();
        // Types 1 and 2 use the nested-list layout. Every other value falls through to the
        // single-row layout.
        if (itemtype == 1 || itemtype == 2) {
            holder.item2.setVisibility(View.VISIBLE);
            holder.item1.setVisibility(View.GONE);
            // A new layout manager and a new nested adapter are made on each bind, so the nested
            // list carries nothing over from an earlier bind of this holder.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(),RecyclerView.VERTICAL,false));
            GameTopLinearAdapter adapter = new GameTopLinearAdapter(MyApplication.getContext(),homeParams.OrderCountGame);
            holder.recyclerView.setAdapter(adapter);

            // The State carries the selected game ID, which GameTopLinearAdapter compares with
            // each game's ID to pick its highlight.
            State state = new State();
            state.setPostion(checkGameID);

            // A nested click is wrapped in a new ItemEntity built from the name and ID, so the
            // listener gets the same type as a single-row click. position1 is the index inside the
            // nested list, not this adapter's position.
            adapter.setItemClick((MyClickListener<GameEntity>) (data, position1) -> {
                if (Fastclick.isFastClick() && mOnClick != null){
                    checkGameID = data.getGameID();
                    mOnClick.onClick(new ItemEntity(data.getName(),data.getGameID()),position1);
                }
            });

            // Type 1 passes a null list. Type 2 passes the entry's popular list.
            List<GameEntity> list = itemtype == 1 ? null : mDataList.get(position).getmPopularList();
            adapter.setLists(list,state);
        } else {
            holder.item2.setVisibility(View.GONE);
            holder.item1.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.VISIBLE);

            // When the counts are null or empty, the count label is hidden without a lookup.
            if (homeParams.OrderCountGame != null && !homeParams.OrderCountGame.isEmpty()){
                String gameID = mDataList.get(position).getmGameID();

                // Same lookup as in GameTopLinearAdapter: the first matching ID wins, and "0",
                // whether found or default, hides the label.
                String iCount = "0";

                for (int i = 0; i < homeParams.OrderCountGame.size(); i++) {
                    if (gameID.equals(homeParams.OrderCountGame.get(i).getGameID())) {
                        iCount = homeParams.OrderCountGame.get(i).getICount();
                        break;
                    }
                }
                holder.tvNum.setText("(" + iCount + ")");
                holder.tvNum.setVisibility(Objects.equals("0", iCount) ?  View.GONE : View.VISIBLE);
            }else {
                holder.tvNum.setVisibility(View.GONE);
            }

            holder.mTextName.setText(mDataList.get(position).getValue());

            ImageLoader.getInstance().displayImage(mDataList.get(position).getmUrl(), holder.iv_img);
            // Objects.equals accepts null on either side, so an entry without a game ID simply
            // stays unselected.
            boolean select = Objects.equals(checkGameID, mDataList.get(position).getmGameID());
            holder.item1.setBackground(MyApplication.getContext().getDrawable(select ? R.drawable.rounded_bg_blue_ebf8ff : R.drawable.rounded_bg_gray_f6f7f9));
            holder.mTextName.setTextColor(select ? 0xFF006FF6 : 0xFF666666);
            holder.tvNum.setTextColor(select ? 0xFF006FF6 : 0xFF666666);
            // The handler reads mDataList at the position captured during this bind.
            holder.item1.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mOnClick != null) {
                        checkGameID = mDataList.get(position).getmGameID();
                        mOnClick.onClick(mDataList.get(position), position);
                    }
                }
            });
        }

    }

    public void setOnClick(MyClickListener<ItemEntity> onClick) {
        mOnClick = onClick;
    }

    public void setGameData(String name, String gameId) {
        gameName = name;
        this.gameId = gameId;
    }

    public String getGameData() {
        return gameName + "," + gameId;
    }
}
