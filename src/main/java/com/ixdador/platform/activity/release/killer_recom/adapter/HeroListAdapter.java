/*
 * Builds a sectioned hero picker in which each ItemHeroEntity row, chosen by its mItemType,
 * becomes either a nested grid of HeroLetterAdapter cells or a single checkable hero row. The
 * selection state held here (checkName with checkItemPos, checkNames, checkPos) and the value from
 * setType are handed to a new nested adapter each time a row is bound, which is why the selection
 * setters call notifyDataSetChanged. Taps travel back through three callbacks: mLetterItemClick
 * for letter, position and single-select grids, multiTypeClickListener for multi-select grids, and
 * mOnClick for single rows.
 */
package com.ixdador.platform.activity.release.killer_recom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.killer_recom.entity.ItemHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZBaseAdapter;
import com.ixdador.platform.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

public class HeroListAdapter extends AZBaseAdapter<ItemHeroEntity, HeroListAdapter.ItemHolder> {
    /**
     * Position reported with single-select taps in type 5 grids; stays -1 until
     * setCheckHero(String, int) is called.
     */
    int checkItemPos =-1;
    String checkName="";
    /**
     * Selected position name, passed only to type 2 grids so they can mark the matching cell.
     */
    String checkPos="";
    Context mContext;
    private MyClickListener<String> mLetterItemClick;
    private MyClickListener<ItemHeroEntity> mOnClick;
    /**
     * Names passed to multi-select grids (type 6, and type 5 when type is 7); setCheckHero(List)
     * swaps in the caller's list.
     */
    List<String> checkNames;

    public HeroListAdapter(List<ItemHeroEntity> dataList, Context context) {
        super(dataList);
        this.mContext=context;
        checkNames=new ArrayList<>();
    }
    public void setCheckHero(String checkName, int checkItemPos)
    {
        this.checkName=checkName;
        this.checkItemPos =checkItemPos;
        notifyDataSetChanged();
    }
    public void setCheckHero(List<String> checkNames)
    {
        this.checkNames=checkNames;
        notifyDataSetChanged();
    }
    public void setCheckPos(String check_pos)
    {
        this.checkPos=check_pos;
        notifyDataSetChanged();
    }
    /**
     * Only type 5 rows compare this with 7; setType does not call notifyDataSetChanged, so rows
     * already bound keep their old grid until the next rebind.
     */
    int type=-1;
    public void setType(int type) {
        this.type = type;
    }
        @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hero_pop, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // mDataList, held by the base class, supplies the row; its mItemType picks which branch
        // below binds it.
        int getmItemType=mDataList.get(position).getmItemType();
        if (getmItemType==1||getmItemType==2)
        {
            // type 1 shows the letter grid, type 2 the position grid
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, getmItemType==1?8:3));
            // The row type becomes the nested adapter's mode: type 1 cells, in 8 columns, show
            // plain letters, while type 2 cells, in 3 columns, check the one matching checkPos.
            HeroLetterAdapter heroLetterAdapter = new HeroLetterAdapter(mContext,getmItemType,getmItemType==2?checkPos:"");
            holder.recyclerView.setAdapter(heroLetterAdapter);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.rl_item.setVisibility(View.GONE);
            // Letter and position taps report the cell's name with a fixed position of -2, while
            // type 5 single-select taps carry checkItemPos instead.
            heroLetterAdapter.setItemClick((MyClickListener<HeroEntity>) (entity, positon) -> mLetterItemClick.onClick(entity.getName() ,-2));
            // Type 1 rows feed their letter list and type 2 rows their position list; the second
            // argument is passed as null.
            heroLetterAdapter.setLists(getmItemType==1? mDataList.get(position).getmLetterList():mDataList.get(position).getmPosList(),null);
            holder.item.setVisibility(View.VISIBLE);

        }
       else if (getmItemType==4)
        {


            holder.item.setVisibility(View.VISIBLE);
           ItemHeroEntity itemHeroEntity = mDataList.get(position);
            holder.recyclerView.setVisibility(View.GONE);
            holder.rl_item.setVisibility(View.VISIBLE);
            holder.txt_heroName.setText(itemHeroEntity.getmValue());
            // Type 4 rows take their check state from the entity's own mCheck flag, not from any
            // selection field here.
            holder.iv_check.setImageResource( itemHeroEntity.ismCheck()?R.mipmap.icon_check_task:R.mipmap.icon_cir_blue_uncheck);
            // The entity and position are captured at bind time; the tap is dropped while no
            // listener is set.
            holder.rl_item.setOnClickListener(v -> {
                if (mOnClick != null) {
                    mOnClick.onClick(itemHeroEntity, position);
                }

            });

        }
        else if (getmItemType==5){
            // A type 5 row becomes a multi-select grid when type is 7, otherwise a single-select
            // grid matched against checkName.
            if (type == 7) {
                holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                HeroLetterAdapter heroLetterAdapter = new HeroLetterAdapter(mContext,getmItemType, checkNames);
                // setType(7) makes the nested adapter take its checkNames branch even though its
                // mode stays 5.
                heroLetterAdapter.setType(7);
                holder.recyclerView.setAdapter(heroLetterAdapter);
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.rl_item.setVisibility(View.GONE);
                // Multi-select taps hand the whole HeroEntity to multiTypeClickListener.
                heroLetterAdapter.setItemClick((entity, positon) -> multiTypeClickListener.onClick((HeroEntity) entity));
                heroLetterAdapter.setLists(mDataList.get(position).getMultiHeroList(), null);
                holder.item.setVisibility(View.VISIBLE);
            } else {
                holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                HeroLetterAdapter heroLetterAdapter = new HeroLetterAdapter(mContext, getmItemType, checkName);
                holder.recyclerView.setAdapter(heroLetterAdapter);
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.rl_item.setVisibility(View.GONE);
                // Single-select taps report the hero name together with the stored checkItemPos.
                heroLetterAdapter.setItemClick((MyClickListener<HeroEntity>) (entity, positon) -> mLetterItemClick.onClick(entity.getName(), checkItemPos));
                heroLetterAdapter.setLists(mDataList.get(position).getMultiHeroList(), null);
                holder.item.setVisibility(View.VISIBLE);
            }

        }
        else if (getmItemType==6){
            // Type 6 rows use a four-column multi-select grid marked from checkNames.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            HeroLetterAdapter heroLetterAdapter = new HeroLetterAdapter(mContext,getmItemType,checkNames);
            holder.recyclerView.setAdapter(heroLetterAdapter);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.rl_item.setVisibility(View.GONE);
            // Taps are ignored while no multi-type listener is set.
            heroLetterAdapter.setItemClick((entity, positon) -> {
                if (multiTypeClickListener != null) {
                    multiTypeClickListener.onClick((HeroEntity) entity);
                }
            });
            heroLetterAdapter.setLists(mDataList.get(position).getMultiHeroList(), null);
            holder.item.setVisibility(View.VISIBLE);

        }else {
            // Rows of any other type collapse all three views.
            holder.item.setVisibility(View.GONE);
            holder.rl_item.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds views from item_hero_pop: the nested grid, the outer container item, and the
     * single-row container rl_item with its name and check icon.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        RecyclerView  recyclerView;
        RelativeLayout item,rl_item;
        LinearLayout ll_check;
        TextView txt_heroName;
        ImageView iv_check;
        ItemHolder(View itemView) {
            super(itemView);
            recyclerView=(RecyclerView) itemView.findViewById(R.id.recycleview);
            item=(RelativeLayout)itemView.findViewById(R.id.item);
            rl_item=(RelativeLayout)itemView.findViewById(R.id.rl_item);
            ll_check=(LinearLayout)itemView.findViewById(R.id.ll_check);
            txt_heroName=(TextView)itemView.findViewById(R.id.txt_heroName);
            iv_check=(ImageView)itemView.findViewById(R.id.iv_check);
        }
    }

    public void setOnClick(MyClickListener<ItemHeroEntity> onClick) {
        mOnClick = onClick;
    }

    public interface HeroClickListener<T> {
        void onClick(String string, int pos);
    }

    public interface MultiTypeClickListener<T> {
        void onClick(T t);
    }
    private MultiTypeClickListener<HeroEntity> multiTypeClickListener;

    /**
     * Receives hero names from letter, position and type 5 single-select grids.
     */
    public void setLetterItemClick(MyClickListener<String> heroClickListener) {
        mLetterItemClick = heroClickListener;

    }
    public void setMultiTypeClickListener(MultiTypeClickListener<HeroEntity> multiTypeClickListener) {
        this.multiTypeClickListener = multiTypeClickListener;

    }
}
