/*
 * Renders each row of the A–Z game list as two optional sections, ordinary and trusteeship games.
 * Each section is a four-column grid driven by its own AzChildGameModeAdapter. Child taps are
 * re-raised through GameModeClickListener with the row's ComposeGameModes, the tapped game, the
 * child adapter and a section code, so the receiver knows which grid the tap came from.
 * editGameMode stores the edit flag and rebinds every row. Children read the flag only when they
 * are built, so this rebind is what spreads the new mode to them.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.AzItemEntity;
import com.ixdador.platform.activity.merchant.entity.ComposeGameModes;
import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZBaseAdapter;

import java.util.List;

public class AzGameModeAdapter extends AZBaseAdapter<AzItemEntity, AzGameModeAdapter.ItemHolder>{
    /**
     * Section codes sent as the last argument of GameModeClickListener.onClick.
     */
    private final int ITEM_TYPE_ORDINARY = 1;//普通
    private final int ITEM_TYPE_TRUSTEESHIP = 2;//托管

    GameModeClickListener clickListener;
    private Activity context;
    /**
     * Copied into each child adapter when it is created in onBindViewHolder.
     */
    private boolean edit = false;

    public AzGameModeAdapter(List<AzItemEntity> list, Activity context) {
        super(list);
        this.context = context;
    }

    /**
     * Child adapters are rebuilt on every bind, so notifyDataSetChanged is what makes the new flag
     * reach every grid.
     */
    public void editGameMode(boolean edit){
        this.edit = edit;
        notifyDataSetChanged();
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_mode_az, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // mDataList comes from AZBaseAdapter. Each row holds one ComposeGameModes with both
        // section lists and their headers.
        ComposeGameModes composeGameMode = mDataList.get(position).getComposeGameMode();
        //普通
        if (composeGameMode.getOrdinaryList().size()>0){
            holder.ll_ordinary.setVisibility(View.VISIBLE);
            // A fresh child adapter and layout manager are made on each bind, so a recycled holder
            // never keeps the previous row's games or edit flag.
            AzChildGameModeAdapter adapter = new AzChildGameModeAdapter(context,edit);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
            holder.recyclerview_ordinary.setLayoutManager(gridLayoutManager);
            adapter.setLists(composeGameMode.getOrdinaryList(),null);
            holder.recyclerview_ordinary.setAdapter(adapter);
            holder.txt_head_ordinary.setText(composeGameMode.getOrdinaryHead());

            // The lambda captures this row's composeGameMode and adapter. type is the child's
            // operation code (1 delete, 2 add, 3 jump) and is passed on in the fourth slot.
            adapter.setClickListener((s,type) -> {
                if (clickListener !=null){
                    clickListener.onClick(composeGameMode,s,adapter,type,ITEM_TYPE_ORDINARY);
                }
            });

        }else {
            holder.ll_ordinary.setVisibility(View.GONE);
        }

        //托管
        if (composeGameMode.getTrusteeshiplist().size()>0){
            // Same setup as the ordinary section, but taps are forwarded tagged
            // ITEM_TYPE_TRUSTEESHIP (2).
            AzChildGameModeAdapter adapter = new AzChildGameModeAdapter(context,edit);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
            holder.recyclerview_trusteeship.setLayoutManager(gridLayoutManager);
            adapter.setLists(composeGameMode.getTrusteeshiplist(),null);
            holder.recyclerview_trusteeship.setAdapter(adapter);

            holder.ll_trusteeship.setVisibility(View.VISIBLE);
            holder.txt_head_trusteeship.setText(composeGameMode.getTrusteeshipHead());

            adapter.setClickListener((s,type) -> {
                if (clickListener !=null){
                    clickListener.onClick(composeGameMode,s,adapter,type,ITEM_TYPE_TRUSTEESHIP);
                }
            });
        }else {
            holder.ll_trusteeship.setVisibility(View.GONE);
        }

    }


    /**
     * Caches the section containers, headers and nested grids of item_game_mode_az, so binding
     * does no view lookups.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_trusteeship,ll_ordinary;
        TextView txt_head_trusteeship,txt_head_ordinary;
        RecyclerView recyclerview_ordinary,recyclerview_trusteeship;

        ItemHolder(View itemView) {
            super(itemView);
            ll_trusteeship = (LinearLayout) itemView.findViewById(R.id.ll_trusteeship);
            ll_ordinary = (LinearLayout) itemView.findViewById(R.id.ll_ordinary);
            txt_head_trusteeship = (TextView) itemView.findViewById(R.id.txt_head_trusteeship);
            txt_head_ordinary = (TextView) itemView.findViewById(R.id.txt_head_ordinary);
            recyclerview_ordinary = (RecyclerView) itemView.findViewById(R.id.recyclerview_ordinary);
            recyclerview_trusteeship = (RecyclerView) itemView.findViewById(R.id.recyclerview_trusteeship);
        }
    }

    public void setClickListener(GameModeClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public interface GameModeClickListener {
        /**
         * The fourth argument carries the child's operation code (1, 2 or 3), not a list position.
         * type is ITEM_TYPE_ORDINARY (1) or ITEM_TYPE_TRUSTEESHIP (2).
         */
        void onClick(ComposeGameModes composeGameModes,UseGamesEntity entity,AzChildGameModeAdapter adapter,int position,int type);
    }
}
